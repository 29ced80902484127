/*
 * Builds a titled panel that stacks a filter bar above a scrollable table of remote MEP entities,
 * and hands all table work to a CFMMepRemoteTableView. setColumnsTable is meant to come first. It
 * fixes the table's columns from the screen model, then wires the filter panel to that model and
 * to this panel. setElemetnsInTable then fills the table from a remote list model and updates the
 * filter's row count from the table. The panel can also hold an extended remote dialog, which
 * destroyAdvance disposes.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CFMMepExtendRemoteDialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * This class is responsible for showing the CFM remote MEP panel.
 */
public class CFMMepRemotePanel extends GroupPanel {

	public CFMMepRemoteTableView tableMepRemoteNe = new CFMMepRemoteTableView();
	private CFMRemoteListModel cfmRemoteListModel;
	private CFMMepExtendRemoteDialogContent advanceRemoteDialog;
	private FilterPanel filterPanel;
	private Thread mepRemoteThread;
	private CFMMepView cfmParentView;

	public CFMMepRemotePanel(ConfigView parentView) {
		super();
		// The filter offers the remote MEP state and RDI keys. It is created before the cast
		// below, so it exists even if that cast fails.
		filterPanel = new FilterPanel(FilterKey.CFM_RMEP_STATE, FilterKey.CFM_RMEP_RDI);
		try {
			// A parent view that is not a CFMMepView throws here. The exception is only printed,
			// jbInit is skipped, and the panel is left without its contents.
			cfmParentView = (CFMMepView) parentView;
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		this.setPreferredSize(new Dimension(350,100));
		this.setMinimumSize(new Dimension(350,100));
		this.setTitle(GlobalResources.getLocalString("CFMMepRemotePanel.Title.Remote"));
		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		jScrollPane1.getViewport().setBackground(Color.white);
		// The table is never scrolled sideways, so its columns have to fit the viewport width.
		jScrollPane1.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
		// Row 0 holds the filter at the top left at its own size, with fill NONE and weighty 0.
		this.add(filterPanel,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 5), 0, 0));
		// Row 1 holds the scroll pane, which takes all extra width and height.
		this.add(jScrollPane1,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1,9,0,5), 0, 0));
		jScrollPane1.setViewportView(tableMepRemoteNe);		
	}

	/**
	 * Refresh the table from model list of entities
	 */
	public void refresh(){
		tableMepRemoteNe.refresh();
	}

	public void setColumnsTable(ConfigScreenModel model) {
		tableMepRemoteNe.setColumnsTable(model);
		filterPanel.setModel(model);
		filterPanel.setOwnerView(this);
		filterPanel.setRowCountVisible(true);
	}

	/**
	 *  Setting elements loaded form EntityTableData
	 * @param cfmRemoteListModel
	 */
	public void setElemetnsInTable(CFMRemoteListModel cfmRemoteListModel){
		tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);	
		// The row count is read after the table is filled, so it matches the rows just loaded.
		filterPanel.refreshRowCount(tableMepRemoteNe.getRowCount());
	}	
	
	/**
	 * Does nothing.
	 */
	public void setRemoteValuesAccordingNes(String key, int neIndex){
	}

	/**
	 * Loading  remote values 
	 */
	private void setRemoteValues(){
		if(cfmRemoteListModel != null){
			// The model refreshes itself and then pushes its entities into its table data before
			// that data is read below.
			cfmRemoteListModel.refresh();
			// set Table Data
			cfmRemoteListModel.setEntitiesToTable();
		}
		EntityTableData data = cfmRemoteListModel.getTableData();
		if (data != null) {
			// The model and the table stop listening to this data before the table is given the
			// model.
			data.removeAgentListener(cfmRemoteListModel);
			data.removeEntityListListener(tableMepRemoteNe);
		}
		tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);
	}

	/**
	 * Refresh remote list
	 */
	private void loadRemote(){
		CFMMepModel thisModel = (CFMMepModel) cfmParentView.getModel();
		setRemoteValues();
	}
	
	/**
	 * destroy the AdvancaRemoteDialog panel
	 */
	public void destroyAdvance(){
		if(advanceRemoteDialog != null){
			advanceRemoteDialog.dispose();
			// Clearing the field makes a second call do nothing.
			advanceRemoteDialog = null;
		}
	}
	
	public IAgentEntity[] getSelectedEntities() {
		return tableMepRemoteNe.getSelectedEntities();
	}

	public CFMMepRemoteTableView getTableMepRemoteNe() {
		return tableMepRemoteNe;
	}
	
}
