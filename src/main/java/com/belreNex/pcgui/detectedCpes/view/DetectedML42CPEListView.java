/*
 * Shows the detected CPEs of the network element in a single-selection entity table, with a row of
 * action buttons and links under it. The constructor installs the cell renderers, builds the
 * layout through jbInit and binds each action button to the table. The table's selection listener
 * then enables or disables browse, ping and telnet, sets the configure arguments and points the
 * HSL link at the selected row. setModelObject picks the title and table data from the model's
 * product support, setVersionSupport installs the base columns and shows or hides the panel, and
 * initButtonsActions attaches the reboot and configure dialogs. selectedIp is written by the
 * listener and read by ping and telnet.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.PingDialog;
import com.belreNex.version.MLSupport;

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

/**
 * Display table for Detected CPE list, using  EntityTable, wrapped by
 * Configuration scroll pane
 */
public class DetectedML42CPEListView extends ConfigView {


    /**
     * Each column key is the table name plus a suffix. setColumnRenderer matches columns by these
     * same strings, so a renderer only takes effect if its key equals a descriptor key exactly.
     */
    private static final String TABLE_ML42_NAME = "DetectedML42CPETable";
    private static final String CPE_ML42_AID_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40HslAid";
    private static final String CPE_ML42_TID_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40Tid";
    private static final String CPE_ML42_IP_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40IP";
    private static final String CPE_ML42_DEFAULT_GW_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40DefaultGW";
    private static final String CPE_ML42_SUBNET_MASK_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40SubnetMask";
    private static final String CPE_ML42_MGMT_VLAN_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40MgmtVlan";
    private static final String CPE_ML42_HSL_MEMBER_TYPE_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40HslMemberType";
    private static final String CPE_ML42_CARD_TYPE_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40CardType";

    /**
     * The DHCP column is not in the base array below; setModelObject appends it only when the
     * product supports TL1 7.3.0 and up.
     */
    private static final String DHCP_COLUMN = TABLE_ML42_NAME + ".DetectedCpeML40DHCP";

    /**
     * Base column set that setVersionSupport passes to setColumns; array order is the order handed
     * to the table.
     */
    private static final EntityTable.ColumnDescriptor[] columnsML42Cpe = {new EntityTable.ColumnDescriptor(CPE_ML42_AID_COLUMN, 54),
            new EntityTable.ColumnDescriptor(CPE_ML42_TID_COLUMN, 81), new EntityTable.ColumnDescriptor(CPE_ML42_IP_COLUMN, 77),
            new EntityTable.ColumnDescriptor(CPE_ML42_SUBNET_MASK_COLUMN, 85), new EntityTable.ColumnDescriptor(CPE_ML42_DEFAULT_GW_COLUMN, 79),
            new EntityTable.ColumnDescriptor(CPE_ML42_MGMT_VLAN_COLUMN, 81),
            new EntityTable.ColumnDescriptor(CPE_ML42_HSL_MEMBER_TYPE_COLUMN, 111), new EntityTable.ColumnDescriptor(CPE_ML42_CARD_TYPE_COLUMN, 67)};

    private final JPanel panelML42Cpe=new JPanel();
    private final transient DynamicButton b_configureML42Cpe = new DynamicButton();
    private final transient DynamicButton b_browseML42Cpe = new DynamicButton();
    private final transient DynamicButton b_pingML42Cpe = new DynamicButton();
    private final transient DynamicButton b_restartML42Cpe = new DynamicButton();
    private final transient DynamicButton b_telnetOACpe = new DynamicButton();
    private final transient EntityTable tableML42Cpe = new EntityTable();
    private final LinkButton linkButtonConfigVlans = new LinkButton();
    private final LinkButton linkButtonViewHSL = new LinkButton();
    /**
     * Stays null until the first ping and is reset to null by destroyPingDialog, so at most one
     * ping dialog is held at a time.
     */
    private PingDialog pingDialog;

    /**
     * Only overwritten when a row is selected, so it keeps the last selected CPE's address after
     * the selection clears.
     */
    protected String selectedIp;
    /**
     * Construct the panel
     */
    public DetectedML42CPEListView() {
        super(ConfigViewTypeSpecifier.DETECTEDML42CPELIST);
        // TID cells show the string and repeat it as the tooltip, so a truncated TID can still be
        // read in full; null shows empty text.
        tableML42Cpe.setColumnRenderer(CPE_ML42_TID_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) setText("");
                else if (value instanceof String) {
                    setText(value.toString());
                    this.setToolTipText(value.toString());
                }
            }
        });
        // Null means the CPE reports no DHCP state and shows "not supported"; a true BoolYN shows
        // On, and any other value, including false, shows Off.
        tableML42Cpe.setColumnRenderer(DHCP_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                else if (value instanceof BoolYN && ((BoolYN) value).booleanValue()) setText(GlobalResources.getLocalString("GeneralState.On"));
                else setText(GlobalResources.getLocalString("GeneralState.Off"));
            }
        });
        // If the resource lookup or the layout setup throws, the stack trace is printed and
        // construction goes on, so the button bindings below still run.
        try {
            titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat.OA"));
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SINGLE_SELECTION makes each action button enable only while exactly one row is selected;
        // the selection listener can still disable browse, ping and telnet on top of this.
        b_configureML42Cpe.setEntityTable(tableML42Cpe);
        b_configureML42Cpe.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_browseML42Cpe.setEntityTable(tableML42Cpe);
        b_browseML42Cpe.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_pingML42Cpe.setEntityTable(tableML42Cpe);
        b_pingML42Cpe.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_restartML42Cpe.setEntityTable(tableML42Cpe);
        b_restartML42Cpe.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

        b_telnetOACpe.setEntityTable(tableML42Cpe);
        b_telnetOACpe.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    }


    /**
     * The first press builds the dialog with the model pair's network element and the current
     * selectedIp. Later presses only bring that dialog to the front, so the address stays the one
     * from creation until destroyPingDialog clears it. The model must already be set.
     */
    public void btnPing_actionPerformed() {
        if (pingDialog == null) {
            pingDialog =
                    new PingDialog(this, model.getMetaLightNE().getPair().getNetworkElement(), selectedIp);
            pingDialog.setVisible(true);
        } else {
            pingDialog.toFront();
        }
    }


    /**
     * Hides the dialog and drops the reference, so the next ping builds a new dialog with the
     * current selectedIp.
     */
    public void destroyPingDialog() {
        if (pingDialog != null) {
            pingDialog.setVisible(false);
            pingDialog = null;
        }
    }

    /**
     * Set up components
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {

        JScrollPane jScrollPane1ML42Cpe = EntityTable.createScrollPaneForEntityTable();
        this.setLayout(new GridBagLayout());

        panelML42Cpe.setLayout(new GridBagLayout());
        // Single selection matches getSelectedML42DetectedCPE, which only reads the first selected
        // entity.
        tableML42Cpe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableML42Cpe.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                DetectedCPE selectedCPE = getSelectedML42DetectedCPE();
                // selectedIp is kept when the selection clears. Telnet can therefore still use
                // the last IP.
                if (selectedCPE != null) {
                    selectedIp = getSelectedML42DetectedCPE().getDetectedCpeML40IP();
                }

                // isIPEmpty is false when nothing is selected, so browse and ping also check the
                // selection.
                b_browseML42Cpe.setEnabled(!isIPEmpty()&&selectedCPE!=null);
                b_pingML42Cpe.setEnabled(!isIPEmpty()&&selectedCPE!=null);
                // OneAccess CPEs get telnet and a "DHCP" argument for the configure dialog; any
                // other selection, or none, disables telnet and clears the argument. This runs
                // after setModelObject, so a selection can re-enable telnet.
                if(selectedCPE!=null && selectedCPE.isOneAccessCPE()){
                    b_telnetOACpe.setEnabled(true);
                    b_configureML42Cpe.setArgs("DHCP");
                }
                else {
                    b_telnetOACpe.setEnabled(false);
                    b_configureML42Cpe.setArgs((String) null);
                }
                // The HSL link target only changes when the selected CPE has an HSL AID; otherwise
                // it keeps its previous target.
                if (selectedCPE != null && selectedCPE.getHslAid() != null) {
                    linkButtonViewHSL.setNavigateToAid(selectedCPE.getHslAid(), CommandOperationType.ATTACHED);
                }
            }
        });
        b_pingML42Cpe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPing_actionPerformed();
            }
        });
        b_browseML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bBrowse"));
        b_pingML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bPing"));
        b_restartML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bRestart"));
        b_configureML42Cpe.setText(GlobalResources.getLocalString("DetectedML42CPEListView.bConfig"));
        b_telnetOACpe.setText(GlobalResources.getLocalString("DetectedCPEsListView.bTelnet"));
        b_browseML42Cpe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                bBrowseML42CpeActionPerformed();
            }
        });
        b_telnetOACpe.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent){
                bTelnetOACpeActionPerformed();
            }
        });
        linkButtonConfigVlans.setText(GlobalResources.getLocalString("DetectedML42CPEListView.Link.ConfigVLANs"));
        linkButtonViewHSL.setText(GlobalResources.getLocalString("DetectedCPEListView.Link.ViewHSL"));
        JPanel panelML42CpeButtons = new JPanel();
        panelML42CpeButtons.setOpaque(false);
        panelML42CpeButtons.setLayout(new FlowLayout());
        panelML42Cpe.setOpaque(false);

        tableML42Cpe.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);


        // The table's scroll pane sits at row 0, spans two columns and takes all spare space in
        // both directions.
        panelML42Cpe.add(jScrollPane1ML42Cpe,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));


        // The CPE panel fills the view with weight 1.0, so it absorbs any resizing.
        this.add(panelML42Cpe,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                        new Insets(5, 9, 4, 3), 0, 0));



        // The button row sits at row 4 under the table, aligned top-right and not stretched.
        panelML42Cpe.add(panelML42CpeButtons,
                new GridBagConstraints(0, 4, 1, 1, 1.0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, -1), 0, 0));


        // FlowLayout lays these out left to right in this order, so the links come before the
        // buttons and configure ends up last.
        panelML42CpeButtons.add(linkButtonViewHSL);
        panelML42CpeButtons.add(linkButtonConfigVlans);
        panelML42CpeButtons.add(b_restartML42Cpe);
        panelML42CpeButtons.add(b_telnetOACpe);
        panelML42CpeButtons.add(b_pingML42Cpe);
        panelML42CpeButtons.add(b_browseML42Cpe);
        panelML42CpeButtons.add(b_configureML42Cpe);
        jScrollPane1ML42Cpe.setViewportView(tableML42Cpe);
    }

    /**
     *
     * @param model (DetectedML42CPEListModel)
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // super runs first and is called even for null, after which this method returns without
        // touching the title or the table.
        super.setModelObject(model);
        if (model == null) return;
        // With TL1 7.3.0 and up the OneAccess title is used and browse starts disabled; otherwise
        // the plain title is used and telnet starts disabled.
        if(model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
            titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat.OA"));
            b_browseML42Cpe.setEnabled(false);
        }
        else {
            titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat"));
            b_telnetOACpe.setEnabled(false);
        }

        if(model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
            // The model must be a DetectedML42CPEListModel, or this cast throws.
            tableML42Cpe.setEntityTableData(model == null ? null : ((DetectedML42CPEListModel) model).getCpeML42CpeTableData());
        }
        // For example, an attached element gives "navigate:attached:" followed by VLANModel's
        // class name as the VLAN link's action command.
        String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";


        linkButtonConfigVlans.setActionCommand(navigate + VLANModel.class.getName());
        if(model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
            tableML42Cpe.addColumns(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(DHCP_COLUMN, 46)});
        }
    }


    /**
     * protocol negotiation - hide ML42 Table if
     * ML42 not supported
     *
     * @param support MLSupport
     */
    @Override
    public void setVersionSupport(MLSupport support) {
        // Replaces the table's columns with the base set before the panel's visibility is decided.
        tableML42Cpe.setColumns(columnsML42Cpe);
        // 3 means the item is supported
        panelML42Cpe.setVisible(support.getML40CPESupport() == 3);
        // The telnet button is only visible when 7.3.0-and-up support has the same supported value
        // of 3.
        b_telnetOACpe.setVisible(support.getVerSupport_7_3_0AndUpSupport() == 3);
    }

    /**
     * @return (DetectedCPE)
     */
    public DetectedCPE getSelectedML42DetectedCPE() {
        // Returns the first selected entity cast to DetectedCPE, or null when nothing is selected.
        IAgentEntity[] selectedEntities = tableML42Cpe.getSelectedEntities();
        if (selectedEntities.length > 0)
            return (DetectedCPE) selectedEntities[0];
        else
            return null;
    }

    /**
     * action for pressing Browse button : open a new browser window
     */
    private void bBrowseML42CpeActionPerformed() {
        // Relies on browse being enabled only while a row is selected; otherwise
        // getSelectedML42DetectedCPE returns null and this call throws.
        model.openURL(new String[]{getSelectedML42DetectedCPE().getDetectedCpeML40IP()});

    }
    private boolean isIPEmpty(){
        if(getSelectedML42DetectedCPE()!=null && (getSelectedML42DetectedCPE().getDetectedCpeML40IP()==null || getSelectedML42DetectedCPE().getDetectedCpeML40IP().equals("0.0.0.0"))) return true ;
        return false;
    }
    /**
     * update display from model
     */
    @Override
    public void refreshFromModel() {
        // The table is only refreshed when the network element supports ML40 CPEs, the same
        // condition under which setModelObject gave it data.
        super.refreshFromModel();
        if(model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
            tableML42Cpe.refresh();
        }
    }

    private void bTelnetOACpeActionPerformed() {
        // Uses the stored selectedIp rather than the current selection, with an empty string as
        // the second argument.
        model.openTelnet(new String[]{selectedIp, ""});
    }

    @Override
    public void destroy() {
        super.destroy();
        //remove the entity table from refresh
        tableML42Cpe.setEntityTableData(null);
    }

    /**
     * button behavior in this view
     */
    @Override
    public void initButtonsActions() {
        // Must run before the buttons are pressed. The restart button opens the reboot dialog, and
        // the TL1 command lists come from the same static methods the dialogs use.
        b_restartML42Cpe.setDialogToInvoke(DetectedML42CPERebootDialogContent.class);
        b_restartML42Cpe.setTl1Commands(DetectedML42CPERebootDialogContent.getTl1Command());
        b_configureML42Cpe.setDialogToInvoke(DetectedML42CPEConfigureContent.class);
        b_configureML42Cpe.setTl1Commands((DetectedML42CPEConfigureContent.getTl1Command()));
        linkButtonConfigVlans.setEnabledOnReadOnly(true);
        linkButtonViewHSL.setEntityTable(tableML42Cpe);
        // The HSL link enables on any non-empty selection, unlike the action buttons, which need
        // exactly one row.
        linkButtonViewHSL.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    }

}
