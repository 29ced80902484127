/*
 * Shows the detected ML42 CPEs of a network element in a single-selection table and offers per-CPE
 * actions: configure, restart, ping, browse, telnet, plus links to the HSL and VLAN screens. The
 * constructor builds the layout and binds each DynamicButton to the table. setVersionSupport
 * installs the columns, and setModelObject loads the rows, picks the title and disables browse or
 * telnet by TL1 version. initButtonsActions connects restart and configure to their dialog classes
 * and TL1 commands. A selection listener keeps selectedIp, button enablement, configure arguments
 * and the HSL link target in step with the chosen row, and refreshFromModel and destroy refresh or
 * clear the table.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.PingDialog;
import com.talnoTec.version.MLSupport;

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
 * View for the list of detected ML42 CPEs
 */
public class DetectedML42CPEListView extends ConfigView {

    private static final long serialVersionUID = -1107777745635744286L;

    /**
     * Every column key below is built from this prefix, so the keys stay grouped under one table
     * name in the localized resources.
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
    private static final String DHCP_COLUMN                      = TABLE_ML42_NAME + ".DetectedCpeML40DHCP";

    /**
     * the ML42 detected device table structure
     */
    private static final EntityTable.ColumnDescriptor[] columnsML42Cpe = {
        new EntityTable.ColumnDescriptor(CPE_ML42_AID_COLUMN, 54),
        new EntityTable.ColumnDescriptor(CPE_ML42_TID_COLUMN, 81),
        new EntityTable.ColumnDescriptor(CPE_ML42_IP_COLUMN, 77),
        new EntityTable.ColumnDescriptor(CPE_ML42_SUBNET_MASK_COLUMN, 85),
        new EntityTable.ColumnDescriptor(CPE_ML42_DEFAULT_GW_COLUMN, 79),
        new EntityTable.ColumnDescriptor(CPE_ML42_MGMT_VLAN_COLUMN, 81),
        new EntityTable.ColumnDescriptor(CPE_ML42_HSL_MEMBER_TYPE_COLUMN, 111),
        new EntityTable.ColumnDescriptor(CPE_ML42_CARD_TYPE_COLUMN, 67),
        new EntityTable.ColumnDescriptor(DHCP_COLUMN, 67)
    };

    /**
     * panels to ML42 CPE table
     */
    private final JPanel panelML42Cpe = new JPanel();

    /**
     * Buttons to ML42 CPE table
     */
    private final transient DynamicButton b_configureML42Cpe = new DynamicButton();
    private final transient DynamicButton b_browseML42Cpe = new DynamicButton();
    private final transient DynamicButton b_pingML42Cpe = new DynamicButton();
    private final transient DynamicButton b_restartML42Cpe = new DynamicButton();
    
    /**
     * Enabled only while the selected row is a OneAccess CPE on a TL1 version that allows it.
     */
    private final transient DynamicButton b_telnetOACpe = new DynamicButton();

    /**
     * the table that holds the ML42 CPEs
     */
    private final transient EntityTable tableML42Cpe = new EntityTable();

    /**
     * The link to open the VLAN screen
     */
    private final LinkButton linkButtonConfigVlans = new LinkButton();
    private final LinkButton linkButtonViewHSL = new LinkButton();
    /**
     * Holds at most one open ping dialog; it is null until the first ping and again after
     * destroyPingDialog.
     */
    private PingDialog pingDialog;
    /**
     * the ip address of the selected cpe
     */
    protected String selectedIp;

    /**
     * c-tor
     */
    public DetectedML42CPEListView() {
        super(ConfigViewTypeSpecifier.DETECTEDML42CPELIST);

        // Null shows as an empty cell; a String fills both the text and the tooltip, so long TIDs
        // can be read in full. Other value types set nothing.
        tableML42Cpe.setColumnRenderer(CPE_ML42_TID_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText("");
                } else if (value instanceof String) {
                    setText(value.toString());
                    setToolTipText(value.toString());
                }
            }
        });
        
        // Null shows "not supported", a BoolYN that is true shows "on", and any other value,
        // including a false BoolYN, shows "off".
        tableML42Cpe.setColumnRenderer(DHCP_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value == null) {
                    setText(GlobalResources.getLocalString("GeneralState.NotSupported"));
                } else if (value instanceof BoolYN && ((BoolYN)value).booleanValue()) {
                	setText(GlobalResources.getLocalString("GeneralState.On"));
                } else {
                	setText(GlobalResources.getLocalString("GeneralState.Off"));
                }
            }
        });

        try {

            // Starts with the OneAccess title; setModelObject may replace it with the plain title
            // once the TL1 version is known.
            titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat.OA"));
            jbInit();

        } catch (Exception e) {
            // A layout failure is only printed, so construction goes on and the buttons below are
            // still bound to the table.
            e.printStackTrace();
        }

        b_configureML42Cpe.setEntityTable(tableML42Cpe);
        b_configureML42Cpe.setEnableCriterion(0);

        b_browseML42Cpe.setEntityTable(tableML42Cpe);
        b_browseML42Cpe.setEnableCriterion(0);

        b_pingML42Cpe.setEntityTable(tableML42Cpe);
        b_pingML42Cpe.setEnableCriterion(0);

        b_restartML42Cpe.setEntityTable(tableML42Cpe);
        b_restartML42Cpe.setEnableCriterion(0);
        
        b_telnetOACpe.setEntityTable(tableML42Cpe);
        b_telnetOACpe.setEnableCriterion(0);
    }

    /**
     * Opens the ping dialog for the selected CPE, or brings it to front if already open
     */
    public void btnPing_actionPerformed() {
        if (pingDialog == null) {
            // The dialog captures selectedIp when it is built; bringing an open dialog to front
            // keeps its original address even if another row is now selected.
            pingDialog = new PingDialog(this, model.getMetaLightNE().getPair().getNetworkElement(), selectedIp);
            pingDialog.setVisible(true);
        } else {
            pingDialog.toFront();
        }
    }

    /**
     * Hides the dialog and drops the reference, so the next ping builds a fresh dialog for the
     * current selection.
     */
    public void destroyPingDialog() {
        if (pingDialog != null) {
            pingDialog.setVisible(false);
            pingDialog = null;
        }
    }

    // Component initialization
    private void jbInit() throws Exception {

        JScrollPane jScrollPane1ML42Cpe = EntityTable.createScrollPaneForEntityTable();
        this.setLayout(new GridBagLayout());
        panelML42Cpe.setLayout(new GridBagLayout());

        // Single selection lets getSelectedML42DetectedCPE read only the first selected entity.
        tableML42Cpe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableML42Cpe.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                DetectedCPE selectedCPE = getSelectedML42DetectedCPE();
                if (selectedCPE != null) {
                    // Uses the null-checked selection fetched above; when the selection is
                    // cleared, selectedIp keeps the last selected CPE's address, so telnet
                    // still targets that CPE.
                    selectedIp = getSelectedML42DetectedCPE().getDetectedCpeML40IP();
                }
                b_browseML42Cpe.setEnabled(!isIPEmpty() && selectedCPE != null);
                // Like browse, ping is disabled while nothing is selected.
                b_pingML42Cpe.setEnabled(!isIPEmpty() && selectedCPE != null);
                
                if (selectedCPE!= null && selectedCPE.isOneAccessCPE())
                {
                	b_telnetOACpe.setEnabled(true);
                	// The "DHCP" argument is handed to the configure dialog for OneAccess CPEs;
                	// other CPEs get no arguments.
                	b_configureML42Cpe.setArgs("DHCP");
                }
                else
                {
                	b_telnetOACpe.setEnabled(false);
                	b_configureML42Cpe.setArgs((String[]) null);
                }
                // When the selected CPE has no HSL AID, the link keeps its previous target.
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

        b_telnetOACpe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                bTelnetOACpeActionPerformed();
            }
        });

        linkButtonConfigVlans.setText(GlobalResources.getLocalString("DetectedML42CPEListView.Link.ConfigVLANs"));
        linkButtonViewHSL.setText(GlobalResources.getLocalString("DetectedCPEListView.Link.ViewHSL"));

        JPanel panelML42CpeButtons = new JPanel();
        panelML42CpeButtons.setOpaque(false);
        panelML42CpeButtons.setLayout(new FlowLayout());

        panelML42Cpe.setOpaque(false);

        // Resizing a column takes the space from the columns after it, so the table keeps its
        // total width.
        tableML42Cpe.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        // put the table scroll pane:
        panelML42Cpe.add(jScrollPane1ML42Cpe,
                new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        3, 0, 0, 0), 0, 0));
        // put in view
        this.add(panelML42Cpe,
                new GridBagConstraints(0, 3, 2, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                        new Insets(5, 9, 4, 3), 0, 0));

        // put the buttons panel:
        panelML42Cpe.add(panelML42CpeButtons,
                new GridBagConstraints(0, 4, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, -1), 0, 0));

        // FlowLayout places the links and buttons left to right in the order they are added here.
        panelML42CpeButtons.add(linkButtonViewHSL);
        panelML42CpeButtons.add(linkButtonConfigVlans);
        panelML42CpeButtons.add(b_restartML42Cpe);

        panelML42CpeButtons.add(b_telnetOACpe);
        
        panelML42CpeButtons.add(b_pingML42Cpe);
        panelML42CpeButtons.add(b_browseML42Cpe);

        panelML42CpeButtons.add(b_configureML42Cpe);

        jScrollPane1ML42Cpe.setViewportView(tableML42Cpe);
    }

    // OVERRIDES
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The base class is updated first, so even a null model is passed on before returning.
        super.setModelObject(model);

        if (model == null)
            return;

        // On TL1 7.3.0 and later, browse is turned off and telnet stays available; on older
        // versions telnet is turned off instead.
        if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) 
        {
        	titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat.OA"));
        	b_browseML42Cpe.setEnabled(false); 
        }
        else
        {
        	titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedML42CPEListView.TitleFormat"));
        	b_telnetOACpe.setEnabled(false);
        }
        
        if (model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
            // Rows are loaded only when the element supports ML40 CPEs; otherwise the table keeps
            // whatever data it had.
            tableML42Cpe.setEntityTableData(model == null ? null
                    : ((DetectedML42CPEListModel)model).getCpeML42CpeTableData());
        }
        
        // For example, an attached element gives "navigate:attached:" followed by the VLANModel
        // class name, and a peer element gives "navigate:peer:" followed by the same name.
        String navigate = "navigate:" + (model.getMetaLightNE().isAttached()?"attached":"peer") + ":";
        linkButtonConfigVlans.setActionCommand
        (navigate + VLANModel.class.getName());
    }

    @Override
    public void setVersionSupport(MLSupport support) {

        // Installs the column layout on every version update, whatever support level is reported.
        tableML42Cpe.setColumns(columnsML42Cpe);

        // The whole table panel, with its buttons, is shown only when the ML40 CPE support level
        // equals 3.
        panelML42Cpe.setVisible(support.getML40CPESupport() == 3);
    }

    /**
     * @return the selected CPE
     */
    public DetectedCPE getSelectedML42DetectedCPE() {
        // Returns the first selected entity cast to DetectedCPE, or null when nothing is selected.
        IAgentEntity[] selectedEntities = tableML42Cpe.getSelectedEntities();
        if (selectedEntities.length > 0) {
            return (DetectedCPE)selectedEntities[0];
        }
        return null;
    }

    /**
     * Opens the browser on the IP of the selected CPE
     */
    private void bBrowseML42CpeActionPerformed() {
        // Opens the URL for the IP of the row that is selected when the button is pressed.
        model.openURL(new String[] { getSelectedML42DetectedCPE().getDetectedCpeML40IP() });
    }

    /**
     * @return true if the IP is empty
     */
    private boolean isIPEmpty() {
        if (getSelectedML42DetectedCPE() != null) {
            if ((getSelectedML42DetectedCPE().getDetectedCpeML40IP() == null)
                    || (getSelectedML42DetectedCPE().getDetectedCpeML40IP().equals("0.0.0.0"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Uses the same support check as setModelObject, so only a table that received data is
        // refreshed.
        if (model.getMetaLightNE().isSupported(SupportItem.ML40_CPE)) {
            tableML42Cpe.refresh();
        }
    }

    /**
     * Opens a telnet session to the selected CPE
     */
    private void bTelnetOACpeActionPerformed() {
        // Sends the stored selectedIp with an empty second argument; the selection itself is not
        // re-read here.
        model.openTelnet(new String[] { selectedIp, "" });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the rows after the base teardown releases the entities the table still holds.
        tableML42Cpe.setEntityTableData(null);
    }

	@Override
	public void initButtonsActions() {
		// The restart button gets the reboot dialog class and that dialog's static TL1 command
		// list, so no dialog instance is needed.
		b_restartML42Cpe.setDialogToInvoke(DetectedML42CPERebootDialogContent.class);
		b_restartML42Cpe.setTl1Commands(DetectedML42CPERebootDialogContent.getTl1Command());
		
		b_configureML42Cpe.setDialogToInvoke(DetectedML42CPEConfigureContent.class);
		b_configureML42Cpe.setTl1Commands(DetectedML42CPEConfigureContent.getTl1Command());

		// The VLAN link stays usable for read-only users, because it only navigates.
		linkButtonConfigVlans.setEnabledOnReadOnly(true);
        
        linkButtonViewHSL.setEntityTable(tableML42Cpe);
        // The HSL link follows the table selection like the DynamicButtons, with its own enable
        // criterion.
        linkButtonViewHSL.setEnableCriterion(1);

	}
    
}
