/*
 * Builds and fills a Swing screen that shows a network element's management interfaces in stacked
 * groups: the craft serial port, the LAN/IP settings with DHCP details, an optional second-SDU
 * group, the dial-up modem and CWMP. The constructor calls jbInit once to create the layout.
 * setVersionSupport then shows or hides groups by support level and caches two flags.
 * refreshFromModel copies values from a MgmtInterfacesModel into the value labels and decides
 * which buttons are enabled. initButtonsActions binds each config button to a dialog class and its
 * TL1 commands. A resize listener and the two URL helpers share urlSubString to shorten long ACS
 * URLs, while an HTML tooltip keeps the full text.
 */
package com.belreNex.pcgui.view.config;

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
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.SystemParams;
import com.belreNex.mlenum.DHCP;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.TopFrameMenu;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.pcgui.detectedSDU.view.DetectedSDUConfigureDialogContent;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.MgmtInterfacesModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CWMPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.CraftConfigDialogContent;
import com.belreNex.pcgui.view.dialog.DialupModemDialogContent;
import com.belreNex.pcgui.view.dialog.NetworkConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PingDialogContent;
import com.belreNex.version.MLSupport;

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
 * Also registered as a connection status listener; every status change triggers a full reload from
 * the network element through the inherited doRefreshFromNE.
 */
public class MgmtInterfacesView extends ConfigView implements ConnectionStatusListener {
    /**
     * Seconds in one hour, used to turn the CWMP inform interval from seconds into whole hours by
     * integer division, e.g. 7200 / 3600 = 2 and 5400 / 3600 = 1.
     */
    public static final int FROM_HOURS_TO_SEC = 60 * 60;
    /**
     * Divisor that turns the inform interval from seconds into whole minutes, e.g. 7200 / 60 =
     * 120.
     */
    public static final int MINUTES = 60;
    /**
     * Opens the craft port dialog bound in initButtonsActions; refreshFromModel disables it when
     * the model is not adminable.
     */
    private final DynamicButton b_CraftConfig = new DynamicButton();

    /**
     * LAN group whose title refreshFromModel replaces with an SDU index and role title when a
     * logged-in dual-SDU mate is present.
     */
    private final GroupPanel p_lan = new GroupPanel();

	/**
	 * CWMP group filled by createCWMPPanel; it is visible only when CWMP support is level 3.
	 */
	private final GroupPanel p_cwmp = new GroupPanel();
    private final ValueLabel v_gateway = new ValueLabel();
    private final ValueLabel v_nodeIP = new ValueLabel();
    private final ValueLabel v_craftrate = new ValueLabel();
    private final ValueLabel v_craftstate = new ValueLabel();
    private final FieldLabel l_craftstate = new FieldLabel();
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
    /**
     * Opens the CWMP config dialog; it lives in the CWMP group's right-aligned button panel.
     */
    private final DynamicButton b_cwmpConfig = new DynamicButton();


    private final DynamicButton b_LANConfig = new DynamicButton();
    
    /**
     * Ping is enabled only while the model reports a non-empty node IP, and it stays usable in
     * read-only mode.
     */
    private final DynamicButton b_Ping = new DynamicButton();
    /**
     * Renew-IP button; it gets a click handler only if the TL1 permission check in
     * initButtonsActions passes, and it is enabled unless DHCP is OFF.
     */
    private final DynamicButton b_RenewIP = new DynamicButton();
    private final FieldLabel l_vlan = new FieldLabel();
    private final ValueLabel v_vlan = new ValueLabel();
    /**
     * Link that navigates to the VLAN view on the same side (attached or peer) as this model;
     * refreshFromModel sets its action command.
     */
    private final LinkButton b_vlan = new LinkButton();
    
    private final FieldLabel l_modem = new FieldLabel();
    private final ValueLabel v_modem = new ValueLabel();
    /**
     * Modem config button; refreshFromModel shows it only when dial-up support, a COMetaLightNE
     * element and the DISABLE_DIALUP_CO item all hold.
     */
    private final DynamicButton b_ModemConfig = new DynamicButton();
    
    private final GroupPanel p_modem = new GroupPanel();
    /**
     * Link to this same view on the opposite side of the link; it is visible only when RT-as-peer
     * support is level 1.
     */
    private final LinkButton b_viewpeer = new LinkButton();

    private final FieldLabel l_modemRole = new FieldLabel();
    private final ValueLabel v_modemRole = new ValueLabel();
    private final FieldLabel l_craft2rate = new FieldLabel();
    private final ValueLabel v_craft2rate = new ValueLabel();
    
    // Dual SDU
    private final GroupPanel p_sduIP = new GroupPanel();
    /**
     * The second-SDU fields below are shown, hidden and given a support level together by
     * setVisibleSDU.
     */
    private final ValueLabel v_sduGateway = new ValueLabel();
    private final ValueLabel v_sduIP = new ValueLabel();
    private final FieldLabel l_sduGateway = new FieldLabel();
    private final FieldLabel l_sduMask = new FieldLabel();
    private final ValueLabel v_sduMask = new ValueLabel();
    private final FieldLabel l_sduIP = new FieldLabel();
    private final FieldLabel l_sduVlan = new FieldLabel();
    private final ValueLabel v_sduVlan = new ValueLabel();
    /**
     * Comma-separated lists of the mate SDU's ETH and COLAN ports on the management VLAN; they
     * default to the NONE text and are hidden only through their parent group p_sduIP.
     */
    private final ValueLabel v_sduTaggPorts = new ValueLabel();
    private final ValueLabel v_sduUnTaggPorts = new ValueLabel();
    private final FieldLabel l_MgmtCOS = new FieldLabel();
    private final ValueLabel v_MgmtCOS = new ValueLabel();

    /**
     * CWMP value labels are written only when the model supports the CWMP item.
     */
    private final FieldLabel l_cwmpEnable = new FieldLabel();
    private final ValueLabel v_cwmpEnable = new ValueLabel();
    private final FieldLabel l_acsUrlMethod = new FieldLabel();
    private final ValueLabel v_acsUrlMethod = new ValueLabel();
    private final FieldLabel l_acsUrl = new FieldLabel();
    private final ValueLabel v_acsUrl = new ValueLabel();
    private final FieldLabel l_informInterval = new FieldLabel();
    private final ValueLabel v_informInterval = new ValueLabel();
    private final FieldLabel l_cwmpStatus = new FieldLabel();
    private final ValueLabel v_cwmpStatus = new ValueLabel();
    private final FieldLabel l_lastComplete = new FieldLabel();
    private final ValueLabel v_lastcomplete = new ValueLabel();

    /**
     * SDU config opens a dialog and is enabled while the SDU login is active; SDU login runs
     * b_sduLogin_actionPerformed.
     */
    private final DynamicButton b_sduConfig = new DynamicButton();
    private final DynamicButton b_sduLogin = new DynamicButton();

    /**
     * Cached by setVersionSupport and read by refreshFromModel, so support must be set before a
     * refresh for the modem button to appear.
     */
    private boolean dialUpModemSupported;
	/**
	 * When true, refreshFromModel may show the craft port as OFF; when false the port always shows
	 * ON.
	 */
	private boolean craftStateMaybeDisable;

    // Number of URL characters shown before truncating; adjusted on resize
    private int urlSubString  = 80;

    /**
     * Passes the view type to ConfigView and loads the localized tree-label and title patterns
     * before building the layout.
     */
    public MgmtInterfacesView() {
        super(ConfigViewTypeSpecifier.MGMTINTERFACES);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TitleFormat"));

        // Any exception from jbInit is printed and swallowed, so construction still returns and
        // the view holds whatever layout was built before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These five controls are marked usable in read-only mode; the craft, LAN, modem and CWMP
        // config buttons are not.
        b_Ping.setEnabledOnReadOnly(true);
        b_viewpeer.setEnabledOnReadOnly(true);
        b_sduConfig.setEnabledOnReadOnly(true);
        b_sduLogin.setEnabledOnReadOnly(true);
        b_RenewIP.setEnabledOnReadOnly(true);
    }

    /**
     * Set the support line visibility/enabled status for all components in the view.
     */
    @Override
    public void setVersionSupport(MLSupport support) {
    	
    	// Only support level 3 turns this on; any other level makes the craft state label always
    	// read ON.
    	craftStateMaybeDisable = support.getCraftDisableSupport() == 3;

        // The modem group below uses the same level-3 test, but the config button also needs the
        // model checks made in refreshFromModel.
        dialUpModemSupported = support.getDialUpModemSupport() == 3;

        b_Ping.setSupport(support.getPingSupport());
        l_vlan.setSupport(support.getEthernetSupport());
        v_vlan.setSupport(support.getEthernetSupport());
        b_vlan.setSupport(support.getEthernetSupport());

        // The modem group takes the dial-up support level and is visible only at level 3.
        p_modem.setSupport(support.getDialUpModemSupport());
        p_modem.setVisible(support.getDialUpModemSupport() == 3);
        b_viewpeer.setSupport(support.getRtAsPeerSupport());
        // This link uses level 1 for visibility, unlike most items in this method, which use level
        // 3.
        b_viewpeer.setVisible(support.getRtAsPeerSupport() == 1);
        l_modemRole.setSupport(support.getPFUPortInP2MPSupport());  
        v_modemRole.setSupport(support.getPFUPortInP2MPSupport());
        // The modem state row is visible only when modem-role support is exactly 1.
        l_modem.setVisible(support.getModemRoleSupport() == 1);  
        v_modem.setVisible(support.getModemRoleSupport() == 1);
        // The modem role and second baud rate rows follow the PFU-port-in-P2MP level and show only
        // at level 3.
        l_modemRole.setVisible(support.getPFUPortInP2MPSupport() == 3);  
        v_modemRole.setVisible(support.getPFUPortInP2MPSupport() == 3);
        l_craft2rate.setSupport(support.getPFUPortInP2MPSupport());
        v_craft2rate.setSupport(support.getPFUPortInP2MPSupport());
        l_craft2rate.setVisible(support.getPFUPortInP2MPSupport() == 3);
        v_craft2rate.setVisible(support.getPFUPortInP2MPSupport() == 3);
        l_MgmtCOS.setSupport(support.getMgmtCOSSupport());
        l_MgmtCOS.setVisible(support.getMgmtCOSSupport() == 3);
        v_MgmtCOS.setSupport(support.getMgmtCOSSupport());
        v_MgmtCOS.setVisible(support.getMgmtCOSSupport() == 3);

        // The access-from-peer row follows the L1 support level and shows only at level 3.
        v_accessFromPeer.setSupport(support.getL1Support());
        v_accessFromPeer.setVisible(support.getL1Support() == 3);
        l_accessFromPeer.setSupport(support.getL1Support());
        l_accessFromPeer.setVisible(support.getL1Support() == 3);

        // The twelve DHCP labels and the renew-IP button all share one visibility rule: DHCP
        // support level 3.
        l_dhcp.setVisible(support.getDhcpSupport() == 3);
        v_dhcp.setVisible(support.getDhcpSupport() == 3);
        l_dhcpState.setVisible(support.getDhcpSupport() == 3);
        v_dhcpState.setVisible(support.getDhcpSupport() == 3);
        l_dhcpBondedat.setVisible(support.getDhcpSupport() == 3);
        v_dhcpBondedat.setVisible(support.getDhcpSupport() == 3);
        l_dhcpBondserver.setVisible(support.getDhcpSupport() == 3);
        v_dhcpBondserver.setVisible(support.getDhcpSupport() == 3);
        l_dhcpLeasetime.setVisible(support.getDhcpSupport() == 3);
        v_dhcpLeasetime.setVisible(support.getDhcpSupport() == 3);
        l_dhcpAcsUrl.setVisible(support.getDhcpSupport() == 3);
        v_dhcpAcsUrl.setVisible(support.getDhcpSupport() == 3);
        b_RenewIP.setVisible(support.getDhcpSupport() == 3);
        p_cwmp.setVisible(support.getCwmpSupport() == 3);

        // The same DHCP components then receive the raw support level through setSupport.
        l_dhcp.setSupport(support.getDhcpSupport());
        v_dhcp.setSupport(support.getDhcpSupport());
        l_dhcpState.setSupport(support.getDhcpSupport());
        v_dhcpState.setSupport(support.getDhcpSupport());
        l_dhcpBondedat.setSupport(support.getDhcpSupport());
        v_dhcpBondedat.setSupport(support.getDhcpSupport());
        l_dhcpBondserver.setSupport(support.getDhcpSupport());
        v_dhcpBondserver.setSupport(support.getDhcpSupport());
        l_dhcpLeasetime.setSupport(support.getDhcpSupport());
        v_dhcpLeasetime.setSupport(support.getDhcpSupport());
        l_dhcpAcsUrl.setSupport(support.getDhcpSupport());
        v_dhcpAcsUrl.setSupport(support.getDhcpSupport());
        b_RenewIP.setSupport(support.getDhcpSupport());

        // Whole-group support for CWMP; its visibility was set earlier from the same level.
        p_cwmp.setSupport(support.getCwmpSupport());

    }

    /**
     * Shows the craft state row when the element supports either CRAFT_ENABLE or SECURITY and
     * hides it only when both are missing. A null model skips the toggle but is still passed to
     * super.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        if (model != null) {
            if (!model.getMetaLightNE().isSupported(SupportItem.CRAFT_ENABLE) && !model.getMetaLightNE().isSupported(SupportItem.SECURITY)) {
                l_craftstate.setVisible(false);
                v_craftstate.setVisible(false);
            }else{
                l_craftstate.setVisible(true);
                v_craftstate.setVisible(true);
            }
        }
        // Called after the visibility toggle, so the row state is already set when the parent
        // class handles the new model.
        super.setModelObject(model);
    }

    /**
     * Shows or hides the second-SDU group and its members, and gives them support level 3 when
     * shown or 1 when hidden. The tagged and untagged port lists are not toggled here and follow
     * their parent panel.
     */
    private void setVisibleSDU(boolean visible) {
        p_sduIP.setVisible(visible);
        v_sduGateway.setVisible(visible);
        v_sduIP.setVisible(visible);
        l_sduGateway.setVisible(visible);
        l_sduMask.setVisible(visible);
        v_sduMask.setVisible(visible);
        l_sduIP.setVisible(visible);
        l_sduVlan.setVisible(visible);
        v_sduVlan.setVisible(visible);
        b_sduConfig.setVisible(visible);
        b_sduLogin.setVisible(visible);

        p_sduIP.setSupport(visible ? 3 : 1);
        v_sduGateway.setSupport(visible ? 3 : 1);
        v_sduIP.setSupport(visible ? 3 : 1);
        l_sduGateway.setSupport(visible ? 3 : 1);
        l_sduMask.setSupport(visible ? 3 : 1);
        v_sduMask.setSupport(visible ? 3 : 1);
        l_sduIP.setSupport(visible ? 3 : 1);
        l_sduVlan.setSupport(visible ? 3 : 1);
        v_sduVlan.setSupport(visible ? 3 : 1);
        b_sduConfig.setSupport(visible ? 3 : 1);
        b_sduLogin.setSupport(visible ? 3 : 1);
    }

    /**
     * Copies the model into the labels and sets enabled states; it casts getModel() to
     * MgmtInterfacesModel, so any other model type fails with a ClassCastException.
     */
    @Override
    public void refreshFromModel() {
        // The parent refresh runs first, and the checks below then read enabled states that may
        // already have been changed, such as b_vlan and b_viewpeer.
        super.refreshFromModel();
        // Local variable that hides the inherited model field; the URL helpers read the field
        // instead.
        MgmtInterfacesModel model = (MgmtInterfacesModel)getModel(); 

        // MGMT
        b_vlan.setActionCommand("navigate:"+ (model.getMetaLightNE().isAttached() ? "attached":"peer" ) +":" + VLANModel.class.getName());
        // toString is called directly, so node IP, mask and gateway must be non-null here.
        v_nodeIP.setText(model.getNodeIp().toString());
        v_mask.setText(model.getSubnetMask().toString());
        v_gateway.setText(model.getGatewayAddr().toString());
        CraftRate rate = model.getCraftRate();
    	BoolYN craftState = model.getCraftState();
        // A null rate leaves the baud label empty; otherwise the localized pattern formats it.
        if (rate == null) {
            v_craftrate.setText("");
        }else{
            v_craftrate.setText(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"), rate));
        }

        // Shows OFF only when craft-disable is supported and the rate is null, the state is null
        // or the state is false. For example, with support, a known rate and state NO the label
        // reads OFF; without support it always reads ON.
        if (craftStateMaybeDisable && (rate == null || craftState == null || !craftState.booleanValue()))
        {
    		v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortOFF"));
        }else{
    		v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortON"));
    	}

        // Ping needs an address to work from, so an empty node IP disables it.
        b_Ping.setEnabled(!model.getNodeIp().isEmpty());
        // Renew is disabled only for DHCP OFF; a null DHCP value enables it, because
        // DHCP.OFF.equals(null) is false.
        b_RenewIP.setEnabled(!DHCP.OFF.equals(model.getDhcp()));
        // A null management VLAN clears the label, replacing the "---" placeholder set in jbInit.
        Integer mgmtVLAN = model.getMGMTVLAN();
        if (mgmtVLAN != null) {
            v_vlan.setText(String.valueOf(mgmtVLAN));
        }else{
            v_vlan.setText("");
        }

        // All three conditions must hold: dial-up support cached from setVersionSupport, a
        // COMetaLightNE element, and the DISABLE_DIALUP_CO product item.
        boolean showModemConfig = dialUpModemSupported && model.getMetaLightNE() instanceof COMetaLightNE &&
        		model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.DISABLE_DIALUP_CO);
        b_ModemConfig.setVisible(showModemConfig);
        	
        // Only NO shows the NO text; YES and null both show the YES text.
        v_modem.setText(model.getDialupModemStatus() == BoolYN.NO ? 
        		GlobalResources.getLocalString("MgmtInterfacesView.Modem.NO") : GlobalResources.getLocalString("MgmtInterfacesView.Modem.YES"));

        // The modem role block runs only when the element supports MODEM_ROLE; otherwise the role
        // and second-rate labels keep their previous text.
        if (model.getMetaLightNE().isSupported(SupportItem.MODEM_ROLE)) {
            // The role value itself is passed as the localization key.
            v_modemRole.setText(GlobalResources.getLocalString(model.getModemRole())); 
            
            // equals is called on the role, so getModemRole must be non-null whenever MODEM_ROLE
            // is supported.
            if (model.getModemRole().equals(ModemRoleType.CRAFT)) { 
                CraftRate craft2 = model.getCraft2Rate();       	
                if (craft2 == null) {
                    v_craft2rate.setText("");
                } else {
                    v_craft2rate.setText(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"), craft2));
                }
                // With a CRAFT role the second baud rate is meaningful, so the label is enabled
                // and formatted like the primary rate.
                v_craft2rate.setEnabled(true);
                
            } else {
                // Any non-CRAFT role greys out the second rate and writes the literal "None",
                // which is not localized.
                v_craft2rate.setEnabled(false);
                v_craft2rate.setText("None");
            }
        }
 
        // A non-adminable model disables the four config buttons; this method only disables them
        // and never enables them.
        if (!model.isAdminable()) {
            b_CraftConfig.setEnabled(false);
            b_ModemConfig.setEnabled(false);
            b_LANConfig.setEnabled(false); 
            b_sduConfig.setEnabled(false);
        }
        // The VLAN link stays enabled only if it is already enabled and the bridge is not in DOT1D
        // mode. Because the current state is part of the test, a link disabled here is not enabled
        // again by this check.
        if (b_vlan.isEnabled()&& !(model.getMetaLightNE().getIBridge().getVlanMode() == VlanMode.DOT1D)) {
        		b_vlan.setEnabled(true);
        }else{
        	b_vlan.setEnabled(false);
        }
        b_viewpeer.setEnabled(b_viewpeer.isEnabled());

        // The peer link targets the opposite side: an attached element navigates to "peer" and a
        // peer element to "attached". The command has the form navigate:side:model-class-name, and
        // a disabled link gets an empty command.
        if(b_viewpeer.isEnabled()) {
            b_viewpeer.setActionCommand("navigate:"+ (model.getMetaLightNE().isAttached() ? "peer":"attached" ) +":" + MgmtInterfacesModel.class.getName());
        }
        else {
            b_viewpeer.setActionCommand("");
        }       
        // The link text reuses a resource key shared with the ACL view.
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));

        // Three states: null clears the label, true shows ON and false shows OFF.
        BoolYN accessFromPeer =  model.getAccessFromPeer();
        if(accessFromPeer == null) {
            v_accessFromPeer.setText("");
        }
        else if (accessFromPeer.booleanValue()) {
            v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerON"));
        }
        else {
            v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerOFF"));
        }

        // Management CoS is written only when MGMTCOS is supported; null shows as an empty string.
        if (model.isSupported(SupportItem.MGMTCOS)) {
			v_MgmtCOS.setText((model.getMgmtCOS() == null) ? "" : (Object) model.getMgmtCOS());
		}

        // Dual SDU
        if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
                model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
                model.getMetaLightNE().getIDetectedSDU() != null) {
            // Reached only when the product supports dual SDU, the system reports dual SDU and a
            // detected SDU exists. The group then shows only if an SDU mate is also present.
            setVisibleSDU(model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue() && model.getMetaLightNE().getIDetectedSDU() != null);
            // SDU config is usable only while the detected SDU reports an active login.
            b_sduConfig.setEnabled(model.getMetaLightNE().getIDetectedSDU().isSDULogInActive());
            // Full SDU details need both a mate and an active login; otherwise the else branch
            // below only sets a not-logged-in title.
            if (model.getMetaLightNE().getISystemParams().hasSDUMate().booleanValue() && model.getMetaLightNE().getIDetectedSDU() != null && model.getMetaLightNE().getIDetectedSDU().isSDULogInActive()) {
                if (model.getMetaLightNE().getIDetectedSDU().isSDULogInActive()) {
                    // The two titles show opposite roles: this node's role goes in the LAN title
                    // and the mate's in the SDU title. For example, a local slave gives Slave for
                    // the LAN group and Master for the second group.
                    String sduMasterOrSlave = "";
                    if(((SystemParams)model.getMetaLightNE().getISystemParams()).isSlave()) {
                        sduMasterOrSlave = GlobalResources.getLocalString("DetectedSDU.Slave");
                    } else {
                        sduMasterOrSlave  = GlobalResources.getLocalString("DetectedSDU.Master");
                    }
                    // The LAN title is filled with this element's SDU index and its role text.
                    p_lan.setTitle(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.FirstSDUSectionTitle"), model.getMetaLightNE().getSDUIndex(), sduMasterOrSlave));
                    if(((SystemParams)model.getMetaLightNE().getISystemParams()).isSlave()) {
                        sduMasterOrSlave = GlobalResources.getLocalString("DetectedSDU.Master");
                    } else {
                        sduMasterOrSlave  = GlobalResources.getLocalString("DetectedSDU.Slave");
                    }
                    // The second group title uses the detected SDU's own index and the opposite
                    // role.
                    p_sduIP.setTitle(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.SecondSDU"), ((DetectedSDU)model.getMetaLightNE().getIDetectedSDU()).getSDUIndex(), sduMasterOrSlave));
                }
                v_sduGateway.setText(model.getDestectedSDUGateway());
                v_sduIP.setText(model.getDestectedSDUIP());
                v_sduMask.setText(model.getDestectedSDUMask());
                // A null VLAN leaves the label unchanged rather than clearing it.
                if (model.getDestectedSDUMGMTVlan() != null) {
                    v_sduVlan.setText(model.getDestectedSDUMGMTVlan().toString());
                }
                // Both port lists start as NONE and are overwritten below only when matching ports
                // are found.
                v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
                // Keeps only non-null ETH or COLAN entries and joins them with ", ". For example,
                // entries [a(ETH), null, c(COLAN), d(other)] give "a, c". If nothing matches, the
                // buffer stays empty and the NONE text remains.
                CAid[] tagPorts = model.getDetectedSDUMgmtVlanTaggedPorts();
                if (tagPorts != null) {
                    StringBuffer strBuff = new StringBuffer();
                    for (int i = 0; i < tagPorts.length; i++) {
                        if (tagPorts[i] != null && (tagPorts[i].getPrefix().equals(AIDPrefix.ETH)||(tagPorts[i].getPrefix().equals(AIDPrefix.COLAN)))) {
                            strBuff.append(tagPorts[i] + ", ");
                        }
                    }
                    // The trailing ", " left by the loop is cut off by removing the last two
                    // characters, and the tooltip repeats the full list.
                    if (strBuff.toString().endsWith(", ")) {
                        v_sduTaggPorts.setText(strBuff.substring(0, strBuff.length() - 2));
                        v_sduTaggPorts.setToolTipText(v_sduTaggPorts.getText());
                    }
                    // An array that is empty or holds a single null is forced back to NONE.
                    if (tagPorts.length == 1 && tagPorts[0] == null) {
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
                // Untagged ports follow the same filtering and joining as the tagged list above.
                CAid[] untagPorts = model.getDetectedSDUMgmtVlanUnTaggedPorts();
                if (untagPorts != null) {
                    StringBuffer strBuff = new StringBuffer();
                    for (int i = 0; i < untagPorts.length; i++) {
                        if (untagPorts[i] != null && (untagPorts[i].getPrefix().equals(AIDPrefix.ETH)||(untagPorts[i].getPrefix().equals(AIDPrefix.COLAN)))) {
                            strBuff.append(untagPorts[i] + ", ");
                        }
                    }
                    if (strBuff.toString().endsWith(", ")) {
                        v_sduUnTaggPorts.setText(strBuff.substring(0, strBuff.length() - 2));
                        v_sduUnTaggPorts.setToolTipText(v_sduUnTaggPorts.getText());
                    }
                    // An empty array, or one holding a single null, resets the untagged list to
                    // NONE.
                    if (untagPorts.length == 0 || untagPorts.length == 1 && untagPorts[0] == null) {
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
                // Without a mate or an active login, only a not-logged-in title with the detected
                // SDU's index is shown.
                p_sduIP.setTitle(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.SecondSDUNotLogIn"), ((DetectedSDU)model.getMetaLightNE().getIDetectedSDU()).getSDUIndex()));
            }
            // SDU login is enabled only when the links tree holds exactly one element, the SDU
            // login is active and the SDU is not IP-less.
            boolean isSDUPeerConnect = false;
            if (GlobalResources.getComTopFrame().getLinksTreePanel().getCountNE() == 1 && model.isSDULoginActive() && !model.isSDUIpLess()) {
                isSDUPeerConnect = true;
            }
            b_sduLogin.setEnabled(isSDUPeerConnect);
        } else {
            // When the dual-SDU conditions fail, the whole second-SDU group is hidden and given
            // support level 1.
            setVisibleSDU(false);
        }

        // Red marks a DHCP mismatch; the same color is applied to both the DHCP value and the CWMP
        // ACS URL method.
        Color dhcpColor = model.isDhcpMismatch() ? Color.red : UIResources.getColorResource("ObjectArea.ValueLabel.FG");

        if(model.isSupported(SupportItem.DHCP)) {
            DHCP dhcp = model.getDhcp();
            // Any DHCP value other than OFF, including null, is shown as the YES description.
            v_dhcp.setText(DHCP.OFF.equals(dhcp) ? BoolYN.NO.getDesc() : BoolYN.YES.getDesc());
            v_dhcp.setForeground(dhcpColor);
            v_dhcpState.setText(model.getDhcpState());
            // A null bound date clears the label; otherwise it is shown in the full-year date
            // format.
            v_dhcpBondedat.setText(model.getDhcpBondedat() != null ? GlobalResources.fullYearFormatDate(model.getDhcpBondedat()) : "");
            v_dhcpBondserver.setText(model.getDhcpBondserver());
            // Lease time is a count of seconds passed to TimeDateUtil for display; null clears the
            // label.
            if(model.getDhcpLeaseTime() != null)
                v_dhcpLeasetime.setText(TimeDateUtil.calcTimeFromSecondsTime(model.getDhcpLeaseTime().longValue()));
            else
                v_dhcpLeasetime.setText("");
            // Re-truncates the DHCP ACS URL using the current urlSubString width.
            setDhcpUrl();
        }

        if(model.isSupported(SupportItem.CWMP)) {
            // booleanValue is called directly, so isCwmpEnabled must be non-null when CWMP is
            // supported.
            v_cwmpEnable.setText(model.isCwmpEnabled().booleanValue() ? GlobalResources.getLocalString("GeneralState.Enabled"):GlobalResources.getLocalString("GeneralState.Disabled"));
            v_acsUrlMethod.setText(model.getCwmpAcsUrlMethod());
            v_acsUrlMethod.setForeground(dhcpColor);
            setCWMPUrl();
            Integer cwmpInterval = model.getCwmpInformInterval();

            // Null gives an empty label and 0 gives 0. Otherwise the text is the localized ON
            // pattern with the minute count, then " / ", then whole hours. For example, 5400
            // seconds gives 90 minutes and 5400 / 3600 = 1 hour.
            v_informInterval.setText((cwmpInterval != null) ? (cwmpInterval == 0)?0 : (MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.InformInterval.ONFormat"),(cwmpInterval/MINUTES), GlobalResources.getLocalString("MgmtInterfacesView.InformInterval.minutes")) + " / "
                            + cwmpInterval/FROM_HOURS_TO_SEC +  " " + GlobalResources.getLocalString("MgmtInterfacesView.InformInterval.hours")) : "");
            v_cwmpStatus.setText(model.getCwmpStatus());
            // The tooltip repeats the status so a long value can be read in full.
            v_cwmpStatus.setToolTipText((model.getCwmpStatus() != null) ? model.getCwmpStatus().toString():"");
            // The last-complete value is formatted by a localized pattern only when present.
            v_lastcomplete.setText((model.getCwmpLastComplete() != null) ? MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.LastCompleteValueFormat"), model.getCwmpLastComplete()) : null);
        }

    }

    /**
     * Does nothing while the inherited model field is null. Otherwise it cuts the DHCP ACS URL to
     * urlSubString characters plus "...", e.g. 100 characters with a limit of 85 shows 85
     * characters and "...". The tooltip gets the full URL split into lines.
     */
    private void setDhcpUrl() {
        if (model != null) {
            String urlDHCP = ((MgmtInterfacesModel) model).getDhcpAcsUrl();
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
     * Same truncation and tooltip rule as setDhcpUrl, applied to the CWMP ACS URL; called from
     * refreshFromModel and on each resize.
     */
    private void setCWMPUrl() {
        if (model != null) {
            String url = ((MgmtInterfacesModel) model).getCwmpAcsUrl();
            if (url != null) {
                if (url.length() > urlSubString) {
                    v_acsUrl.setText(url.substring(0, urlSubString) + "...");
                } else {
                    v_acsUrl.setText(url);
                }
                v_acsUrl.setToolTipText(toolTipString(url));
            } else {
                v_acsUrl.setText("");
                v_acsUrl.setToolTipText("");
            }
        }
    }

    /**
     * Casts the element's detected SDU to DetectedSDU; this needs a non-null model.
     */
    public DetectedSDU getDetectedSDU() {
        return (DetectedSDU)model.getMetaLightNE().getIDetectedSDU();
    }

    /**
     * Creates every label, panel and constraint once and stacks the group panels vertically in a
     * GridBagLayout. Local helper panels and field labels are not kept as fields, because
     * refreshFromModel never updates them.
     */
    private void jbInit() throws Exception {
        JPanel panelSDUButton = new JPanel();
        JPanel p_lanRight = new JPanel();
        JPanel p_lanLeft = new JPanel();
        FieldLabel l_sduTaggPorts = new FieldLabel();
        FieldLabel l_sduUnTaggPorts = new FieldLabel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel p_craft = new GroupPanel();

        FieldLabel l_craftrate = new FieldLabel();
        FieldLabel l_gateway = new FieldLabel();
        FieldLabel l_mask = new FieldLabel();
        FieldLabel l_nodeIP = new FieldLabel();
        JPanel panelButtonIPInterface = new JPanel();

        this.setLayout(gridBagLayout1);
        // On each resize the URL width becomes 85 characters below 855 pixels and 190 otherwise,
        // and both URLs are re-truncated. Until the first resize event the field's initial width
        // of 80 applies.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                int width = MgmtInterfacesView.this.getWidth();
                if(width < 855)
                    urlSubString = 85;
                else
                    urlSubString = 190;
                setCWMPUrl();
                setDhcpUrl();
            }
        });
        // Each group and column panel gets its own GridBagLayout so its rows can be placed with
        // explicit constraints.
        p_sduIP.setLayout(new GridBagLayout());
        p_lan.setLayout(new GridBagLayout());
        p_cwmp.setLayout(new GridBagLayout());
        p_lanRight.setLayout(new GridBagLayout());
        p_lanLeft.setLayout(new GridBagLayout());
        b_CraftConfig.setLayout(new GridBagLayout());
        p_modem.setLayout(new GridBagLayout());

        p_craft.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.CraftSectionTitle"));
        p_lan.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.LANSectionTitle"));
        p_cwmp.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.CWMPTitle"));

        // CRAFT
        b_CraftConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigCraft"));
        // LAN & Gateway
        b_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
        // "---" placeholders show until the first refreshFromModel replaces them.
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
        // CONFIG
        b_LANConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigLAN"));
        b_cwmpConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigCwmp"));
        //IP Interface
        panelButtonIPInterface.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // The SDU button panel uses GridBagLayout, while the IP interface buttons use a
        // right-aligned flow.
        panelSDUButton.setLayout(new GridBagLayout());
        b_Ping.setText(GlobalResources.getLocalString("MgmtInterfacesView.Ping"));
        b_RenewIP.setText(GlobalResources.getLocalString("MgmtInterfacesView.RenewIP"));
        panelButtonIPInterface.setOpaque(false);
        panelSDUButton.setOpaque(false);
        p_lanRight.setOpaque(false);
        p_lanLeft.setOpaque(false);
        
        // Modem State
        
        l_modem.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem.ModemState"));
        v_modem.setText("---");
        
        // Modem role (PFU port in P2MP)

        l_modemRole.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem.ModemRole"));
        v_modemRole.setText("---");
        // The second baud rate reuses the primary rate's label text.
        l_craft2rate.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortBaudRate"));
        v_craft2rate.setText("---");
        b_ModemConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem"));
        p_modem.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.ModemSectionTitle"));
        
        // Dual SDU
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

        // MAIN
        this.add(p_craft,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0), 3, 0));
        // Craft group: state on row 0 and rate on row 1, with the config button at column 2 of row
        // 1 anchored south-east.
        p_craft.add(l_craftstate,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_craft.add(v_craftstate,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_craft.add(l_craftrate,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_craft.add(v_craftrate,          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        //Craft Button
        p_craft.add(b_CraftConfig,  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));


       // LAN left column

       p_lanLeft.add(l_nodeIP,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       // Left LAN column: node IP, mask, gateway, DHCP, bound server and bound date on rows 0 to
       // 5, labels in column 0 and values in column 1.
       p_lanLeft.add(v_nodeIP,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanLeft.add(l_mask,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_lanLeft.add(v_mask,            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanLeft.add(l_gateway,    new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_lanLeft.add(v_gateway,         new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanLeft.add(l_dhcp,    new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_lanLeft.add(v_dhcp,           new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanLeft.add(l_dhcpBondserver,           new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_lanLeft.add(v_dhcpBondserver,           new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_lanLeft.add(l_dhcpBondedat,           new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_lanLeft.add(v_dhcpBondedat,           new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       // The DHCP ACS URL sits in its own panel that spans both LAN columns at p_lan row 1, so a
       // long URL is not squeezed into one column.
       JPanel panelDHCPUrl = new JPanel();
       panelDHCPUrl.setOpaque(false);
       panelDHCPUrl.setLayout(new GridBagLayout());
       panelDHCPUrl.add(l_dhcpAcsUrl,           new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       panelDHCPUrl.add(v_dhcpAcsUrl,           new GridBagConstraints(1, 6, 3, 1, 1.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));


       // Right LAN column: VLAN, access from peer, management CoS, DHCP state and lease time on
       // rows 0 to 4.
       p_lanRight.add(l_vlan,    new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
       p_lanRight.add(v_vlan,       new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanRight.add(l_accessFromPeer,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_lanRight.add(v_accessFromPeer,           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       
       p_lanRight.add(l_MgmtCOS,    new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0	
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_lanRight.add(v_MgmtCOS,       new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanRight.add(l_dhcpState,           new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_lanRight.add(v_dhcpState,           new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

       p_lanRight.add(l_dhcpLeasetime,           new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_lanRight.add(v_dhcpLeasetime,           new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      //Add to lan panel

       p_lan.add(p_lanLeft,     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
       // The left and right columns share row 0 of p_lan; the URL panel and the button row each
       // span two columns below them.
       p_lan.add(p_lanRight,          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                       ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
      p_lan.add(panelDHCPUrl,          new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
      p_lan.add(panelButtonIPInterface,     new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 3), 0, 0));
      
      // Fills p_cwmp before the group is added to the main layout at row 4.
      createCWMPPanel();

      // buttons
      panelButtonIPInterface.add(b_vlan, null);
      // Buttons appear right-aligned in the order VLAN link, renew IP, ping and LAN config.
      panelButtonIPInterface.add(b_RenewIP, null);
      panelButtonIPInterface.add(b_Ping, null);
      panelButtonIPInterface.add(b_LANConfig, null);


       // Modem

       p_modem.add(l_modem,     new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
       // Modem group: state, role and second rate on rows 0 to 2; the config button and peer link
       // share row 3 at opposite ends.
       p_modem.add(v_modem,          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
       
       // Modem role (PFU port in P2MP)
       
       p_modem.add(l_modemRole,     new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_modem.add(v_modemRole,          new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
     
       p_modem.add(l_craft2rate,     new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_modem.add(v_craft2rate,          new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       
       // The config button sits in column 2 of row 3 and the peer link in column 0 of the same
       // row.
       p_modem.add(b_ModemConfig,     new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 3), 0, 0));
       p_modem.add(b_viewpeer,          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
 
       
       

       // SDU group: IP, mask and gateway fill the left pair of columns, while VLAN and the two
       // port lists fill columns 2 and 3. Row 3 holds login at column 4 and the config button
       // panel at column 5.
       p_sduIP.add(v_sduIP,             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(l_sduMask,    new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_sduIP.add(v_sduMask,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(l_sduIP,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_sduIP.add(l_sduGateway,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
       p_sduIP.add(v_sduGateway,          new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(l_sduVlan,    new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(v_sduVlan,        new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(l_sduTaggPorts,    new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(v_sduTaggPorts,    new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(l_sduUnTaggPorts,    new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
       p_sduIP.add(v_sduUnTaggPorts,    new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
       panelSDUButton.add(b_sduConfig, null);
       p_sduIP.add(panelSDUButton, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
       p_sduIP.add(b_sduLogin, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));

       // Main panels
       this.add(p_lan,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Main stack from row 0 to row 4: craft, LAN, second SDU, modem and CWMP.
        this.add(p_sduIP,          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
       this.add(p_modem, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                       ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       this.add(p_cwmp,          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

       // An empty label at row 5 with weight 1.0 takes the spare vertical space, so the groups
       // stay packed at the top.
       this.add(new JLabel(), new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
               , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Builds the CWMP group's left, right, URL and button panels into p_cwmp; jbInit calls it once
     * while laying out the view.
     */
    public void createCWMPPanel() {
        JPanel p_cwmpRight = new JPanel();
        JPanel p_cwmpLeft = new JPanel();
        JPanel p_cwmpButton = new JPanel();
        JPanel panelUrl = new JPanel(new GridBagLayout());

        // Two constraint objects are reused and changed between adds; GridBagLayout keeps its own
        // copy on each add, so later changes do not move components already placed.
        GridBagConstraints gridCwmpLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0);
        GridBagConstraints gridCwmpValue = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0);

        p_cwmpRight.setOpaque(false);
        p_cwmpLeft.setOpaque(false);
        p_cwmpButton.setOpaque(false);
        panelUrl.setOpaque(false);

        p_cwmpRight.setLayout(new GridBagLayout());
        p_cwmpLeft.setLayout(new GridBagLayout());
        p_cwmpButton.setLayout(new FlowLayout(FlowLayout.RIGHT));

        p_cwmpLeft.add(l_cwmpEnable, gridCwmpLabel);
        p_cwmpLeft.add(v_cwmpEnable, gridCwmpValue);
        // Moving both constraints down one row puts the status pair under the enable pair.
        gridCwmpLabel.gridy ++; gridCwmpValue.gridy ++;
        p_cwmpLeft.add(l_cwmpStatus, gridCwmpLabel);
        p_cwmpLeft.add(v_cwmpStatus, gridCwmpValue);
        gridCwmpLabel.gridy ++; gridCwmpValue.gridy ++;

        gridCwmpValue.gridheight = 1;gridCwmpValue.fill = GridBagConstraints.NONE;
        // Both rows restart at 0 so the right column begins level with the left one.
        gridCwmpLabel.gridy = 0; gridCwmpValue.gridy = 0;

        p_cwmpRight.add(l_acsUrlMethod, gridCwmpLabel);
        p_cwmpRight.add(v_acsUrlMethod, gridCwmpValue);
        // Row 1 is skipped, so the inform interval lands on row 2 of the right column.
        gridCwmpLabel.gridy ++; gridCwmpValue.gridy ++;
        gridCwmpLabel.gridy ++; gridCwmpValue.gridy ++;
        p_cwmpRight.add(l_informInterval, gridCwmpLabel);
        p_cwmpRight.add(v_informInterval, gridCwmpValue);
        // Constraints are reset for the URL panel, and the value spans three columns to leave room
        // for a long URL.
        gridCwmpLabel.gridx = 0; gridCwmpLabel.gridy = 0; gridCwmpValue.gridx = 1; gridCwmpValue.gridy = 0;
        gridCwmpValue.fill = GridBagConstraints.NONE;
        gridCwmpValue.gridwidth = 3;
        panelUrl.add(l_acsUrl, gridCwmpLabel);
        panelUrl.add(v_acsUrl, gridCwmpValue);

        // Buttons
        p_cwmpButton.add(b_cwmpConfig);

        // Panel
        p_cwmp.add(p_cwmpLeft,    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_cwmp.add(p_cwmpRight,   new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        p_cwmp.add(panelUrl,          new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        // The CWMP config button panel sits in column 1, row 5, of the group.
        p_cwmp.add(p_cwmpButton,   new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    }

    /**
     * On a serial connection it refreshes the detected SDU and disables the button. Otherwise it
     * opens the dual-SDU login and disables the button only if the login succeeds. Afterwards the
     * menu rechecks availability unless there is no top frame or it is in wizard mode.
     */
    public void b_sduLogin_actionPerformed(ActionEvent evt) {
        MgmtInterfacesModel model = (MgmtInterfacesModel)getModel();
        if(model.getMetaLightNE().getPair().isSerialConnection()) {
            model.getMetaLightNE().getIDetectedSDU().refresh();
            b_sduLogin.setEnabled(false);
        } else {
            if(LoginDialog.getInstance().loginDualSDUDevice(model.getConnectionParameters()))
                b_sduLogin.setEnabled(false);
        }

        // The menu bar is cast to TopFrameMenu for the recheck.
        if(model.getNetworkElement().getTopFrame()!= null && !model.getNetworkElement().getTopFrame().isWizardMode()) {
            ((TopFrameMenu)model.getNetworkElement().getTopFrame().getJMenuBar()).checkAvailability();
        }
    }

    /**
     * Any connection status event triggers a full reload from the network element.
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
		doRefreshFromNE();
    }

    /**
     * Asks for confirmation with a warning dialog; only after a confirm does it run renewIP in a
     * ProcessWindow that shows an editing message over the top frame.
     */
    public void buttonRenewIP_actionPerformed(ActionEvent e) {
    	
    	if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("MgmtInterfacesView.RenewIP.WarnMSG"), ""))
    	{
    	
		    	// The ProcessWindow is tied to the model's network element, and the renewal runs
		    	// inside its start call.
		    	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				processWindow.start(new Runnable() {
				    @Override
				    public void run() {
				    	// Reads the inherited model field when the task runs, not when the button
				    	// was clicked.
				    	if((MgmtInterfacesModel)model!=null)
				    	{
					    	((MgmtInterfacesModel)model).renewIP();
				    	}
					}
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		        
    	}
    	
    }
    
    /**
     * Builds an HTML tooltip that wraps a long string over several lines.
     */
    private static String toolTipString(Object value) {
        String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
        int i=0;
        int endIndex = 120;
        int maxLength = 100;

        // A null or non-String value yields an empty string, which leaves the tooltip blank.
        if (value !=null && value instanceof String) {
            String url = (String) value;
            int urlLength = url.length();
            StringBuilder strBuild = new StringBuilder();
            strBuild.append(tooltip);
            while (i < urlLength) {
                if(i>0)
                    strBuild.append("&nbsp;&nbsp;<BR>&nbsp;");

                // The last chunk is cut at the string's end instead of endIndex, so substring
                // stays within bounds.
                if(endIndex < urlLength)
                    strBuild.append(url.substring(i, endIndex));
                else
                    strBuild.append(url.substring(i, urlLength));

                // Start and end both move forward by 100 each pass, which keeps every chunk at 120
                // characters except the last.
                i += maxLength;
                endIndex += maxLength;
            }
            strBuild.append("</FONT></BODY></HTML>");
            return strBuild.toString();
        }
        else
            return "";
    }

    /**
     * Binds each config button to the dialog class it opens and to that dialog's TL1 commands, and
     * adds click handlers for renew IP and SDU login.
     */
    @Override
    public void initButtonsActions() {
        // Each dialog class supplies its own TL1 command list, which the button receives along
        // with the dialog.
        b_CraftConfig.setDialogToInvoke(CraftConfigDialogContent.class);
        b_CraftConfig.setTl1Commands(CraftConfigDialogContent.getTl1Command());
        
        b_ModemConfig.setDialogToInvoke(DialupModemDialogContent.class);
        b_ModemConfig.setTl1Commands(DialupModemDialogContent.getTl1Command());
        
        b_LANConfig.setDialogToInvoke(NetworkConfigDialogContent.class);
        b_LANConfig.setTl1Commands(NetworkConfigDialogContent.getTl1Command());

        b_Ping.setDialogToInvoke(PingDialogContent.class);
        b_Ping.setTl1Commands(PingDialogContent.getTl1Command());

        b_sduConfig.setDialogToInvoke(DetectedSDUConfigureDialogContent.class);
        b_sduConfig.setTl1Commands(DetectedSDUConfigureDialogContent.getTl1Command());

        b_cwmpConfig.setDialogToInvoke(CWMPConfigDialogContent.class);
        b_cwmpConfig.setTl1Commands(CWMPConfigDialogContent.getTl1Command());

        // The renew handler is added only if the user has permission for the INIT COMM DHCPCLIENT
        // command; without it, clicking the button does nothing.
        if(b_RenewIP.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.COMM, CommandModifier.DHCPCLIENT)))
        	b_RenewIP.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	buttonRenewIP_actionPerformed(e);
                }
            });
        // SDU login always gets its handler; whether it is enabled is decided in refreshFromModel
        // and by the handler itself.
        b_sduLogin.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                        b_sduLogin_actionPerformed(e);
                }
        });

    }

}
