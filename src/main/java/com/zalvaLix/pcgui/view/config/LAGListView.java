/*
 * Shows a network element's port entities in a single-selection table, with buttons that open
 * configuration, statistics, alarm and bandwidth-profile dialogs, and links that navigate to peer,
 * VLAN and connection screens. setModelObject loads the table data from a LAGListModel and sets
 * the VLAN link target. refreshFromModel then narrows which links stay enabled. setVersionSupport
 * picks the column set and decides which buttons and links are visible, based on the support
 * levels the version reports. A selection listener adjusts the edit button whenever the selected
 * row changes, so the model must be set before selections arrive.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.LAGListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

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

public class LAGListView extends ConfigView
        implements IMultiView {

    /**
     * Column keys are built from the table name, for example "LAGListTable.Aid", and the same key
     * ties each ColumnDescriptor to the renderer registered for it in the constructor.
     */
    private static final String TABLE_NAME = "LAGListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
    private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
    private static final String STPSTATE_COLUMN = TABLE_NAME + ".StpState";
    private static final String PORTLIST_COLUMN = TABLE_NAME + ".PortList";

    /**
     * Default seven-column set, used by setVersionSupport when neither of its two earlier checks
     * returns 3.
     */
    private static final EntityTable.ColumnDescriptor columns1300[] = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 44),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 55),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
            new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
            new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
            new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95),
            new EntityTable.ColumnDescriptor(PORTLIST_COLUMN, 60)};

    /**
     * Same seven columns as columns1300 with different numbers, chosen when getMlxxCardSupport
     * returns 3 and getRtAsPeerSupport does not.
     */
    private static final EntityTable.ColumnDescriptor columns50[] = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 45),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 57),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 66),
            new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 95),
            new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
            new EntityTable.ColumnDescriptor(PRIO_COLUMN, 73),
            new EntityTable.ColumnDescriptor(PORTLIST_COLUMN, 60)};

    /**
     * Chosen when getRtAsPeerSupport returns 3; it has six columns, dropping the priority and
     * STP-state columns and adding connection status.
     */
    private static final EntityTable.ColumnDescriptor columnsPTP[] = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
            new EntityTable.ColumnDescriptor(STATE_COLUMN, 48),
            new EntityTable.ColumnDescriptor(STATUS_COLUMN, 46),
            new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
            new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 103),
            new EntityTable.ColumnDescriptor(PORTLIST_COLUMN, 60)};

    /**
     * Single source of selection for the buttons wired in the constructor, which read their
     * entities from it.
     */
    private final EntityTable table = new EntityTable();
    private final DynamicButton b_editConf = new DynamicButton();
    private final DynamicButton b_stat = new DynamicButton();
    private final DynamicButton b_hslstat = new DynamicButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    /**
     * These three links are made visible only when getRtAsPeerSupport returns 3.
     */
    private final LinkButton b_viewpeer = new LinkButton();
    private final LinkButton b_viewvlans = new LinkButton();
    private final LinkButton b_viewconns = new LinkButton();
    private final DynamicButton bwProfileButton = new DynamicButton();
    /**
     * Its visibility is set in setVersionSupport, and the listener added in jbInit navigates to
     * whatever getNavModel returns.
     */
    private final LinkButton link_cpePortList = new LinkButton();

    /**
     * Order matters here: formats and renderers come first, then jbInit builds the components, and
     * only after that are the buttons bound to the table and the selection listener attached.
     */
    public LAGListView() {
        super(ConfigViewTypeSpecifier.LAGLIST);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString(
                "LAGListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString(
                "LAGListView.TitleFormat"));
        table.setColumnRenderer(STATE_COLUMN,
                EntityTable.primaryStateRenderer);
        // The mode column's cell value is the whole port object, not an enum, so the renderer
        // reads both the configured mode and the auto-negotiated mode from it.
        table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                String text = "";
                if (value != null) {
                    // A non-null value must be an IEthernetPort, or the cast throws.
                    IEthernetPort port = (IEthernetPort) value;
                    EthMode mode = (EthMode) port.getMode();
                    EthMode amode = (EthMode) port.getAutoMode();
                    // Only AUTO with a known auto mode uses the format: the localized AUTO text
                    // becomes argument {0} and the resolved mode becomes {1}.
                    if (mode == EthMode.AUTO) {
                        if (amode == null) {
                            text = GlobalResources.getLocalString(mode);
                        } else {
                            text = MessageFormat.format(
                                    GlobalResources.getLocalString(
                                    "LAGListView.ModeFormat"),
                                    GlobalResources.getLocalString(mode),
                                    GlobalResources.getLocalString(amode));
                        }
                    } else {
                        text = GlobalResources.getLocalString(mode);
                    }
                }
                // A null cell value renders as empty text.
                setText(text);
            }
        });
        table.setColumnRenderer(PORTLIST_COLUMN, new PortListRenderer());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A failure while building components is only printed, and construction carries on with
        // the button wiring that follows.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The statistics button stays enabled for read-only sessions, and the edit button may stay
        // enabled while the selected entity is disabled.
        b_stat.setEnableCriterion(0);
        b_stat.setEnabledOnReadOnly(true);
        b_stat.setEntityTable(table);
        b_editConf.setEntityTable(table);
        b_editConf.setEnableCriterion(1);
        b_editConf.setEnabledWhenEntityDisabled(true);
        b_alarms.setEntityTable(table);
        b_viewpeer.setEnabledOnReadOnly(true);
        b_hslstat.setEnabledOnReadOnly(true);
        // The listener runs on every selection change and reads element [0] only after checking
        // that the selection is non-empty.
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent listSelectionEvent) {
                        // Selecting the COLAN port makes the disabled-entity allowance follow the
                        // preset, and any other selection resets it to true, so moving away from
                        // COLAN restores the default.
                        if (table.getSelectedEntities().length > 0
                                && 
                              ((EthernetPort) table.getSelectedEntities()[0]).
                                        getAid().equals(CEthAid.COLAN())) {
                            setConfigurationStateWhenColanIsSelected();
                        } else {
                            b_editConf.setEnabledWhenEntityDisabled(true);
                        }
                        // The HSL check uses the AID prefix; an empty selection also goes down the
                        // non-HSL branch.
                        if (table.getSelectedEntities().length > 0
                                && 
                            ((EthernetPort) table.getSelectedEntities()[0]).
                                    getAid().getPrefix().equals(AIDPrefix.HSL)) {
                            updateButtons(true);
                        } else {
                            updateButtons(false);
                        }

                    }
                });
    }

    /**
     * The work is deferred with invokeLater, so it runs after the current event has finished and
     * reads the table selection as it stands at that moment.
     */
    private void updateButtons(final boolean isHSL) {
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        if (isHSL) {
                            // For an HSL port, edit is enabled only if that entity is enabled and
                            // the session's privilege is not UserPrivilege.R.
                            b_editConf.setEnabled(
                                    ((EnabledAgentEntity) table.
                                    getSelectedEntities()[0])
                                    .isEnabled() 
                                    &&
                                     !((EnabledAgentEntity) table.
                                             getSelectedEntities()[0]).
                                             getMetaLightNE().getSession().
                                             getPrivilege().
                                             equals(UserPrivilege.R));
                        } else {
                            if (LAGListView.this.getModel() != null &&
                                    LAGListView.this.getModel().isEditable()) {

                            }
                        }
                    }
                });
    }

    /**
     * Get the one and single selected port (if there are 0 or more selected
     * ports, NULL is returned)
     * @return The one selected port or null if more or less than one is
     * selected
     */
    public EthernetPort getSelectedPort() {
        // With the table in single-selection mode, user selection yields at most one entity, so
        // null here normally means nothing is selected.
        IAgentEntity[] entities = table.getSelectedEntities();
        if (entities.length == 1) {
            return (EthernetPort) entities[0];
        } else {
            return null;
        }
    }    

    /**
     * A null model clears the table data and leaves the VLAN link's command unchanged.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        table.setEntityTableData(
                model == null ? null : ((LAGListModel) model).getTableData());
        if (model != null) {
            // An attached element targets the attached side, giving
            // "navigate:attached:com.zalvaLix.pcgui.model.config.VLANModel"; otherwise it targets
            // the peer side.
            b_viewvlans.setActionCommand("navigate:"+
                    (((MetaLightNE) model.getMetaLightNE()).isAttached()
                    ? "attached" : "peer") +
                    ":com.zalvaLix.pcgui.model.config.VLANModel");
        }
    }

    /**
     * Load data to the screen from its associated view model.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        // Requires a non-null LAGListModel to have been set through setModelObject.
        LAGListModel model = (LAGListModel) this.model;
        // Each link's current state is ANDed with the model condition, so this step can only turn
        // off what the base refresh left enabled.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() &&
                              model.isPeerAccessible());
        b_viewconns.setEnabled(b_viewconns.isEnabled() &&
                               model.isEntityInCO());
        table.refresh();
        if (b_viewpeer.isEnabled()) {
            // The peer link points to the opposite side: when the element is attached, the command
            // becomes "navigate:peer:com.zalvaLix.pcgui.model.config.EthernetPortListModel".
            b_viewpeer.setActionCommand("navigate:" +
                                        (((MetaLightNE) model.getMetaLightNE()).
                                         isAttached()
                                         ? "peer" :
                                         "attached") +
                                        ":" + "com.zalvaLix.pcgui.model.config." +
                                        "EthernetPortListModel");
        }
        // The VLAN link stays enabled only if it already was and the bridge's VLAN mode is not
        // DOT1D.
        if (b_viewvlans.isEnabled() &&
            ((MetaLightNE) model.getMetaLightNE()).getBridge().getVlanMode() !=
            VlanMode.DOT1D) {
            b_viewvlans.setEnabled(true);
        } else {
            b_viewvlans.setEnabled(false);
        }
        // The peer link text is reapplied on every refresh.
        b_viewpeer.setText(GlobalResources.getLocalString(
                            "T1PortListView.Button.ViewPeer"));
    }    

    /**
     * The table sits in row 0, spanning both columns and taking all extra space; the button panel
     * is anchored top-right from row 1, and the link panel top-left in row 2.
     */
    private void jbInit() throws
            Exception {
        JScrollPane jScrollPane1 = EntityTable.
                                   createScrollPaneForEntityTable();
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
        // Both statistics buttons open the same dialog class, and only the trailing argument,
        // "HSL" or "ETH", differs.
        b_hslstat.setActionCommand("invokedialog:" +
                "com.zalvaLix.pcgui.view.dialog." + "ETHStatsDialogContent:" + "HSL");
        p_buttons.setOpaque(false);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.
                getColorResource(
                "ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        b_stat.setActionCommand("invokedialog:" +
                 "com.zalvaLix.pcgui.view.dialog.ETHStatsDialogContent:ETH");
        // Editing wraps LAGDialogContent in the multiple-entities dialog, so the whole selection
        // is passed through one dialog.
        b_editConf.setActionCommand(
        "invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:" +
                        "com.zalvaLix.pcgui.view.dialog." +
                        "LAGDialogContent");
        bwProfileButton.setActionCommand(
                "invokedialog:" +
                  "com.zalvaLix.pcgui.bandwidthProfile.view." 
                + "BwProfileDialogContent");
        b_viewconns.setActionCommand(
                "navigate:" + "co" + ":" +  
        "com.zalvaLix.pcgui.model.config.ConnectionsModel");
        // The peer link starts disabled, and refreshFromModel never re-enables it because it only
        // ANDs with the current state.
        b_viewpeer.setEnabled(false);
        link_cpePortList.setText(GlobalResources.getLocalString(
                "CPEListView.CpePortListLink"));
        bwProfileButton.setText(GlobalResources.
                getLocalString(
                "LAGListView.Button.BandwidthProfile"));
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        p_links.setOpaque(false);
        // The negative right inset pulls the button panel two units past the cell edge.
        this.add(p_buttons,
                 new GridBagConstraints(0, 1, 1, 2, 1.0, 0.0
                                        , GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 0, -2), 0, 0));
        // The link panel shares column 0 with the button panel, and its 30-unit top inset drops
        // the links below the buttons.
        this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.VERTICAL,
                                                 new Insets(30, 4, 0, 0), 0, 0));
        // FlowLayout adds components left to right, so with RIGHT alignment the edit button ends
        // up at the far right.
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
                 new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 9, 7, 3), 0, 0));

        // The top frame is looked up through the current model at click time, not when the
        // listener is created.
        link_cpePortList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().getNetworkElement().getTopFrame().
                        navigate(getNavModel());
            }
        });
    }

    /**
     * The port is captured before the Runnable starts; init and then refresh run inside
     * ProcessWindow.start, which is given the editing message and the top frame.
     */
    void b_restart_actionPerformed(ActionEvent e) {
        final EthernetPort port = getSelectedPort();
        ProcessWindow processWindow = new ProcessWindow(
                model.getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                port.init();
                port.refresh();
            }
        },
                                      GlobalResources.getLocalString(
                                              "ProcessWindow.MSG.Editing"),
                                      GlobalResources.getComTopFrame());
    }

    /**
     * Checks run in order of precedence: peer support 3 picks columnsPTP, then card support 3
     * picks columns50, and anything else picks columns1300.
     */
    public void setVersionSupport(MLSupport ver) {
        if (ver.getRtAsPeerSupport() == 3) {
            table.setColumns(columnsPTP);
        } else if (ver.getMlxxCardSupport() == 3) {
            table.setColumns(columns50);
        } else {
            table.setColumns(columns1300);
        }

        b_viewpeer.setVisible(ver.getRtAsPeerSupport() == 3);
        b_viewvlans.setVisible(ver.getRtAsPeerSupport() == 3);
        b_viewconns.setVisible(ver.getRtAsPeerSupport() == 3);

        // The CPE port-list link is visible only when both getRtAsPeerSupport and
        // getMl50CardSupport return 1.
        if ((ver.getRtAsPeerSupport() == 1) && 
            (ver.getMl50CardSupport() == 1)) 
        link_cpePortList.setVisible(true);
        else 
            link_cpePortList.setVisible(false);
       
        // The button receives the raw support level but is visible only when both HSL stats
        // support and peer support return 3.
        b_hslstat.setSupport(ver.getHSLPMStatsSupport());
        b_hslstat.setVisible(ver.getHSLPMStatsSupport() == 3
                             && ver.getRtAsPeerSupport() == 3);      
        
        bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
        // Visible only for support level 3, and the button is also given the raw level.
        bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);
    }

    /**
     * The disabled-entity allowance follows preset enable: on when it is enabled, off otherwise.
     */
    private void setConfigurationStateWhenColanIsSelected() {
        // Requires the current model to be a LAGListModel.
        LAGListModel model = (LAGListModel) this.model;
        b_editConf.setEnabledWhenEntityDisabled(model.isPresetEnabled());
    }

    /**
     * Always returns null, and this is the value the CPE port-list link's listener navigates to.
     */
    public ConfigScreenModel getNavModel() {
        return null;      
    }    
    
    // Depth-first search for the Ethernet CPE ports model below the given node
    private ConfigScreenModel findModel(ConfigScreenModel node) {
        if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS) {
            return node;
        }
        int i = node.getChildCount();
        // Post-decrement visits child indices from last to first; with three children the order is
        // 2, 1, 0.
        while (i-- > 0) {
            ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
            ConfigScreenModel ret = findModel(child);
            if (ret != null) {
                return ret;
            }
        }
        return null;
    }

    /**
     * Renders a CEthAid[] as comma-separated text and shows the same list as an HTML tooltip
     * broken into lines.
     */
    private static class PortListRenderer
            extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            // The cell text is always set; the HTML tooltip is built only for a non-empty CEthAid
            // array.
            setText(toString(value));
            if (value instanceof CEthAid[]) {
                if (((CEthAid[]) value).length > 0) {
                    setToolTipText(toolTipString(value));
                } else {
                    setToolTipText("");
                }
            } else {
                // For any value that is not a CEthAid array, the tooltip is its plain toString,
                // and null gives an empty tooltip.
                setToolTipText(value == null ? "" : value.toString());
            }
        }

        private static String toString(Object value) {
            // A null value, or one whose text equals "None" in any letter case, renders empty; any
            // other value must be a CEthAid[], or the cast throws.
            if (value != null &&
                !value.toString().equalsIgnoreCase("None")) {
                StringBuffer buff = new StringBuffer();
                CEthAid[] aids = (CEthAid[]) value;
                for (int i = 0; i < aids.length; i++) {
                    if (buff.length() > 0) {
                        // A separator goes before every AID except the first; three AIDs give "a,
                        // b, c".
                        buff.append(", ");
                    }
                    buff.append(aids[i].toString());
                }
                return buff.toString();
            } else {
                return "";
            }
        }

        private static String toolTipString(Object value) {
            String tooltip = "<HTML><BODY>" +
                             "<FONT FACE=\"Arial\" SIZE=-1>" + "&nbsp;";
            // The instanceof test alone also rejects null.
            if (value != null && value instanceof CEthAid[]) {
                CEthAid[] aids = (CEthAid[]) value;
                for (int i = 0; i < aids.length; i++) {
                    if (i > 0) {
                        tooltip += ", ";
                        // A line break is inserted after every fifth AID, at i = 5, 10, and so on;
                        // twelve AIDs give lines of 5, 5 and 2.
                        if ((i % 5) == 0) {
                            tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                        }
                    }
                    tooltip += aids[i].toString();
                }
                // The closing tags are added only in the array branch; any other value returns an
                // empty string.
                tooltip += "</FONT></BODY></HTML>";
                return tooltip;
            } else {
                return "";
            }
        }
    }
    
     @Override
    public void destroy() {
        super.destroy();
        // Clearing the table data after the base destroy drops the table's reference to the
        // model's rows.
        table.setEntityTableData(null);
    }
}
