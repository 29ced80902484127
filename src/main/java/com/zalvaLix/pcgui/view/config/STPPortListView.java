/*
 * Shows the STP instance ports of a network element in a sortable entity table, with refresh,
 * details, init-data and configure buttons under it. The constructor sets the label formats and
 * default sort, builds the layout through jbInit, then ties three buttons to the table's
 * selection. setModelObject asks the model to refresh from the element and gives its rows to the
 * table. refreshFromModel then picks one of two column sets by the model's isStp flag, redraws,
 * and tells the element's config screen panel that its agent changed. destroy detaches the table
 * data.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.pcgui.ConfigScreenPanel;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.NoteLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.STPPortListModel;
import com.zalvaLix.pcgui.view.ConfigView;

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

public class STPPortListView extends ConfigView {
  //constants
  private static final String
    SUFFIX = "...";
  /**
   * Column keys passed to each ColumnDescriptor; AID_COLUMN is also the default sort column.
   */
  private static final String
    TABLE_NAME = "STPPortListTable",
    AID_COLUMN = "STPPortListTable.Aid",
    STPENABLED_COLUMN = "STPPortListTable.StpEnabled",
    PORTPRIO_COLUMN = "STPPortListTable.PortPrio",
    PORTPATHCOST_COLUMN = "STPPortListTable.PortPathCost",
    APORTID_COLUMN = "STPPortListTable.ActualPortId",
    ASTATE_COLUMN = "STPPortListTable.ActualState",
    APORTROLE_COLUMN = "STPPortListTable.ActualPortRole",
    ADESIGNATEDROOTID_COLUMN = "STPPortListTable.ActualDesignatedRootId",
    APORTPATHCOST_COLUMN = "STPPortListTable.ActualPortPathCost",
    ADESIGNATEDBRIDGEID_COLUMN = "STPPortListTable.ActualDesignatedBridgeId",
    ADESIGNATEDPORTID_COLUMN = "STPPortListTable.ActualDesignatedPortId",
    EDGEPOR_COLUMN = "STPPortListTable.EdgePort",
    LINKTYPE_COLUMN = "STPPortListTable.LinkType",
    AEDGEPORT_COLUMN = "STPPortListTable.ActualEdgePort",
    ALINKTYPE_COLUMN = "STPPortListTable.ActualLinkType",
    SPEED_COLUMN = "STPPortListTable.Speed"
  ;
  // ports without a value are sorted after those that have one
  private static final Comparator
    STATE_COMPARATOR = new Comparator() {
      // A null state counts as greater, so for (null, x) it returns 1 and for (x, null) it returns
      // -1. Two non-null states are compared by their toString text, so the order is alphabetical,
      // not numeric. Rows that are not STPInstancePort fail the cast.
      public int compare(Object o1, Object o2) {
        if (((STPInstancePort)o1).getActualState() == null &&
            ((STPInstancePort)o2).getActualState() == null)
          return 0;
        if (((STPInstancePort)o2).getActualState() == null)
          return -1;
        if (((STPInstancePort)o1).getActualState() == null)
          return  1;
        return ((STPInstancePort)o1).getActualState().toString().compareTo(((STPInstancePort)o2).getActualState().toString());
      }
      public boolean equals(Object obj) {
        return false;
      }
    },
    ROLE_COMPARATOR = new Comparator() {
      // Follows the same null-last rule as the state comparator, but for the port role.
      public int compare(Object o1, Object o2) {
        if (((STPInstancePort)o1).getActualPortRole() == null &&
            ((STPInstancePort)o2).getActualPortRole() == null)
          return 0;
        if (((STPInstancePort)o2).getActualPortRole() == null)
          return -1;
        if (((STPInstancePort)o1).getActualPortRole() == null)
          return  1;
        return ((STPInstancePort)o1).getActualPortRole().toString().compareTo(((STPInstancePort)o2).getActualPortRole().toString());
      }
      public boolean equals(Object obj) {
        return false;
      }
    }
  ;
  /**
   * The default set holds the configured settings plus the actual state, role, edge port and link
   * type. columnsForced, used when the model reports isStp, drops role, edge port and link type
   * and shows designated root, actual path cost, designated bridge and designated port instead.
   * Only the aid, state and role columns get a comparator.
   */
  private static final EntityTable.ColumnDescriptor[]
    columns = {
  new EntityTable.ColumnDescriptor(AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
  new EntityTable.ColumnDescriptor(SPEED_COLUMN, 78),
  new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 54),
  new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 62),
  new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 81),
  new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 70, STATE_COMPARATOR),
  new EntityTable.ColumnDescriptor(APORTROLE_COLUMN, 76, ROLE_COMPARATOR),
  new EntityTable.ColumnDescriptor(EDGEPOR_COLUMN, 67),
  new EntityTable.ColumnDescriptor(LINKTYPE_COLUMN, 80),
    },
    columnsForced = {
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
  //members
  private final EntityTable table = new EntityTable();
  /**
   * Only b_refresh is left unbound to the table, since its action does not depend on which rows
   * are selected.
   */
  private final DynamicButton
    b_editConf = new DynamicButton(),
    b_init = new DynamicButton(),
    b_details = new DynamicButton(),
    b_refresh = new DynamicButton();
  //methods
  public STPPortListView() {
    super(ConfigViewTypeSpecifier.STPPORTLISTVIEW);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("STPPortListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("STPPortListView.TitleFormat"));
    table.setSelectionMode(2);
    table.setDefaultSortingColumn(AID_COLUMN);
    // Layout errors are only printed, so construction goes on and the buttons are still wired
    // below even if jbInit stopped partway.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    b_editConf.setEntityTable(table);
    b_init.setEntityTable(table);
    b_details.setEntityTable(table);
    // Configure and details share one enable criterion, and init data uses another.
    b_editConf.setEnableCriterion(0);
    b_details.setEnableCriterion(0);
    b_init.setEnableCriterion(2);
    // Only refresh and details stay usable on a read-only element; configure and init are not
    // marked this way.
    b_refresh.setEnabledOnReadOnly(true);
    b_details.setEnabledOnReadOnly(true);
  }
  /**
   * Returns a port only when exactly one row is selected; with none or several selected it returns
   * null.
   */
  public EthernetPort getSelectedPort() {
    IAgentEntity[] entities = table.getSelectedEntities();
    if (entities.length == 1)
      return (EthernetPort)entities[0];
    else
      return null;
  }
  /**
   * super runs first so the model is stored before it refreshes from the element. The table data
   * is fetched only after that refresh. A null model clears the table.
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if (model != null)
      model.doRefreshFromNE();
    table.setEntityTableData(model == null ? null : ((STPPortListModel)model).getTableData());
  }
  /**
   * Casts this.model without a null check, so it must only run while a model is set. The column
   * set is chosen again on every refresh, so the table follows changes in isStp.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    STPPortListModel model = (STPPortListModel)this.model;
    if (model.isStp())
      table.setColumns(columnsForced);
    else
      table.setColumns(columns);
    table.refresh();
    ((ConfigScreenPanel)model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);
  }
  /**
   * The table's scroll pane sits in row 0 across two grid columns and grows both ways. The buttons
   * are in row 1 at the top right, and the note is in row 2. Each invokedialog command names a
   * multi-entity dialog wrapper followed by the specific dialog content.
   */
  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel p_buttons = new JPanel();
    JPanel p_note = new JPanel();
    NoteLabel note =  new NoteLabel();
    this.setLayout(gridBagLayout1);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    jScrollPane1.setPreferredSize(new Dimension(452, 291));
    p_note.setOpaque(false);
    p_buttons.setOpaque(false);
    p_buttons.setLayout(flowLayout1);
    flowLayout1.setHgap(5);
    p_note.setLayout(gridBagLayout2);
    b_editConf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.StpPortConfigDialogContent");
    b_editConf.setText(GlobalResources.getLocalString("STPPortListView.Configure"));
    b_init.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.StpPortInitDataDialogContent");
    b_init.setText(GlobalResources.getLocalString("STPPortListView.InitData"));
    b_details.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.StpPortDetailsDialogContent");
    b_details.setText(GlobalResources.getLocalString("STPPortListView.Details"));
    b_refresh.setActionCommand("do:refreshscreen");
    b_refresh.setText(GlobalResources.getLocalString("STPPortListView.Refresh"));
    // This note text is fixed, while the button labels come from localized resources.
    note.setText("Screen is refreshed each 15 sec.");
    this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    // The right inset of -2 pulls the button row slightly past the scroll pane's right edge.
    this.add(p_buttons,      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(p_note,         new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // The FlowLayout places the buttons left to right in the order they are added.
    p_buttons.add(b_refresh, null);
    p_buttons.add(b_details, null);
    p_buttons.add(b_init, null);
    p_buttons.add(b_editConf, null);
    p_note.add(note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
    jScrollPane1.setViewportView(table);
    // The default columns are set here so the table has columns before the first refreshFromModel.
    table.setColumns(columns);
  }
  /**
   * Clearing the data after super.destroy lets the table drop its rows when the view is disposed.
   */
  public void destroy() {
    super.destroy();
    table.setEntityTableData(null);
  }
}
