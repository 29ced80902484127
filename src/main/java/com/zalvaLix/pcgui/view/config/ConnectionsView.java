/*
 * Shows a configuration screen listing a network element's connections in a sortable table, with a
 * group panel below it for required, available and unused bandwidth. The constructor lays out the
 * widgets through jbInit and sets up the table columns and cell renderers. setModelObject binds a
 * ConnectionsModel: it gives the table its rows and the renderer its Ethernet flag, and it chooses
 * a scrolling or a non-scrolling table container from the DS3 type. refreshFromModel re-reads the
 * model, picks the column set from priority support and recomputes the bandwidth figures. The
 * renderers and comparators receive whole Connection objects rather than single field values.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Connection;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.model.config.ConnectionsModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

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

public class ConnectionsView extends ConfigView implements ListSelectionListener {
  
  private static final String TABLE_NAME = "ConnectionsTable";

  
  private static final String SRC_COL = TABLE_NAME + ".Source";

  private static final String DEST_COL = TABLE_NAME + ".Destination";
  
  private static final String ENABLED_COL = TABLE_NAME + ".Enabled";

  private static final String PRIO_COL = TABLE_NAME + ".Priority";

  private static final String CONNSTATUS_COL = TABLE_NAME + ".Connection";
  
  private static final String CONNBWAVAIL_COL = TABLE_NAME + ".BWAvailable";
  
  private static final String CONNBW_COL = TABLE_NAME + ".BWRequired";

  /**
   * Orders by connection priority, with a connection that has no priority placed before one that
   * has a priority, and two without priority treated as equal.
   */
  private static final Comparator PRIO_COMPARATOR = new Comparator() {
    public int compare(Object o1, Object o2) {
      if (((Connection)o1).getPriority() == null && ((Connection)o2).getPriority() == null)
        return 0;
      if (((Connection)o1).getPriority() == null && ((Connection)o2).getPriority() != null)
        return -1;
      if (((Connection)o2).getPriority() == null)
        return 1;
      return (((Connection)o1).getPriority().compareTo(((Connection)o2).getPriority()));
    } //compare()

    public boolean equals(Object obj) {
      return false;
    } //equals()
  }; //PRIO_COMPARATOR

  /**
   * Orders by connection status in the same way as the priority comparator: a null status sorts
   * first and two nulls are equal.
   */
  private static final Comparator STATUS_COMPARATOR = new Comparator() {
    public int compare(Object o1, Object o2) {
      if (((Connection)o1).getStatus() == null && ((Connection)o2).getStatus() == null)
        return 0;
      if (((Connection)o1).getStatus() == null && ((Connection)o2).getStatus() != null)
        return -1;
      if (((Connection)o2).getStatus() == null)
        return 1;
      return (((Connection)o1).getStatus().compareTo(((Connection)o2).getStatus()));
    } //compare()

    public boolean equals(Object obj) {
      return false;
    } //equals()
  }; //STATUS_COMPARATOR

  /**
   * Sorts the required-bandwidth column by the text a non-Ethernet renderer would show, using
   * String.compareTo on the two strings rather than comparing the numbers.
   */
  private static final Comparator BWREQ_COMPARATOR = new Comparator() {
    private BWRenderer bwren = new BWRenderer(false);
    
    public int compare(Object o1, Object o2) {
      String str1 = bwren.getText(ConnectionsModel.getTableReqBWValue((Connection) o1));
      String str2 = bwren.getText(ConnectionsModel.getTableReqBWValue((Connection) o2));
      return str1.compareTo(str2);
    }
    
    public boolean equals(Object obj) {
      return false;
    }
  }; //BWREQ_COMPARATOR
  
  /**
   * Same text-based ordering as the required-bandwidth comparator, applied to each connection's
   * available-bandwidth value.
   */
  private static final Comparator BWAVAIL_COMPARATOR = new Comparator() {
    private BWRenderer bwren = new BWRenderer(false);
    
    public int compare(Object o1, Object o2) {
      String str1 = bwren.getText(ConnectionsModel.getTableAvailBWValue((Connection) o1));
      String str2 = bwren.getText(ConnectionsModel.getTableAvailBWValue((Connection) o2));
      return str1.compareTo(str2);
    }
    
    public boolean equals(Object obj) {
      return false;
    }
  }; //BWAVAIL_COMPARATOR
  
  /**
   * Full column set, including priority, each with a width and a sort comparator; it is used when
   * the element supports connection priority.
   */
  private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
    new EntityTable.ColumnDescriptor(SRC_COL, 64, EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(DEST_COL, 73, EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(ENABLED_COL, 53, EntityTable.ENABLED_COPARATOR),
    new EntityTable.ColumnDescriptor(PRIO_COL, 59, PRIO_COMPARATOR),
    new EntityTable.ColumnDescriptor(CONNBW_COL, 97, BWREQ_COMPARATOR),
    new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 104, BWAVAIL_COMPARATOR),
    new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 114, STATUS_COMPARATOR),
  }; //columns

  /**
   * Reduced column set without the priority column and with no comparators given; it is used when
   * priority is not supported.
   */
  private static final EntityTable.ColumnDescriptor[] columns_100e = new EntityTable.ColumnDescriptor[] {
    new EntityTable.ColumnDescriptor(SRC_COL, 71),
    new EntityTable.ColumnDescriptor(DEST_COL, 71),
    new EntityTable.ColumnDescriptor(ENABLED_COL, 57),
    new EntityTable.ColumnDescriptor(CONNBW_COL, 109),
    new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 108),
    new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 164),
  }; //columns_100e

  private final EntityTable table = new EntityTable();

  /**
   * Shared by both bandwidth columns; its Ethernet flag is set in setModelObject, so cells drawn
   * before a model is bound use the non-Ethernet format.
   */
  private final BWRenderer bwRenderer = new BWRenderer();
  
  /**
   * Used only for channelized DS3 models; otherwise the table sits in p_tableBorder and this pane
   * is hidden.
   */
  private final JScrollPane sp_table = EntityTable.createScrollPaneForEntityTable();

  private final JPanel p_table = new JPanel(new BorderLayout());
  
  private final JPanel p_tableBorder = new JPanel(new BorderLayout());

  private final DynamicButton b_Configuration = new DynamicButton();
  
  private final FieldLabel l_bwreq = new FieldLabel();
  
  private final ValueLabel v_bwreq = new ValueLabel();
  
  private final FieldLabel l_bwavail = new FieldLabel();
  
  private final ValueLabel v_bwavail = new ValueLabel();
  
  private final FieldLabel l_bwunused = new FieldLabel();
  
  private final ValueLabel v_bwunused = new ValueLabel();
  
  private final ValueLabel v_kbps2 = new ValueLabel();
  
  /**
   * Filler panels: whichever is visible takes the spare vertical space in jPanel1's grid, which
   * decides whether the table stretches or stays at its natural height.
   */
  private final JPanel p_dummy1 = new JPanel();
  
  private final JPanel p_dummy2 = new JPanel();

  private final LinkButton b_hsl = new LinkButton();
  
  public ConnectionsView() {
    super(ConfigViewTypeSpecifier.CONNECTIONS);
  
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
    // A layout failure is only printed, so the column and renderer setup below still runs on the
    // table.
    try {
      jbInit();
    } //try block
    catch (Exception ex) {
      ex.printStackTrace();
    } //catch block
    
    // The table is built with the full column set, and refreshFromModel or setVersionSupport may
    // later swap in the reduced set.
    table.setDefaultSortingColumn(SRC_COL);
    table.setColumns(columns);
    table.setColumnRenderer(ENABLED_COL, EntityTable.primaryStateRenderer);
    table.setColumnRenderer(CONNBWAVAIL_COL, bwRenderer);
    table.setColumnRenderer(CONNBW_COL, bwRenderer);
    table.setColumnRenderer(CONNSTATUS_COL, new ConnStatusRenderer());
  } //constructor()
  
    /**
     * Picks the column set from the version's priority support level: levels 2 and 3 get the
     * priority column, with the level passed to the table; any other level gets the reduced set.
     * The title and tree-label formats are then rebuilt from the resource strings.
     */
    public void setVersionSupport( MLSupport ver ) {
        // priority support levels 3 and 2 show the priority column
        if ((ver.getConnPrioSupport() == 3) || (ver.getConnPrioSupport() == 2)) { 
            table.setColumns(columns);
            table.setSupport(PRIO_COL, ver.getConnPrioSupport());
        }
        else {
            table.setColumns( ConnectionsView.columns_100e );
        }
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));    
    }

  /**
   * Reloads the table and labels from the bound model; it casts to ConnectionsModel, so it expects
   * setModelObject to have bound one first.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    table.refresh();
    
    // Here model is the inherited field, because the local variable of the same name is declared a
    // few lines below.
    if (model.getMetaLightNE().isSupported(SupportItem.CONN_PRIORITY))
      table.setColumns(columns);
    else
      table.setColumns(columns_100e);
    
    ConnectionsModel model = (ConnectionsModel)getModel();
    // A missing available bandwidth is shown as 0, while the required value is passed through as
    // it is.
    v_bwavail.setText((model.getAvailableBW() != null) ? (model.getAvailableBW()) : (new Integer(0)));
    v_bwreq.setText(model.getRequiredBW());
    // An Ethernet-capable element gets different label texts and hides the whole
    // required-bandwidth row, that is its label, value and unit.
    if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS)) {
      l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel100e"));
      l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired100e"));
      // The else branch below makes these three visible again for a non-Ethernet element.
      l_bwreq.setVisible(false);
      v_bwreq.setVisible(false);
      v_kbps2.setVisible(false);
    } //if block
    else {
      l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
      l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
      l_bwreq.setVisible(true);
      v_bwreq.setVisible(true);
      v_kbps2.setVisible(true);
    } //else block
    
    // The configuration dialog button is usable only while the model is both enabled and editable.
    b_Configuration.setEnabled(model.isEnable() && model.isEditable());
    
    // Unused bandwidth is available minus required. For example, 1000 available and 1500 required
    // gives -500, which is shown as 500 in red under the minus label; 1500 and 1000 gives 500 in
    // the normal colour.
    if (model.getAvailableBW() != null && model.getRequiredBW() != null) {
      int bwunused = model.getAvailableBW().intValue() - model.getRequiredBW().intValue();
      if (bwunused < 0) {
        v_bwunused.setText(new Integer(-bwunused));
        v_bwunused.setForeground((UIResources.getColorResource("ObjectArea.RedLabel.FG")));
        l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnusedMinus"));
      } //if block
      else {
        v_bwunused.setText(new Integer(bwunused));
        v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
      } //else block
    } //if block
    else {
      // If either figure is missing, unused is shown as 0 in the normal colour.
      v_bwunused.setText("0");
      v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
      l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
    } //else block
  } //refreshFromModel()

  /**
   * Binds a model, or unbinds it when given null, in which case only the selection listener is
   * removed.
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if (model != null) {
      bwRenderer.setVersion(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS));
      // The navigation target depends on whether the element is attached or a peer, for example
      // navigate:attached: followed by the COHSLModel class name.
      b_hsl.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached" : "peer")+":"+COHSLModel.class.getName());
      table.setEntityTableData(((ConnectionsModel)model).getTableData());
      table.getSelectionModel().addListSelectionListener(this);
      // A channelized DS3 puts the table inside the scroll pane and shows p_dummy1, so the table's
      // grid row takes the extra height; any other type uses the plain bordered panel and shows
      // p_dummy2, so the table keeps its natural height.
      if (((ConnectionsModel)model).getDS3Type() == DS3Type.CHANN) {
        sp_table.setViewportView(table);
        p_dummy1.setVisible(true);
        p_dummy2.setVisible(false);
        p_table.setVisible(false);
        sp_table.setVisible(true);
      } //if block
      else {
        p_table.add(p_tableBorder, BorderLayout.NORTH);
        // Outside a scroll pane a JTable does not place its own header, so the header is added
        // above the table by hand.
        p_tableBorder.add(table.getTableHeader(), BorderLayout.NORTH);
        p_tableBorder.add(table, BorderLayout.CENTER);
        p_dummy1.setVisible(false);
        p_dummy2.setVisible(true);
        p_table.setVisible(true);
        sp_table.setVisible(false);
      } //else block
    } //if block
    else {
      table.getSelectionModel().removeListSelectionListener(this);
    } //else block
  } //setModelObject()
  
  /**
   * Builds a two-row grid: jPanel1 holds the table area and the configuration button, and
   * p_BWStatus holds the bandwidth figures.
   */
  private void jbInit() throws Exception {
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
    sp_table.getViewport().setBackground(Color.white);
    gridLayout1.setHgap(4);
    l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
    l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
    l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
    // Placeholders shown until refreshFromModel supplies real values.
    v_bwreq.setText("---");
    v_bwavail.setText("---");
    v_bwunused.setText("---");
    v_kbps1.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    v_kbps2.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    v_kbps3.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    p_BWStatus.setTitle(GlobalResources.getLocalString("ConnectionsView.BandwidthStatusPanelTitle"));
    p_tableBorder.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
    p_table.setOpaque(false);
    p_tableBorder.setOpaque(false);
    p_dummy1.setOpaque(false);
    // The command string names the dialog content classes that the button is to open.
    b_Configuration.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.ConnectionsDialogContent");
    b_hsl.setText(GlobalResources.getLocalString("ConnectionsView.Button.ViewHSL"));
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jPanel2,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    jPanel1.add(p_dummy2,  new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(b_Configuration, null);
    // sp_table, p_table and p_dummy1 share grid cell (0,0) across two columns; setModelObject
    // keeps only one of the two table containers visible.
    jPanel1.add(sp_table,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 9, 5, 3), 0, 0));
    jPanel1.add(p_table,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 9, 0, 3), 0, 0));
    jPanel1.add(p_dummy1,  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(p_BWStatus,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 10, 0), 0, 0));
    // Bandwidth rows are required (row 0), available (row 1) and unused (row 2), each laid out as
    // label, value and a unit column that takes the spare width.
    p_BWStatus.add(l_bwavail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    p_BWStatus.add(l_bwreq, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwreq, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(l_bwunused,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwunused,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps3,  new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
  }
   
  /**
   * Selection changes are received from the table but cause no change here.
   */
  public void valueChanged(ListSelectionEvent e) {
  } //valueChanged()
  
  /**
   * Renders the status column from the whole Connection, because the suspension reason also
   * depends on its HSL-management flag.
   */
  private static final class ConnStatusRenderer extends DefaultTableCellRenderer {

    protected void setValue(Object value) {
      if (value == null)
        setText("");
      else {
        ConnStatus status = ((Connection)value).getStatus();
        if (status == null) 
          setText("");
        else {
          String reason;
          // Active and partial show the localized status alone, and every other status is wrapped
          // in the no-service format.
          if ((status == ConnStatus.ACTIVE) || (status == ConnStatus.PARTIAL)) {
            reason = GlobalResources.getLocalString(status);
            setText(reason);
          }
          else {
            // A suspended connection is explained as management-only when it is HSL-managed, and
            // as lacking bandwidth otherwise.
            if (status == ConnStatus.SUSPENDED) {
              if (((Connection)value).isHslMgmt())
                reason = GlobalResources.getLocalString("ConnectionsView.MgmtOnly");
              else
                reason = GlobalResources.getLocalString("ConnectionsView.NoBW");
            }
            else
              reason = GlobalResources.getLocalString(status);
            setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.NoServiceFormat"), reason));
          }
          // Every status other than ACTIVE is drawn in red, including PARTIAL.
          setForeground(((status != ConnStatus.ACTIVE) ? (UIResources.getColorResource("ObjectArea.RedLabel.FG")) : (UIResources.getColorResource("ObjectArea.ValueLabel.FG"))));
        }
      }
    } //setValue()
    
  } //ConnStatusRenderer
  
  /**
   * Formats bandwidth cells either in the Ethernet style or in the style that adds a cell count.
   */
  private static class BWRenderer extends DefaultTableCellRenderer {
    
    /**
     * False unless set through the constructor or setVersion, so the default is the non-Ethernet
     * format.
     */
    private boolean isEthFormat;

    BWRenderer() {
    } //constructor()

    BWRenderer(boolean isEthFormat) {
      this.isEthFormat = isEthFormat;
    } //constructor()
    
    void setVersion(boolean isEthFormat) {
      this.isEthFormat = isEthFormat;
    } //setVersion()

    public void setValue(Object value) {
      setText(getText(value));
    } //setValue()
    
    /**
     * A null value gives an empty string and a non-Integer value gives its toString. In the
     * non-Ethernet style only a positive Integer gets the format with both the kbps value and its
     * cell count from Connection.kbps2cells; 0 or a negative value is shown as the plain number.
     */
    String getText(Object value) {
      if (value == null)
        return "";
      else {
        if (value instanceof Integer) {
          if (isEthFormat)
            return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ETHBWFormat"), new Object[] {value});
          else {
            if (((Integer)value).intValue() > 0)
              return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ATMBWFormat"), new Object[] {value, new Integer(Connection.kbps2cells((Integer)value))});
            else
              return value.toString();
          } //else block
        } //if block
        else {
          return value.toString();
        } //else block
      } //else block
    } //getText()
    
  } //BWRenderer
  
/**
 * Returns a new general title format on each call, built from a resource key of its own instead of
 * the titleFormat field.
 */
@Override
public MessageFormat getTitleFormat() {
	return new MessageFormat(GlobalResources.getLocalString("CPEScreens.GenralTitle"));
}


} //ConnectionsView
