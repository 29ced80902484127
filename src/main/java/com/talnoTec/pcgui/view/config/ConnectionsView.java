/*
 * Builds the configuration screen that lists an element's connections in a sortable table above a
 * panel of required, available and unused bandwidth. The constructor lays out the components
 * through jbInit and installs the full column set and cell renderers. setModelObject binds a
 * ConnectionsModel, switches the bandwidth renderer to Ethernet or ATM format, hands the table its
 * data and chooses whether the table sits in a scroll pane or in a bordered panel.
 * refreshFromModel, which reads the model through getModel() and casts it to ConnectionsModel,
 * then picks the column set from priority support and recomputes the bandwidth labels. The column
 * set is chosen by both setVersionSupport and refreshFromModel, so whichever runs last decides
 * which columns are shown.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Connection;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.model.config.ConnectionsModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ConnectionsDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Connection screen.<p>
 * Keys in GUI Resource file:<br>
 * Connection Table field names:
 * <ul>
 * <li>ConnectionsTable.Source
 * <li>ConnectionsTable.Destination
 * <li>ConnectionsTable.BWAvailable
 * <li>ConnectionsTable.BWRequired
 * <li>ConnectionsTable.Connection
 * </ul>
 * Table renderers:
 * <ul>
 * <li>ConnectionsView.ATMBWFormat
 * <li>ConnectionsView.ETHBWFormat
 * <li>ConnectionsView.NoServiceFormat
 * <li>ConnectionsView.MgmtOnly
 * <li>ConnectionsView.NoBW
 * </ul>
 * Labels:
 * <ul>
 * <li>ConnectionsView.BandwidthStatusPanelTitle
 * <li>ConnectionsView.BWRequired
 * <li>ConnectionsView.BWAvailabel
 * <li>ConnectionsView.BWUnused
 * <li>ConnectionsView.BWUnusedMinus
 * <li>Bandwidth.kbps
 * <li>ConnectionsView.Button.Config
 * </ul>
 * Title Format:
 * <ul>
 * <li>ConnectionsView.TitleFormat
 * </ul>
 * Tree Label Format:
 * <ul>
 * <li>ConnectionsView.TreeLabelFormat
 * </ul>
 */

public class ConnectionsView extends ConfigView implements ListSelectionListener {
  //column names=column property
  private static final String TABLE_NAME = "ConnectionsTable";
  /**
   * Each key names a column for EntityTable and is also the handle passed to setColumnRenderer and
   * setSupport, so renaming one breaks the renderer or support binding for that column.
   */
  private static final String SRC_COL = TABLE_NAME + ".Source";
  private static final String DEST_COL = TABLE_NAME + ".Destination";
  private static final String ENABLED_COL = TABLE_NAME + ".Enabled";
  private static final String PRIO_COL = TABLE_NAME + ".Priority";
  private static final String CONNSTATUS_COL = TABLE_NAME + ".Connection";
  private static final String CONNBWAVAIL_COL = TABLE_NAME + ".BWAvailable";
  private static final String CONNBW_COL = TABLE_NAME + ".BWRequired";


  /**
   * Orders connections by priority; both null compare equal, and a null priority sorts first.
   */
  private static final Comparator<Object> PRIO_COMPARATOR = new Comparator<Object>() {
    // Casts both arguments to Connection, so the table must hold Connection row objects. Example:
    // a null priority against priority 3 returns -1, so rows with no priority come first in
    // ascending order.
    public int compare(Object o1, Object o2) {
      if (((Connection) o1).getPriority() == null && ((Connection) o2).getPriority() == null)
        return 0;
      else if (((Connection) o1).getPriority() == null && ((Connection) o2).getPriority() != null)
        return -1;
      else if (((Connection) o2).getPriority() == null)
        return 1;

      return ((Connection) o1).getPriority().compareTo(((Connection) o2).getPriority());
    }

    // Reports inequality to every object, itself included, so no two of these comparators ever
    // test equal.
    public boolean equals(Object obj) {
      return false;
    }
  };
  /**
   * Uses the same null ordering as PRIO_COMPARATOR and otherwise delegates to
   * ConnStatus.compareTo.
   */
  private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      if (((Connection) o1).getStatus() == null && ((Connection) o2).getStatus() == null)
        return 0;
      else if (((Connection) o1).getStatus() == null && ((Connection) o2).getStatus() != null)
        return -1;
      else if (((Connection) o2).getStatus() == null)
        return 1;
      return ((Connection) o1).getStatus().compareTo(((Connection) o2).getStatus());
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Sorts on the text the renderer would show, not on the number. The strings are compared
   * character by character, so for values shown as bare digits "100" sorts before "64".
   */
  private static final Comparator<Object> BWREQ_COMPARATOR = new Comparator<Object>() {
    // Built with isEthFormat false, so this comparator always compares ATM-style text, whatever
    // setModelObject sets on the view's own renderer. The instance is static and shared by every
    // view.
    private BWRenderer bwren = new BWRenderer(false);

    public int compare(Object o1, Object o2) {
      String str1 = bwren.getText(ConnectionsModel.getTableReqBWValue((Connection)o1));
      String str2 = bwren.getText(ConnectionsModel.getTableReqBWValue((Connection)o2));
      return str1.compareTo(str2);
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Same approach as BWREQ_COMPARATOR, but applied to the value from getTableAvailBWValue.
   */
  private static final Comparator<Object> BWAVAIL_COMPARATOR = new Comparator<Object>() {
    private BWRenderer bwren = new BWRenderer(false);

    public int compare(Object o1, Object o2) {
      String str1 = bwren.getText(ConnectionsModel.getTableAvailBWValue((Connection)o1));
      String str2 = bwren.getText(ConnectionsModel.getTableAvailBWValue((Connection)o2));
      return str1.compareTo(str2);
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Full set of seven columns, used when connection priority is supported. Each descriptor pairs a
   * resource key with a width and the comparator used when sorting on that column.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor(SRC_COL, 64, EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(DEST_COL, 73, EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(ENABLED_COL, 53, EntityTable.ENABLED_COPARATOR),
    new EntityTable.ColumnDescriptor(PRIO_COL, 59, PRIO_COMPARATOR),
    new EntityTable.ColumnDescriptor(CONNBW_COL, 97, BWREQ_COMPARATOR),
    new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 104, BWAVAIL_COMPARATOR),
    new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 114, STATUS_COMPARATOR)
  };

  /**
   * Set of six columns without the Priority column. The two-argument descriptors give no
   * comparator to any column.
   */
  private static final EntityTable.ColumnDescriptor[] columns_100e = {
    new EntityTable.ColumnDescriptor(SRC_COL, 71),
    new EntityTable.ColumnDescriptor(DEST_COL, 71),
    new EntityTable.ColumnDescriptor(ENABLED_COL, 57),
    new EntityTable.ColumnDescriptor(CONNBW_COL, 109),
    new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 108),
    new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 164)
  };
  private final EntityTable table = new EntityTable();
  /**
   * One instance renders both bandwidth columns. setModelObject flips its format between Ethernet
   * and ATM, so both columns always share one format.
   */
  private final BWRenderer bwRenderer = new BWRenderer();
  /**
   * sp_table and p_table are alternative hosts for the same table. setModelObject makes exactly
   * one of them visible, depending on the DS3 type.
   */
  private final JScrollPane sp_table = EntityTable.createScrollPaneForEntityTable();
  private final JPanel p_table = new JPanel(new BorderLayout());
  /**
   * Holds the table header and table, framed with a line border, for the case where the table is
   * not in a scroll pane.
   */
  private final JPanel p_tableBorder = new JPanel(new BorderLayout());
  private final DynamicButton b_Configuration = new DynamicButton();
  private final FieldLabel l_bwreq = new FieldLabel();
  private final ValueLabel v_bwreq = new ValueLabel();
  private final FieldLabel l_bwavail = new FieldLabel();
  private final ValueLabel v_bwavail = new ValueLabel();
  private final FieldLabel l_bwunused = new FieldLabel();
  private final ValueLabel v_bwunused = new ValueLabel();
  /**
   * Unit label on the required-bandwidth row. It is hidden and shown together with l_bwreq and
   * v_bwreq.
   */
  private final ValueLabel v_kbps2 = new ValueLabel();
  /**
   * Filler panels that take the spare vertical space. p_dummy1 is shown in the scroll-pane layout
   * and p_dummy2 in the bordered-panel layout.
   */
  private final JPanel p_dummy1 = new JPanel();
  private final JPanel p_dummy2 = new JPanel();
  private final LinkButton b_hsl = new LinkButton();

  /**
   * ctor
   */
  public ConnectionsView() {
    super(ConfigViewTypeSpecifier.CONNECTIONS);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
    // A failure during layout is only printed, so construction goes on and the table setup below
    // still runs.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The default sort column is set before the columns exist. Source rows are ordered with
    // EntityTable.AID_COMPARATOR.
    table.setDefaultSortingColumn(SRC_COL);
    table.setColumns(columns);

    // Renderers are looked up by column key. ConnStatusRenderer receives the whole Connection as
    // the cell value, since it reads getStatus and isHslMgmt from it.
    table.setColumnRenderer(ENABLED_COL, EntityTable.primaryStateRenderer);
    table.setColumnRenderer(CONNBWAVAIL_COL, bwRenderer);
    table.setColumnRenderer(CONNBW_COL, bwRenderer);
    table.setColumnRenderer(CONNSTATUS_COL, new ConnStatusRenderer());

  }

  /**
   * sets the version support and adjusts the table columns according to the connection priority support
   * @param ver
   */

  public void setVersionSupport(MLSupport ver) {
    // Only support levels 2 and 3 keep the Priority column. Any other level, for example 0 or 1,
    // switches to columns_100e.
    if (ver.getConnPrioSupport() != 3 &&
        ver.getConnPrioSupport() != 2) {
      table.setColumns(columns_100e);
    } else {
      table.setColumns(columns);
      // Passes the support level to the Priority column after setColumns has created it.
      table.setSupport(PRIO_COL, ver.getConnPrioSupport());
    }
    // Both formats are re-read from resources, exactly as in the constructor.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
  }

  /**
   * Refreshes the view content
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    this.table.refresh();
    // Runs on every refresh and overrides the column choice made by setVersionSupport. The choice
    // here rests on the CONN_PRIORITY support flag rather than a numeric level.
    if (this.model.getMetaLightNE().isSupported(SupportItem.CONN_PRIORITY)) {
      table.setColumns(columns);
    }
    else {
      table.setColumns(columns_100e);
    }

    ConnectionsModel model = (ConnectionsModel) getModel();

    // A missing available bandwidth is shown as 0.
    v_bwavail.setText(model.getAvailableBW() != null ? model.getAvailableBW() : new Integer(0));

    v_bwreq.setText(model.getRequiredBW());

    // Ethernet devices show only available and unused bandwidth. The else branch shows the
    // hidden labels again.
    if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS)) {
      l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel100e"));
      l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired100e"));
      l_bwreq.setVisible(false);
      v_bwreq.setVisible(false);
      v_kbps2.setVisible(false);
    }
    else {
      l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
      l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
      l_bwreq.setVisible(true);
      v_bwreq.setVisible(true);
      v_kbps2.setVisible(true);
    }

    // The configuration button is active only when the model is both enabled and editable.
    b_Configuration.setEnabled(model.isEnable() && model.isEditable());

    // Unused equals available minus required. Example: 1000 available and 1500 required gives
    // -500, shown as 500 in red under the BWUnusedMinus label. 2000 and 1500 gives 500 in the
    // normal colour under BWUnused.
    if (model.getAvailableBW() != null && model.getRequiredBW() != null) {
      int bwunused = model.getAvailableBW().intValue() - model.getRequiredBW().intValue();
      if (bwunused < 0) {
        v_bwunused.setText(new Integer(-bwunused));
        v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
        l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnusedMinus"));
      }
      else {
        v_bwunused.setText(new Integer(bwunused));
        v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
      }

    }
    else {
      // If either value is missing, unused is shown as "0" with the normal label and colour.
      v_bwunused.setText("0");
      v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
      l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
    }
  }

  /**
   * Sets the {@link ConfigScreenModel model} associated with the view
   * @param model
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if (model != null) {
      // Ethernet-capable elements get the ETHBWFormat text in both bandwidth columns. All others
      // get the ATM format.
      bwRenderer.setVersion(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS));
      // Produces a command such as "navigate:attached:" followed by the fully qualified COHSLModel
      // class name. The middle part is "peer" when the element is not attached.
      b_hsl.setActionCommand("navigate:" +
                             (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" +
                             COHSLModel.class.getName());
      table.setEntityTableData( ( (ConnectionsModel) model).getTableData());
      table.getSelectionModel().addListSelectionListener(this);

      // A channelized DS3 puts the table in the scroll pane. Any other type places the header and
      // table directly in the bordered panel, so the table shows at full height without scrolling.
      if ( ( (ConnectionsModel) model).getDS3Type() == DS3Type.CHANN) {

        // Inside a scroll pane's viewport the JTable installs its own header, so no header is
        // added by hand in this branch.
        sp_table.setViewportView(table);
        p_dummy1.setVisible(true);
        p_dummy2.setVisible(false);
        p_table.setVisible(false);
        sp_table.setVisible(true);
      }
      else {
        p_table.add(p_tableBorder, BorderLayout.NORTH);
        // Outside a scroll pane the header must be added explicitly, or the column titles would
        // not appear.
        p_tableBorder.add(table.getTableHeader(), BorderLayout.NORTH);
        p_tableBorder.add(table, BorderLayout.CENTER);

        p_dummy1.setVisible(false);
        p_dummy2.setVisible(true);
        p_table.setVisible(true);
        sp_table.setVisible(false);
      }
    }
    else {
      // With no model, the view stops listening to table selection changes.
      table.getSelectionModel().removeListSelectionListener(this);

    }
  }

  /**
   * initializes the view commponents
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // jPanel1 holds the table area and the button row. p_BWStatus holds the bandwidth grid.
    // v_kbps1 and v_kbps3 are local because they are never changed after layout.
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();
    GroupPanel p_BWStatus = new GroupPanel();
    ValueLabel v_kbps1 = new ValueLabel();
    ValueLabel v_kbps3 = new ValueLabel();

    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout2);
    jPanel2.setLayout(gridLayout1);

    p_dummy2.setVisible(false);
    p_dummy2.setOpaque(false);
    b_Configuration.setText(GlobalResources.getLocalString("ConnectionsView.Button.Config"));
    jPanel2.setOpaque(false);
    jPanel1.setOpaque(false);
    sp_table.setOpaque(false);
    sp_table.getViewport().setBackground( Color.white );
    gridLayout1.setHgap(4);
    l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
    l_bwavail.setText(GlobalResources.getLocalString(
        "ConnectionsView.BWAvailabel"));
    l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
    // "---" placeholders remain until refreshFromModel fills in real values.
    v_bwreq.setText("---");
    v_bwavail.setText("---");
    v_bwunused.setText("---");
    v_kbps1.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    v_kbps2.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    v_kbps3.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    p_BWStatus.setTitle(GlobalResources.getLocalString(
        "ConnectionsView.BandwidthStatusPanelTitle"));
    p_tableBorder.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
        "ObjectArea.EntityTable.Frame.COLOR"), 1));
    p_table.setOpaque(false);
    p_tableBorder.setOpaque(false);
    p_dummy1.setOpaque(false);
    b_hsl.setText(GlobalResources.getLocalString("ConnectionsView.Button.ViewHSL"));
    // jPanel1 takes all extra width and height of the view. The bandwidth panel below it keeps its
    // natural height.
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0, 0));
    // The button panel sits at column 1, row 1, right-aligned under the table.
    jPanel1.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.NORTHEAST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 0, 0, 3), 0, 0));

    // p_dummy2 shares row 1 with weighty 1.0, so it absorbs the vertical space below the button
    // when the bordered table layout is used.
    jPanel1.add(p_dummy2, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));

    jPanel2.add(b_Configuration, null);
    // sp_table, p_table and p_dummy1 all occupy cell (0,0) across two columns. Only the visible
    // ones take part in layout, which is why setModelObject toggles their visibility.
    jPanel1.add(sp_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(5, 9, 5, 3), 0, 0));

    jPanel1.add(p_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(5, 9, 0, 3), 0, 0));

    // With weighty 1.0, p_dummy1 lets the scroll-pane layout stretch vertically.
    jPanel1.add(p_dummy1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));

    // The bandwidth status panel sits in row 1 of the view with bottom padding of 10.
    this.add(p_BWStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(5, 0, 10, 0), 0, 0));
    // The grid has three rows: 0 required, 1 available, 2 unused. Each row is label, value, then
    // unit, with the unit column taking the spare width.
    p_BWStatus.add(l_bwavail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 5, 0, 0), 0,
                                                   0));
    // Required is placed in row 0, so hiding it on Ethernet leaves available at the top.
    p_BWStatus.add(l_bwreq, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(3, 19, 0, 0), 0,
                                                   0));
    p_BWStatus.add(v_bwreq, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.EAST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(3, 5, 0, 0), 0,
                                                   0));
    p_BWStatus.add(v_kbps2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(3, 5, 0, 0), 0,
                                                   0));
    p_BWStatus.add(l_bwunused, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(3, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwunused, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps3, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(3, 5, 0, 0), 0,
                                                   0));
  }

  /**
   * a selection listener
   * @param e
   */

  public void valueChanged(ListSelectionEvent e) {
  }

  /**
   * Connection status renderer; shows the status text, in red when the connection is not active
   */
  private final static class ConnStatusRenderer extends DefaultTableCellRenderer {
    /**
     * The cell value is the Connection itself, not its status. ACTIVE and PARTIAL show the
     * localized status. SUSPENDED shows MgmtOnly when isHslMgmt is true and NoBW otherwise,
     * wrapped in NoServiceFormat. Any other status is localized and wrapped the same way.
     */
    protected void setValue(Object value) {
      if (value == null)
        super.setText("");
      else {
        ConnStatus status = ( (Connection) value).getStatus();
        if (status == null)
          super.setText("");
      else {
          String reason;
          if ( (status == ConnStatus.ACTIVE) || (status == ConnStatus.PARTIAL))
            setText(GlobalResources.getLocalString(status));
          else {
            if (status == ConnStatus.SUSPENDED) {
              if ( ( (Connection) value).isHslMgmt())
                reason = GlobalResources.getLocalString("ConnectionsView.MgmtOnly");
              else
                reason = GlobalResources.getLocalString("ConnectionsView.NoBW");
            }
            else
              reason = GlobalResources.getLocalString(status);

          setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.NoServiceFormat"), new Object[] {reason}));
          }
          // Every status except ACTIVE is drawn in red, including PARTIAL, whose text is not
          // wrapped. A null value or status leaves the foreground as it was.
          setForeground(status != ConnStatus.ACTIVE ?
                        UIResources.getColorResource("ObjectArea.RedLabel.FG") :
                        UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        }
      }
    }
  }

  /**
   * Customized renderer used to render the Bandwidth value.<p> Integer values are formatted in the Ethernet or ATM bandwidth format
   */
  private static class BWRenderer extends DefaultTableCellRenderer {
    /**
     * False when built with the no-argument constructor, so the view's renderer starts in ATM
     * format until setVersion is called.
     */
    private boolean isEthFormat;

    BWRenderer() {
    }

    BWRenderer(boolean isEthFormat) {
      this.isEthFormat = isEthFormat;
    }

    void setVersion(boolean isEthFormat) {
      this.isEthFormat = isEthFormat;
    }

    public void setValue(Object value) {
      setText(getText(value));
    }

    /**
     * null gives "". An Integer in Ethernet format gives ETHBWFormat with the value. A positive
     * Integer otherwise gives ATMBWFormat with the value and Connection.kbps2cells of it. Zero or
     * a negative Integer gives its plain digits, for example 0 gives "0". Any other type uses
     * toString.
     */
    String  getText(Object value){

      if (value == null)
        return "";
      else if (value instanceof Integer) {
        if (isEthFormat) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "ConnectionsView.ETHBWFormat"), new Object[] {value});
        }
        else if (((Integer) value).intValue() > 0) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "ConnectionsView.ATMBWFormat"),
                                      new Object[] {value,
                                      new Integer(Connection.kbps2cells((
              Integer) value))});

        }
        else
          return value.toString();

      }
      else
        return value.toString();
    }
  }

    /**
     * Overrides the parent class
     * @return message format
     */

   public MessageFormat getTitleFormat(){
     // Builds a new format from the CPEScreens.GenralTitle key on each call. It does not use the
     // titleFormat set in the constructor and in setVersionSupport.
     return  new MessageFormat(GlobalResources.getLocalString("CPEScreens.GenralTitle"));
   }

    /**
     * The button opens MultipleEntitiesDialogContent with the ConnectionsDialogContent class name
     * as its argument, and carries that class's TL1 commands.
     */
    public void initButtonsActions() {
      b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class );
      b_Configuration.setTl1Commands(ConnectionsDialogContent.getTl1Command());
      b_Configuration.setArgs(ConnectionsDialogContent.class.getName());
    }

}
