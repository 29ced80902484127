/*
 * Shows the ports of an STP instance in a sortable, multi-select table, with buttons that open
 * dialogs for the selected ports and a button that refreshes the screen. The constructor builds
 * the layout and starts with the default column set. setModelObject asks the model to refresh from
 * the network element and then loads its table data. refreshFromModel picks one of two column sets
 * from model.isStp(), reloads and redraws the table, and notifies the network element's config
 * screen panel. initButtonsActions binds each dialog button to the table and to a dialog class,
 * and destroy releases the table data.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.pcgui.ConfigScreenPanel;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.STPPortListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.StpPortConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.StpPortDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.StpPortInitDataDialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * view for things like port list
 */

public class STPPortListView extends ConfigView
{
	private static final String SUFFIX = "...";
	/**
	 * Column keys all start with the table name, so AID_COLUMN becomes "STPPortListTable.Aid".
	 */
	private final static String TABLE_NAME="STPPortListTable";
	private final static String AID_COLUMN=TABLE_NAME+".Aid";
	private final static String STPENABLED_COLUMN=TABLE_NAME+".StpEnabled";
	private final static String PORTPRIO_COLUMN=TABLE_NAME+".PortPrio";
	private final static String PORTPATHCOST_COLUMN=TABLE_NAME+".PortPathCost";
	private final static String APORTID_COLUMN=TABLE_NAME+".ActualPortId";
	private final static String ASTATE_COLUMN=TABLE_NAME+".ActualState";
	private final static String APORTROLE_COLUMN=TABLE_NAME+".ActualPortRole";
	private final static String ADESIGNATEDROOTID_COLUMN=TABLE_NAME+".ActualDesignatedRootId";
	private final static String APORTPATHCOST_COLUMN=TABLE_NAME+".ActualPortPathCost";
	private final static String ADESIGNATEDBRIDGEID_COLUMN=TABLE_NAME+".ActualDesignatedBridgeId";
	private final static String ADESIGNATEDPORTID_COLUMN=TABLE_NAME+".ActualDesignatedPortId";
	private final static String EDGEPOR_COLUMN=TABLE_NAME+".EdgePort";
	private final static String LINKTYPE_COLUMN=TABLE_NAME+".LinkType";
	private final static String AEDGEPORT_COLUMN=TABLE_NAME+".ActualEdgePort";
	private final static String ALINKTYPE_COLUMN=TABLE_NAME+".ActualLinkType";
	private final static String SPEED_COLUMN=TABLE_NAME+".Speed";
	/**
	 * Orders ports by the string form of their actual state, and puts ports with no state after
	 * all others. For example, if o1 has a state and o2 has null, the result is -1, so o1 sorts
	 * first. Both arguments are cast to STPInstancePort, so any other row type throws
	 * ClassCastException.
	 */
	private final static Comparator<Object> STATE_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			if (((STPInstancePort)o1).getActualState() == null &&
					((STPInstancePort)o2).getActualState() == null)
			{
				return 0;
			}
			if (((STPInstancePort)o2).getActualState() == null)
			{
				return -1;
			}
			if (((STPInstancePort)o1).getActualState() == null)
			{
				return 1;
			}
			return ((STPInstancePort)o1).getActualState().toString().compareTo(((STPInstancePort)o2).getActualState().toString());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};

	/**
	 * Uses the same rule as STATE_COMPARATOR, but on the actual port role: roles compare by their
	 * string form, and ports with a null role sort last.
	 */
	private final static Comparator<Object> ROLE_COMPARATOR = new Comparator<Object>(){
		public int compare(Object o1, Object o2){
			if(((STPInstancePort)o1).getActualPortRole() == null && 
					((STPInstancePort)o2).getActualPortRole() == null){
				return 0;
			}
			if(((STPInstancePort)o2).getActualPortRole() == null){
				return -1;
			}
			if(((STPInstancePort)o1).getActualPortRole() == null){
				return 1;
			}
			return ((STPInstancePort)o1).getActualPortRole().toString().compareTo(((STPInstancePort)o2).getActualPortRole().toString());
		}
		public boolean equals(Object obj){
			return false;
		}
	};
	/**
	 * Default column set, used at startup and whenever the model is not in STP mode. It shows the
	 * actual role, edge port and link type columns. Only the AID, state and role columns get their
	 * own comparator.
	 */
	private final static EntityTable.ColumnDescriptor[] columns =
	{
		
		new EntityTable.ColumnDescriptor(AID_COLUMN,53,EntityTable.AID_COMPARATOR),
		new EntityTable.ColumnDescriptor(SPEED_COLUMN,78),
		new EntityTable.ColumnDescriptor(STPENABLED_COLUMN,54),
		new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN,62),
		new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN,81),
		new EntityTable.ColumnDescriptor(ASTATE_COLUMN,70,STATE_COMPARATOR),
		new EntityTable.ColumnDescriptor(APORTROLE_COLUMN,76,ROLE_COMPARATOR),
		new EntityTable.ColumnDescriptor(EDGEPOR_COLUMN,67),		
		new EntityTable.ColumnDescriptor(LINKTYPE_COLUMN,80),		

		
	};

	/**
	 * Column set used when model.isStp() is true. It keeps the first six columns, then drops role,
	 * edge port and link type in favour of the designated root, actual path cost, designated
	 * bridge and designated port columns.
	 */
	private final static EntityTable.ColumnDescriptor[] columnsForced =
	{	
		new EntityTable.ColumnDescriptor(AID_COLUMN,46,EntityTable.AID_COMPARATOR),
		new EntityTable.ColumnDescriptor(SPEED_COLUMN,79),
		new EntityTable.ColumnDescriptor(STPENABLED_COLUMN,55),
		new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN,41),
		new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN,70),
		new EntityTable.ColumnDescriptor(ASTATE_COLUMN,59,STATE_COMPARATOR),
		new EntityTable.ColumnDescriptor(ADESIGNATEDROOTID_COLUMN,62),
		new EntityTable.ColumnDescriptor(APORTPATHCOST_COLUMN,73),
		new EntityTable.ColumnDescriptor(ADESIGNATEDBRIDGEID_COLUMN,69),
		new EntityTable.ColumnDescriptor(ADESIGNATEDPORTID_COLUMN,68),
	};

	private final EntityTable table=new EntityTable();
	private final DynamicButton b_editConf=new DynamicButton();
	private final DynamicButton b_init=new DynamicButton();
	private final DynamicButton b_details=new DynamicButton();
	private final DynamicButton b_refresh=new DynamicButton();

	public STPPortListView(){
		super(ConfigViewTypeSpecifier.STPPORTLISTVIEW);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("STPPortListView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("STPPortListView.TitleFormat"));
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setDefaultSortingColumn(AID_COLUMN);
		// Any layout failure is printed and then swallowed, so the view is still constructed even
		// if its components were not fully laid out.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns a port only when exactly one row is selected; zero or several selected rows give
	 * null. The cast assumes the table holds EthernetPort entities.
	 */
	public EthernetPort getSelectedPort(){
		IAgentEntity[] entities=table.getSelectedEntities();
		if(entities.length==1){
			return(EthernetPort)entities[0];
		}
		return null;
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The model refreshes from the network element before its table data is read, so the table
		// shows the fresh data; a null model just clears the table.
		if(model != null){
			model.doRefreshFromNE();
		}
		table.setEntityTableData(model == null ? null : ((STPPortListModel)model).getTableData());
	}
	/**
	 * Runs on every model refresh. The column set is chosen before the data is set, so rows always
	 * show under the columns that match the current mode. After redrawing, the config screen panel
	 * is told through agentChanged(null).
	 */
	public void refreshFromModel(){
		super.refreshFromModel();
		STPPortListModel model = (STPPortListModel)this.model;
		if(model.isStp()){
			table.setColumns(columnsForced);
		}else{
			table.setColumns(columns);
		}
		table.setEntityTableData(model == null ? null : model.getTableData());
		// Forces a redraw even when the same data object was set again.
		table.refresh();
		((ConfigScreenPanel)model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);
	}
	/** Component initialization */
	private void jbInit() throws Exception
	{
		// Grid layout: the scroll pane sits in row 0 and spans two cells with both weights 1, so
		// it takes all spare space. The buttons are anchored northeast in row 1, and the note
		// fills row 2.
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		GridBagLayout gridBagLayout1=new GridBagLayout();
		GridBagLayout gridBagLayout2=new GridBagLayout();
		FlowLayout flowLayout1=new FlowLayout();
		JPanel p_buttons = new JPanel();
		JPanel p_note=new JPanel();
		NoteLabel note=new NoteLabel();
		setLayout(gridBagLayout1);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		p_note.setOpaque(false);
		p_buttons.setOpaque(false);
		p_buttons.setLayout(flowLayout1);
		flowLayout1.setHgap(5);
		p_note.setLayout(gridBagLayout2);
		b_editConf.setText(GlobalResources.getLocalString("STPPortListView.Configure"));
		b_init.setText(GlobalResources.getLocalString("STPPortListView.InitData"));
		b_details.setText(GlobalResources.getLocalString("STPPortListView.Details"));
		b_refresh.setText(GlobalResources.getLocalString("STPPortListView.Refresh"));
		note.setText("Screen is refreshed each 15 sec.");
		this.add(jScrollPane1,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(p_buttons,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_note,new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		
		// Buttons appear left to right in the order they are added: Refresh, Details, Init,
		// Configure.
		p_buttons.add(b_refresh, null);
		p_buttons.add(b_details, null);
		p_buttons.add(b_init,null);
		p_buttons.add(b_editConf, null);
		
	

		p_note.add(note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		jScrollPane1.setViewportView(table);
		// These default columns stay in place until refreshFromModel chooses a set based on the
		// model.
		table.setColumns(columns);
	}

	/**
	 * Destroys the object. The object might release locks here (if implements).
	 * The destroy() method of every superclass should be called.
	 */
	public void destroy()
	{
		// The superclass is destroyed first, and then the table drops its data so it no longer
		// holds the entities.
		super.destroy();
		table.setEntityTableData(null);
	}

	/**
	 * Overrides the superclass method, see that method for description.
	 * @return  always returns <code>false</code>
	 */
	public boolean isUpdateControllerActions()
	{
		return false;
	}

	/**
	 * Overrides the superclass method, in order to specify dialog to bring up.
	 * See it for description
	 */
	public void initButtonsActions()
	{
		// Only the three dialog buttons are bound to the table. They take their target entities
		// from its selection, and their enabled state follows their enable criterion.
		b_editConf.setEntityTable(table);
		b_init.setEntityTable(table);
		b_details.setEntityTable(table);
		// Configure and Details share the same enable criterion, while Init uses a different one.
		b_editConf.setEnableCriterion(0);
		b_details.setEnableCriterion(0);
		b_init.setEnableCriterion(2);
		
		// All three dialog buttons open MultipleEntitiesDialogContent, and the concrete dialog
		// class name is passed as the argument. Details gets no TL1 commands, so it is the only
		// one that sends nothing to the element.
		b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_editConf.setArgs(StpPortConfigDialogContent.class.getName());
		b_editConf.setTl1Commands(StpPortConfigDialogContent.getTl1Command());
		b_init.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_init.setArgs(StpPortInitDataDialogContent.class.getName());
		b_init.setTl1Commands(StpPortInitDataDialogContent.getTl1Command());
        b_details.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        b_details.setArgs(StpPortDetailsDialogContent.class.getName());
        // Refresh opens no dialog; it only fires this action command string, which its handler
        // elsewhere in the program interprets.
        b_refresh.setActionCommand("do:refreshscreen");
	}

}
