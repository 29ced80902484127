/*
 * Builds and fills a Swing configuration screen for CES/DSx1 circuit settings, a table of PWE
 * connections and a PWE VLAN summary, with buttons that open edit dialogs or navigate to port and
 * VLAN list screens. The constructor fixes default table columns and calls jbInit to lay out every
 * panel once. setModelObject then picks the table's column set from the product model and MPLS
 * support, and setVersionSupport sets support levels and visibility from an MLSupport object.
 * refreshFromModel copies model values into the labels and rewires the buttons on each refresh.
 * The table's selection drives the PWE config button, whose dialog and enable rules
 * initButtonsActions and refreshFromModel set up.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.metalight.IEnabledAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.V35Port;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.SSMQLevel;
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
import com.talnoTec.pcgui.model.config.CESDsx1Model;
import com.talnoTec.pcgui.model.config.DSx1PortListModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.AddVLANDialogContent;
import com.talnoTec.pcgui.view.dialog.DSx1SystemConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PweDSx1ConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.V35DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shares the table and buttons between its setup methods, so a later call can overwrite visibility
 * or columns set by an earlier one: setModelObject and setVersionSupport both toggle the own IP,
 * TOS and UDP source pairs, and whichever runs last decides what shows.
 */
public class CESDsx1View extends ConfigView implements IMultiView {

    /**Internal name of the entity table for DSX1 PWE List*/
    private static final String TABLE_NAME_PWE = "DSx1PortPweListTable";
    /**Internal name of the DSX1 AID column*/
    private static final String DSX1_AID_COLUMN = TABLE_NAME_PWE + ".Aid";
    /**Internal name of the PWE CID column*/
    private static final String PWE_CID_COLUMN = TABLE_NAME_PWE + ".PweCid";
    /*Internal name of the PWE AUDPDA column*/
    private final static String PWE_ACUDPDA_COLUMN = TABLE_NAME_PWE + ".PweAUdspDa";
    /**Internal name of the Pwe UdpDestAddress Column*/
    private final static String PWE_UDPDA_COLUMN = TABLE_NAME_PWE + ".UdpDestAddress";
    /**Internal name of the PWE Peer MAC column*/
    private static final String PWE_PEER_MAC_COLUMN = TABLE_NAME_PWE + ".PwePeerMac";
    /**Internal name of the PWE Peer IP column*/
    private static final String PWE_PEER_IP_COLUMN = TABLE_NAME_PWE + ".PwePeerIp";
    
    /** The width of the DSX1 AID column */
    private static final int AID_PWE_SIZE = 35;
    /** The width of the PWE peer MAC column */
    private static final int CONTENT_PWE_SIZE = 70;
    /** The width of the ECID column */
    private static final int ECID_PWE_SIZE = 50;
    /** The width of the UDP destination address columns */
    private static final int MACSA_PWE_SIZE = 90;
    /** The width of the MACDA column */
    private static final int MACDA_PWE_SIZE = 70;
    /** The width of the PWE peer IP column */
    private static final int IPSA_PWE_SIZE = 65;
    /** Description of the DSX1 PWE columns for TL1 version 7.0 and up */
    private static final EntityTable.ColumnDescriptor[] columnsDSX1PWEFor7_0 = {
            new EntityTable.ColumnDescriptor(DSX1_AID_COLUMN, AID_PWE_SIZE), 
            new EntityTable.ColumnDescriptor(PWE_PEER_MAC_COLUMN, CONTENT_PWE_SIZE), 
            new EntityTable.ColumnDescriptor(PWE_PEER_IP_COLUMN, IPSA_PWE_SIZE),
            new EntityTable.ColumnDescriptor(PWE_CID_COLUMN, ECID_PWE_SIZE),
            new EntityTable.ColumnDescriptor(PWE_UDPDA_COLUMN, MACSA_PWE_SIZE) };

    /** Description of the Table of DSX1 PWE columns, which appear in the panel */
    private static final EntityTable.ColumnDescriptor[] columnsDSX1PWE = {
            new EntityTable.ColumnDescriptor(DSX1_AID_COLUMN, AID_PWE_SIZE), 
            new EntityTable.ColumnDescriptor(PWE_CID_COLUMN, ECID_PWE_SIZE),
            new EntityTable.ColumnDescriptor(PWE_ACUDPDA_COLUMN, MACSA_PWE_SIZE),
            new EntityTable.ColumnDescriptor(PWE_PEER_MAC_COLUMN, CONTENT_PWE_SIZE), 
            new EntityTable.ColumnDescriptor(PWE_PEER_IP_COLUMN, IPSA_PWE_SIZE)};
    
    /** Description of restricted DSX1 PWE columns for MLE */
    private static final EntityTable.ColumnDescriptor[] columnsDSX1PWEForMLE = {
            new EntityTable.ColumnDescriptor(DSX1_AID_COLUMN, AID_PWE_SIZE),
            new EntityTable.ColumnDescriptor(PWE_PEER_MAC_COLUMN, CONTENT_PWE_SIZE) };

    /** The PWE VLAN panel */
    private final GroupPanel p_vlanPwe = new GroupPanel();

    /** The DSX1 PWE list panel */
    private final GroupPanel p_dsx1PortsPWEList = new GroupPanel();

    /** The vlan ID field label */
    private final FieldLabel l_vidPwe = new FieldLabel();

    /** The vlan ID field */
    private final ValueLabel v_vidPwe = new ValueLabel();

    /** The vlan Name field label */
    private final FieldLabel l_nameVlanPwe = new FieldLabel();

    /** The vlan Name field */
    private final ValueLabel v_nameVlanPwe = new ValueLabel();

    /** The Ports field label */
    private final FieldLabel l_portsVlanPwe = new FieldLabel();

    /** The Ports field */
    private final ValueLabel v_portsVlanPwe = new ValueLabel();

    /** The UPorts field label */
    private final FieldLabel l_uportsVlanPwe = new FieldLabel();

    /** The UPorts field */
    private final ValueLabel v_uportsVlanPwe = new ValueLabel();

    /** The EvcAIds field label */
    private final FieldLabel l_evcAidVlanPwe = new FieldLabel();

    /** The EvcAIds field */
    private final ValueLabel v_evcAidVlanPwe = new ValueLabel();

    /** The PWE VLAN config button */
    private final DynamicButton b_configVlanPWE = new DynamicButton();

    /** The DSX1 PWE table description */
    private final EntityTable tableDSX1PWE = new EntityTable();

    /** The selection listener installed on the DSX1 PWE table for TL1 7.0 and up */
    private ListSelectionListener pweSelectionListener;

    /**
     * Opens the PWE connection dialog for the selected table row; on TL1 7.0 and up the selection
     * listener switches its dialog between the V35 and DSx1 variants per row.
     */
    private final DynamicButton b_configDsx1PWE = new DynamicButton();
    /**
     * Opens the DSx1 system configuration dialog, wired in initButtonsActions.
     */
    private final DynamicButton b_sysConfig = new DynamicButton();
    /**
     * Link whose action command navigates to the DSx1 port list; refreshFromModel may move it from
     * panelSysButtons into panelConfButton and hides it when only V35 CES is supported.
     */
    private final LinkButton b_viewDSPorts = new LinkButton();
    /**
     * Shown only when setVersionSupport sees system standard support equal to 1, and filled only
     * when PWE is not supported.
     */
    private final ValueLabel v_dsx1Type = new ValueLabel();
    private final FieldLabel l_dsx1Type = new FieldLabel();
    /**
     * Shows the CES load as a count followed by a frame or byte unit, or empty text when the model
     * has neither.
     */
    private final ValueLabel v_ceload = new ValueLabel();
    private final FieldLabel l_ceload = new FieldLabel();
    /**
     * Shows the model's cesJBufSize followed by the localized "MS" unit, and only when CES is
     * supported.
     */
    private final ValueLabel v_cesJBufSize = new ValueLabel();
    private final FieldLabel l_cesJBufSize = new FieldLabel();
    /**
     * Text and tooltip both hold the localized protocol value, so a long value can still be read
     * when the label is cut off.
     */
    private final ValueLabel v_pweProtocol = new ValueLabel();
    private final FieldLabel l_pweProtocol = new FieldLabel();
    private final ValueLabel v_pweRetiming = new ValueLabel();
    private final FieldLabel l_pweRetiming = new FieldLabel();
    /**
     * Hidden on ML65xx by setVersionSupport and whenever the model supports PWE over MPLS, by
     * setModelObject.
     */
    private final FieldLabel l_pweOwnIp = new FieldLabel();
    private final ValueLabel v_pweOwnIp = new ValueLabel();
    private final FieldLabel l_pweCos = new FieldLabel();
    private final ValueLabel v_pweCos = new ValueLabel();
    private final FieldLabel l_pweTos = new FieldLabel();
    private final ValueLabel v_pweTos = new ValueLabel();
    private final FieldLabel l_pweUdpSa = new FieldLabel();
    private final ValueLabel v_pweUdpSa = new ValueLabel();
    private final FieldLabel l_pweOwnAMac = new FieldLabel();
    private final ValueLabel v_pweOwnAMac = new ValueLabel();
    /**
     * Link to the VLAN list; the TL1 7.0 branch of refreshFromModel removes it from its panel.
     */
    private final LinkButton b_viewVLAN = new LinkButton();
    /**
     * Holds the ports link and the system config button under the configuration group,
     * right-aligned at the bottom of p_Conf.
     */
    private final JPanel panelSysButtons = new JPanel();
    /**
     * Right-aligned flow panel under the PWE table holding the config button, and on TL1 7.0 and
     * up also the ports link placed before it.
     */
    private final JPanel panelConfButton = new JPanel();
    /**
     * Holds the VLAN link and the VLAN config button; hidden together with the VLAN panel on
     * MLE16E cards.
     */
    private final JPanel panelVlanButtons = new JPanel();

    /**
     * Constructor - creates CESDSX1View
     */
    public CESDsx1View() {
        // Starts with the five-column general set; setModelObject may later swap it for the
        // restricted or 7.0 set.
        super(ConfigViewTypeSpecifier.CESDSX1);
        tableDSX1PWE.setColumns(columnsDSX1PWE);
        tableDSX1PWE.getTableHeader().setResizingAllowed(true);
        // Single selection matches the selection listener and getSelectedDsx1PWE, which act on one
        // row.
        tableDSX1PWE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // A failure while building the layout is only printed, so construction still succeeds and
        // leaves a partly built view.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * @see com.talnoTec.pcgui.view.ConfigView#refreshFromModel()
     */
    @Override
	public void refreshFromModel() {
        super.refreshFromModel();
        // A fresh ECIDRenderer is installed on the CID column at every refresh.
        tableDSX1PWE.setColumnRenderer(PWE_CID_COLUMN, new ECIDRenderer());
        // Assumes a CESDsx1Model has been set; the NE lookups below dereference it before any null
        // check.
        CESDsx1Model model = (CESDsx1Model) getModel();
        // On TL1 7.0 and up the screen is retitled as VLAN and connection lists, labels and
        // buttons get their newer texts, and the buttons are regrouped.
        if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
            p_vlanPwe.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsPWEVlanListPanel"));
            p_dsx1PortsPWEList.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsPWEConnectionListPanel"));
            l_pweCos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCosPriority"));
            l_pweTos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweTosPriority"));
            l_nameVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.VlanNamePwe"));
            l_portsVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.VlanPortsPwe"));
            b_configVlanPWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigVlan"));
            b_configDsx1PWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigConnection"));
            // Taking out the config button and adding the link then the button again makes the
            // right-aligned row read link first, button second, and repeated refreshes give the
            // same order because Swing re-parents a component that is added again.
            panelSysButtons.remove(b_viewDSPorts);
            panelConfButton.remove(b_configDsx1PWE);
            panelConfButton.add(b_viewDSPorts);
            panelConfButton.add(b_configDsx1PWE);
            panelVlanButtons.remove(b_viewVLAN);
            // The previous selection listener is removed before a new one is added, so repeated
            // refreshes keep a single listener on the table.
            tableDSX1PWE.getSelectionModel().removeListSelectionListener(pweSelectionListener);
            // Decides on each selection change which dialog the config button opens; with no
            // selection the enabled flag stays true and the button is left as it was.
            pweSelectionListener = new ListSelectionListener()
            {
    			@Override
    			public void valueChanged(ListSelectionEvent e) {
    				IAgentEntity[] selectedEntities = tableDSX1PWE.getSelectedEntities();
    				boolean isEnabled = true;
    				if ((selectedEntities.length >0) && (selectedEntities[0] != null)) {
    					// The first selected row must implement IEnabledAgentEntity; its enabled
    					// flag decides between wiring a dialog and setting an error message.
    					IConfigurableAgentEntity row = (IEnabledAgentEntity) selectedEntities[0];
    					isEnabled = row.isEnabled();
    				}
    				if (isEnabled) {
    					/* enabling the dialog, checking if it's V35 or DSx1 Dialog.*/
    					if ((selectedEntities.length >0) && (selectedEntities[0] != null)) {
    						// A V35Port row gets the V35 dialog and TL1 commands, and any other
    						// row the DSx1 PWE dialog, both opened through
    						// MultipleEntitiesDialogContent with the content class name as its
    						// argument.
    						if (selectedEntities[0] instanceof V35Port) {
    							b_configDsx1PWE.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    							b_configDsx1PWE.setArgs(V35DialogContent.class.getName());
    							b_configDsx1PWE.setTl1Commands(V35DialogContent.getTl1Command());
    						}else {
    							b_configDsx1PWE.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    							b_configDsx1PWE.setArgs(PweDSx1ConfigDialogContent.class.getName());
    							b_configDsx1PWE.setTl1Commands(PweDSx1ConfigDialogContent.getTl1Command());		       				
    						}
    					}
    				}else {/* disabling the dialog, checking if it's V35 or DSx1 Dialog.*/
    					// This branch is reached only when a non-null first row reported disabled,
    					// so index 0 exists here; the message key depends on whether the row is
    					// V35 or DSx1.
    					if (selectedEntities[0] instanceof V35Port) {
       						b_configDsx1PWE.setErrorMessage("CESDsx1View.ErrorMsg.V35Disable");
       						}
    					else {
    						b_configDsx1PWE.setErrorMessage("CESDsx1View.ErrorMsg.Dsx1Disable");
    						}
    					}
    	        }
    	   };
            tableDSX1PWE.getSelectionModel().addListSelectionListener(pweSelectionListener);
        }
        else{
            // Before TL1 7.0 the button is only bound to the table and keeps the dialog set
            // elsewhere.
            b_configDsx1PWE.setEntityTable(tableDSX1PWE);
        }
        // The prefix reflects whether the NE is attached or a peer, for example
        // "navigate:attached:" followed by the target model's class name for an attached NE.
        String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
        b_viewDSPorts.setActionCommand(navigate + DSx1PortListModel.class.getName());
        b_viewVLAN.setActionCommand(navigate +  VLANModel.class.getName());
        // dsx1Type is written only when PWE is unsupported and the model has a value; otherwise
        // the label keeps its earlier text.
        if (!(model.getMetaLightNE().isSupported(SupportItem.PWE)) && model.getDsx1Type() != null) {
            v_dsx1Type.setText(GlobalResources.getLocalString(model.getDsx1Type()));
            }
        // Frames take precedence over bytes: with 8 frames the label reads "8" plus the localized
        // frame unit, whatever the byte value.
        if (model.getCesLoadByFrames() != null) {
            v_ceload.setText(model.getCesLoadByFrames() + " " + GlobalResources.getLocalString("CESDsx1View.label.Frame"));
            } else if (model.getCesLoadByBytes() != null) {
                v_ceload.setText(model.getCesLoadByBytes() + " " + GlobalResources.getLocalString("CESDsx1View.label.Byte"));
                } else {
                    v_ceload.setText("");
                    }
        // When CES is unsupported or the size is null, the label is not touched and keeps its
        // previous text.
        if (model.getCesJBufSize() != null && model.getMetaLightNE().isSupported(SupportItem.CES)) {
        	v_cesJBufSize.setText(model.getCesJBufSize() + " " + GlobalResources.getLocalString("CESDsx1View.label.MS"));
        	}
        // All PWE system values are copied only when the NE supports PWE; protocol and retiming
        // are localized, the rest are shown as returned.
        if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
            v_pweProtocol.setText(GlobalResources.getLocalString(model.getPweProtocol()));
            v_pweProtocol.setToolTipText(GlobalResources.getLocalString(model.getPweProtocol()));
            v_pweRetiming.setText(GlobalResources.getLocalString(model.getPweRetiming()));
            v_pweOwnIp.setText(model.getPweOwnIp());
            v_pweCos.setText(model.getPweCos());
            v_pweTos.setText(model.getPweTos());
            v_pweUdpSa.setText(model.getPweUdpSa());
            v_pweOwnAMac.setText(model.getPweOwnAMac());
            }
        // The model's current PWE VLAN is set before the five VLAN getters below are read.
        model.setCurrentVlanPwe();
        if (model != null && model.getMetaLightNE().isSupported(SupportItem.PWE)) {
            v_vidPwe.setText(model.getVidPwe());
            v_nameVlanPwe.setText(model.getNameVlanPwe());
            v_portsVlanPwe.setText(model.getPortsVlanPwe());
            v_uportsVlanPwe.setText(model.getUportsVlanPwe());
            v_evcAidVlanPwe.setText(model.getEvcAidVlanPwe());
            }
        // On CES_V35_ONLY NEs the DSx1 ports link is hidden; every other NE shows it, so the flag
        // is reset at each refresh.
        if (model != null && model.getMetaLightNE().isSupported(SupportItem.CES_V35_ONLY)) {
            b_viewDSPorts.setVisible(false);
            }
        else {
            b_viewDSPorts.setVisible(true);
            }
        // The table gets the model's PWE data again and is redrawn, so row changes appear on every
        // refresh.
        tableDSX1PWE.setEntityTableData(model == null ? null : model.getTableDataPWE());
        tableDSX1PWE.refresh();
        // MLE16E cards hide the VLAN panel and its buttons after setVersionSupport may have shown
        // them; nothing here shows them again.
        if (model.getMetaLightNE().isSupported(SupportItem.MLE16E_CARD)) {
           p_vlanPwe.setVisible(false);
           panelVlanButtons.setVisible(false);
            }
    }

    /**
     * Creates and lays out the components of the view
     *
     * @throws Exception
     *             in case of an error
     */
    private void jbInit() throws Exception {
        // The table lives in a scroll pane from EntityTable's factory; the view itself uses a
        // GridBagLayout with the configuration group in row 0, the PWE list in row 2 and the VLAN
        // panel in row 3.
        JScrollPane jScrollPaneDSX1PWE = EntityTable.createScrollPaneForEntityTable();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_Conf = new GroupPanel();
        JPanel jPanel = new JPanel(); 
        JPanel p_rightConf = new JPanel();
        JPanel p_leftConf = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        setLayout(gridBagLayout1);
	
        // Right alignment with 2-pixel gaps keeps the config button, and the ports link when moved
        // here, at the right edge under the table.
        panelConfButton.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        p_Conf.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleConf"));
        // These titles are the defaults; refreshFromModel replaces them with the VLAN and
        // connection list titles on TL1 7.0 and up.
        p_vlanPwe.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsVlanListPanel"));
        p_dsx1PortsPWEList.setTitle(GlobalResources.getLocalString("CESDsx1View.TitleDsx1PortsPWEListPanel"));
        p_Conf.setLayout(gridBagLayout2);
        p_vlanPwe.setLayout(new GridBagLayout());
        p_rightConf.setLayout(new GridBagLayout());
        p_leftConf.setLayout(new GridBagLayout());
        p_vlanPwe.setOpaque(false);
        jPanel.setLayout(new GridBagLayout());
        jPanel.setOpaque(false);
        p_dsx1PortsPWEList.setLayout(new GridBagLayout());
        p_dsx1PortsPWEList.setOpaque(false);
 
        
        /** Texts */
        b_configVlanPWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigVlanPWE"));
        b_configDsx1PWE.setText(GlobalResources.getLocalString("CESDsx1View.Button.ConfigDsx1PWE"));
        l_vidPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.VidPwe"));
        l_nameVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.NameVlanPwe"));
        l_portsVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.PortsVlanPwe"));
        l_uportsVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.UPortsVlanPwe"));
        l_evcAidVlanPwe.setText(GlobalResources.getLocalString("CESDsx1View.Label.EvcAidVlanPwe"));
        jScrollPaneDSX1PWE.setOpaque(false);
        jScrollPaneDSX1PWE.setViewportView(tableDSX1PWE);
        // Equal preferred and minimum sizes of 840 by 68 pixels stop the layout from shrinking the
        // table below that area.
        jScrollPaneDSX1PWE.setPreferredSize(new Dimension(840, 68));
        jScrollPaneDSX1PWE.setMinimumSize(new Dimension(840, 68));
        b_viewVLAN.setText(GlobalResources.getLocalString("CESDsx1View.linkLabel.viewVlan"));
        b_viewDSPorts.setText(GlobalResources.getLocalString("CESDsx1View.linkLabel.viewPorts"));
        b_sysConfig.setText(GlobalResources.getLocalString("CESDsx1View.Button.EditConfig"));
        l_dsx1Type.setText(GlobalResources.getLocalString("CESDsx1View.label.dsx1Type"));
        l_ceload.setText(GlobalResources.getLocalString("CESDsx1View.label.ceload"));
        l_cesJBufSize.setText(GlobalResources.getLocalString("CESDsx1View.label.cesJBufSize"));
        l_pweProtocol.setText(GlobalResources.getLocalString("CESDsx1View.label.pweProtocol"));
        l_pweRetiming.setText(GlobalResources.getLocalString("CESDsx1View.label.pweRetiming"));
        l_pweOwnIp.setText(GlobalResources.getLocalString("CESDsx1View.label.pweOwnIp"));
        l_pweCos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCosPriority"));
        l_pweTos.setText(GlobalResources.getLocalString("CESDsx1View.label.pweTosPriority"));
        l_pweUdpSa.setText(GlobalResources.getLocalString("CESDsx1View.label.pweUdpSa"));
        l_pweOwnAMac.setText(GlobalResources.getLocalString("CESDsx1View.label.pweOwnAMac"));

        /** p_Conf **/
        panelSysButtons.setOpaque(false);
        p_rightConf.setOpaque(false);
        p_leftConf.setOpaque(false);
        panelSysButtons.add(b_viewDSPorts, null);
        panelSysButtons.add(b_sysConfig, null);

        // p_Conf fills the width at the top of the view and takes a share of the extra height
        // through its 1.0 weights.
        add(p_Conf, 
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        // p_rightConf is placed in grid column 0 and p_leftConf in column 1, so on screen
        // p_rightConf is the left column.
        jPanel.add(p_rightConf, 
        		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  
        jPanel.add(p_leftConf, 
        		new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
        				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
  

        // jPanel spans six grid columns across p_Conf, and the system buttons sit below it in row
        // 3, anchored to the south-east corner.
        p_Conf.add(jPanel, new GridBagConstraints(0, 0, 6, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_Conf.add(panelSysButtons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        		
    	// Each row puts a label in column 0 with a 19-pixel left inset and its value in column 1,
    	// which takes the extra width; the counter advances after each pair, giving rows 0 to 4
    	// for dsx1Type, protocol, retiming, load and jitter buffer size.
    	int rowRightConf = 0;	
        p_rightConf.add(l_dsx1Type, 
        			new GridBagConstraints(0, rowRightConf, 1, 1, 0.0, 0.0,
        					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_dsx1Type, 
        			new GridBagConstraints(1, rowRightConf, 1, 1, 1.0, 0.0,
        					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowRightConf ++;
        p_rightConf.add(l_pweProtocol, 
        			new GridBagConstraints(0, rowRightConf, 1, 1, 0.0, 0.0,
        					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_pweProtocol, 
        			new GridBagConstraints(1, rowRightConf, 1, 1, 1.0, 0.0,
        					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowRightConf ++;
	    p_rightConf.add(l_pweRetiming, 
	        			new GridBagConstraints(0, rowRightConf, 1, 1, 0.0, 0.0,
	        					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
	    p_rightConf.add(v_pweRetiming, 
	        			new GridBagConstraints(1, rowRightConf, 1, 1, 1.0, 0.0,
	        					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
	    rowRightConf ++;
        p_rightConf.add(l_ceload, 
        			new GridBagConstraints(0, rowRightConf, 1, 1, 0.0, 0.0,
        					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_ceload, 
        			new GridBagConstraints(1, rowRightConf, 1, 1, 1.0, 0.0,
        					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowRightConf ++;
        p_rightConf.add(l_cesJBufSize, 
            		new GridBagConstraints(0, rowRightConf, 1, 1, 0.0, 0.0,
            				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_rightConf.add(v_cesJBufSize, 
            		new GridBagConstraints(1, rowRightConf, 1, 1, 1.0, 0.0,
            				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowRightConf ++;
        

        // The second column uses the same label and value pattern for rows 0 to 4: own MAC, own
        // IP, UDP source, COS and TOS.
        int rowLeftConf = 0;
        p_leftConf.add(l_pweOwnAMac, 
			new GridBagConstraints(0, rowLeftConf, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweOwnAMac, 
			new GridBagConstraints(1, rowLeftConf, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowLeftConf ++;
	    p_leftConf.add(l_pweOwnIp, 
			new GridBagConstraints(0, rowLeftConf, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
	    // The own IP value spans two grid columns, as does the COS value below, giving those
	    // values more room.
	    p_leftConf.add(v_pweOwnIp, 
			new GridBagConstraints(1, rowLeftConf, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	    rowLeftConf ++;
        p_leftConf.add(l_pweUdpSa, 
			new GridBagConstraints(0, rowLeftConf, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweUdpSa, 
			new GridBagConstraints(1, rowLeftConf, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowLeftConf ++;
	    p_leftConf.add(l_pweCos, 
			new GridBagConstraints(0, rowLeftConf, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
	    p_leftConf.add(v_pweCos, 
			new GridBagConstraints(1, rowLeftConf, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
	    rowLeftConf ++;
        p_leftConf.add(l_pweTos, 
	        		new GridBagConstraints(0, rowLeftConf, 1, 1, 0.0, 0.0,
	        				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        p_leftConf.add(v_pweTos, 
	        		new GridBagConstraints(1, rowLeftConf, 1, 1, 1.0, 0.0,
	        				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        rowLeftConf ++;
           
        // An empty label at row 5 with weights of 1.0 soaks up spare space so the real rows stay
        // packed at the top.
        p_leftConf.add(new JLabel(""), 
        		new GridBagConstraints(0, rowLeftConf, 1, 1, 1.0, 1.0,
        				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
       
        
        // The VLAN summary is a two-row grid: row 0 holds VLAN ID, ports (spanning two columns)
        // and EVC AIDs in columns 5 and 6, and row 1 holds name and untagged ports under them.
        JPanel panelVlans = new JPanel();
        panelVlans.setOpaque(false);
        panelVlans.setLayout(new GridBagLayout());
        panelVlanButtons.setOpaque(false);
        panelVlanButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        panelVlans.add(l_vidPwe, 
        		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelVlans.add(v_vidPwe, 
        		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
       
        panelVlans.add(l_portsVlanPwe, 
        		new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 13, 0, 0), 0, 0));
        panelVlans.add(v_portsVlanPwe, 
        		new GridBagConstraints(3, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        panelVlans.add(l_evcAidVlanPwe, 
        		new GridBagConstraints(5, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 13, 0, 0), 0, 0));
        panelVlans.add(v_evcAidVlanPwe, 
        		new GridBagConstraints(6, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
       
       
        panelVlans.add(l_nameVlanPwe, 
        		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelVlans.add(v_nameVlanPwe, 
        		new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        panelVlans.add(l_uportsVlanPwe, 
        		new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 13, 0, 0), 0, 0));
        panelVlans.add(v_uportsVlanPwe, 
        		new GridBagConstraints(3, 1, 2, 1, 1.0, 1.0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        // The view link is added before the config button, so it sits to the left in the
        // right-aligned row unless refreshFromModel removes it.
        panelVlanButtons.add(b_viewVLAN, null);
        panelVlanButtons.add(b_configVlanPWE, null);
        
        p_vlanPwe.add(panelVlans, 
                new GridBagConstraints(0, 0, 7, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0,
                        0));
        // The VLAN buttons sit below the summary from grid column 2, spanning seven columns.
        p_vlanPwe.add(panelVlanButtons, new GridBagConstraints(2, 1, 7, 1, 1.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));

        // The scroll pane spans grid rows 0 and 1 and fills both directions; the config button
        // panel follows in row 2.
        p_dsx1PortsPWEList.add(jScrollPaneDSX1PWE, 
                new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 0, 3), 0,
                        0));
        panelConfButton.setOpaque(false);
        panelConfButton.add(b_configDsx1PWE);
        p_dsx1PortsPWEList.add(panelConfButton, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 3), 0, 0));

        // The PWE list gets the view's spare height through its 1.0 weights, while the VLAN panel
        // below has zero weights and keeps its preferred size.
        add(p_dsx1PortsPWEList, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(p_vlanPwe, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * @see com.talnoTec.pcgui.view.ConfigView#setVersionSupport(com.talnoTec.version.MLSupport)
     */
    @Override
	public void setVersionSupport(MLSupport ver) {

        // Support levels are integers from MLSupport; a part is made visible only when its level
        // equals 3.
        l_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
        v_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
        l_cesJBufSize.setVisible(ver.getCesJBufSizeSupport() == 3);
        v_cesJBufSize.setVisible(ver.getCesJBufSizeSupport() == 3);

        // The VLAN panel and the PWE connection list are both shown or hidden by PWE support
        // alone.
        p_vlanPwe.setSupport(ver.getPWESupport());
        p_vlanPwe.setVisible(ver.getPWESupport() == 3);

        p_dsx1PortsPWEList.setSupport(ver.getPWESupport());
        p_dsx1PortsPWEList.setVisible(ver.getPWESupport() == 3);

        // The DSx1 type pair uses a different test from the rest: it is visible only when system
        // standard support equals 1.
        v_dsx1Type.setVisible(ver.getSysStandardSupport() == 1);
        l_dsx1Type.setVisible(ver.getSysStandardSupport() == 1);

        // On ML65xx or MLE products the retiming, TOS, UDP source and own IP pairs get support
        // level 1; elsewhere they follow the PWE support level.
        boolean isSupportML65xx = ver.getML65xxSupport() == 3;
        boolean isSupportMLE = ver.getMLESupport() == 3;
        if (isSupportML65xx || isSupportMLE) {
        	l_pweRetiming.setSupport(1);
        	v_pweRetiming.setSupport(1);
        	l_pweTos.setSupport(1);
        	v_pweTos.setSupport(1);
	        l_pweUdpSa.setSupport(1);
	        v_pweUdpSa.setSupport(1);
	        l_pweOwnIp.setSupport(1);
	        v_pweOwnIp.setSupport(1);
        }
        else {
	        l_pweRetiming.setSupport(ver.getPWESupport());
	        v_pweRetiming.setSupport(ver.getPWESupport());
	        l_pweTos.setSupport(ver.getPWESupport());
	        v_pweTos.setSupport(ver.getPWESupport());
	        l_pweUdpSa.setSupport(ver.getPWESupport());
	        v_pweUdpSa.setSupport(ver.getPWESupport());
	        l_pweOwnIp.setSupport(ver.getPWESupport());
	        v_pweOwnIp.setSupport(ver.getPWESupport());
        }
        
        l_pweProtocol.setSupport(ver.getPWESupport());
        l_pweOwnAMac.setSupport(ver.getPWESupport());
        v_pweProtocol.setSupport(ver.getPWESupport());
        v_pweCos.setSupport(ver.getPWESupport());
        v_pweOwnAMac.setSupport(ver.getPWESupport());
        l_pweCos.setSupport(ver.getPWESupport());
        v_pweCos.setSupport(ver.getPWESupport());

        l_pweProtocol.setVisible(ver.getPWESupport() == 3);
        // Retiming, own IP and TOS need PWE support of 3 and are also hidden on ML65xx;
        // setModelObject may later change own IP and TOS visibility again from MPLS support.
        l_pweRetiming.setVisible(ver.getPWESupport() == 3  && !isSupportML65xx);
        l_pweOwnIp.setVisible(ver.getPWESupport() == 3   && !isSupportML65xx);
        l_pweCos.setVisible(ver.getPWESupport() == 3);
        l_pweTos.setVisible(ver.getPWESupport() == 3   && !isSupportML65xx);
        l_pweUdpSa.setVisible(ver.getPWESupport() == 3);
        l_pweOwnAMac.setVisible(ver.getPWESupport() == 3);

        v_pweProtocol.setVisible(ver.getPWESupport() == 3);
        v_pweRetiming.setVisible(ver.getPWESupport() == 3  && !isSupportML65xx);
        v_pweOwnIp.setVisible(ver.getPWESupport() == 3  && !isSupportML65xx);
        v_pweCos.setVisible(ver.getPWESupport() == 3);
        v_pweTos.setVisible(ver.getPWESupport() == 3  && !isSupportML65xx);
        v_pweUdpSa.setVisible(ver.getPWESupport() == 3  && !isSupportML65xx);
        v_pweOwnAMac.setVisible(ver.getPWESupport() == 3);
    }

    /**
     * Sets the associated model object
     *
     * @param model
     *            The model object
     */
    @Override
	public void setModelObject(ConfigScreenModel model) {
        // The base class stores the model first; a null model then returns without touching
        // columns or labels.
        super.setModelObject(model);
        CESDsx1Model myModel = (CESDsx1Model) model;
        int index;
        
        if (model == null) {
            return;
        }
        // Product models 2316, 6916EN and 65xx get the two-column set of AID and peer MAC.
        if (((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isModel2316() 
        		|| ((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isModel6916EN() 
        		|| ((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isModel65xx()) {
        	tableDSX1PWE.setColumns(columnsDSX1PWEForMLE);
        	}
        else {
            // TL1 7.0 and up get the five-column 7.0 set with the CID column removed, leaving AID,
            // peer MAC, peer IP and UDP destination; older NEs keep the columns already set, which
            // after construction is the general five-column set.
            if (((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
                tableDSX1PWE.setColumns(columnsDSX1PWEFor7_0);
                tableDSX1PWE.removeColumns(new String[] {PWE_CID_COLUMN});
                }
            }
        // With PWE support the table is loaded right away and the load and buffer labels switch to
        // their PWE texts.
        if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
            tableDSX1PWE.setEntityTableData(model == null ? null : myModel.getTableDataPWE());
        	l_ceload.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCeload"));
        	l_cesJBufSize.setText(GlobalResources.getLocalString("CESDsx1View.label.pweCesJBufSize"));
            }
        // Without PWE over MPLS, the AUdspDa column gets a renderer that also puts its text in a
        // tooltip, and the own IP, TOS and UDP source pairs are shown.
        if (!model.isSupportPWEMPLS()) {
	        tableDSX1PWE.setColumnRenderer(PWE_ACUDPDA_COLUMN, new ToolTipRenderer());
	        l_pweOwnIp.setVisible(true);
	        v_pweOwnIp.setVisible(true);
	        l_pweTos.setVisible(true);
	        v_pweTos.setVisible(true);
	        l_pweUdpSa.setVisible(true);
	        v_pweUdpSa.setVisible(true);
        }else {
        	// With PWE over MPLS those three pairs are hidden and three column headers switch to
        	// their MPLS keys.
        	l_pweOwnIp.setVisible(false);
	        v_pweOwnIp.setVisible(false);
	        l_pweTos.setVisible(false);
	        v_pweTos.setVisible(false);
	        l_pweUdpSa.setVisible(false);
	        v_pweUdpSa.setVisible(false);
	        // getColumnIndex returns -1 for a column not in the current set; with the two-column
	        // set, for example, all three renames are skipped.
	        index = tableDSX1PWE.getColumnIndex(PWE_PEER_IP_COLUMN);
	        if (index != -1)
	        	tableDSX1PWE.setColumnName(index,"DSx1PortPweListTable.PWEMLPS.PwePeerIp");
	        index = tableDSX1PWE.getColumnIndex(PWE_ACUDPDA_COLUMN);
	        if (index != -1)
	        	tableDSX1PWE.setColumnName(index,"DSx1PortPweListTable.PWEMLPS.PweAUdspDa");
	        index = tableDSX1PWE.getColumnIndex(PWE_UDPDA_COLUMN);
	        if (index != -1)
	        	tableDSX1PWE.setColumnName(index,"DSx1PortPweListTable.PWEMLPS.UdpDestAddress");
        }
        
        // The same three product models hide the CES load and jitter buffer pairs even if other
        // code made them visible.
        if (((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isModel2316() 
        		|| ((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isModel6916EN() 
        		|| ((CESDsx1Model) model).getMetaLightNE().getIProductSupport().isModel65xx()) {
        	l_ceload.setVisible(false);
            v_ceload.setVisible(false);
            l_cesJBufSize.setVisible(false);
        	v_cesJBufSize.setVisible(false);
        	}
    }

    /**
     * @return the selected DSx1 PWE in the view
     */
    public DSx1Port getSelectedDsx1PWE() {
        // Returns a row only when exactly one is selected; the cast requires that row to be a
        // DSx1Port.
        IAgentEntity[] entities = tableDSX1PWE.getSelectedEntities();

        if (entities.length == 1) {
            return (DSx1Port) entities[0];
        } else {
            return null;
        }
    }

    /**
     * @return the selected V35 PWE in the view
     */
    public V35Port getSelectedV35PWE() {
        // Same single-selection rule as getSelectedDsx1PWE, but the row must be a V35Port.
        IAgentEntity[] entities = tableDSX1PWE.getSelectedEntities();

        if (entities.length == 1) {
            return (V35Port) entities[0];
        } else {
            return null;
        }
    }

    /**
     * @see com.talnoTec.pcgui.view.ConfigView#getTitleFormat()
     */
    @Override
	public MessageFormat getTitleFormat() {
    	// Without a model or NE the plain tree label format is used; with an NE that supports PWE
    	// the PWE format is chosen instead.
    	if (model == null || model.getMetaLightNE() == null) {
    		return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));
    		}
    	if ((model.getMetaLightNE()).isSupported(SupportItem.PWE)) 
    		return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat.PWE"));
    	else 
    		return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));
    }

    /**
     * Requires a CESDsx1Model to be set; returns the PWE VLAN the model holds.
     */
    public VLAN getPWEVlan() {
        return ((CESDsx1Model) model).getVLANPwe();
    }

    /**
     * @return the first selected DSx1 PWE port in the view, or null if none is selected
     */
    public DSx1Port getSelectedPWEDsx1Port() {

        // Unlike getSelectedDsx1PWE this accepts several selected rows and returns the first, and
        // a null or empty selection gives null.
        IAgentEntity[] selectedEntities = tableDSX1PWE.getSelectedEntities();

        if (selectedEntities != null && selectedEntities.length > 0) {
            return (DSx1Port) selectedEntities[0];
        } else {
            return null;
        }  

    }
    
    /**
     * Renders a cell's text and tooltip as the same string: empty text for null, localized text
     * for an SSMQLevel, toString for anything else.
     */
    private static final class ToolTipRenderer extends DefaultTableCellRenderer {
        @Override
		protected void setValue(Object value) {

            // For null only the text is cleared; the tooltip is not set here.
            if (value == null) {
            	setText("");
            } 
            else if (value instanceof SSMQLevel) {
            	setText(GlobalResources.getLocalString(value));
            	setToolTipText(GlobalResources.getLocalString(value));
            } 
            else {
            	setText(value.toString());
            	setToolTipText(value.toString());
            }
        }
    }
    
    /**
     * Renders the CID column from the row's DSx1Port: a clock-only port shows the clock-only text,
     * otherwise an Integer value is shown with the port AID.
     */
    private class ECIDRenderer extends DefaultTableCellRenderer {

        @Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	            boolean hasFocus, int rowIndex, int vColIndex) {

	        // The base renderer sets up the label for this cell; the code below then overrides its
	        // colors, font and text.
	        JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
	                hasFocus, rowIndex, vColIndex);

	        // Set row color
	        if (isSelected) {
	            // A selected cell sets the table's selection background and its own background to
	            // the same color resource; unselected cells are painted white.
	            table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	            lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	            lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	        } else {
	            lbl.setBackground(Color.white);
	        }
	        
	        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	        String id = "";
	        // The row entity is fetched from the model's PWE table data by the renderer's row
	        // index and must be a DSx1Port.
	        if (value != null && ((CESDsx1Model) CESDsx1View.this.model).getTableDataPWE() != null) {
	            IAgentEntity agentEntity = ((CESDsx1Model) CESDsx1View.this.model).getTableDataPWE().getEntityAt(rowIndex);
	            {
	                if (agentEntity != null) {
	                    DSx1Port dsx1Port = (DSx1Port) agentEntity;                
	                    if (value instanceof Integer) {                       
	                        // For an Integer value, a clock-only port of YES shows the clock-only
	                        // text; any other port shows the value with its AID, for example 5 on
	                        // port "1-1" gives "5 (1-1)".
	                        if (dsx1Port.getClockOnly() != null && dsx1Port.getClockOnly().equals(BoolYN.YES)) {
	                            if (dsx1Port.getClockOnly().equals(BoolYN.YES))
	                            	id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
	                            else
	                            	id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
	                            }
	                        else {
		                        id = value + " (" + dsx1Port.getAid() + ")";
		                        }
	                        setText(id);
	                        setToolTipText(id);
	                    	}
	                    else{
		                        // For a non-Integer value, a set clock-only flag gives the
		                        // clock-only or clock-and-data text, and a null flag leaves the
		                        // text empty.
		                        if (dsx1Port.getClockOnly() != null){
		                            if (dsx1Port.getClockOnly().equals(BoolYN.YES))
		                            	id = GlobalResources.getLocalString("DSx1PortListView.label.ClockOnly");
		                            else
		                            	id = GlobalResources.getLocalString("DSx1PortListView.label.ClockAndData");
		                            setText(id);
			                        setToolTipText(id);
			                    	}
		                        else
		                        	setText(id);
		                    	}                
	                	}
	            	}
	        	}
	        // The renderer returns itself, so the label set up by the base call and this component
	        // are the same object.
	        return this;
	    	}
		}

    @Override
	public void destroy() {
		// After the base cleanup the table's data reference is cleared.
		super.destroy();
		tableDSX1PWE.setEntityTableData(null);
   	}
@Override
public void initButtonsActions(){
    // The VLAN button issues the TL1 command built from the ED verb with the VLAN and PWE
    // modifiers, and opens AddVLANDialogContent in EDIT mode.
    String command = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE);
        b_configVlanPWE.setDialogToInvoke(AddVLANDialogContent.class);
        b_configVlanPWE.setTl1Commands(command);
        b_configVlanPWE.setArgs("EDIT");
        
        // The config button follows the table selection with enable criterion 1 and stays enabled
        // for disabled rows, so on TL1 7.0 and up the selection listener can show its error
        // message for such rows instead.
        b_configDsx1PWE.setEntityTable(tableDSX1PWE);
        b_configDsx1PWE.setEnableCriterion(1);
        b_configDsx1PWE.setEnabledWhenEntityDisabled(true);
        // The system config button opens its dialog with the TL1 commands that dialog class
        // provides.
        b_sysConfig.setDialogToInvoke(DSx1SystemConfigDialogContent.class);
        b_sysConfig.setTl1Commands(DSx1SystemConfigDialogContent.getTl1Command());
}
}
