/*
 * Lists V.35 ports in a single-selection table with state, rate and PWE peer MAC columns, below an
 * optional DSx1 panel and above a row of navigation links and an edit button. The constructor
 * builds the table and layout, then ties each selection change to a deferred button update. Rows
 * come from a V35PortListModel through setModelObject and refreshFromModel, and destroy drops
 * them. initButtonsActions binds the edit button to the table and to a multi-entity dialog. The
 * system link and the DSx1 panel are shown only at version support level 3, and the performance
 * monitoring hooks do nothing or return null.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.metalight.V35Port;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.V35PortListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.V35DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class V35PortListView extends ConfigView implements IMultiView , PerformanceMonitoredView, PerformanceMonitoredThresholdView{
	
	
	

	/**
	 * Each column key is the table name plus a suffix, e.g. "V35PortListTable.Rate"; the same key
	 * describes the column and selects its renderer.
	 */
	private final static String TABLE_NAME = "V35PortListTable";
	private final static String AID_COLUMN =  TABLE_NAME + ".Aid";
	private final static String STATE_COLUMN =  TABLE_NAME + ".Enabled";
	private final static String RATE_COLUMN = TABLE_NAME + ".Rate";
	private final static String PWE_PEER_MAC_COLUMN = TABLE_NAME + ".PwePeerMac";


	/**
	 * Array order is display order: aid, state, rate, then peer MAC, each paired with the integer
	 * given to its descriptor.
	 */
	final static private EntityTable.ColumnDescriptor   columns[] = {
		new EntityTable.ColumnDescriptor(AID_COLUMN,50),
			new EntityTable.ColumnDescriptor(STATE_COLUMN,47),
			new EntityTable.ColumnDescriptor(RATE_COLUMN,55),
			new EntityTable.ColumnDescriptor(PWE_PEER_MAC_COLUMN,67),
			};
	
	/**
	 * Shared with b_editConf through initButtonsActions, so the button works on whatever this
	 * table has selected.
	 */
	final private EntityTable   table = new EntityTable();

	private final DynamicButton b_editConf = new DynamicButton();
	private final DynamicButton b_clearStat = new DynamicButton();
	private final LinkButton b_viewDSX1Ces = new LinkButton();
	private final LinkButton b_viewSystem = new LinkButton();
	private final JPanel jPanelPMButtons = new JPanel();
	private final FieldLabel labelDsx1Type = new FieldLabel();
	private final ValueLabel valueDsx1Type = new ValueLabel();
	private final JPanel panelDsx1ConfigButton = new JPanel();

	public V35PortListView() {
		super( ConfigViewTypeSpecifier.V35PORTS);
		// The formats are assigned after the super constructor runs, so they replace whatever the
		// parent set up.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("V35PortListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("V35PortListView.TitleFormat"));

		table.setColumns(columns);
		// Must follow setColumns, because the renderer is looked up by the STATE_COLUMN key.
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		table.getTableHeader().setResizingAllowed(true);
		// One row at a time, which fits getSelectedPort's demand for exactly one selected entity.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A layout failure is only printed, so construction finishes even with a partly built
		// view.
		try {
			jbInit();
		}
		catch (Exception  e) {
			e.printStackTrace();
		}

		// Registered after jbInit; every selection change re-arms the edit flag and then schedules
		// updateButtons.
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						b_editConf.setEnabledWhenEntityDisabled(true);
						updateButtons();
					}
				});
	}
	
	

	/**
	 * Update the state of all buttons regarding to the selected port
	 */
	private void updateButtons(){
		// Runs later on the event thread, after the selection event is done; with nothing selected
		// the edit button is turned off.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(table.getSelectedEntities().length > 0) {
					if(getModel() != null && model.isEditable()) {
						
					}
				}
				else{
					b_editConf.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Returns the port only when exactly one entity is selected, otherwise null; the cast requires
	 * table rows to be V35Port.
	 */
	public V35Port getSelectedPort() {
		IAgentEntity entities[] = table.getSelectedEntities();
		if (entities.length == 1) {
			return (V35Port) entities[0];
		}

		return null;
	}

	@Override
	public Object getSelectedTreeNode() {
		// When the selection is not exactly one port, the aid of the first selected entity is used
		// if there is one.
		if (getSelectedPort() == null) {
			if (table.getSelectedEntities().length > 0) {
				return ((EthernetPort) table.getSelectedEntities()[0]).getAid();
			}
		} else {
			return getSelectedPort().getAid();
		}

		return null;
	}

	/**
	 * set the model for the view we must set also the table data.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table; any other model must be a V35PortListModel or the cast
		// throws.
		table.setEntityTableData(model == null ? null : ((V35PortListModel) model).getTableData());
	}

	/**
	 * an extended method to update the view after new data arrived.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		V35PortListModel model = (V35PortListModel) this.model;
		table.setEntityTableData(model == null ? null : model.getTableData());
		// New data is set first, then refresh redraws the table from it.
		table.refresh();
	}

	/**
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Grid rows: 1 DSx1 panel, 2 the table spanning two columns, 3 PM buttons, 4 to 5 action
		// buttons, 5 links.
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JPanel panelTable = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel p_buttons = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();
		FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT,2,0);
		JPanel p_links = new JPanel();
		FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);
		jPanelPMButtons.setLayout(flowLayout);
		panelDsx1ConfigButton.setLayout(new GridBagLayout());
		panelDsx1ConfigButton.setOpaque(false);
		this.setLayout(gridBagLayout1);
		p_buttons.setLayout(flowLayout2);
		
		b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
		
		p_buttons.setOpaque(false);
		panelTable.setBorder(BorderFactory
				.createLineBorder(UIResources
						.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		panelTable.setOpaque(false);
		panelTable.setLayout(borderLayout1);
		b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
		b_viewDSX1Ces.setText(GlobalResources.getLocalString("DSx1PortListView.LinkButton.ViewDSX1CES"));
		b_viewSystem.setText(GlobalResources.getLocalString("DSx1PortListView.LinkButton.ViewSystem"));
		// Link commands name the model class to navigate to after the "navigate:co:" prefix.
		b_viewDSX1Ces.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.CESDsx1Model");
		b_viewSystem.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.SystemModel");
		labelDsx1Type.setText(GlobalResources.getLocalString("DSx1PortListView.label.Dsx1Type"));
		p_links.setOpaque(false);
		this.add(panelDsx1ConfigButton, new GridBagConstraints(0, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(
						5, 9, 7, 3), 0, 0));

		this.add(jScrollPane1, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 7, 3),
				0, 0));
		// The button panel is two rows high, so it shares row 5 with p_links and takes vertical
		// weight with it.
		this.add(p_buttons, new GridBagConstraints(0, 4, 1, 2, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, -2),
				0, 0));
		this.add(p_links, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(30, 4,
						0, 0), 0, 0));

		this.add(jPanelPMButtons, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2),0,
				0));


		// In this right-aligned flow, adding order is left-to-right order: system, DSX1 CES, clear
		// statistics, edit.
		p_buttons.add(b_viewSystem, null);	
		p_buttons.add(b_viewDSX1Ces, null);
		p_buttons.add(b_clearStat, null);
		p_buttons.add(b_editConf, null);
		jPanelPMButtons.setOpaque(false);
		// The clear-statistics button is both disabled and hidden, so only the other three show.
		b_clearStat.setEnabled(false);
		b_clearStat.setVisible(false);
		jScrollPane1.setViewportView(table);

	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// Each component gets the standard support level, but these are shown only when it equals
		// 3.
		labelDsx1Type.setSupport(ver.getSysStandardSupport());
		valueDsx1Type.setSupport(ver.getSysStandardSupport());
		labelDsx1Type.setVisible(ver.getSysStandardSupport() == 3);
		valueDsx1Type.setVisible(ver.getSysStandardSupport() == 3);
		panelDsx1ConfigButton.setVisible(ver.getSysStandardSupport() == 3);
		b_viewSystem.setSupport(ver.getSysStandardSupport());
		b_viewSystem.setVisible(ver.getSysStandardSupport() == 3);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Avoid memory leaks: Better clear table data, which holds an area of cached entities
		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions() {
		b_editConf.setEntityTable(table);
		// The value 1 is passed to the button as its enable criterion, alongside the table it
		// watches.
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);
		// The navigation links stay usable in read-only mode; only the edit button follows table
		// selection.
		b_viewDSX1Ces.setEnabledOnReadOnly(true);
		b_viewSystem.setEnabledOnReadOnly(true);
		// The button opens the multi-entity dialog, passing the V35 dialog content class name and
		// its TL1 commands.
		b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_editConf.setArgs(V35DialogContent.class.getName());
		b_editConf.setTl1Commands(V35DialogContent.getTl1Command());
	}



	@Override
	public void destroyPerformanceMonitoringThreshold() {
		
	}



	@Override
	public void destroyPerformanceMonitoring() {
		
	}



	/**
	 * No threshold data belongs to this view, so callers always get null.
	 */
	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return null;
	}



	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		// No performance monitoring object is provided here; callers always get null.
		return null;
	}



}
