/*
 * Shows the detected CPEs of a network element in an EntityTable, with a filter panel above it and
 * a row of buttons and links below it. The constructor installs cell renderers, builds the layout
 * through jbInit and ties each button to the table with a selection rule. setVersionSupport sets
 * the base columns, setModelObject and refreshFromModel fill the table from a
 * DetectedCPEsListModel, and initButtonsActions attaches TL1 commands and dialogs. Each selection
 * change runs setButtonAccessAccordingToCPECondition on the first selected row, which decides
 * which buttons stay usable. Login opens LoginDialog for several rows or commonLoginDialog for
 * one.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DetectedCPEsListView extends ConfigView {

    /**
     * Each column key is the table name plus a suffix, such as "DetectedCPEListTable.HslAid". The
     * same key is used for the column descriptors and for setColumnRenderer.
     */
    private static final String TABLE_NAME = "DetectedCPEListTable";
    private static final String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
    private static final String CPE_TID_COLUMN = TABLE_NAME + ".DetectedCpeTid";
    private static final String CPE_IP_COLUMN = TABLE_NAME + ".DetectedCpeIp";
    private static final String CPE_MANAGEMENT_VLAN_COLUMN = TABLE_NAME + ".DetectedCpeManagementVlan";
    private static final String CPE_BRIDGE_MODE_COLUMN = TABLE_NAME + ".DetectedCpeBridgeMode";
    private static final String CPE_SOFTWARE_STATUS_COLUMN = TABLE_NAME + ".DetectedCpeSwVerAndStatus";
    private static final String NE_TYPE_COLUMN = TABLE_NAME + ".DetectedCpeCardModel";
    private static final String DHCP_COLUMN = TABLE_NAME + ".DetectedCpeDhcp";

    /**
     * The base column set, applied by setVersionSupport. DHCP_COLUMN is not in it; setModelObject
     * appends that column only when the product supports TL1 7.3.0 and up.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
            new EntityTable.ColumnDescriptor(HSL_AID_COLUMN, 76),
            new EntityTable.ColumnDescriptor(CPE_TID_COLUMN, 86),
            new EntityTable.ColumnDescriptor(CPE_IP_COLUMN, 77),
            new EntityTable.ColumnDescriptor(CPE_MANAGEMENT_VLAN_COLUMN, 81),
            new EntityTable.ColumnDescriptor(CPE_BRIDGE_MODE_COLUMN, 84),
            new EntityTable.ColumnDescriptor(CPE_SOFTWARE_STATUS_COLUMN, 126),
            new EntityTable.ColumnDescriptor(NE_TYPE_COLUMN, 65), };

    private final transient DynamicButton bConfigureIP = new DynamicButton();
    private final transient DynamicButton bRestart = new DynamicButton();
    private final transient DynamicButton bLogin = new DynamicButton();
    private final transient DynamicButton bCommitSoftware =
            new DynamicButton();
    private final GroupPanel panelDalmetro = new GroupPanel();
    private final transient EntityTable table = new EntityTable();

    private final LinkButton linkButtonConfigVlans = new LinkButton();
    private final LinkButton linkButtonViewHSL = new LinkButton();
    /**
     * Restricts rows by HSL AID, TID, software version and model. setModelObject gives it the
     * model and this view as owner.
     */
    private FilterPanel filterPanel = new FilterPanel(FilterKey.HSLAID, FilterKey.TID, FilterKey.SW_VER,
            FilterKey.MODEL);

    public DetectedCPEsListView() {
        super(ConfigViewTypeSpecifier.DETECTEDCPELIST);

        // Set the renderer on the CPE's VLAN column: only Integer values are shown, anything else is empty
        table.setColumnRenderer(CPE_MANAGEMENT_VLAN_COLUMN,
                new DefaultTableCellRenderer() {
                    @Override
                    public void setValue(Object value) {
                        // Only an Integer is printed, for example 100 gives "100". Null and any
                        // other type give an empty cell.
                        if (value == null)
                            setText("");
                        else if (value instanceof Integer)
                            setText(String.valueOf(value));
                        else
                            setText("");
                    }
                }
        );

        // Set the renderer on the DHCP column
        table.setColumnRenderer(DHCP_COLUMN,
                new DefaultTableCellRenderer() {
                    @Override
                    public void setValue(Object value) {
                        // A null DHCP value shows the localized GeneralState.NotSupported text
                        // instead of an empty cell.
                        if (value == null)
                            setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                        else
                            setText(value.toString());
                    }
                }
        );

        // If jbInit throws, the trace is printed and construction goes on, so the layout may be
        // only partly built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bConfigureIP.setEntityTable(table);
        // Configure IP, Restart and Commit Software need exactly one selected row, while Login
        // accepts any non-empty selection, because login can target several CPEs at once.
        bConfigureIP.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        bRestart.setEntityTable(table);
        bRestart.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        bLogin.setEntityTable(table);
        bLogin.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

        bCommitSoftware.setEntityTable(table);
        bCommitSoftware.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        // Keeps the VLAN link usable when the view is read-only.
        linkButtonConfigVlans.setEnabledOnReadOnly(true);
    }

    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        this.setLayout(new GridBagLayout());
        panelDalmetro.setLayout(new GridBagLayout());
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                // Button rules are taken only from the first selected row, which
                // getSelectedDetectedCPE returns.
                DetectedCPE detectedCPE = getSelectedDetectedCPE();
                if (null != detectedCPE) {
                    setButtonAccessAccordingToCPECondition(detectedCPE);
                    if (detectedCPE.getHslAid() != null) {
                        // Sets the target of the View HSL link to the selected CPE's HSL AID. A
                        // CPE without an AID leaves the previous target in place.
                        linkButtonViewHSL.setNavigateToAid(detectedCPE.getHslAid(), CommandOperationType.ATTACHED);
                    }
                }
                // This runs after the per-CPE rules, which may have disabled Login. With two or
                // more rows selected, Login is turned back on because its handler filters the rows
                // itself.
                if (getSelectedEntities().length > 1) {
                    bLogin.setEnabled(true);
                }
            }
        });

        bConfigureIP.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));
        bRestart.setText(GlobalResources.getLocalString("DetectedCPEsListView.bRestart"));
        bLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bLoginActionPerformed();
            }
        });
        bLogin.setText(GlobalResources.getLocalString("DetectedCPEsListView.bLogin"));
        bCommitSoftware.setText(GlobalResources.getLocalString("DetectedCPEsListView.bCommitSoftware"));
        bCommitSoftware.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bCommitSoftwareActionPerformed();
            }
        });

        linkButtonConfigVlans.setText(GlobalResources.getLocalString("DetectedCPEsListView.Link.ConfigVLANs"));

        linkButtonViewHSL.setText(GlobalResources.getLocalString("DetectedCPEListView.Link.ViewHSL"));

        JPanel jPanelButtons = new JPanel();
        jPanelButtons.setOpaque(false);

        panelDalmetro.setOpaque(false);
        FlowLayout flowLayout1 = new FlowLayout();
        jPanelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        panelDalmetro.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0,
                1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                3, 0, 0, 0), 0, 0));


        // The view is a three-row grid: the filter panel in row 0, the table's scroll pane in row
        // 1 with all extra space, and the buttons in row 2.
        this.add(filterPanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3,9,0,3), 0, 0));
        // A Swing component has only one parent, so adding the scroll pane here moves it out of
        // panelDalmetro into this view.
        this.add(jScrollPane1,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
        // The button panel is anchored top right and is not stretched, so the buttons keep their
        // preferred size.
        this.add(jPanelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 10, -1), 0, 0));
        jPanelButtons.add(linkButtonViewHSL);
        jPanelButtons.add(linkButtonConfigVlans);
        jPanelButtons.add(bRestart);

        jPanelButtons.add(bCommitSoftware);
        jPanelButtons.add(bLogin);
        jPanelButtons.add(bConfigureIP);
        // The table becomes the scroll pane's content only after the pane has been placed in this
        // view.
        jScrollPane1.setViewportView(table);
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {

        super.setModelObject(model);
        // A null model clears the table before the early return below.
        table.setEntityTableData( (null == model) ? null: ((DetectedCPEsListModel)model).getTableData());

        // With no model, the filter panel, button rules and link command are left as they were.
        if (model == null) return;
        filterPanel.setModel(model);
        filterPanel.setOwnerView(this);


        bLogin.setEnabled(true);
        bLogin.setEnabledOnReadOnly(true);
        bConfigureIP.setDisableIfNotAdmin(true);
        bRestart.setDisableIfNotAdmin(true);
        bCommitSoftware.setDisableIfNotAdmin(true);
        panelDalmetro.setTitle("");

        // Builds an action command prefix from the NE state, for example "navigate:attached:" or
        // "navigate:peer:". The VLAN model class name is then appended.
        String view = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
        linkButtonConfigVlans.setActionCommand(view + VLANModel.class.getName());

        // On TL1 7.3.0 and later the DHCP column is appended after the base columns, and the DHCP
        // renderer set in the constructor draws it.
        if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
            // Show the DHCP column
            table.addColumns(new EntityTable.ColumnDescriptor[] {
                    new EntityTable.ColumnDescriptor(DHCP_COLUMN, 46)
            });
        }
    }

    @Override
    public void setVersionSupport(MLSupport mlSupport) {
        // All four buttons are forced visible. Commit Software also takes the software-backup
        // support from MLSupport.
        bRestart.setVisible(true);
        bConfigureIP.setVisible(true);
        bLogin.setVisible(true);
        bCommitSoftware.setVisible(true);
        bCommitSoftware.setSupport(mlSupport.getSWBackupSupport());
        // Replaces the columns with the base array, which has no DHCP column.
        table.setColumns(columns);
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    public DetectedCPE getSelectedDetectedCPE() {
        // Returns the first selected row, or null when nothing is selected. The cast assumes the
        // table holds only DetectedCPE entities.
        IAgentEntity[] entities = table.getSelectedEntities();
        if (entities.length > 0) {
            return (DetectedCPE) entities[0];
        }
        else {
            return null;
        }
    }

    private void bLoginActionPerformed() {
        IAgentEntity[] rows = getSelectedEntities();
        // With several rows selected, targets are collected only for CPEs that are not logged in,
        // not trying to connect and not on a serial pair. The dialog opens even if no row
        // qualifies and the list is empty.
        if (rows.length > 1) {
            List<String> ips = new ArrayList<>();
            for (IAgentEntity agentEntity : rows) {
                DetectedCPE detectedCpe = (DetectedCPE) agentEntity;
                if (!detectedCpe.isIPLoggedIn()
                        && !detectedCpe.isIPTryingToConnect()
                        && !detectedCpe.getMetaLightNE().getPair().isSerialConnection()) {
                    String ip = detectedCpe.getDetectedCpeIp();
                    if ("0.0.0.0".equals(ip)) {
                        ip = detectedCpe.getHslAid().toString();
                    }
                    ips.add(ip);
                }
            }
            // The shared LoginDialog receives false, the collected targets and the network element
            // key before it is shown.
            LoginDialog.getInstance().setTheParametersForConnect(false, ips, model.getNetworkElement().getKey());
            LoginDialog.getInstance().setVisible(true);
        }
        else {
            if (getSelectedDetectedCPE() != null) {
                String ip = getSelectedDetectedCPE().getDetectedCpeIp();
                if (ip != null) {
                    if ("0.0.0.0".equals(ip)) {
                        model.getNetworkElement().commonLoginDialog(getSelectedDetectedCPE().getHslAid().toString());
                    }
                    else {
                        model.getNetworkElement().commonLoginDialog(ip);
                    }

                }
            }
        }
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Reloads the rows from the model, or clears them when there is no model, then re-enables
        // and redraws the table.
        table.setEntityTableData(model == null ? null : ((DetectedCPEsListModel)model).getTableData());
        table.setEnabled(true);
        table.refresh();
    }

    private void setButtonAccessAccordingToCPECondition(DetectedCPE detectedCPE) {
        // A CPE with DHCP client support passes "DHCP" as the argument to the Configure IP action.
        // Otherwise the arguments are cleared.
        if (detectedCPE.isSupportedDHCPClient()) {
            bConfigureIP.setArgs("DHCP");
        } else {
            bConfigureIP.setArgs((String[]) null);
        }
        // A CPE that cannot be configured keeps only Configure IP and Login. Restart and Commit
        // Software are turned off.
        if (!detectedCPE.canBeConfigured()) {
            // Only IP configuration and login stay available
            disableAllButtons();
            bConfigureIP.setEnabled(true);
            bLogin.setEnabled(true);
            return;
        }

        // Only an HSL-up CPE that is not logged in gets partial access. The base refresh runs
        // first, and the checks below then narrow the button states it leaves behind.
        if (detectedCPE.isHSLUP() && !detectedCPE.isIPLoggedIn()) {
            super.refreshFromModel();
            if (detectedCPE.isIPTryingToConnect() || detectedCPE.getMetaLightNE().getPair().isSerialConnection()) {
                bLogin.setEnabled(false);
            }
            else {
                // Re-applies Login's current state, so the state set by the base refresh is kept.
                bLogin.setEnabled(bLogin.isEnabled());
            }
            // Commit Software keeps its current state only for an invoked CPE.
            if (detectedCPE.isInvoked()) {
                bCommitSoftware.setEnabled(bCommitSoftware.isEnabled());
            }
            else {
                bCommitSoftware.setEnabled(false);
            }
            // Without access from the peer, only Login can remain enabled in this branch.
            if (!detectedCPE.getAccessFromPeer()) {
                bConfigureIP.setEnabled(false);
                bRestart.setEnabled(false);
                bCommitSoftware.setEnabled(false);
            }
        }
        else {
            // Any other condition, such as HSL down or already logged in, disables every button.
            // The selection listener may still turn Login back on for a multi-row selection.
            disableAllButtons();
        }

    }

    private void disableAllButtons() {
        bConfigureIP.setEnabled(false);
        bRestart.setEnabled(false);
        bLogin.setEnabled(false);
        bCommitSoftware.setEnabled(false);
    }

    private void bCommitSoftwareActionPerformed() {
        // The commit is sent only for the first selected row, matching the single-selection rule
        // set on this button.
        if (getSelectedDetectedCPE() != null) {
            getSelectedDetectedCPE().sendCommitSoftware();
        }
    }

    @Override
    public MessageFormat getTreeLabelFormat() {
        // Needs a model with product support set. TL1 7.2.5 and later use the AutoLogin variant of
        // the tree label pattern.
        if (model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
            return new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat.AutoLogin"));
        }
        else {
            return new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
        }
    }

    @Override
    public MessageFormat getTitleFormat() {
        // Chooses the title pattern by the same TL1 7.2.5 test as the tree label.
        if (model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
            return new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TitleFormat.AutoLogin"));
        }
        else {
            return new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TitleFormat"));
        }
    }

    @Override
    public void initButtonsActions() {
        // Commit Software sends a CMMT SW command directly, while Restart and Configure IP each
        // open a dialog content class and use that class's TL1 command.
        bCommitSoftware.setTl1Commands(Tl1CommandBuilder.getCommand(CommandVerb.CMMT, CommandModifier.SW));

        bRestart.setDialogToInvoke(DetectedCPERebootDialogContent.class);
        bRestart.setTl1Commands(DetectedCPERebootDialogContent.getTl1Command());

        bConfigureIP.setDialogToInvoke(DetectedCPEConfigureDialogContent.class);
        bConfigureIP.setTl1Commands(DetectedCPEConfigureDialogContent.getTl1Command());

        // The View HSL link is bound to the table and enabled for any non-empty selection. The
        // selection listener sets the AID it navigates to.
        linkButtonViewHSL.setEntityTable(table);
        linkButtonViewHSL.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    }

    @Override
    protected FilterPanel getFilterPanel() {
        // Gives the base view the same filter panel that setModelObject configures.
        return filterPanel;
    }

    @Override
    protected int getTableRowCount() {
        return table.getRowCount();
    }
}
