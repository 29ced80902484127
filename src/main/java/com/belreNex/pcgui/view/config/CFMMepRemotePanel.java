/*
 * Wraps the remote-MEP entity table in a titled group panel with a scroll pane, and forwards
 * column setup, row loading, refresh and selection queries to that table. The constructor casts
 * the given parent view to CFMMepView and builds the layout. A CFMRemoteListModel held in a field
 * is refreshed and pushed into the table when the remote values are reloaded. An optional extended
 * dialog is released through destroyAdvance.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMMepModel;
import com.belreNex.pcgui.model.config.CFMRemoteListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CFMMepExtendRemoteDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class CFMMepRemotePanel extends GroupPanel{

	/**
	 * Public, and also returned by getTableMepRemoteNe; both give the one table instance created
	 * with the panel.
	 */
	public CFMMepRemoteTableView tableMepRemoteNe = new CFMMepRemoteTableView();
	private CFMRemoteListModel cfmRemoteListModel;
	private CFMMepExtendRemoteDialogContent advanceRemoteDialog;
	private Thread mepRemoteThread;
	private CFMMepView cfmParentView;
	/**
	 * A parent that is not a CFMMepView throws ClassCastException before jbInit runs; that
	 * exception is caught here and only printed, so the panel is left without its table layout.
	 */
	public CFMMepRemotePanel(ConfigView parentView){
		super();

		try {
			cfmParentView = (CFMMepView) parentView;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception{

		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		

		this.setPreferredSize(new Dimension(350, 100));
		this.setMinimumSize(new Dimension(350, 100));
		setTitle(GlobalResources.getLocalString("CFMMepRemotePanel.Title.Remote"));
		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jScrollPane1.getViewport().setBackground(Color.white);
		// No horizontal bar is ever shown, so the table's width is bounded by the viewport.
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));

		// One cell at 0,0 with both weights 1.0 and BOTH fill, so the scroll pane takes all space
		// inside the 5/9/0/5 insets of the 350x100 panel.
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 0, 5), 0, 0));
		
		jScrollPane1.setViewportView(tableMepRemoteNe);
	}

	public void refresh() {
		tableMepRemoteNe.refresh();

	}

	public void setVersionSupport(MLSupport ver) {
	}

	public void setColumnsTable(ConfigScreenModel model) {
		tableMepRemoteNe.setColumnsTable(model);
	}

	public void setElemetnsInTable(CFMRemoteListModel cfmRemoteListModel) {
		tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);
	}
	public void setRemoteValuesAccordingNes(String key,int neIndex) {
	}
	/**
	 * The model is refreshed and its entities moved to the table data before the table reads it;
	 * with a null model the table still receives null and is cleared.
	 */
	private void setRemoteValues(){
		if(cfmRemoteListModel!= null)
		{
			cfmRemoteListModel.refresh();
			cfmRemoteListModel.setEntitiesToTable();
		}
		tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);
	}


	private void loadRemote(){
		CFMMepModel thisModel = (CFMMepModel)cfmParentView.getModel();
		setRemoteValues();
	}

	/**
	 * Clearing the reference after dispose makes a second call a no-op.
	 */
	public void destroyAdvance(){
		if (advanceRemoteDialog != null){
			advanceRemoteDialog.dispose();
			advanceRemoteDialog = null;
		}
	}

	/**
	 * The table uses single selection, so at most one row backs the returned entities.
	 */
	public IAgentEntity[] getSelectedEntities() {
		return tableMepRemoteNe.getSelectedEntities();
	}

	public CFMMepRemoteTableView getTableMepRemoteNe() {
		return tableMepRemoteNe;
	}

}
