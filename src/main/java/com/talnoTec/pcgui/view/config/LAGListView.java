/*
 * Shows a table of Ethernet port entities from a LAGListModel, with buttons for configuration,
 * statistics, alarms and bandwidth profiles, and links to peer, VLAN and connection screens. The
 * constructor installs cell renderers, builds the layout in jbInit and adds a selection listener.
 * setVersionSupport picks the column set and which buttons and links are shown. setModelObject
 * loads the table data and refreshFromModel updates link states. initButtonsActions binds the
 * buttons to the table and to the dialogs they open. Selecting a row changes the configure
 * button's enablement for COLAN and HSL ports.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.bandwidthProfile.view.BwProfileDialogContent;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.LAGListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.LAGDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class LAGListView
    extends ConfigView
    implements IMultiView {

  /**
   * Every column key shares this prefix, so the AID column's key is "LAGListTable.Aid".
   */
  private static final String TABLE_NAME = "LAGListTable";
  private static final String AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
  private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
  private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
  private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
  private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
  private static final String STPSTATE_COLUMN  = TABLE_NAME + ".StpState";
  private static final String PORTLIST_COLUMN  = TABLE_NAME + ".PortList";
  private static final String QCLUSTER_PROFILE_COLUMN = TABLE_NAME + ".qCluserProfile";

  /**
   * setVersionSupport uses this set when the PTP, Mlxx card and SDU4xx checks are all not 3.
   */
  private static final ColumnDescriptor[] columns1300 = {
      new ColumnDescriptor(AID_COLUMN, 44),
      new ColumnDescriptor(STATE_COLUMN, 66),
      new ColumnDescriptor(STATUS_COLUMN, 64),
      new ColumnDescriptor(STPSTATE_COLUMN, 90),
      new ColumnDescriptor(MODE_COLUMN, 69),
      new ColumnDescriptor(PRIO_COLUMN, 95),
      new ColumnDescriptor(PORTLIST_COLUMN, 60)

  };
  /**
   * Used when getSDU4xxSupport() is 3 and the earlier checks fail; unlike the other sets it has no
   * priority column.
   */
  private static final ColumnDescriptor[] columnsSDU4xx = {
      new ColumnDescriptor(AID_COLUMN, 40),
      new ColumnDescriptor(STATE_COLUMN, 66),
      new ColumnDescriptor(STATUS_COLUMN, 63),
      new ColumnDescriptor(STPSTATE_COLUMN, 116),
      new ColumnDescriptor(MODE_COLUMN, 73),
      new ColumnDescriptor(PORTLIST_COLUMN, 251)
  };

  /**
   * Used when getMlxxCardSupport() is 3; setVersionSupport may then swap its priority column for
   * the qCluster profile column.
   */
  private static final ColumnDescriptor[] columns50 = {
      new ColumnDescriptor(AID_COLUMN, 45),
      new ColumnDescriptor(STATE_COLUMN, 66),
      new ColumnDescriptor(STATUS_COLUMN, 66),
      new ColumnDescriptor(STPSTATE_COLUMN, 95),
      new ColumnDescriptor(MODE_COLUMN, 88),
      new ColumnDescriptor(PRIO_COLUMN, 73),
      new ColumnDescriptor(PORTLIST_COLUMN, 60)
  };

  /**
   * Checked first in setVersionSupport, so it wins whenever getRtAsPeerSupport() is 3; it is the
   * only set with connection status and without STP state.
   */
  private static final ColumnDescriptor[] columnsPTP = {
      new ColumnDescriptor(AID_COLUMN, 50),
      new ColumnDescriptor(STATE_COLUMN, 66),
      new ColumnDescriptor(STATUS_COLUMN, 46),
      new ColumnDescriptor(MODE_COLUMN, 88),
      new ColumnDescriptor(CONNSTATUS_COLUMN, 103),
      new ColumnDescriptor(PORTLIST_COLUMN, 60)
  };

  /**
   * Shared with the configure, statistics and alarm buttons through initButtonsActions, and read
   * by the selection listener.
   */
  private final EntityTable table = new EntityTable();
  private final DynamicButton b_editConf = new DynamicButton();
  private final DynamicButton b_stat = new DynamicButton();
  private final DynamicButton b_hslstat = new DynamicButton();
  private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  private final LinkButton b_viewpeer = new LinkButton();
  private final LinkButton b_viewvlans = new LinkButton();
  private final LinkButton b_viewconns = new LinkButton();
  private final DynamicButton bwProfileButton = new DynamicButton();
  private final LinkButton link_cpePortList = new LinkButton();

  public LAGListView() {
    super(ConfigViewTypeSpecifier.LAGLIST);
    treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("LAGListView.TreeLabelFormat"));
    titleFormat=new MessageFormat(GlobalResources.getLocalString("LAGListView.TitleFormat"));

    // The mode cell's value is the port itself, not its mode. AUTO with a known auto mode is shown
    // through the "LAGListView.ModeFormat" pattern with both localized modes. Any other mode, or
    // AUTO with no auto mode, shows just the localized mode. A null value shows an empty cell.
    table.setColumnRenderer(MODE_COLUMN,
                            new DefaultTableCellRenderer() {
      public void setValue(Object value) {
        String text = "";
        if (value != null) {
          IEthernetPort port = (IEthernetPort) value;
          EthMode mode = (EthMode) port.getMode();
          EthMode amode = (EthMode) port.getAutoMode();
          if (mode == EthMode.AUTO) {
            if (amode == null) {
              text = GlobalResources.getLocalString(mode);
            }
            else {
              text = MessageFormat.format(GlobalResources.getLocalString("LAGListView.ModeFormat"),
                                          GlobalResources.getLocalString(mode),
                                          GlobalResources.
                                          getLocalString(amode));
            }
          }
          else {
            text = GlobalResources.getLocalString(mode);
          }
        }
        setText(text);
      }
    }
    );

    table.setColumnRenderer(PORTLIST_COLUMN, new PortListRenderer());
    table.setColumnRenderer(QCLUSTER_PROFILE_COLUMN, new ToolTipRenderer());

    // Single selection lets the listener and getSelectedPort read only element 0 of the selection.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setColumnRenderer(STATE_COLUMN,EntityTable.stateRenderer);

    // A failure in jbInit is printed and construction goes on, so the view can be left partly laid
    // out.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Each selection change runs two independent checks: COLAN decides whether configuring a
    // disabled entity is allowed, and the HSL prefix decides whether updateButtons recomputes the
    // configure button.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // The length test comes first, so clearing the selection never indexes an empty array.
        if ( (table.getSelectedEntities().length > 0) &&
            (((EthernetPort) table.getSelectedEntities()[0]).getAid().equals(
            CEthAid.COLAN()))) {
          setConfigurationStateWhenColanIsSelected();
        }
        else {
          // Every non-COLAN selection puts back the default set in initButtonsActions.
          b_editConf.setEnabledWhenEntityDisabled(true);
        }
        if  (table.getSelectedEntities().length>0 && ((EthernetPort) table.getSelectedEntities()[0]).getAid().getPrefix().equals(AIDPrefix.HSL)) {
        updateButtons(true);
        }
        else {
          updateButtons(false);
        }
      }
    });
  }

  /**
   * The update is queued with invokeLater and reads the selection when it runs, not when the event
   * fired. For an HSL port the configure button is enabled only when the port is enabled and the
   * model is editable. With false nothing is changed.
   */
  private void updateButtons(boolean isHSL) {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if(isHSL) {
          b_editConf.setEnabled(((EnabledAgentEntity) table.getSelectedEntities()[0]).isEnabled() && LAGListView.this.model.isEditable());

        }
      }
    });
  }

  /**
   * Returns null when nothing is selected.
   */
  public EthernetPort getSelectedPort() {
    IAgentEntity[] entities = table.getSelectedEntities();
    if (entities.length == 1) {
      return (EthernetPort) entities[0];
    }
    else {
      return null;
    }

  }

  /**
   * A null model clears the table. Otherwise the VLAN link command names the side the model is on:
   * an attached NE gives "navigate:attached:com.talnoTec.pcgui.model.config.VLANModel".
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    table.setEntityTableData(model == null ? null : ( (LAGListModel) model).
                             getTableData());
    if (model != null) {
      b_viewvlans.setActionCommand("navigate:" +
                                   ( (model.getMetaLightNE().isAttached() ?
                                      "attached" : "peer")) +
                                   ":com.talnoTec.pcgui.model.config.VLANModel");
    }

  }

  /**
   * Each link's state builds on its current state. The connections link stays enabled only while
   * the entity is in the CO. The VLAN link stays enabled only if the bridge's VLAN mode is not
   * DOT1D.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    LAGListModel model = (LAGListModel) this.model;
    b_viewpeer.setEnabled(b_viewpeer.isEnabled());
    b_viewconns.setEnabled(b_viewconns.isEnabled() &&
                           model.isEntityInCO());
    table.refresh();

    // The peer link targets the opposite side: from an attached NE the command is
    // "navigate:peer:...EthernetPortListModel", and from a peer NE it is "navigate:attached:...".
    if (b_viewpeer.isEnabled()) {
      b_viewpeer.setActionCommand("navigate:" +
                                  ( (model.getMetaLightNE().isAttached() ?
                                     "peer" : "attached")) +
                                  ":com.talnoTec.pcgui.model.config.EthernetPortListModel");
    }
    if (b_viewvlans.isEnabled() &&
        model.getMetaLightNE().getIBridge().getVlanMode() != VlanMode.DOT1D) {
      b_viewvlans.setEnabled(true);

    }
    else {
      b_viewvlans.setEnabled(false);
    }
    b_viewpeer.setText(GlobalResources.getLocalString(
      "T1PortListView.Button.ViewPeer"));

  }

  /**
   * Grid bag layout: the table fills row 0 across two columns and takes all extra space. The
   * buttons sit at the top right from row 1, and the links panel at the top left of row 2.
   */
  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_buttons = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel p_links = new JPanel();
    this.setLayout(gridBagLayout1);
    p_buttons.setLayout(flowLayout2);

    b_viewpeer.setText(GlobalResources.getLocalString(
      "T1PortListView.Button.ViewPeer"));
    b_viewconns.setText(GlobalResources.getLocalString(
        "EthernetPortView.Link.ViewConn"));
    b_viewvlans.setText(GlobalResources.getLocalString(
        "EthernetPortView.Link.ViewVLANs"));

    b_editConf.setText(GlobalResources.getLocalString(
        "LAGListView.Button.Config"));
    b_stat.setText(GlobalResources.getLocalString(
                   "LAGListView.Button.Statistics"));

    b_hslstat.setText(GlobalResources.getLocalString(
                      "LAGListView.Button.HSLEthStat"));

    p_buttons.setOpaque(false);

    jPanel1.setBorder(BorderFactory.
                      createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);

    // The connections link always targets the "co" side, unlike the peer and VLAN links, whose
    // side is set from the model.
    b_viewconns.setActionCommand(
        "navigate:co:com.talnoTec.pcgui.model.config.ConnectionsModel");
    // The peer link starts disabled; refreshFromModel sets its command only once it is enabled.
    b_viewpeer.setEnabled(false);
    link_cpePortList.setText(GlobalResources.getLocalString(
        "CPEListView.CpePortListLink"));
    bwProfileButton.setText(GlobalResources.getLocalString("LAGListView.Button.BandwidthProfile"));


        // Right-aligned flow keeps the buttons at the right edge, in the order they are added
        // below.
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        p_links.setOpaque(false);
        // The negative right inset pushes the button panel two pixels past the cell edge.
        this.add(p_buttons,
                 new GridBagConstraints(0, 1, 1, 2, 1.0, 0.0,
                                        GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 0, -2), 0, 0));
        this.add(p_links,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.VERTICAL,
                                        new Insets(30, 4, 0, 0), 0, 0));
        p_buttons.add(bwProfileButton, null);
        p_buttons.add(b_hslstat, null);
        p_buttons.add(b_stat, null);
        p_buttons.add(b_alarms, null);
        p_buttons.add(b_editConf,null);
        p_links.add(b_viewpeer);
        p_links.add(b_viewvlans);
        p_links.add(b_viewconns);
    jScrollPane1.setViewportView(table);
    this.add(jScrollPane1,
             new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(5, 9, 7, 3), 0, 0));
        // The CPE port list link asks the top frame to navigate to whatever getNavModel returns.
        link_cpePortList.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            LAGListView.super.getModel().getNetworkElement().getTopFrame().navigate(
                getNavModel());
          }
        });
  }

  /**
   * The selected port is captured before the process window starts, then re-initialised and
   * refreshed inside the runnable while the window shows the editing message.
   */
  void b_restart_actionPerformed(ActionEvent e) {
    final EthernetPort port = getSelectedPort();
    ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
    processWindow.start(new Runnable() {
      public void run() {
        port.init();
        port.refresh();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                        GlobalResources.getComTopFrame());
  }

  /**
   * The checks run in priority order, each comparing a support level with 3. For example, rtAsPeer
   * 3 with Mlxx card support 3 still gives the PTP columns. With Mlxx card and qCluster profile
   * support both 3, the priority column is removed and the qCluster profile column is appended.
   */
  public void setVersionSupport(MLSupport ver) {
    if (ver.getRtAsPeerSupport() == 3) {
      table.setColumns(columnsPTP);
    }
    else if ((ver.getMlxxCardSupport() == 3)) {
      table.setColumns(columns50);
      if (ver.getQClusterProfileSupport() == 3) {
        table.removeColumns(new String[] {PRIO_COLUMN});
        table.addColumns(new ColumnDescriptor[] {new ColumnDescriptor(QCLUSTER_PROFILE_COLUMN, 105)});
      }
    }
    else if (ver.getSDU4xxSupport() == 3) {
      table.setColumns(columnsSDU4xx);
    }
    else {
      table.setColumns(columns1300);
    }
    // The peer, VLAN and connections links are shown only when rtAsPeer support is 3.
    b_viewpeer.setVisible(ver.getRtAsPeerSupport() == 3);
    b_viewvlans.setVisible(ver.getRtAsPeerSupport() == 3);
    b_viewconns.setVisible(ver.getRtAsPeerSupport() == 3);
    // Unlike the checks above, the CPE port list link compares with 1 and needs both rtAsPeer and
    // ML50 card support equal to 1.
    if ( (ver.getRtAsPeerSupport() == 1) &&
        (ver.getMl50CardSupport() == 1)) {
      link_cpePortList.setVisible(true);
    }
    else {
      link_cpePortList.setVisible(false);
    }
    // The HSL statistics button gets its support level in any case, but is visible only when HSL
    // PM support and rtAsPeer support are both 3.
    b_hslstat.setSupport(ver.getHSLPMStatsSupport());
    b_hslstat.setVisible(ver.getHSLPMStatsSupport() == 3 && ver.getRtAsPeerSupport() == 3);

    // The bandwidth profile button is shown only when bandwidth profile support is 3.
    bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
    bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);
  }

  /**
   * With COLAN selected, the configure button stays usable on a disabled entity only if presets
   * are enabled.
   */
  private void setConfigurationStateWhenColanIsSelected() {
    LAGListModel model = (LAGListModel) this.model;
    b_editConf.setEnabledWhenEntityDisabled(model.isPresetEnabled());
  }

  /**
   * Supplies the navigation target for the CPE port list link.
   */
  public ConfigScreenModel getNavModel() {
    return null;
  }

  private ConfigScreenModel findModel(ConfigScreenModel node) {
    int i = node.getChildCount();
    while ( (i--) > 0) {
      ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
      ConfigScreenModel ret = findModel(child);
      if (ret != null) {
        return ret;
      }
    }
    return null;
  }

  /**
   * Shows a port array as comma-separated AIDs, with an HTML tooltip that breaks after every fifth
   * AID. Has no instance state, so it is static.
   */
  static private class PortListRenderer
      extends DefaultTableCellRenderer {
    public void setValue(Object value) {
      setText(toString(value));
      // An empty array gets an empty tooltip, since toolTipString would still return the HTML
      // wrapper.
      if (value instanceof CEthAid[]) {
        if (((CEthAid[])value).length>0) {
          setToolTipText(toolTipString(value));
        }
        else {
          setToolTipText("");
        }
      }
      else {
        // Values that are not arrays use their own text as the tooltip, or an empty string for
        // null.
        setToolTipText(value == null ? "" : value.toString());
      }
    }

    private static String toString(Object value) {
      // Null, or any value whose text is "None" in any letter case, gives a blank cell.
      if ( (value == null) || value.toString().equalsIgnoreCase("None")) {
        return "";
      }
      CEthAid[] aids = (CEthAid[]) value;
      StringBuffer buff = new StringBuffer();
      for (int i = 0; i < aids.length; i++) {
        // The separator is added only once the buffer holds an AID, so the text never starts with
        // a comma: three AIDs give "A, B, C".
        if (buff.length() > 0) {
          buff.append(", ");
        }
        buff.append(aids[i].toString());
      }
      return buff.toString();
    }

    /**
     * Each AID after the first is preceded by ", ", and indexes 5, 10 and so on also start a new
     * line. Seven AIDs give "a0, a1, a2, a3, a4, " on the first line and "a5, a6" on the second.
     */
    private static String toolTipString(Object value) {
      String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
      if ( (value == null) || !(value instanceof CEthAid[])) {
        return "";
      }
      CEthAid[] aids = (CEthAid[]) value;
      for (int i = 0; i < aids.length; i++) {
        if (i > 0) {
          tooltip += ", ";
          if (i % 5 == 0) {
            tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
          }
        }
        tooltip += aids[i].toString();
      }
      tooltip += "</FONT></BODY></HTML>";
      return tooltip;
    }
  }

  /**
   * Repeats the cell text as the tooltip, so qCluster profile names cut off by the column width
   * can still be read; null clears both.
   */
  private class ToolTipRenderer
      extends DefaultTableCellRenderer {
    public void setValue(Object ent) {
      if (ent != null) {
        setText(ent.toString());
        setToolTipText(ent.toString());
      }
      else {
        setText("");
        setToolTipText("");
      }
    }
  }

  // Clears the table data when the view is destroyed.
  public void destroy() {
    super.destroy();
    table.setEntityTableData(null);
  }

  /**
   * Call before use, as the buttons get their table, dialogs and commands only here. The configure
   * button opens MultipleEntitiesDialogContent with the LAGDialogContent class name as its
   * argument. Both statistics buttons open ETHStatsDialogContent and differ only in their AID type
   * argument, ETH or HSL. The HSL statistics and bandwidth profile buttons are not given the
   * table.
   */
  public void initButtonsActions() {
      b_alarms.setEntityTable(table);
      b_viewpeer.setEnabledOnReadOnly(true);
      b_editConf.setEntityTable(table);
      b_editConf.setEnableCriterion(1);
      // This is the default that the selection listener restores for rows other than COLAN.
      b_editConf.setEnabledWhenEntityDisabled(true);
      b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
      b_editConf.setTl1Commands(LAGDialogContent.getTl1Command());
      b_editConf.setArgs(LAGDialogContent.class.getName());
      b_stat.setEnableCriterion(0);
      b_stat.setEntityTable(table);
      b_stat.setDialogToInvoke(ETHStatsDialogContent.class);
      b_stat.setArgs(AIDType.ETH.toString());
      b_hslstat.setDialogToInvoke(ETHStatsDialogContent.class);
      b_hslstat.setArgs(AIDType.HSL.toString());
      bwProfileButton.setDialogToInvoke(BwProfileDialogContent.class);
      bwProfileButton.setTl1Commands(BwProfileDialogContent.getTl1Command());

      }
}
