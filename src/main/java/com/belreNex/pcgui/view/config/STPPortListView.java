/*
 * Swing view listing the ports of one Spanning Tree instance in a sortable table, with buttons
 * that open port dialogs. The constructor builds the layout through jbInit; initButtonsActions
 * then binds the buttons to the same table. setModelObject makes the model refresh from the
 * network element before loading its table data. refreshFromModel picks one of two column sets
 * from model.isStp(), reloads and redraws the table, then calls agentChanged(null) on the network
 * element's ConfigScreenPanel. The table is the state shared by all of these steps, and destroy
 * clears its data.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.pcgui.ConfigScreenPanel;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.NoteLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.STPPortListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.StpPortConfigDialogContent;
import com.belreNex.pcgui.view.dialog.StpPortDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.StpPortInitDataDialogContent;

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
 * A view that displays the port list of a system configured as Spanning Tree
 */

public class STPPortListView extends ConfigView {
    /**
     * Prefix for localized string keys, so a lookup such as CLASS_NAME+"Refresh" asks for
     * "STPPortListView.Refresh".
     */
    private static final String CLASS_NAME="STPPortListView.";

    private static final String SUFFIX="...";


    /**
     * Each column key below is built on this prefix, so AID_COLUMN is "STPPortListTable.Aid".
     */
    private static final String TABLE_NAME="STPPortListTable";

    private static final String AID_COLUMN=TABLE_NAME+".Aid";
    private static final String STPENABLED_COLUMN=TABLE_NAME+".StpEnabled";
    private static final String PORTPRIO_COLUMN=TABLE_NAME+".PortPrio";
    private static final String PORTPATHCOST_COLUMN=TABLE_NAME+".PortPathCost";

    private static final String APORTID_COLUMN=TABLE_NAME+".ActualPortId";
    private static final String ASTATE_COLUMN=TABLE_NAME+".ActualState";
    private static final String APORTROLE_COLUMN=TABLE_NAME+".ActualPortRole";
    private static final String ADESIGNATEDROOTID_COLUMN=TABLE_NAME+".ActualDesignatedRootId";
    private static final String APORTPATHCOST_COLUMN=TABLE_NAME+".ActualPortPathCost";
    private static final String ADESIGNATEDBRIDGEID_COLUMN=TABLE_NAME+".ActualDesignatedBridgeId";
    private static final String ADESIGNATEDPORTID_COLUMN=TABLE_NAME+".ActualDesignatedPortId";

    private static final String EDGEPOR_COLUMN=TABLE_NAME+".EdgePort";
    private static final String LINKTYPE_COLUMN=TABLE_NAME+".LinkType";

    private static final String AEDGEPORT_COLUMN=TABLE_NAME+".ActualEdgePort";
    private static final String ALINKTYPE_COLUMN=TABLE_NAME+".ActualLinkType";

    private static final String SPEED_COLUMN = TABLE_NAME+".Speed";


    /**
     * Orders ports by actual state: two null states compare equal, and a null state sorts after
     * any non-null one (o1 null and o2 set returns 1). Otherwise the toString() texts are
     * compared, so the order is alphabetical rather than by enum position. A non-STPInstancePort
     * row throws ClassCastException.
     */
    private static final Comparator<Object> STATE_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2) {
            if (((STPInstancePort) o1).getActualState() == null && ((STPInstancePort) o2).getActualState() == null) return 0;
            if (((STPInstancePort) o2).getActualState() == null) return -1;
	    if (((STPInstancePort) o1).getActualState() == null) return 1;
	    return ((STPInstancePort) o1).getActualState().toString().compareTo(((STPInstancePort) o2).getActualState().toString());
        }
        public boolean equals(Object obj) {return false;};
    };

    /**
     * Same ordering rule as STATE_COMPARATOR, applied to the actual port role: null roles go last,
     * and the others sort by their toString() text.
     */
    private static final Comparator<Object> ROLE_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2) {
            if (((STPInstancePort) o1).getActualPortRole() == null && ((STPInstancePort) o2).getActualPortRole() == null) return 0;
            if (((STPInstancePort) o2).getActualPortRole() == null) return -1;
	    if (((STPInstancePort) o1).getActualPortRole() == null) return 1;
	    return ((STPInstancePort) o1).getActualPortRole().toString().compareTo(((STPInstancePort) o2).getActualPortRole().toString());
        }
        public boolean equals(Object obj) {return false;};
    };




    /**
     * Column set that refreshFromModel uses when model.isStp() is false, and that jbInit installs
     * first. It shows the actual role column, and it adds edge-port and link-type columns. Only
     * the AID, state and role columns get a comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(SPEED_COLUMN, 78),

        new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 54),
	new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 62),
	new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 81),

	new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 70, STATE_COMPARATOR),
	new EntityTable.ColumnDescriptor(APORTROLE_COLUMN, 76, ROLE_COMPARATOR),

        new EntityTable.ColumnDescriptor(EDGEPOR_COLUMN, 67),
	new EntityTable.ColumnDescriptor(LINKTYPE_COLUMN, 80),

    };


    /**
     * Column set used when model.isStp() is true. In place of role, edge-port and link-type, it
     * shows the actual designated root, path cost, designated bridge and designated port.
     */
    private static final EntityTable.ColumnDescriptor[] columnsForced = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 46, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(SPEED_COLUMN, 79),

        new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 55),
	new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 41),
	new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 70),

	new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 59, STATE_COMPARATOR),
	new EntityTable.ColumnDescriptor(ADESIGNATEDROOTID_COLUMN, 62),
	new EntityTable.ColumnDescriptor(APORTPATHCOST_COLUMN, 73),
	new EntityTable.ColumnDescriptor(ADESIGNATEDBRIDGEID_COLUMN, 69),
	new EntityTable.ColumnDescriptor(ADESIGNATEDPORTID_COLUMN, 68)

    };



    /**
     * The single table that the layout, the model refresh, and the dialog buttons all work on.
     */
    private final EntityTable table=new EntityTable();

    private final DynamicButton b_editConf = new DynamicButton();
    private final DynamicButton b_init = new DynamicButton();
    private final DynamicButton b_details = new DynamicButton();
    private final DynamicButton b_refresh = new DynamicButton();

    /*
     * Public Methods
     * ********************************************************* */

  /** Default constructor */
    public STPPortListView() {
	// The view type and the two message formats are set before jbInit runs, so the panel is built
	// after the view's identity is known.
	super(ConfigViewTypeSpecifier.STPPORTLISTVIEW);
        treeLabelFormat=new MessageFormat(GlobalResources.getLocalString(
          CLASS_NAME+"TreeLabelFormat"));
        titleFormat=new MessageFormat(GlobalResources.getLocalString(
          CLASS_NAME+"TitleFormat"));
    // Multiple-interval selection lets the init button, which accepts any selection, act on
    // several ports at once. The details and configure buttons still require exactly one selected
    // port.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.setDefaultSortingColumn(AID_COLUMN);
	// If building the layout fails, the stack trace is printed and the view is still constructed,
	// possibly with an incomplete layout.
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /** Return selected port in the list or null if none or more than 
      * 1 entry selected */
  public EthernetPort getSelectedPort() {
    // Returns the port only when exactly one row is selected. Zero rows or two or more rows both
    // give null, and the single entity is cast to EthernetPort.
    IAgentEntity[] ports=table.getSelectedEntities();
    if (ports.length==1) return (EthernetPort)ports[0];
    else return null;
  }


  public void setModelObject(ConfigScreenModel model) {
    // With a non-null model, data is first pulled from the network element and then read into the
    // table. A null model clears the table data.
    super.setModelObject(model);
    if (model != null)
      model.doRefreshFromNE();
    table.setEntityTableData(
      model==null ? null : ((STPPortListModel)model).getTableData());
  }

  // Overridden
  public void refreshFromModel() {
    super.refreshFromModel();
    STPPortListModel model = (STPPortListModel)this.model;
    // The column set is chosen again on every refresh, so a change in the model's isStp() result
    // swaps the visible columns.
    if (model.isStp()) table.setColumns(columnsForced);
    else		table.setColumns(columns);

    table.setEntityTableData(
      model==null ? null : model.getTableData());
    // After the table is redrawn, the owning ConfigScreenPanel is notified with a null argument.
    table.refresh();
    ((ConfigScreenPanel)model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);
  }


    /*
     * Private Methods
     * ********************************************************* */

  private void jbInit() throws Exception {
    JScrollPane scrollPane=EntityTable.createScrollPaneForEntityTable();
    GridBagLayout panelLayout=new GridBagLayout();
    GridBagLayout noteLayout=new GridBagLayout();
    FlowLayout buttonsLayout=new FlowLayout();
    JPanel p_buttons=new JPanel();
    JPanel p_note= new JPanel();
    NoteLabel note=new NoteLabel();
    // GridBag rows: the table in row 0 spans two columns and takes all extra space, the buttons in
    // row 1 are anchored top right, and the note in row 2 stretches horizontally.
    setLayout(panelLayout);
    scrollPane.getViewport().setBackground(Color.white);
    scrollPane.setBorder(
      BorderFactory.createLineBorder(UIResources.getColorResource(
      "ObjectArea.EntityTable.Frame.COLOR"), 1));
    scrollPane.setPreferredSize(new Dimension(452, 291));
    p_note.setOpaque(false);
 
    p_buttons.setOpaque(false);
    p_buttons.setLayout(buttonsLayout);
    buttonsLayout.setHgap(5);
    p_note.setLayout(noteLayout);
    b_editConf.setText(
      GlobalResources.getLocalString(CLASS_NAME+"Configure"));
    b_init.setText(
      GlobalResources.getLocalString(CLASS_NAME+"InitData"));
    b_details.setText(
      GlobalResources.getLocalString(CLASS_NAME+"Details"));
    b_refresh.setText(
      GlobalResources.getLocalString(CLASS_NAME+"Refresh"));

    // Fixed English text, not fetched through GlobalResources like the button labels.
    note.setText("Screen is refreshed each 15 sec.");

    add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    add(p_buttons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    
    add(p_note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0 ,0));

    // FlowLayout shows the buttons left to right in the order they are added: Refresh, Details,
    // Init, Configure.
    p_buttons.add(b_refresh, null);

    p_buttons.add(b_details, null);
    p_buttons.add(b_init, null);
    p_buttons.add(b_editConf, null);

    p_note.add(note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0 ,0));

    // The table is placed in the scroll pane and given the default column set until
    // refreshFromModel chooses one.
    scrollPane.setViewportView(table);
    table.setColumns(columns);
  }

  public void destroy() {
    super.destroy();
    // Clears the table data after the base class teardown.
    table.setEntityTableData(null);
  }

  public boolean isUpdateControllerActions() {
    return false;
  }

  /**
   * Only the three selection-driven buttons are bound to the table and given an enable criterion.
   * Configure and details need exactly one row, while init needs at least one.
   */
  public void initButtonsActions() {
    b_editConf.setEntityTable(table);
    b_init.setEntityTable(table);
    b_details.setEntityTable(table);

    b_editConf.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_details.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_init.setEnableCriterion(DynamicButton.ANY_SELECTION);

    // Each of the three dialog buttons opens the generic MultipleEntitiesDialogContent and passes
    // the specific content class name as its argument. Configure and init also register TL1
    // commands, while details registers none.
    b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    b_editConf.setArgs(StpPortConfigDialogContent.class.getName());
    b_editConf.setTl1Commands(StpPortConfigDialogContent.getTl1Command());
    b_init.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    b_init.setArgs(StpPortInitDataDialogContent.class.getName());
    b_init.setTl1Commands(StpPortInitDataDialogContent.getTl1Command());
    b_details.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    b_details.setArgs(StpPortDetailsDialogContent.class.getName());

    // The refresh button has no table or criterion. It only carries this action command, so
    // whatever listens for "do:refreshscreen" handles the refresh.
    b_refresh.setActionCommand("do:refreshscreen");

  }



}
