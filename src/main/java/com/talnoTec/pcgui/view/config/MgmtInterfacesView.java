/*
 * Shows the management-interface state of one network element: the serial (craft) ports, LAN
 * addressing with DHCP, the management VLAN, a dial-up modem, a second SDU mate and the CWMP
 * settings, each in its own titled section. The constructor builds the whole layout once through
 * jbInit and createCWMPPanel. setVersionSupport then shows or hides rows from per-feature support
 * levels, and setModelObject adjusts labels from the model before handing it to the base class.
 * refreshFromModel copies the model's values into the value labels. Two flags set in
 * setVersionSupport are read during refresh, and a resize listener changes the URL truncation
 * length that setDhcpUrl and setCWMPUrl read.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.DisabledEnabled;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.TopFrameMenu;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.pcgui.detectedSDU.view.DetectedSDUConfigureDialogContent;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.MgmtInterfacesModel;
import com.talnoTec.pcgui.model.config.SerialServerPortModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CWMPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.CraftConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.DialupModemDialogContent;
import com.talnoTec.pcgui.view.dialog.NetworkConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PingDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Read-only screen over a MgmtInterfacesModel. It also listens for connection status changes so
 * that any change reloads the data from the element.
 */
public class MgmtInterfacesView extends ConfigView implements ConnectionStatusListener {

    /**
     * Seconds per hour. It is the divisor that turns the CWMP inform interval (in seconds) into
     * whole hours, for example 7200 / 3600 = 2.
     */
    public static final int FROM_HOURS_TO_SEC = 3600;
    /**
     * Seconds per minute. It is the divisor for the same interval in minutes, for example 7200 /
     * 60 = 120.
     */
    public static final int MINUTES = 60;

    /**
     * Each field-label (l_) and value-label (v_) pair below forms one row. Labels get their text
     * in jbInit or setVersionSupport, and values get theirs in refreshFromModel.
     */
    private final DynamicButton b_CraftConfig = new DynamicButton();
    private final GroupPanel p_lan = new GroupPanel();
    private final GroupPanel p_cwmp = new GroupPanel();
    private final ValueLabel v_gateway = new ValueLabel();
    private final ValueLabel v_nodeIP = new ValueLabel();
    private final FieldLabel l_craftrate = new FieldLabel();
    private final ValueLabel v_craftrate = new ValueLabel();
    private final ValueLabel v_craftstate = new ValueLabel();
    private final FieldLabel l_craftstate = new FieldLabel();
    private final FieldLabel l_mask = new FieldLabel();
    private final ValueLabel v_mask = new ValueLabel();
    private final FieldLabel l_accessFromPeer = new FieldLabel();
    private final ValueLabel v_accessFromPeer = new ValueLabel();
    
    private final FieldLabel l_dhcp = new FieldLabel();
    private final ValueLabel v_dhcp = new ValueLabel();
    private final FieldLabel l_dhcpState = new FieldLabel();
    private final ValueLabel v_dhcpState = new ValueLabel();
    private final FieldLabel l_dhcpBondedat = new FieldLabel();
    private final ValueLabel v_dhcpBondedat = new ValueLabel();
    private final FieldLabel l_dhcpBondserver = new FieldLabel();
    private final ValueLabel v_dhcpBondserver = new ValueLabel();
    private final FieldLabel l_dhcpLeasetime = new FieldLabel();
    private final ValueLabel v_dhcpLeasetime = new ValueLabel();
    private final FieldLabel l_dhcpAcsUrl = new FieldLabel();
    private final ValueLabel v_dhcpAcsUrl = new ValueLabel();
    private final FieldLabel l_ipForwarding = new FieldLabel();
    private final ValueLabel v_ipForwarding = new ValueLabel();
    
    private final DynamicButton b_cwmpConfig = new DynamicButton();
    
    private final DynamicButton b_LANConfig = new DynamicButton();
    private final DynamicButton b_Ping = new DynamicButton();
    private final DynamicButton b_RenewIP = new DynamicButton();
    private final FieldLabel l_vlan = new FieldLabel();
    private final ValueLabel v_vlan = new ValueLabel();
    private final LinkButton b_vlan = new LinkButton();
    private final FieldLabel l_modem = new FieldLabel();
    private final ValueLabel v_modem = new ValueLabel();
    private final DynamicButton b_ModemConfig = new DynamicButton();
    private final GroupPanel p_modem = new GroupPanel();
    private final LinkButton b_viewpeer = new LinkButton();
    private final FieldLabel l_modemRole = new FieldLabel();
    private final ValueLabel v_modemRole = new ValueLabel();
    private final FieldLabel l_craft2rateModem = new FieldLabel();
    private final ValueLabel v_craft2rateModem = new ValueLabel();

    /**
     * Components of the mate SDU section. setVisibleSDU shows or hides them as a group, and
     * refreshFromModel fills them only while the mate is logged in.
     */
    private final GroupPanel p_sduIP = new GroupPanel();
    private final ValueLabel v_sduGateway = new ValueLabel();
    private final ValueLabel v_sduIP = new ValueLabel();
    private final FieldLabel l_sduGateway = new FieldLabel();
    private final FieldLabel l_sduMask = new FieldLabel();
    private final ValueLabel v_sduMask = new ValueLabel();
    private final FieldLabel l_sduIP = new FieldLabel();
    private final FieldLabel l_sduVlan = new FieldLabel();
    private final ValueLabel v_sduVlan = new ValueLabel();
    private final ValueLabel v_sduTaggPorts = new ValueLabel();
    private final ValueLabel v_sduUnTaggPorts = new ValueLabel();
    private final FieldLabel l_MgmtCOS = new FieldLabel();
    private final ValueLabel v_MgmtCOS = new ValueLabel();
    
    private final FieldLabel l_cwmpEnable  = new FieldLabel();
    private final ValueLabel v_cwmpEnable  = new ValueLabel();
    private final FieldLabel l_acsUrlMethod = new FieldLabel();
    private final ValueLabel v_acsUrlMethod = new ValueLabel();
    private final FieldLabel l_acsUrl = new FieldLabel();
    private final ValueLabel v_acsUrl = new ValueLabel();
    private final FieldLabel l_informInterval = new FieldLabel();
    private final ValueLabel v_informInterval = new ValueLabel();
    private final FieldLabel l_cwmpStatus = new FieldLabel();
    private final ValueLabel v_cwmpStatus = new ValueLabel();
    private final FieldLabel l_lastComplete = new FieldLabel();
    private final ValueLabel v_lastcomplete  = new ValueLabel();
    
    private final DynamicButton b_sduConfig = new DynamicButton();
    private final DynamicButton b_sduLogin = new DynamicButton();

    /**
     * These serial-port labels take their localized text at field initialization, unlike most
     * labels, which are set in jbInit.
     */
    private final FieldLabel l_craft2 = new FieldLabel(GlobalResources.getLocalString("MgmtInterfacesView.Label.Craft2"));
    private final ValueLabel v_craft2 = new ValueLabel();

    private final FieldLabel l_craftRole = new FieldLabel(GlobalResources.getLocalString("MgmtInterfacesView.Label.CraftRole"));
    private final ValueLabel v_craftRole = new ValueLabel();

    private final FieldLabel l_craft2rate = new FieldLabel(GlobalResources.getLocalString("MgmtInterfacesView.Label.SerialPort2BaudRate"));
    private final ValueLabel v_craft2rate = new ValueLabel();

    private final FieldLabel l_craft2Role = new FieldLabel(GlobalResources.getLocalString("MgmtInterfacesView.Label.CraftRole2"));
    /**
     * Fixed at construction to the localized CRAFT role. refreshFromModel never changes its text;
     * only setVersionSupport changes its visibility.
     */
    private final ValueLabel v_craft2Role = new ValueLabel(GlobalResources.getLocalString(ModemRoleType.CRAFT));
    final GroupPanel p_craft = new GroupPanel();
    /**
     * Link to the serial server port view, wired in jbInit. setModelObject hides it unless the
     * product is a 6xxDT model.
     */
    private final LinkButton linkSerialServer = new LinkButton(GlobalResources.getLocalString("SerialServerPortView.TitleFormat"));
    /**
     * Set by setVersionSupport when dial-up modem support is level 3. refreshFromModel combines it
     * with the element type to decide whether the modem configuration button is shown.
     */
    private boolean dialUpModemSupported;
    /**
     * Set by setVersionSupport when craft-disable support is level 3. While true, refreshFromModel
     * shows the craft port as OFF unless both the rate and the state are present and the state is
     * true.
     */
    private boolean craftStateMaybeDisable;

    /**
     * Maximum number of URL characters shown before "..." is appended. It starts at 80, and the
     * resize listener in jbInit replaces it with 85 or 190.
     */
    private int urlSubString = 80;    

    /**
     * Sets the tree-label and title formats, then builds the layout. If jbInit throws, the stack
     * trace is printed and construction continues with whatever layout was built up to that point.
     */
    public MgmtInterfacesView() {
        super(ConfigViewTypeSpecifier.MGMTINTERFACES);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TitleFormat"));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These five buttons are flagged with setEnabledOnReadOnly(true); the configuration
        // buttons are not.
        this.b_Ping.setEnabledOnReadOnly(true);
        this.b_viewpeer.setEnabledOnReadOnly(true);
        this.b_sduConfig.setEnabledOnReadOnly(true);
        this.b_sduLogin.setEnabledOnReadOnly(true);
        this.b_RenewIP.setEnabledOnReadOnly(true);        
    }

    /**
     * Each component gets the raw support level through setSupport, and its visibility comes from
     * comparing that level with 3, or with 1 for the view-peer link and the modem state row. The
     * two boolean fields must be set here before refreshFromModel reads them.
     */
    @Override
    public void setVersionSupport(MLSupport support) {
    	// Both flags require exactly level 3; any other value leaves the feature off in
    	// refreshFromModel.
    	craftStateMaybeDisable = support.getCraftDisableSupport()==3;
    	dialUpModemSupported = support.getDialUpModemSupport()==3;
        this.b_Ping.setSupport(support.getPingSupport());
    	this.l_vlan.setSupport(support.getEthernetSupport());
        this.v_vlan.setSupport(support.getEthernetSupport());
        this.b_vlan.setSupport(support.getEthernetSupport());
        this.p_modem.setSupport(support.getDialUpModemSupport());
        // The whole modem section is hidden unless dial-up modem support is level 3.
        this.p_modem.setVisible(support.getDialUpModemSupport()==3);
        this.b_viewpeer.setSupport(support.getRtAsPeerSupport());
        // The view-peer link is shown at support level 1, not at 3 like most rows here.
        this.b_viewpeer.setVisible(support.getRtAsPeerSupport()==1);
        this.l_modemRole.setSupport(support.getPFUPortInP2MPSupport());
        this.v_modemRole.setSupport(support.getPFUPortInP2MPSupport());
        // The modem state row follows the modem-role support level and is shown at level 1.
        this.l_modem.setVisible(support.getModemRoleSupport()==1);
        this.v_modem.setVisible(support.getModemRoleSupport()==1);
        this.l_modemRole.setVisible(support.getPFUPortInP2MPSupport()==3);
        this.v_modemRole.setVisible(support.getPFUPortInP2MPSupport()==3);
        this.l_MgmtCOS.setSupport(support.getMgmtCOSSupport());
        this.l_MgmtCOS.setVisible(support.getMgmtCOSSupport()==3);
        this.v_MgmtCOS.setSupport(support.getMgmtCOSSupport());
        this.v_MgmtCOS.setVisible(support.getMgmtCOSSupport()==3);
        this.v_accessFromPeer.setSupport(support.getL1Support());
        this.v_accessFromPeer.setVisible(support.getL1Support()==3);
        this.l_accessFromPeer.setSupport(support.getL1Support());
        this.l_accessFromPeer.setVisible(support.getL1Support()==3);
        // Every DHCP row and the Renew IP button follow the single DHCP support level. Visibility
        // is set here, and support is set in the block below.
        this.l_dhcp.setVisible(support.getDhcpSupport()==3);
        this.v_dhcp.setVisible(support.getDhcpSupport()==3);
        this.l_dhcpState.setVisible(support.getDhcpSupport()==3);
        this.v_dhcpState.setVisible(support.getDhcpSupport()==3);
        this.l_dhcpBondedat.setVisible(support.getDhcpSupport()==3);
        this.v_dhcpBondedat.setVisible(support.getDhcpSupport()==3);
        this.l_dhcpBondserver.setVisible(support.getDhcpSupport()==3);
        this.v_dhcpBondserver.setVisible(support.getDhcpSupport()==3);
        this.l_dhcpLeasetime.setVisible(support.getDhcpSupport()==3);
        this.v_dhcpLeasetime.setVisible(support.getDhcpSupport()==3);
        this.l_dhcpAcsUrl.setVisible(support.getDhcpSupport()==3);
        this.v_dhcpAcsUrl.setVisible(support.getDhcpSupport()==3);
        this.b_RenewIP.setVisible(support.getDhcpSupport()==3);
        this.p_cwmp.setVisible(support.getCwmpSupport()==3);
        this.l_dhcp.setSupport(support.getDhcpSupport());
        this.v_dhcp.setSupport(support.getDhcpSupport());
        this.l_dhcpState.setSupport(support.getDhcpSupport());
        this.v_dhcpState.setSupport(support.getDhcpSupport());
        this.l_dhcpBondedat.setSupport(support.getDhcpSupport());
        this.v_dhcpBondedat.setSupport(support.getDhcpSupport());
        this.l_dhcpBondserver.setSupport(support.getDhcpSupport());
        this.v_dhcpBondserver.setSupport(support.getDhcpSupport());
        this.l_dhcpLeasetime.setSupport(support.getDhcpSupport());
        this.v_dhcpLeasetime.setSupport(support.getDhcpSupport());
        this.l_dhcpAcsUrl.setSupport(support.getDhcpSupport());
        this.v_dhcpAcsUrl.setSupport(support.getDhcpSupport());
        this.b_RenewIP.setSupport(support.getDhcpSupport());
        this.p_cwmp.setSupport(support.getCwmpSupport());
        // _SUP is the serial server support level. It drives the second serial port rows and both
        // craft-role rows.
        int _SUP = support.getSerialServerSupport();
        this.l_craft2.setVisible(_SUP == 3);
        this.v_craft2.setSupport(_SUP);
        l_craftRole.setVisible(_SUP == 3);
        l_craftRole.setSupport(_SUP);
        v_craftRole.setVisible(_SUP == 3);
        v_craftRole.setSupport(_SUP);
        
        // At level 3 the first port's rate and state labels get port-specific texts. For other
        // levels they keep the texts set in jbInit, and a later call with another level does not
        // restore those texts.
        if (_SUP == 3) {
        	l_craftrate.setText(GlobalResources.getLocalString("MgmtInterfacesView.Label.SerialPortBaudRate"));
        	l_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.Label.SerialPort1State"));
        }
        
        // The modem-side baud rate row follows the same level as the modem role rows, so both
        // appear or disappear together.
        this.l_craft2rateModem.setSupport(support.getPFUPortInP2MPSupport());
        this.v_craft2rateModem.setSupport(support.getPFUPortInP2MPSupport());
        this.l_craft2rateModem.setVisible(support.getPFUPortInP2MPSupport() == 3);
        this.v_craft2rateModem.setVisible(support.getPFUPortInP2MPSupport() == 3);
        this.l_craft2rate.setSupport(_SUP);
        this.v_craft2rate.setSupport(_SUP);
        this.l_craft2rate.setVisible(_SUP == 3);
        this.v_craft2rate.setVisible(_SUP == 3);
        this.l_craft2Role.setSupport(_SUP);
        this.v_craft2Role.setSupport(_SUP);
        this.l_craft2Role.setVisible(_SUP == 3);
        this.v_craft2Role.setVisible(_SUP == 3);
    }

    /**
     * Adjusts label texts and visibility for the new model, then delegates to
     * super.setModelObject. A null model skips the adjustments but is still passed on.
     */
    @Override
    public void setModelObject(ConfigScreenModel newModel) {
        if (newModel != null) {

            // Retitles the craft section for serial-server-capable models; otherwise the jbInit
            // title stays.
            if (newModel.isSupported(SupportItem.SERIAL_SERVER_PORT)) {
                p_craft.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.Title.SerialSection"));
            }
     
            // The craft state row depends on SECURITY support of the element itself
            // (getMetaLightNE), not of the model.
            if (newModel.getMetaLightNE().isSupported(SupportItem.SECURITY)) {
            	l_craftstate.setVisible(true);
                v_craftstate.setVisible(true);
            } else {
            	l_craftstate.setVisible(false);
            	v_craftstate.setVisible(false);
            }
            
            // Switches the mask label between the IPv6 and the plain subnet mask texts.
            if(newModel.isNEHasIPv6()) {
				l_mask.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.Label.IPv6SubnetMask"));
        	}
            else {
				l_mask.setText(GlobalResources.getLocalString("MgmtInterfacesView.SubnetMask"));
        	}
            
            // Hides the craft role row and the serial server link for non-6xxDT products.
            // setVersionSupport also sets the craft role visibility, so whichever of the two runs
            // last decides.
            if(!newModel.getIProductSupport().isModel6xxDT())
            {
            	l_craftRole.setVisible(false);
                v_craftRole.setVisible(false);
                linkSerialServer.setVisible(false);
            }
        }   
        super.setModelObject(newModel);
    }

    /**
     * Shows or hides the mate SDU section. It also sets each component's support to 3 when visible
     * and 1 when hidden. The tagged and untagged port rows are not listed here; they sit inside
     * p_sduIP and follow that panel's visibility.
     */
    private void setVisibleSDU(boolean visible) {
        this.p_sduIP.setVisible(visible);
        this.v_sduGateway.setVisible(visible);
        this.v_sduIP.setVisible(visible);
        this.l_sduGateway.setVisible(visible);
        this.l_sduMask.setVisible(visible);
        this.v_sduMask.setVisible(visible);
        this.l_sduIP.setVisible(visible);
        this.l_sduVlan.setVisible(visible);
        this.v_sduVlan.setVisible(visible);
        this.b_sduConfig.setVisible(visible);
        this.b_sduLogin.setVisible(visible);
        this.p_sduIP.setSupport(visible?3:1);
        this.v_sduGateway.setSupport(visible?3:1);
        this.v_sduIP.setSupport(visible?3:1);
        this.l_sduGateway.setSupport(visible?3:1);
        this.l_sduMask.setSupport(visible?3:1);
        this.v_sduMask.setSupport(visible?3:1);
        this.l_sduIP.setSupport(visible?3:1);
        this.l_sduVlan.setSupport(visible?3:1);
        this.v_sduVlan.setSupport(visible?3:1);
        this.b_sduConfig.setSupport(visible?3:1);
        this.b_sduLogin.setSupport(visible?3:1);
    }

    /**
     * Copies every model value into the labels after the base refresh. The model must be a
     * MgmtInterfacesModel, and the node IP, subnet mask and gateway must be non-null because
     * toString is called on them directly.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        CraftRate rate;
        BoolYN craftState;

        MgmtInterfacesModel tmodel = (MgmtInterfacesModel) getModel();
        // The VLAN link navigates to the VLANModel view on the same side as this element. For
        // example, an attached element produces "navigate:attached:" followed by the VLANModel
        // class name.
        b_vlan.setActionCommand("navigate:"
                + (tmodel.getMetaLightNE().isAttached() ? "attached" : "peer")
                + ":" + VLANModel.class.getName());
        v_nodeIP.setText(tmodel.getNodeIp().toString());
        v_mask.setText(tmodel.getSubnetMask().toString());
        v_gateway.setText(tmodel.getGatewayAddr().toString());
        rate = tmodel.getCraftRate();
        craftState = tmodel.getCraftState();
        // A missing rate shows an empty value. Otherwise the rate is passed as the single argument
        // of the localized baud-rate format.
        if (rate == null) {
            v_craftrate.setText("");
        } else {
            v_craftrate.setText(
                    MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"),
                    rate));
        }
        
        // OFF is shown only when craftStateMaybeDisable is true and the rate is null, the state is
        // null, or the state is false. With the flag false, ON is shown whatever the state is; for
        // example, flag true with rate set and state NO gives OFF.
        if (craftStateMaybeDisable && (rate == null || craftState == null || !craftState.booleanValue())) {
            v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortOFF"));
        } else {
            v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortON"));
        }
        
        // The second serial port rows are refreshed only when the model supports
        // SERIAL_SERVER_PORT; otherwise they keep their previous text.
        if (tmodel.isSupported(SupportItem.SERIAL_SERVER_PORT)) {
            BoolYN craft2State = tmodel.getCraft2();
            ModemRoleType craftRole = tmodel.getCraftRole();
            // A null state counts as disabled, as does any state whose booleanValue is false.
            if (craft2State == null || craft2State.booleanValue() != true) {
                v_craft2.setText(GlobalResources.getLocalString("GeneralState.Disabled"));
            } else {
                v_craft2.setText(GlobalResources.getLocalString("GeneralState.Enabled"));
            }

            v_craftRole.setText(craftRole == null ? "" : GlobalResources.getLocalString(craftRole));

            // Reuses the rate variable for the second port's rate, with the same empty-on-null
            // rule.
            rate = tmodel.getCraft2Rate();
            if (rate == null) {
                v_craft2rate.setText("");
            } else {
                v_craft2rate.setText(
                        MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"),
                        rate));
            }
        }
        this.b_Ping.setEnabled(true);
        // Renew IP is disabled only when DHCP is exactly OFF. A null DHCP value enables it,
        // because DHCP.OFF.equals(null) is false.
        this.b_RenewIP.setEnabled(!DHCP.OFF.equals(tmodel.getDhcp()));

        // A null management VLAN shows an empty value instead of a number.
        Integer mgmtVLAN = tmodel.getMGMTVLAN();
        if (mgmtVLAN != null) {
            this.v_vlan.setText(String.valueOf(mgmtVLAN));
        } else {
            this.v_vlan.setText("");
        }
        // The instanceof test short-circuits before the cast, so the button is shown only for a
        // COMetaLightNE whose product supports DISABLE_DIALUP_CO and only when dial-up support is
        // level 3.
        boolean showModemConfig = dialUpModemSupported
                && tmodel.getMetaLightNE() instanceof COMetaLightNE
                && ((COMetaLightNE)tmodel.getMetaLightNE()).getIProductSupport().isSupported(SupportItem.DISABLE_DIALUP_CO);
        this.b_ModemConfig.setVisible(showModemConfig);
        // Only BoolYN.NO shows the NO text; null or any other value shows YES.
        this.v_modem.setText(tmodel.getDialupModemStatus() == BoolYN.NO
                ? GlobalResources.getLocalString("MgmtInterfacesView.Modem.NO")
                : GlobalResources.getLocalString("MgmtInterfacesView.Modem.YES"));

        // Shown only when the element supports MODEM_ROLE. getModemRole must then be non-null,
        // because equals is called on it.
        if (tmodel.getMetaLightNE().isSupported(SupportItem.MODEM_ROLE)) {
            v_modemRole.setText(GlobalResources.getLocalString(tmodel.getModemRole()));
            // With the CRAFT role the modem row shows the second port's baud rate. Any other role
            // disables the row and shows the literal text None.
            if (tmodel.getModemRole().equals(ModemRoleType.CRAFT)) {
                CraftRate craft2 = tmodel.getCraft2Rate();
                if (craft2 == null) {
                    v_craft2rateModem.setText("");
                } else {
                    v_craft2rateModem.setText(
                            MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"),
                            craft2));
                }
                v_craft2rateModem.setEnabled(true);
            } else {
                v_craft2rateModem.setEnabled(false);
                v_craft2rateModem.setText("None");
            }
        }
        // Non-admin users get the four configuration buttons disabled. Nothing in this class
        // re-enables the first three; b_sduConfig is set again by the SDU block below whenever
        // that block runs.
        if (!tmodel.isAdminable()) {
            b_CraftConfig.setEnabled(false);
            b_ModemConfig.setEnabled(false);
            b_LANConfig.setEnabled(false);
            b_sduConfig.setEnabled(false);
        }

        // The link's current enabled state feeds the test, so once disabled it stays disabled
        // across refreshes. An element in DOT1D VLAN mode also disables it.
        if (!b_vlan.isEnabled()
                || tmodel.getMetaLightNE()
                .getIBridge().getVlanMode() == VlanMode.DOT1D) {
            b_vlan.setEnabled(false);
        } else {
            b_vlan.setEnabled(true);
        }

        b_viewpeer.setEnabled(b_viewpeer.isEnabled());
        // Navigates to this same view on the opposite side of b_vlan's target. An attached element
        // produces "navigate:peer:" followed by the MgmtInterfacesModel class name, and a disabled
        // link gets an empty command.
        if (b_viewpeer.isEnabled()) {
            b_viewpeer.setActionCommand("navigate:"
                    + (tmodel.getMetaLightNE().isAttached() ? "peer" : "attached")
                    + ":" + MgmtInterfacesModel.class.getName());
        } else {
            b_viewpeer.setActionCommand("");
        }
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));

        // Three-way display: null gives empty, true gives the ON text, false gives the OFF text.
        BoolYN accessFromPeer = tmodel.getAccessFromPeer();
        if (accessFromPeer == null) {
            v_accessFromPeer.setText("");
        } else if (accessFromPeer.booleanValue()) {
            v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerON"));
        } else {
            v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerOFF"));
        }
        
        // The COS value is shown as an empty string when the model returns null.
        if (tmodel.isSupported(SupportItem.MGMTCOS)) {
            v_MgmtCOS.setText(tmodel.getMgmtCOS() == null ? "" : tmodel.getMgmtCOS());
        }
        // The mate SDU section is handled only for a dual-SDU element that has a detected SDU;
        // otherwise it is hidden at the end of this block.
        if (tmodel.getMetaLightNE().isDualSDU()
                && tmodel.getMetaLightNE().getIDetectedSDU() != null) {

            // Visibility also requires hasSDUMate to be true. Its Boolean result is unboxed, so it
            // must not be null.
            setVisibleSDU(tmodel.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()
                    && tmodel.getMetaLightNE().getIDetectedSDU() != null);
            // The SDU configure button is enabled exactly while the mate's login is active.
            b_sduConfig.setEnabled(tmodel.getMetaLightNE().getIDetectedSDU().isSDULogInActive());
            // Mate details are filled only when a mate exists and is logged in. Otherwise the else
            // branch below retitles the section as not logged in and leaves the values as they
            // were.
            if (tmodel.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()
                    && tmodel.getMetaLightNE().getIDetectedSDU() != null
                    && tmodel.getMetaLightNE().getIDetectedSDU().isSDULogInActive()) {
            	
                if (tmodel.getMetaLightNE().getIDetectedSDU().isSDULogInActive()) {
                	// Resolves this SDU's role from the slave flag, used with its index in the LAN
                	// section title.
                	String sduMasterOrSlave = "";
                	if(((SystemParams) tmodel.getMetaLightNE().getISystemParams()).isSlave())
                		sduMasterOrSlave = GlobalResources.getLocalString("DetectedSDU.Slave");
                	else 
                		sduMasterOrSlave = GlobalResources.getLocalString("DetectedSDU.Master");
    				
            		p_lan.setTitle(java.text.MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.FirstSDUSectionTitle"), 
            				tmodel.getMetaLightNE().getSDUIndex(), sduMasterOrSlave));
            		
            		// The mate SDU takes the opposite role
        			if (((SystemParams) tmodel.getMetaLightNE().getISystemParams()).isSlave())
        				sduMasterOrSlave = GlobalResources.getLocalString("DetectedSDU.Master");
        			else 
        				sduMasterOrSlave = GlobalResources.getLocalString("DetectedSDU.Slave");
        			
        			// The mate's index comes from the detected SDU, cast to DetectedSDU.
        			p_sduIP.setTitle(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.SecondSDU"),
        					((DetectedSDU) tmodel.getMetaLightNE().getIDetectedSDU()).getSDUIndex(), sduMasterOrSlave));
        		}
                
                v_sduGateway.setText(tmodel.getDestectedSDUGateway());
                v_sduIP.setText(tmodel.getDestectedSDUIP());
                v_sduMask.setText(tmodel.getDestectedSDUMask());
                // The mate VLAN is written only when present; a null value leaves the previous
                // text in place.
                if (tmodel.getDestectedSDUMGMTVlan() != null) {
                    v_sduVlan.setText(tmodel.getDestectedSDUMGMTVlan().toString());
                }

                // Both port rows start at the localized NONE text and are overwritten only when
                // their list yields matching ports.
                v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                // Keeps only ports with the ETH or COLAN prefix and skips null entries, joining
                // them with ", ". For example, an ETH port A, a null entry, a COLAN port B and a
                // port with another prefix give "A, B".
                CAid[] tagPorts = tmodel.getDetectedSDUMgmtVlanTaggedPorts();
                if (tagPorts != null) {
                	StringBuffer strBuff = new StringBuffer();
                    for (int i = 0; i < tagPorts.length; i++) {
                        CAid taggedPort = tagPorts[i];
                        	if (taggedPort != null && (taggedPort.getPrefix().equals(AIDPrefix.ETH) || (taggedPort.getPrefix().equals(AIDPrefix.COLAN)))) {
                        		strBuff.append(taggedPort + ", ");
                        	}
                    }
                    // Removes the trailing ", " (two characters). When no port matched, the buffer
                    // stays empty and the NONE default remains.
                    if (strBuff.toString().endsWith(", ")) {
                        v_sduTaggPorts.setText(strBuff.substring(0, strBuff.length() - 2));
                        v_sduTaggPorts.setToolTipText(v_sduTaggPorts.getText());
                    }
                    // A single-null array or an empty array resets the row to NONE again.
                    if (((tagPorts.length == 1 && tagPorts[0] == null))) {
                        v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                        v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                    } else if (tagPorts.length == 0) {
                        v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                        v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                    }

                } else {
                    v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                    v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                }

                // Untagged ports follow the same filter, join and NONE rules as the tagged list
                // above.
                CAid[] untagPorts = tmodel.getDetectedSDUMgmtVlanUnTaggedPorts();
                if (untagPorts != null) {
                	StringBuffer strBuff = new StringBuffer();
                    for (int i = 0; i < untagPorts.length; i++) {
                        CAid untagPort = untagPorts[i];
                        if (untagPort != null && (untagPort.getPrefix().equals(AIDPrefix.ETH) || (untagPort.getPrefix().equals(AIDPrefix.COLAN)))) {
                        	strBuff.append(untagPort + ", ");
                        }
                    }
                    if (strBuff.toString().endsWith(", ")) {
                        v_sduUnTaggPorts.setText(strBuff.substring(0, strBuff.length() - 2));
                        v_sduUnTaggPorts.setToolTipText(v_sduUnTaggPorts.getText());
                    }
                    if (((untagPorts.length == 1 && untagPorts[0] == null))) {
                        v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                        v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                    } else if (untagPorts.length == 0) {
                        v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                        v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                    }
                } else {
                    v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                    v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                }
            
            } else {
            	// The mate exists but is not logged in, or has no mate flag set. The title then
            	// carries only the mate's index.
            	p_sduIP.setTitle(java.text.MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.SecondSDUNotLogIn"), 
    					((DetectedSDU) tmodel.getMetaLightNE().getIDetectedSDU()).getSDUIndex()));
            }
            // SDU login is offered only when the links tree holds exactly one element, the model
            // reports SDU login active, and the mate is not IP-less.
            boolean isSDUPeerConnect = false;
            if (GlobalResources.getComTopFrame().getLinksTreePanel().getCountNE() == 1
                    && tmodel.isSDULoginActive() && !tmodel.isSDUIpLess()) {
                isSDUPeerConnect = true;
            }
            b_sduLogin.setEnabled(isSDUPeerConnect);
        } else {
            setVisibleSDU(false);
        }
        
        // Red marks a DHCP mismatch; otherwise the standard value-label color is used. The same
        // color is reused for the ACS URL method row below.
        Color dhcpColor = tmodel.isDhcpMismatch() ? Color.red : UIResources.getColorResource("ObjectArea.ValueLabel.FG");
        if (tmodel.isSupported(SupportItem.DHCP)) {
        	DHCP dhcp = tmodel.getDhcp();
	        // Only DHCP OFF shows the NO description; any other value, including null, shows YES.
	        v_dhcp.setText(DHCP.OFF.equals(dhcp) ? BoolYN.NO.getDesc() : BoolYN.YES.getDesc());
	        v_dhcp.setForeground(dhcpColor);
	        v_dhcpState.setText(tmodel.getDhcpState());
	        // The bound-at date is shown in full-year format, or empty when absent.
	        v_dhcpBondedat.setText(tmodel.getDhcpBondedat() != null ? GlobalResources.fullYearFormatDate(tmodel.getDhcpBondedat()) : "");
	        v_dhcpBondserver.setText(tmodel.getDhcpBondserver());
	        if (tmodel.getDhcpLeaseTime() != null) {
	        	// The lease time, in seconds, is turned into display text by TimeDateUtil.
	        	v_dhcpLeasetime.setText(TimeDateUtil.calcTimeFromSecondsTime(tmodel.getDhcpLeaseTime()));
	        } else {
	        	v_dhcpLeasetime.setText("");
	        }
	        // Truncates and sets the DHCP ACS URL using the current urlSubString.
	        setDhcpUrl();
        } 
        
        // IP forwarding is shown only for products on TL1 8.3.0 and up. getIpForwarding is unboxed
        // there, so it must be non-null.
        if (tmodel.getIProductSupport().isTl1VerSupport_8_3_0andUp()) {
        	v_ipForwarding.setText(tmodel.getIpForwarding().booleanValue() ? DisabledEnabled.ENABLED : DisabledEnabled.DISABLED);        	
        }
        
        if (tmodel.isSupported(SupportItem.CWMP)) {
	        // isCwmpEnabled is unboxed, so it must be non-null whenever CWMP is supported.
	        v_cwmpEnable.setText(tmodel.isCwmpEnabled().booleanValue() ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled"));
	        v_acsUrlMethod.setText(tmodel.getCwmpAcsUrlMethod());
	        v_acsUrlMethod.setForeground(dhcpColor);
	        setCWMPUrl();
        	// Null shows empty and 0 is passed as the integer 0. Any other value shows minutes and
        	// whole hours by integer division: 7200 gives 120 minutes and 2 hours, and 5400 gives
        	// 90 minutes and 1 hour.
        	Integer cwmpInterval = tmodel.getCwmpInformInterval();
        	v_informInterval.setText(cwmpInterval == null ? "" : cwmpInterval == 0 ? 0 : 
        			MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.InformInterval.ONFormat"), 
								cwmpInterval / MINUTES,
								GlobalResources.getLocalString("MgmtInterfacesView.InformInterval.minutes")) + " / "
								+ cwmpInterval / FROM_HOURS_TO_SEC + " " + GlobalResources.getLocalString("MgmtInterfacesView.InformInterval.hours"));
	        v_cwmpStatus.setText(tmodel.getCwmpStatus());
	        // The tooltip repeats the status text, or is empty when the status is null.
	        v_cwmpStatus.setToolTipText(tmodel.getCwmpStatus() != null ? tmodel.getCwmpStatus().toString() : "");
	        // With no last-complete value the label text is set to null.
	        v_lastcomplete.setText(tmodel.getCwmpLastComplete() != null ? MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.LastCompleteValueFormat"), 
												tmodel.getCwmpLastComplete()) : null);
        }
    }

    /**
     * Shows at most urlSubString characters followed by "...", and puts the full URL in an HTML
     * tooltip. For example, with urlSubString 190 a 200-character URL shows its first 190
     * characters plus "...". It does nothing when no model is set; it runs from refreshFromModel
     * and on every resize.
     */
    private void setDhcpUrl() {
    	if (model != null) {
    		String urlDHCP = ((MgmtInterfacesModel)model).getDhcpAcsUrl();
    		if (urlDHCP != null) {
    			if (urlDHCP.length() > urlSubString) {
    				v_dhcpAcsUrl.setText(urlDHCP.substring(0, urlSubString) + "...");
    			} else {
    				v_dhcpAcsUrl.setText(urlDHCP);
    			}
    			v_dhcpAcsUrl.setToolTipText(toolTipString(urlDHCP));
    		} else {
    			v_dhcpAcsUrl.setText("");
    			v_dhcpAcsUrl.setToolTipText("");
    		}
    	}
    }
    
    /**
     * Applies the same truncation and tooltip rules to the CWMP ACS URL.
     */
    private void setCWMPUrl() {
    	if (model != null) {
    		String _url = ((MgmtInterfacesModel)model).getCwmpAcsUrl();
			if (_url != null) {
    			if (_url.length() > urlSubString) {
    				v_acsUrl.setText(_url.substring(0, urlSubString) + "...");
    			} else {
    				v_acsUrl.setText(_url);
    			}
    			v_acsUrl.setToolTipText(toolTipString(_url));
			} else {
    			v_acsUrl.setText("");
    			v_acsUrl.setToolTipText("");
    		}
    	}
    }


    /**
     * Casts the element's detected SDU to DetectedSDU. The model must already be set.
     */
    public DetectedSDU getDetectedSDU() {
        return ((DetectedSDU) (model.getMetaLightNE().getIDetectedSDU()));
    }

    /**
     * Builds every section and adds them to this view's grid in order: craft at row 0, LAN at 1,
     * SDU mate at 2, modem at 3, CWMP at 4, and a filler at 5. It sets "---" placeholders that
     * stay until the first refresh.
     */
    private void jbInit() throws Exception {

        this.setLayout(new GridBagLayout());
        p_craft.setLayout(new GridBagLayout());

        linkSerialServer.setNavigateToView(SerialServerPortModel.class);

        // Shorten the displayed URLs to fit the current width
        this.addComponentListener(new ComponentAdapter() {
            // Picks the URL length from the view width: below 855 pixels it is 85 characters,
            // otherwise 190. For example, a width of 800 gives 85, and 1000 gives 190. Until the
            // first resize event the initial 80 applies.
            @Override
            public void componentResized(final ComponentEvent e) {
                final int width = MgmtInterfacesView.this.getWidth();
                if (width < 855) {
                    urlSubString = 85;
                } else {
                    urlSubString = 190;
                }
                // Reapplies both URLs so the new length takes effect immediately, without waiting
                // for a refresh.
                setCWMPUrl();
                setDhcpUrl();
            }
        });

        p_sduIP.setLayout(new GridBagLayout());
        p_lan.setLayout(new GridBagLayout());
        p_cwmp.setLayout(new GridBagLayout());
        // Left and right column panels of the LAN section; they exist only as local variables
        // within this method.
        JPanel p_lanRight = new JPanel();
        JPanel p_lanLeft = new JPanel();
        p_lanRight.setLayout(new GridBagLayout());
        p_lanLeft.setLayout(new GridBagLayout());
        b_CraftConfig.setLayout(new GridBagLayout());
        p_modem.setLayout(new GridBagLayout());
        // These labels are only placed in the layout and never updated later, so they are local
        // variables rather than fields.
        FieldLabel l_sduTaggPorts = new FieldLabel();
        FieldLabel l_sduUnTaggPorts = new FieldLabel();
        FieldLabel l_gateway = new FieldLabel();
        FieldLabel l_nodeIP = new FieldLabel();
        JPanel panelButtonIPInterface = new JPanel();
        p_craft.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.CraftSectionTitle"));
        p_lan.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.LANSectionTitle"));
        p_cwmp.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.CWMPTitle"));
        b_CraftConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigCraft"));
        b_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN")); 
        v_gateway.setText("---"); 
        v_nodeIP.setText("---"); 
        v_craftrate.setText("---"); 
        l_craftrate.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortBaudRate"));
        l_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortState"));
        l_gateway.setText(GlobalResources.getLocalString("MgmtInterfacesView.Gateway"));
        l_mask.setText(GlobalResources.getLocalString("MgmtInterfacesView.SubnetMask"));
        l_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeer"));
        l_dhcp.setText(GlobalResources.getLocalString("MgmtInterfacesView.Dhcp"));
        l_dhcpState.setText(GlobalResources.getLocalString("MgmtInterfacesView.DhcpState"));
        l_dhcpBondedat.setText(GlobalResources.getLocalString("MgmtInterfacesView.DhcpBondedat"));
        l_dhcpBondserver.setText(GlobalResources.getLocalString("MgmtInterfacesView.DhcpBondserver"));
        l_dhcpLeasetime.setText(GlobalResources.getLocalString("MgmtInterfacesView.DhcpLeasetime"));
        l_dhcpAcsUrl.setText(GlobalResources.getLocalString("MgmtInterfacesView.DhcpAcsUrl"));
        l_ipForwarding.setText(GlobalResources.getLocalString("MgmtInterfacesView.IpForwarding"));
        l_cwmpEnable.setText(GlobalResources.getLocalString("MgmtInterfacesView.CwmpEnable"));
        l_acsUrlMethod.setText(GlobalResources.getLocalString("MgmtInterfacesView.AcsUrlMethod"));
        l_acsUrl.setText(GlobalResources.getLocalString("MgmtInterfacesView.AcsUrl"));
        l_informInterval.setText(GlobalResources.getLocalString("MgmtInterfacesView.InformInterval"));
        l_cwmpStatus.setText(GlobalResources.getLocalString("MgmtInterfacesView.CwmpStatus"));
        l_lastComplete.setText(GlobalResources.getLocalString("MgmtInterfacesView.LastComplete"));
        l_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.MGMTInterface"));
        l_MgmtCOS.setText(GlobalResources.getLocalString("MgmtInterfacesView.MGMTCOS"));
        v_mask.setText("---"); 
        v_vlan.setText("---"); 
        l_nodeIP.setText(GlobalResources.getLocalString("MgmtInterfacesView.NodeIP"));
        b_LANConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigLAN")); 
        b_cwmpConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigCwmp"));
        panelButtonIPInterface.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JPanel panelSDUButton = new JPanel();
        panelSDUButton.setLayout(new GridBagLayout());
        b_Ping.setText(GlobalResources.getLocalString("MgmtInterfacesView.Ping")); 
        b_RenewIP.setText(GlobalResources.getLocalString("MgmtInterfacesView.RenewIP")); 

        panelButtonIPInterface.setOpaque(false);
        panelSDUButton.setOpaque(false);
        p_lanRight.setOpaque(false);
        p_lanLeft.setOpaque(false);
        l_modem.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem.ModemState")); 
        v_modem.setText("---"); 
        l_modemRole.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem.ModemRole")); 
        v_modemRole.setText("---"); 
        l_craft2rateModem.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortBaudRate")); 
        v_craft2rateModem.setText("---"); 
        b_ModemConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem")); 
        p_modem.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.ModemSectionTitle")); 
        l_sduIP.setText(GlobalResources.getLocalString("MgmtInterfacesView.NodeIP")); 
        l_sduGateway.setText(GlobalResources.getLocalString("MgmtInterfacesView.Gateway"));
        l_sduMask.setText(GlobalResources.getLocalString("MgmtInterfacesView.SubnetMask"));
        l_sduVlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.MGMTInterface"));
        l_sduTaggPorts.setText(GlobalResources.getLocalString("MgmtInterfacesView.MgmtVlanTaggedPorts"));
        l_sduUnTaggPorts.setText(GlobalResources.getLocalString("MgmtInterfacesView.MgmtVlanUnTaggedPorts"));
        v_sduGateway.setText(""); 
        v_sduIP.setText(""); 
        v_sduMask.setText(""); 
        v_sduVlan.setText(""); 
        v_sduUnTaggPorts.setText(""); 
        v_sduTaggPorts.setText(""); 
        b_sduConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigSDUIp"));
        b_sduLogin.setText(GlobalResources.getLocalString("MgmtInterfacesView.sduLogin")); 
        // The craft section sits at the top of the view and fills horizontally.
        this.add(p_craft, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 3, 0)); 

        // Serial Port - 1

        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0);
        // One constraints object is reused for every craft row. Each add copies the constraints
        // into the layout, so later changes to grids do not move cells already added.
        p_craft.add(l_craftstate, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        p_craft.add(v_craftstate, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(3, 19, 0, 0);
        grids.weightx = 0.0;
        grids.weighty = 0.0;
        p_craft.add(l_craftRole, grids);
        grids.gridx++;
        grids.weightx = 0.0;
        grids.insets = new Insets(3, 5, 0, 0);
        p_craft.add(v_craftRole, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(3, 19, 0, 0);
        grids.weightx = 0.0;
        p_craft.add(l_craftrate, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        p_craft.add(v_craftrate, grids);

        // weighty 1.0 is set from this row on, so the second-port rows and the button panel take
        // the section's extra vertical space.
        grids.weighty = 1.0;
        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(3, 19, 0, 0);
        grids.weightx = 0.0;
        p_craft.add(l_craft2, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        p_craft.add(v_craft2, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(3, 19, 0, 0);
        grids.weightx = 0.0;
        p_craft.add(l_craft2Role, grids);
        grids.gridx++;
        grids.weightx = 1.0;
        grids.insets = new Insets(3, 5, 0, 0);
        p_craft.add(v_craft2Role, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(3, 19, 0, 0);
        grids.weightx = 0.0;
        p_craft.add(l_craft2rate, grids);
        grids.gridx++;
        grids.weightx = 0.0;
        grids.insets = new Insets(3, 5, 0, 0);
        p_craft.add(v_craft2rate, grids);
        
        JPanel panelButtonCraft = new JPanel(new FlowLayout());
        panelButtonCraft.setOpaque(false);
        panelButtonCraft.add(linkSerialServer);
        panelButtonCraft.add(b_CraftConfig);
        // The link and craft button panel goes in column 2 of the last row (gridy is still 5),
        // anchored to the bottom right.
        grids.gridx = 2;
        grids.fill = GridBagConstraints.NONE;
        grids.anchor = GridBagConstraints.SOUTHEAST;
        grids.insets = new Insets(0, 0, 0, 5);
        p_craft.add(panelButtonCraft, grids);
 
        // LAN

        p_lanLeft.add(l_nodeIP, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        // The LAN left column has labels in column 0 and values in column 1, covering rows 0 to 5:
        // IP, mask, gateway, DHCP, bound server and bound-at date.
        p_lanLeft.add(v_nodeIP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanLeft.add(l_mask, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_lanLeft.add(v_mask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanLeft.add(l_gateway, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_lanLeft.add(v_gateway, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanLeft.add(l_dhcp, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_lanLeft.add(v_dhcp, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanLeft.add(l_dhcpBondserver, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_lanLeft.add(v_dhcpBondserver, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanLeft.add(l_dhcpBondedat, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_lanLeft.add(v_dhcpBondedat, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The DHCP URL and IP forwarding rows sit in their own panel, which spans both LAN columns
        // below so a long URL is not squeezed into one column. Rows 6 and 7 only set order inside
        // this panel.
        JPanel panelDHCPUrl = new JPanel();
        panelDHCPUrl.setOpaque(false);
        panelDHCPUrl.setLayout(new GridBagLayout());
            panelDHCPUrl.add(l_dhcpAcsUrl, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(3, 19, 0, 0), 0, 0));
            panelDHCPUrl.add(v_dhcpAcsUrl, new GridBagConstraints(1, 6, 3, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(3, 5, 0, 0), 0, 0));
            panelDHCPUrl.add(l_ipForwarding, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(3, 19, 0, 0), 0, 0));
            panelDHCPUrl.add(v_ipForwarding, new GridBagConstraints(1, 7, 3, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(3, 5, 0, 0), 0, 0));

        // The LAN right column holds VLAN, access from peer, COS, DHCP state and lease time.
        p_lanRight.add(l_vlan, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        p_lanRight.add(v_vlan, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanRight.add(l_accessFromPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanRight.add(v_accessFromPeer, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanRight.add(l_MgmtCOS, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanRight.add(v_MgmtCOS, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        p_lanRight.add(l_dhcpState, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_lanRight.add(v_dhcpState, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_lanRight.add(l_dhcpLeasetime, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_lanRight.add(v_dhcpLeasetime, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // LAN layout: left and right columns at row 0, the URL panel spanning both at row 1, and
        // the right-aligned buttons spanning both at row 2.
        p_lan.add(p_lanLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        p_lan.add(p_lanRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        p_lan.add(panelDHCPUrl, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        
        p_lan.add(panelButtonIPInterface, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 3), 0, 0));
        
       // Fills p_cwmp, which is added to the view at row 4 further down.
       createCWMPPanel();

        // Buttons appear left to right in this order inside the right-aligned flow panel.
        panelButtonIPInterface.add(b_vlan, null); 
        panelButtonIPInterface.add(b_RenewIP, null); 
        panelButtonIPInterface.add(b_Ping, null);
        panelButtonIPInterface.add(b_LANConfig, null); 

        // Modem rows: state, role, and the second port's baud rate. Row 3 holds the view-peer link
        // at the left and the configure button in column 2.
        p_modem.add(l_modem, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        p_modem.add(v_modem, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        p_modem.add(l_modemRole, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_modem.add(v_modemRole, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_modem.add(l_craft2rateModem, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_modem.add(v_craft2rateModem, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(3, 5, 0, 0), 0, 0));

        p_modem.add(b_ModemConfig, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 3), 0, 0));

        p_modem.add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

        // SDU IP

        p_sduIP.add(v_sduIP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The mate's IP, mask and gateway go in columns 0 and 1. Its VLAN and the tagged and
        // untagged port lists go in columns 2 and 3. Grid positions, not the order of the add
        // calls, decide placement.
        p_sduIP.add(l_sduMask, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sduIP.add(v_sduMask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_sduIP.add(l_sduIP, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sduIP.add(l_sduGateway, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_sduIP.add(v_sduGateway, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        p_sduIP.add(l_sduVlan, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_sduIP.add(v_sduVlan, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
          
          p_sduIP.add(l_sduTaggPorts, new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0
                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
          p_sduIP.add(v_sduTaggPorts, new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

          p_sduIP.add(l_sduUnTaggPorts, new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0
                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
          p_sduIP.add(v_sduUnTaggPorts, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0
                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
          
        // The configure button panel goes at column 5 and the login button at column 4, both on
        // row 3.
        panelSDUButton.add(b_sduConfig, null);
        p_sduIP.add(panelSDUButton, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        p_sduIP.add(b_sduLogin, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,new Insets(5, 5, 0, 3), 0, 0));

        // All Together

        this.add(p_lan, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_sduIP, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        this.add(p_modem, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_cwmp, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // An empty label at row 5 is the only top-level cell with weighty 1.0. It absorbs the
        // extra height so the sections stay at the top.
        this.add(new JLabel(), new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * Builds the CWMP section: enable and status on the left, ACS URL method and inform interval
     * on the right, the URL row spanning both below, and the configure button under them. Two
     * constraint objects are reused and moved row by row.
     */
    public void createCWMPPanel() {
        JPanel p_cwmpRight = new JPanel();
        JPanel p_cwmpLeft = new JPanel();
        JPanel p_cwmpButton = new JPanel();
        JPanel panelUrl = new JPanel(new GridBagLayout());

        GridBagConstraints gridCwmpLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0);
        GridBagConstraints gridCwmpValue = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                 GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0);

        p_cwmpRight.setOpaque(false);
        p_cwmpLeft.setOpaque(false);
        p_cwmpButton.setOpaque(false);
        panelUrl.setOpaque(false);

        p_cwmpRight.setLayout(new GridBagLayout());
        p_cwmpLeft.setLayout(new GridBagLayout());

        p_cwmpButton.setLayout(new FlowLayout(FlowLayout.RIGHT));

        p_cwmpLeft.add(l_cwmpEnable, gridCwmpLabel );
        p_cwmpLeft.add(v_cwmpEnable, gridCwmpValue);
        
        gridCwmpLabel.gridy ++;
        gridCwmpValue.gridy ++;

        p_cwmpLeft.add(l_cwmpStatus, gridCwmpLabel );
        p_cwmpLeft.add(v_cwmpStatus, gridCwmpValue );
        
        gridCwmpLabel.gridy ++;
        gridCwmpValue.gridy ++;
       
        gridCwmpValue.gridheight = 1;
        gridCwmpValue.fill = GridBagConstraints.NONE;
        
        gridCwmpLabel.gridy = 0;
        gridCwmpValue.gridy = 0;

        p_cwmpRight.add(l_acsUrlMethod, gridCwmpLabel );
        p_cwmpRight.add(v_acsUrlMethod, gridCwmpValue);
        
        // gridy is advanced twice, so the inform interval lands at row 2. Row 1 stays empty and
        // takes no height in the grid.
        gridCwmpLabel.gridy ++;
        gridCwmpValue.gridy ++;
        
        gridCwmpLabel.gridy ++;
        gridCwmpValue.gridy ++;

        p_cwmpRight.add(l_informInterval, gridCwmpLabel );
        p_cwmpRight.add(v_informInterval, gridCwmpValue);
        
        // Both constraint objects are reset to row 0 for the separate URL panel. The value gets a
        // width of 3 columns so it can extend past the label.
        gridCwmpLabel.gridx = 0;
        gridCwmpLabel.gridy = 0;

        gridCwmpValue.gridx = 1;
        gridCwmpValue.gridy = 0;
        gridCwmpValue.fill = GridBagConstraints.NONE;
        gridCwmpValue.gridwidth = 3;
        
        panelUrl.add(l_acsUrl, gridCwmpLabel);
        panelUrl.add(v_acsUrl, gridCwmpValue);
       
        p_cwmpButton.add(b_cwmpConfig);
        
        p_cwmp.add(p_cwmpLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_cwmp.add(p_cwmpRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_cwmp.add(panelUrl, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        // The button panel is placed at column 1, row 5. Rows 2 to 4 are empty, so it sits
        // directly below the URL row.
        p_cwmp.add(p_cwmpButton, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    }

    /**
     * Over a serial connection, login is done by refreshing the detected SDU and the button is
     * disabled at once. Otherwise the dual-SDU login dialog runs, and the button is disabled only
     * if the login succeeds. The local model shadows the field.
     */
    public void b_sduLogin_actionPerformed(ActionEvent evt) {
        MgmtInterfacesModel model = (MgmtInterfacesModel) this.getModel();
        if (model.getMetaLightNE().getPair().isSerialConnection()) {
            model.getMetaLightNE().getIDetectedSDU().refresh();
            b_sduLogin.setEnabled(false);
        } else {
            if (LoginDialog.getInstance().loginDualSDUDevice(model.getConnectionParameters())) {
                b_sduLogin.setEnabled(false);
            }
        }        
        // Menu availability is rechecked only when a top frame exists and it is not in wizard
        // mode.
        if (model.getNetworkElement().getTopFrame() != null
                && !model.getNetworkElement().getTopFrame().isWizardMode()) {
            ((TopFrameMenu) model.getNetworkElement().getTopFrame().getJMenuBar()).checkAvailability();
        }
    }

    /**
     * Any connection status change, whatever its content, reloads the view from the element.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent e) {
        doRefreshFromNE();
    }

    /**
     * Proceeds only when the user accepts the warning dialog. The model's renewIP then runs inside
     * a ProcessWindow showing the editing message.
     */
    public void buttonRenewIP_actionPerformed(ActionEvent e) {
        if (MessageDialog.showStandAloneWarningDialog(
                GlobalResources.getLocalString("MgmtInterfacesView.RenewIP.WarnMSG"),
                "")) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    // The model field is read when the task runs, so a cleared model skips the
                    // renewal.
                    if ((MgmtInterfacesModel) model != null) {
                        ((MgmtInterfacesModel) model).renewIP();
                    }
                }
            },
                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                GlobalResources.getComTopFrame());
        }
    }    
    
    // Splits the value into HTML lines for a tooltip
    private static String toolTipString(Object value) {

        // Splits a String into HTML lines of up to 120 characters, where each next line starts 100
        // characters after the previous one. For a 250-character URL the lines cover 0–120,
        // 100–220 and 200–250. Non-String or null input returns "". An empty String returns only
        // the HTML wrapper, because the loop does not run.
        final int EOF = 120;
        final int MAXLENGTH = 100;

        final String objectString ="<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
        String url;

        if (value != null && value instanceof String) {
            int i = 0;
            int sofIndex = 0;
            int eofIndex;
            final StringBuilder strBuild = new StringBuilder();
            url = (String)value;
            final int urlLength = url.length();

            eofIndex = EOF;
            strBuild.append(objectString);

            while (i < urlLength) {
                // Each line after the first is preceded by padding and a line break.
                if (i > 0) {
                    strBuild.append("&nbsp;&nbsp;<BR>&nbsp;");
                }

                // The last line is cut at the string's end instead of at eofIndex.
                if (eofIndex < urlLength) {
                    strBuild.append(url.substring(sofIndex, eofIndex));
                } else {
                    strBuild.append(url.substring(sofIndex, urlLength));
                }

                i = i + MAXLENGTH;
                sofIndex = sofIndex + MAXLENGTH;
                eofIndex = eofIndex + MAXLENGTH;

            }

            strBuild.append("</FONT></BODY></HTML>");
            
            return strBuild.toString();

        } else {
            return "";
        }
    }
    
    /**
     * Links each configuration button to its dialog class and that dialog's TL1 commands. Renew IP
     * gets a listener only with permission; SDU login always gets one.
     */
    @Override
    public void initButtonsActions() {

    	this.b_CraftConfig.setDialogToInvoke(CraftConfigDialogContent.class);
    	this.b_CraftConfig.setTl1Commands(CraftConfigDialogContent.getTl1Command());    	
    	
    	this.b_ModemConfig.setDialogToInvoke(DialupModemDialogContent.class);
    	this.b_ModemConfig.setTl1Commands(DialupModemDialogContent.getTl1Command());
    	
    	this.b_LANConfig.setDialogToInvoke(NetworkConfigDialogContent.class);
    	this.b_LANConfig.setTl1Commands(NetworkConfigDialogContent.getTl1Command());
    	
    	this.b_Ping.setDialogToInvoke(PingDialogContent.class);
    	this.b_Ping.setTl1Commands(PingDialogContent.getTl1Command());
    	
    	this.b_sduConfig.setDialogToInvoke(DetectedSDUConfigureDialogContent.class);
    	this.b_sduConfig.setTl1Commands(DetectedSDUConfigureDialogContent.getTl1Command());
    	
    	this.b_cwmpConfig.setDialogToInvoke(CWMPConfigDialogContent.class);
    	this.b_cwmpConfig.setTl1Commands(CWMPConfigDialogContent.getTl1Command());
    	
        // The listener is added only when b_RenewIP.checkPermission accepts the command built from
        // INIT, COMM and DHCPCLIENT. Without it, clicking the button has no handler from this
        // class.
        if(this.b_RenewIP.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.COMM, CommandModifier.DHCPCLIENT)))
        {
        	this.b_RenewIP.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonRenewIP_actionPerformed(e);
                }
            });
        }
        // SDU login gets its listener with no permission check; its enabled state comes from
        // refreshFromModel.
        this.b_sduLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                b_sduLogin_actionPerformed(e);
            }
        });
    }
}
