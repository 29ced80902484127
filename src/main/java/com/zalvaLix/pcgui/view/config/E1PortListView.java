/*
 * Shows a table of E1 ports with a row of action buttons and a row of navigation links. The
 * constructor sets the title formats, cell renderers and a selection listener, lays out the panels
 * through jbInit, and then binds the action buttons to the table so they can follow the selection.
 * setModelObject picks one of two column sets from the model's isEntityInCO flag and hands the
 * table its data. refreshFromModel then redraws the table and updates the link buttons from the
 * model. It casts getModel without a null check, so a non-null model must be set first.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.E1Port;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.E1PortListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class E1PortListView extends ConfigView implements PerformanceMonitoredView {
  //  Table column names
  private final static String TABLE_NAME = "E1PortListTable";
  /**
   * Each column key is the table name plus a suffix, for example "E1PortListTable.Aid". The same
   * key is used in the column descriptors and when registering renderers.
   */
  private final static String AID_COLUMN = TABLE_NAME +".Aid";
  private final static String ALARMS_COLUMN = TABLE_NAME +".Alarms";
  private final static String STATE_COLUMN = TABLE_NAME +".Enabled";
  private final static String CONNPRIO_COLUMN = TABLE_NAME +".ConnPrio";
  private final static String CONNSTATUS_COLUMN = TABLE_NAME +".ConStatus";
  private final static String LOOPBACK_COLUMN = TABLE_NAME +".LoopbackType";
  /**
   * Only co_columns includes this column, just as the clock link is shown only when isEntityInCO
   * is true.
   */
  private final static String CLOCK_COLUMN = TABLE_NAME +".Clock";

  //  Table's column definitions
  private final static EntityTable.ColumnDescriptor [] co_columns = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
      new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
      new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
      new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 88),
      new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 82),
      new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 66),
      new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 154)
    };

  //  Table's column definitions
  private final static EntityTable.ColumnDescriptor [] rt_columns = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
      new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
      new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
      new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 87),
      new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 79),
      new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74),
    };

  // Control buttons and link components
  private final EntityTable table=new EntityTable();
  /**
   * Its enabled state, text and action command are worked out again on each refreshFromModel.
   */
  private final LinkButton b_peer=new LinkButton();
  /**
   * Its label switches between activate and release in the table's selection listener.
   */
  private final DynamicButton b_loopback=new DynamicButton();
  private final DynamicButton b_editConf=new DynamicButton();
  private final DynamicButton b_pmconf=new DynamicButton();
  private final DynamicButton b_pminit=new DynamicButton();
  private final DynamicButton b_pmview=new DynamicButton();
  private final AlarmProvisioningButton b_alarms=new AlarmProvisioningButton();
  private final LinkButton b_viewConn=new LinkButton();
  private final LinkButton b_viewClock=new LinkButton();

  /** Initializes a new instance of the E1PortListView class. */
  public E1PortListView() {
    super(ConfigViewTypeSpecifier.E1PORTLIST);

    // treeLabelFormat and titleFormat are inherited fields. Here they are filled from localized
    // patterns.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TitleFormat"));

    // Set columns' cell renderer
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    // Renderers are registered by column key before any columns are set; columns come later in
    // setModelObject.
    table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
    // A null connection status shows the localized "none" text. Any other value is cast to
    // ConnStatus and looked up as a localized string.
    table.setColumnRenderer(CONNSTATUS_COLUMN, new DefaultTableCellRenderer(){
      @Override public void setValue(Object value) {
        if (value == null)
          setText(GlobalResources.getLocalString("ConnectionStatus.None"));
        else
          setText(GlobalResources.getLocalString((ConnStatus)value));
      }
    });

    // Add listener for table selection to the selection changes
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
      // With exactly one selected port whose loopback type is non-null, the label reads release.
      // Zero rows, several rows, or a port with a null loopback type give activate. Nothing
      // changes while no model is set.
      public void valueChanged(ListSelectionEvent e) {
        E1PortListModel model=(E1PortListModel)getModel();
        if (model != null) {
          IAgentEntity[] entities=table.getSelectedEntities();
          if (entities.length == 1 && ((E1Port)entities[0]).getLoopbackType() != null)
            b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ReleaseLoopback"));
          else
            b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ActivateLoopback"));
        }
      }
    });

    // Create panel GUI components
    try  {
      // Any exception from building the layout is printed and swallowed, so the constructor still
      // finishes and the button bindings below still run.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    // Enable automatic enabling for GUI components on agent entity selection change
    b_editConf.setEntityTable(table);
    // Edit-config uses enable criterion 1, while loopback and the PM buttons use 0. DynamicButton
    // interprets these values. Edit-config also stays enabled when the selected entity is
    // disabled.
    b_editConf.setEnableCriterion(1);
    b_editConf.setEnabledWhenEntityDisabled(true);
    b_loopback.setEntityTable(table);
    b_loopback.setEnableCriterion(0);
    // The three links plus PM view and PM config stay enabled with read-only permission. Loopback,
    // edit-config and PM init do not get this setting.
    b_peer.setEnabledOnReadOnly(true);
    b_viewClock.setEnabledOnReadOnly(true);
    b_viewConn.setEnabledOnReadOnly(true);
    b_alarms.setEntityTable(table);
    b_pmconf.setEnabledOnReadOnly(true);
    b_pmconf.setEntityTable(table);
    b_pminit.setEntityTable(table);
    b_pmview.setEntityTable(table);
    b_pmview.setEnabledOnReadOnly(true);
    b_pmconf.setEnableCriterion(0);
    b_pminit.setEnableCriterion(0);
    b_pmview.setEnableCriterion(0);
  }

  /** Gets the currently selected port.
   * @return the selected port, null if selection is invalid
   */
  public E1Port getSelectedPort() {
    // Returns a port only when exactly one row is selected; zero or several rows give null.
    IAgentEntity[] entities=table.getSelectedEntities();
    if (entities.length == 1)
      return (E1Port)entities[0];
    else
      return null;
  }

  /** Set the supported version for the component.
   * @param ver the version support specifier
   */
  public void setVersionSupport(MLSupport ver) {
    // All three PM buttons get the same fixed support level.
    b_pminit.setSupport(3);
    b_pmview.setSupport(3);
    b_pmconf.setSupport(3);
  }

  /** Set a new model object for the view.
   * @param model the model object to be set
   */
  public void setModelObject(ConfigScreenModel model) {
    // The base class is updated first so getModel returns the new model. For a null model the
    // previous columns are kept, but the table data is set to null.
    super.setModelObject(model);
    if (model != null) {
      table.setColumns(((E1PortListModel)model).isEntityInCO() ? co_columns : rt_columns);
    }
    table.setEntityTableData(model == null ? null : ((E1PortListModel)model).getTableData());
  }

  /** Refreshes the content of the view from its model */
  public void refreshFromModel() {
    // Base refresh runs first and may set each button's enabled state. The table is then redrawn
    // before the link states are read from the model.
    super.refreshFromModel();
    table.refresh();
    E1PortListModel model=(E1PortListModel)getModel();
    // Combines with the state already set, so the peer link stays enabled only if it was already
    // enabled and the model reports the peer as accessible.
    b_peer.setEnabled(b_peer.isEnabled() && model.isPeerAccessible());
    if (b_peer.isEnabled())
      b_peer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer" : "attached")+":com.zalvaLix.pcgui.model.config.E1PortListModel");
    // The clock link is shown only for CO entities, matching the extra clock column in co_columns.
    b_viewClock.setVisible(model.isEntityInCO());
    b_viewConn.setEnabled(model.isCOAccessible());
    b_peer.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewPeer"));
  }

  //-------------------------- PerformanceMonitoredView methods ------------------------
  public PerformanceMonitoring getPerformanceMonitoring() {
    // Reads the first selected port, so at least one row must be selected when this is called.
    return ((E1Port)table.getSelectedEntities()[0]).getPerformanceMonitoring();
  }

  //--------------------------- Methods handling the GUI creation ----------------------
  private void jbInit() throws Exception {
    // The table sits directly in a BorderLayout panel rather than a scroll pane, so its header is
    // taken here and added above it by hand.
    JTableHeader header=table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel p_links = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    // The grid bag has three rows. The framed table spans two columns in row 0, the buttons sit
    // top-right in row 1, and the links sit in row 2, whose vertical weight of 1.0 pushes extra
    // height below them.
    setLayout(gridBagLayout1);
    jPanel2.setLayout(flowLayout2);
	b_viewClock.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewClock"));
	b_viewConn.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewConn"));
	// Starting text before any selection; the selection listener changes it later.
	b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ActivateLoopback"));
	b_editConf.setText(GlobalResources.getLocalString("E1PortListView.Button.Config"));
	b_pminit.setText(GlobalResources.getLocalString("E1PortListView.Button.PMInit"));
	b_pmview.setText(GlobalResources.getLocalString("E1PortListView.Button.PMView"));
	b_pmconf.setText(GlobalResources.getLocalString("E1PortListView.Button.PMConf"));
	// PM config shows this alternate text when only read-only permission applies.
	b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("E1PortListView.Button.ViewPMConfig"));
    jPanel2.setOpaque(false);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    // A fixed preferred size stops the button from resizing when its text switches between
    // activate and release.
    b_loopback.setPreferredSize(new Dimension(130, 19));
	// Dialog buttons take "invokedialog:" followed by a class name. Links take "navigate:" with a
	// target and a model class name.
	b_loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
    // Edit-config names two classes after the prefix, separated by a colon.
    b_editConf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.DualDialogContent:com.zalvaLix.pcgui.view.dialog.E1DialogContent");
	b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
	b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
    b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
    b_pmconf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
    b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
	b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
	b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
    p_links.setOpaque(false);
    p_links.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout2.setVgap(0);
    this.add(jPanel1,                       new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
    this.add(jPanel2,                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(p_links,                         new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 1, 4, 2), 0, 0));
    p_links.add(b_peer, null);
    p_links.add(b_viewConn, null);
    p_links.add(b_viewClock, null);
    // The FlowLayout places these buttons left to right in the order they are added.
    jPanel2.add(b_pminit, null);
    jPanel2.add(b_pmview, null);
    jPanel2.add(b_pmconf, null);
    jPanel2.add(b_editConf, null);
    jPanel2.add(b_loopback, null);
    jPanel2.add(b_alarms, null);
    // The table fills the framed panel, with its header fixed at the top.
    jPanel1.add(table, BorderLayout.CENTER);
    jPanel1.add(header, BorderLayout.NORTH);
  }
}
