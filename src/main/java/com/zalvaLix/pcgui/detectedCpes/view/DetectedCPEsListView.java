/*
 * Shows the CPEs detected by a network element in a single-selection table, with buttons to
 * configure IP, restart, log in and commit software, plus a link to the VLAN screen.
 * setModelObject and refreshFromModel load the table from a DetectedCPEsListModel, and
 * setVersionSupport installs the columns and button visibility. Every new selection of a row runs
 * setButtonAccessAccordingToCPECondition, which enables or disables the buttons from that CPE's
 * state. Login and commit act on the selected CPE through their own listeners, while restart,
 * configure IP and the link use action-command strings. destroy clears the table data.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DetectedCPEsListView extends ConfigView {

    /**
     * Each column key is the table name plus a suffix, e.g. "DetectedCPEListTable.HslAid"; the
     * constructor uses the same key to find the management VLAN column for its renderer.
     */
    private final static String TABLE_NAME = "DetectedCPEListTable";
    private final static String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
    private final static String CPE_TID_COLUMN = TABLE_NAME + ".DetectedCpeTid";
    private final static String CPE_IP_COLUMN = TABLE_NAME + ".DetectedCpeIp";
    private final static String CPE_MANAGEMENT_VLAN_COLUMN = TABLE_NAME + ".DetectedCpeManagementVlan";
    private final static String CPE_BRIDGE_MODE_COLUMN = TABLE_NAME + ".DetectedCpeBridgeMode";
    private final static String CPE_SOFTWARE_STATUS_COLUMN = TABLE_NAME + ".DetectedCpeSoftwareStatus";
    private final static String NE_TYPE_COLUMN = TABLE_NAME + ".DetectedCpeCardModel";

    /**
     * Seven descriptors, in the order given by the inline numbers; they are installed by
     * setVersionSupport, not by the constructor.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
            /* 1 */ new EntityTable.ColumnDescriptor(HSL_AID_COLUMN, 76),
            /* 2 */ new EntityTable.ColumnDescriptor(CPE_TID_COLUMN, 86),
            /* 3 */ new EntityTable.ColumnDescriptor(CPE_IP_COLUMN, 77),
            /* 4 */ new EntityTable.ColumnDescriptor(CPE_MANAGEMENT_VLAN_COLUMN, 81),
            /* 5 */ new EntityTable.ColumnDescriptor(CPE_BRIDGE_MODE_COLUMN, 84),
            /* 6 */ new EntityTable.ColumnDescriptor(CPE_SOFTWARE_STATUS_COLUMN, 126),
            /* 7 */ new EntityTable.ColumnDescriptor(NE_TYPE_COLUMN, 65)
    };

    /**
     * The four buttons are bound to the table in the constructor, and their enabled state is later
     * set by setModelObject and by the selection listener.
     */
    private final transient DynamicButton bConfigureIP = new DynamicButton();
    private final transient DynamicButton bRestart = new DynamicButton();
    private final transient DynamicButton bLogin = new DynamicButton();
    private final transient DynamicButton bCommitSoftware = new DynamicButton();

    private final GroupPanel panelDalmetro = new GroupPanel();
    private final transient EntityTable table = new EntityTable();
    private final LinkButton linkButtonConfigVlans = new LinkButton();

    /**
     * The formats and renderer are set before jbInit, and the buttons are bound to the table after
     * it. An exception from jbInit is only printed, so the bindings below still run.
     */
    public DetectedCPEsListView() {

        super(ConfigViewTypeSpecifier.DETECTEDCPELIST);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TitleFormat"));

        // Only integer VLAN values are shown; anything else is rendered blank
        table.setColumnRenderer(CPE_MANAGEMENT_VLAN_COLUMN, new DefaultTableCellRenderer()
        {
            @Override
            public void setValue(Object value)
            {
                // For example, Integer 100 is shown as "100", but the String "100" is shown blank.
                if (value == null)
                    setText("");
                else if (value instanceof Integer)
                    setText(String.valueOf(value));
                else
                    setText("");
            }
        });

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All four buttons get the same table and criterion 0 before any model exists.
        bConfigureIP.setEntityTable(table);
        bConfigureIP.setEnableCriterion(0);

        bRestart.setEntityTable(table);
        bRestart.setEnableCriterion(0);

        bLogin.setEntityTable(table);
        bLogin.setEnableCriterion(0);

        bCommitSoftware.setEntityTable(table);
        bCommitSoftware.setEnableCriterion(0);

        // The link stays usable in read-only mode, as bLogin does once a model is set.
        linkButtonConfigVlans.setEnabledOnReadOnly(true);
    }


    private void jbInit() throws Exception {
        final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        setLayout(new GridBagLayout());
        panelDalmetro.setLayout(new GridBagLayout());
        // With single selection, the first entry returned by getSelectedDetectedCPE is the only
        // selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );

        // Only a non-null selection changes the buttons, so clearing the selection leaves them in
        // their last state.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                DetectedCPE selectedCPE = getSelectedDetectedCPE();
                if(selectedCPE != null) {
                    setButtonAccessAccordingToCPECondition(selectedCPE);
                }

            }
        });

        bConfigureIP.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP"));
        bRestart.setText(GlobalResources.getLocalString("DetectedCPEsListView.bRestart"));
        // bConfigureIP gets its action command only in setButtonAccessAccordingToCPECondition, so
        // it has none until some CPE is selected.
        bRestart.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedCPERebootDialogContent");
        // Login and commit call methods in this class instead of using an action command.
        bLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                bLoginActionPerformed() ;
            }
        });
        bLogin.setText(GlobalResources.getLocalString("DetectedCPEsListView.bLogin"));
        bCommitSoftware.setText(GlobalResources.getLocalString("DetectedCPEsListView.bCommitSoftware"));

        bCommitSoftware.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                bCommitSoftwareActionPerformed();
            }
        });

        linkButtonConfigVlans.setText(GlobalResources.getLocalString("DetectedCPEsListView.Link.ConfigVLANs"));
        final JPanel jPanelButtons = new JPanel();
        jPanelButtons.setOpaque(false);
        panelDalmetro.setOpaque(false);
        final FlowLayout flowLayout1 = new FlowLayout();
        jPanelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);
        // Resizing one column adjusts only the columns to its right.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        panelDalmetro.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

        // The scroll pane is added to this view after being added to panelDalmetro, and a Swing
        // component can have only one parent, so it ends up in this view.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 9, 4, 3), 0, 0));
        // The button row sits in grid row 2, aligned to the top right without stretching. Its
        // right inset is negative.
        this.add(jPanelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 0, 10, -1), 0, 0));
        // FlowLayout places the buttons left to right in this order, starting with the link.
        jPanelButtons.add(linkButtonConfigVlans);
        jPanelButtons.add(bRestart);
        jPanelButtons.add(bCommitSoftware);
        jPanelButtons.add(bLogin);
        jPanelButtons.add(bConfigureIP);
        jScrollPane1.setViewportView(table);

    }

    /**
     * A null model clears the table and returns before any button or link is configured. Any
     * non-null model is cast to DetectedCPEsListModel.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {

        super.setModelObject(model);
        table.setEntityTableData(model == null ? null : ((DetectedCPEsListModel)model).getTableData());

        if (model == null) {
            return;
        }

        // Login stays enabled even in read-only mode, while the other three buttons are disabled
        // for non-admin users.
        bLogin.setEnabled(true);
        bLogin.setEnabledOnReadOnly(true);

        bConfigureIP.setDisableIfNotAdmin(true);
        bRestart.setDisableIfNotAdmin(true);
        bCommitSoftware.setDisableIfNotAdmin(true);

        panelDalmetro.setTitle("");

        // VLANs link
        String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
        // For an attached element this gives
        // "navigate:attached:com.zalvaLix.pcgui.model.config.VLANModel".
        linkButtonConfigVlans.setActionCommand(navigate + VLANModel.class.getName());

    }

    /**
     * All four buttons are made visible, but only bCommitSoftware takes a setting from support
     * (its software-backup support). The column set is installed here.
     */
    @Override
    public void setVersionSupport(MLSupport support) {
        bRestart.setVisible(true);
        bConfigureIP.setVisible(true);
        bLogin.setVisible(true);
        bCommitSoftware.setVisible(true);
        bCommitSoftware.setSupport(support.getSWBackupSupport());
        table.setColumns(columns);
    }
    public IAgentEntity [] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }
    /**
     * Returns the first selected entity cast to DetectedCPE, or null when nothing is selected.
     */
    public DetectedCPE getSelectedDetectedCPE()
    {
        IAgentEntity [] entities = table.getSelectedEntities();
        if(entities.length > 0)
            return (DetectedCPE) entities[0];
        else
            return null;
    }

    private void bLoginActionPerformed() {
        if(getSelectedDetectedCPE() != null){
            if(getSelectedDetectedCPE().getDetectedCpeIp()!=null){
                String ipAddress = getSelectedDetectedCPE().getDetectedCpeIp();
                if("0.0.0.0".equals(ipAddress)) // No IP address, so log in through the HSL AID
                {
                    this.model.getNetworkElement().commonLoginDialog(getSelectedDetectedCPE().getHslAid().toString());
                }
                else // log in by IP address
                {
                    this.model.getNetworkElement().commonLoginDialog(ipAddress);
                }

            }
        }

    }

    /**
     * Reloads the table from the model, or clears it when there is no model, then re-enables the
     * table and refreshes it.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        table.setEntityTableData(model == null ? null : ((DetectedCPEsListModel)model).getTableData());
        table.setEnabled(true);
        table.refresh();
    }

    /**
     * If the CPE cannot be configured, only configure IP and login are left enabled. If it can,
     * the buttons are reviewed only when HSL is up and the CPE is not logged in by IP. Otherwise
     * all four buttons are disabled.
     */
    private void setButtonAccessAccordingToCPECondition(DetectedCPE muxD){
        if(!muxD.canBeConfigured()){
            this.disableAllButtons();
            bConfigureIP.setEnabled(true);
            bConfigureIP.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent");
            bLogin.setEnabled(true);
        }
        else{
            if(muxD.isHSLUP() && !muxD.isIPLoggedIn()){
                // The base refresh runs before the checks below, so each setEnabled(isEnabled())
                // keeps whatever state the buttons hold after it.
                super.refreshFromModel();
                // Login is not possible while connecting, without an IP address or over a serial connection
                if(muxD.isIPTryingToConnect()
                        || muxD.getDetectedCpeIp().equals("0.0.0.0")
                        || muxD.getMetaLightNE().getPair().isSerialConnection()){
                    bLogin.setEnabled(false);
                }
                else{
                    // This leaves login in its current state rather than forcing it on.
                    bLogin.setEnabled(bLogin.isEnabled());
                }
                // Commit keeps its current state only for an invoked CPE.
                if(muxD.isInvoked())
                    bCommitSoftware.setEnabled(bCommitSoftware.isEnabled());
                else
                    bCommitSoftware.setEnabled(false);
                // Without access from the peer, only login can stay enabled.
                if(!muxD.getAccessFromPeer()){
                    bConfigureIP.setEnabled(false);
                    bRestart.setEnabled(false);
                    bCommitSoftware.setEnabled(false);
                }
                bConfigureIP.setActionCommand("invokedialog:com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent");
            }
            else{
                disableAllButtons();
            }
        }
    }

    /**
     * Used both for unconfigurable CPEs, before configure IP and login are re-enabled, and for
     * CPEs that fail the HSL or login check.
     */
    private void disableAllButtons(){
        bConfigureIP.setEnabled(false);
        bRestart.setEnabled(false);
        bLogin.setEnabled(false);
        bCommitSoftware.setEnabled(false);
    }

    /**
     * Sends the commit only to the selected CPE and does nothing when no row is selected.
     */
    private void bCommitSoftwareActionPerformed() {
        DetectedCPE cpeD = getSelectedDetectedCPE();
        if(cpeD != null){
            cpeD.sendCommitSoftware();
        }

    }

	@Override
	public void destroy() {
		// The table data is cleared after the base class's destroy has run.
		super.destroy();
        table.setEntityTableData(null);
	}

}
