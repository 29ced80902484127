/*
 * Shows a network element's management interfaces: the craft serial port, LAN addressing and
 * management VLAN, the dial-up modem and an optional second SDU. Buttons on the view open
 * configuration dialogs. The constructor builds the layout through jbInit. setVersionSupport
 * stores version flags and per-widget support levels, and setModelObject installs a model.
 * refreshFromModel reads a MgmtInterfacesModel into labels, titles, action commands and enabled
 * states, using the stored flags. A connection status change triggers a reload, and the SDU login
 * button logs in to or refreshes the detected SDU.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.TopFrameMenu;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.MgmtInterfacesModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Registers as a ConnectionStatusListener so that connection changes reload the screen.
 */
public class MgmtInterfacesView
	extends ConfigView
	implements ConnectionStatusListener
{
	/**
	 * Like the LAN, modem and SDU config buttons, this button gets its dialog through an action
	 * command set in jbInit. refreshFromModel disables all four for any privilege other than RWA.
	 */
	private final DynamicButton b_CraftConfig = new DynamicButton();
	/**
	 * refreshFromModel replaces this title with one naming the local SDU index and role when a
	 * second SDU is logged in.
	 */
	private final GroupPanel p_lan = new GroupPanel();
	private final ValueLabel v_gateway = new ValueLabel();
	private final ValueLabel v_nodeIP = new ValueLabel();
	private final ValueLabel v_craftrate = new ValueLabel();
	private final ValueLabel v_craftstate = new ValueLabel();
	private final FieldLabel l_craftstate = new FieldLabel();
	private final ValueLabel v_mask = new ValueLabel();
	private final ValueLabel v_accessFromPeer = new ValueLabel();
	private final DynamicButton b_LANConfig = new DynamicButton();
	private final DynamicButton b_Ping = new DynamicButton();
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
	private final FieldLabel l_craft2rate = new FieldLabel();
	private final ValueLabel v_craft2rate = new ValueLabel();
	/**
	 * Holds the second SDU's addresses, VLAN and ports. Only setVisibleSDU shows it, hides it or
	 * gives it support levels.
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
	/**
	 * setVisibleSDU does not toggle the tagged and untagged port labels; they sit inside p_sduIP
	 * and are shown only while that panel is visible.
	 */
	private final ValueLabel v_sduTaggPorts= new ValueLabel();
	private final ValueLabel v_sduUnTaggPorts = new ValueLabel();
	private final DynamicButton b_sduConfig = new DynamicButton();
	private final DynamicButton b_sduLogin = new DynamicButton();

	/**
	 * True only when the dial-up modem support level is exactly 3. It is one of three conditions
	 * for showing b_ModemConfig and stays false until setVersionSupport runs.
	 */
	private boolean dialUpModemSupported;
	/**
	 * True only when the craft-disable support level is exactly 3. While false, the craft state
	 * label always reads ON.
	 */
	private boolean craftStateMaybeDisable;

	/**
	 * Default constructor.
	 */
	public MgmtInterfacesView()
	{
	    // The two MessageFormat patterns come from localized resources and are stored in fields
	    // inherited from ConfigView.
	    super(ConfigViewTypeSpecifier.MGMTINTERFACES);
	    treeLabelFormat =
	       new MessageFormat (GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat")); //$NON-NLS-1$
	    titleFormat =
	        new MessageFormat (GlobalResources.getLocalString("MgmtInterfacesView.TitleFormat")); //$NON-NLS-1$
	    // A failure in jbInit is only printed, so construction still completes, possibly with a
	    // partly built layout.
	    try
	    {
	        jbInit();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    // These four buttons are marked with setEnabledOnReadOnly(true); the craft, LAN and modem
	    // config buttons are not.
	    b_Ping.setEnabledOnReadOnly(true);
	    b_viewpeer.setEnabledOnReadOnly(true);
	    b_sduConfig.setEnabledOnReadOnly(true);
	    b_sduLogin.setEnabledOnReadOnly(true);
	}

	/**
	 * @see com.zalvaLix.pcgui.view.ConfigView#setVersionSupport(com.zalvaLix.version.MLSupport)
	 */
	public void setVersionSupport (MLSupport support)
	{
	    // Both flags are set here and read later by refreshFromModel, so this must run before a
	    // refresh for them to apply. A support level of exactly 3 sets a flag; any other level
	    // leaves it false.
	    craftStateMaybeDisable = (support.getCraftDisableSupport() == 3);
	    dialUpModemSupported = (support.getDialUpModemSupport() == 3);
	    // Each widget gets the raw support level, and some widgets also get their visibility
	    // forced below.
	    b_Ping.setSupport (support.getPingSupport());
	    l_vlan.setSupport (support.getEthernetSupport());
	    v_vlan.setSupport (support.getEthernetSupport());
	    b_vlan.setSupport (support.getEthernetSupport());
	    p_modem.setSupport (support.getDialUpModemSupport());
	    b_viewpeer.setSupport (support.getRtAsPeerSupport());
	    // The view-in-peer link shows only at RT-as-peer level 1, and the modem state pair shows
	    // only at modem-role level 1.
	    b_viewpeer.setVisible (support.getRtAsPeerSupport() == 1);
        l_modemRole.setSupport (support.getPFUPortInP2MPSupport());
        v_modemRole.setSupport (support.getPFUPortInP2MPSupport());
        l_modem.setVisible (support.getModemRoleSupport() == 1);
        v_modem.setVisible (support.getModemRoleSupport() == 1);
        // The modem role and second craft rate rows appear only at level 3 of the PFU-port support
        // item and take that item's level as their support.
        l_modemRole.setVisible (support.getPFUPortInP2MPSupport() == 3);
        v_modemRole.setVisible (support.getPFUPortInP2MPSupport() == 3);
        l_craft2rate.setSupport (support.getPFUPortInP2MPSupport());
        v_craft2rate.setSupport (support.getPFUPortInP2MPSupport());
        l_craft2rate.setVisible (support.getPFUPortInP2MPSupport() == 3);
        v_craft2rate.setVisible (support.getPFUPortInP2MPSupport() == 3);
	}
	/**
	 * @see com.zalvaLix.pcgui.view.ConfigView#setModelObject(com.zalvaLix.pcgui.model.ConfigScreenModel)
	 */
	public void setModelObject (ConfigScreenModel model)
	{
		// A null model skips the visibility choice but is still passed to the superclass.
		if (model != null)
		{
		    // The craft state row shows when the element supports CRAFT_ENABLE and is an
		    // RTMetaLightNE, or when it supports SECURITY, whatever its type. For example, a
		    // COMetaLightNE with CRAFT_ENABLE but without SECURITY hides the row.
		    if ((model.getMetaLightNE().isSupported(SupportItem.CRAFT_ENABLE) && ((MetaLightNE)model.getMetaLightNE() instanceof RTMetaLightNE))
		        || (model.getMetaLightNE().isSupported(SupportItem.SECURITY)))
		    {
		        l_craftstate.setVisible(true);
		        v_craftstate.setVisible(true);
		    }
		    else
		    {
		        l_craftstate.setVisible(false);
		        v_craftstate.setVisible(false);
		    }
		}
		// Runs after the visibility choice, so the craft state row is already shown or hidden when
		// the superclass installs the model.
		super.setModelObject (model);
	}
	/**
	 * Shows or hides the second-SDU panel and its widgets together. Each gets support level 3 when
	 * shown and 1 when hidden, the same codes setVersionSupport uses.
	 */
	private void setVisibleSDU(boolean visible)
    {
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
        p_sduIP.setSupport (visible?3:1);
        v_sduGateway.setSupport(visible?3:1);
        v_sduIP.setSupport(visible?3:1);
        l_sduGateway.setSupport(visible?3:1);
        l_sduMask.setSupport(visible?3:1);
        v_sduMask.setSupport(visible?3:1);
        l_sduIP.setSupport(visible?3:1);
        l_sduVlan.setSupport(visible?3:1);
        v_sduVlan.setSupport(visible?3:1);
        b_sduConfig.setSupport(visible?3:1);
        b_sduLogin.setSupport(visible?3:1);
       
    }
	/**
	 * Runs the superclass refresh first. getModel() must return a MgmtInterfacesModel, since the
	 * cast throws ClassCastException otherwise.
	 */
	public void refreshFromModel()
	{
	    super.refreshFromModel();
	    MgmtInterfacesModel model = (MgmtInterfacesModel) getModel();
	    // The VLAN link targets the VLANModel on the same side. An attached element gives
	    // "navigate:attached:" followed by the VLANModel class name; a peer gives "navigate:peer:"
	    // followed by that name.
	    b_vlan.setActionCommand ("navigate:"+  //$NON-NLS-1$
	        (model.getMetaLightNE().isAttached() ? "attached" : "peer") + //$NON-NLS-1$ //$NON-NLS-2$
	            ':' + VLANModel.class.getName());
	    // Node IP, mask and gateway are rendered through toString, so the model must return
	    // non-null values for all three.
	    v_nodeIP.setText(model.getNodeIp().toString());
	    v_mask.setText(model.getSubnetMask().toString());
	    v_gateway.setText(model.getGatewayAddr().toString());
	    CraftRate rate = model.getCraftRate();
	    BoolYN craftState = model.getCraftState();
	    // A missing rate clears the label; otherwise the localized baud-rate pattern formats the
	    // rate object.
	    if (rate == null) {
	    	v_craftrate.setText(""); //$NON-NLS-1$
	    } else {
	    	v_craftrate.setText(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"), rate)); 
	    }     
		
		// When craft disable is supported, the state reads OFF if the rate or the state is missing
		// or the state is false. For example, a present rate with state YES gives ON, but a null
		// rate with state YES gives OFF. Without that support the state always reads ON.
		if (craftStateMaybeDisable)
        {
            if ((rate == null) || (craftState == null) || (!craftState.booleanValue()))
            {
            	v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortOFF")); 	
            }
            else
            {
            	v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortON"));         	
            }
        }
        else
        {
        	v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortON")); 	        	
        }        
	    
	    
	    // Ping is enabled only when the node IP is non-empty.
	    b_Ping.setEnabled (! model.getNodeIp().isEmpty());
	    // A null VLAN shows an empty label rather than the "---" placeholder.
	    Integer mgmtVLAN = model.getMGMTVLAN();
	    if (mgmtVLAN != null)
	    {
	        v_vlan.setText(String.valueOf(mgmtVLAN));
	    }
	    else
	    {
	        v_vlan.setText (""); //$NON-NLS-1$
	    }
	    // The modem config button shows only when three conditions all hold: the modem support
	    // flag is set, the element is a COMetaLightNE, and the product supports DISABLE_DIALUP_CO.
	    boolean showModemConfig = dialUpModemSupported &&
	    		(model.getMetaLightNE() instanceof COMetaLightNE) &&
	    		model.getMetaLightNE().getProductSupport().isSupported (
                        SupportItem.DISABLE_DIALUP_CO);
	    
	    b_ModemConfig.setVisible (showModemConfig);
	    // Only BoolYN.NO shows the NO text; YES and a null status both show the YES text.
	    v_modem.setText(model.getDialupModemStatus() == BoolYN.NO  ? 
	    		GlobalResources.getLocalString("MgmtInterfacesView.Modem.NO") : 
	    			GlobalResources.getLocalString("MgmtInterfacesView.Modem.YES") );
	    // Without MODEM_ROLE support, the role and second rate labels keep their previous text.
	    if (model.getMetaLightNE().isSupported(SupportItem.MODEM_ROLE))
	    {
	        v_modemRole.setText(GlobalResources.getLocalString(model.getModemRole()));
	        // Only the CRAFT role uses the second craft rate. Any other role disables that label
	        // and shows the fixed text None.
	        if(model.getModemRole().equals(ModemRoleType.CRAFT))
	        {
		        CraftRate craft2 = model.getCraft2Rate();
	            if (craft2 == null)
	            {
	                v_craft2rate.setText(""); //$NON-NLS-1$
	            }
	            else
	            {
	            	v_craft2rate.setText(MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.BaudRateValueFormat"), craft2)); 
	            }
	            v_craft2rate.setEnabled(true);
	        }
	        else
	        {
	            v_craft2rate.setEnabled(false);
	            v_craft2rate.setText("None");
	        }
	    }
   	    // Any privilege other than RWA disables the four config buttons, and nothing in this
   	    // method enables them again.
   	    if (model.getPrivilege() != UserPrivilege.RWA)
	    {
	        b_CraftConfig.setEnabled (false);
	        b_ModemConfig.setEnabled (false);
	        b_LANConfig.setEnabled (false);    
	        b_sduConfig.setEnabled (false);
	    }	    
   	    // The VLAN link stays enabled only if it already was enabled and the bridge is not in
   	    // DOT1D mode; otherwise it is disabled.
   	    if ((b_vlan.isEnabled()) && (model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.DOT1D))
   	    {
   	    	b_vlan.setEnabled(true);
   	    }
   	    else
   	    {
   	    	b_vlan.setEnabled(false);
   	    }   	    
        // View-in-peer follows the same pattern: it stays enabled only if it was enabled and the
        // peer is accessible.
        b_viewpeer.setEnabled (b_viewpeer.isEnabled() && model.isPeerAccessible());
        if (b_viewpeer.isEnabled())
        {
	        // View-in-peer targets this management screen on the opposite side: an attached
	        // element navigates to "peer", a peer to "attached". A disabled link gets an empty
	        // command.
	        b_viewpeer.setActionCommand("navigate:"+  //$NON-NLS-1$
		        (model.getMetaLightNE().isAttached() ? "peer" : "attached") + //$NON-NLS-1$ //$NON-NLS-2$
		            ":com.zalvaLix.pcgui.model.config.MgmtInterfacesModel"); //$NON-NLS-1$
        }
        else
        {
        	b_viewpeer.setActionCommand("");
        }
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
        // Null clears the label, true shows ON and false shows OFF.
        BoolYN accessFromPeer = model.getAccessFromPeer();
        if (accessFromPeer == null)
        {
            v_accessFromPeer.setText (""); //$NON-NLS-1$
        }
        else if (accessFromPeer.booleanValue())
        {
        	v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerON")); 
        }
        else
        {
        	v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerOFF"));  
        }
        // The SDU section is filled only when three conditions hold: the product supports dual
        // SDU, the system parameters report dual SDU, and a detected SDU exists. Otherwise every
        // SDU widget is hidden and given level 1.
        if ( (model.getMetaLightNE().getProductSupport().isSupportedDualSDU())
            && ( model.getMetaLightNE().getSystemParams().isDualSDU()).booleanValue() && 
    		  (model.getMetaLightNE().getDetectedSDU() != null))
        {
        	// The section is visible only when the system reports an SDU mate. The config button
        	// is enabled only while the detected SDU's login is active.
        	setVisibleSDU(model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue()
        			&& model.getMetaLightNE().getDetectedSDU() != null);
        	 b_sduConfig.setEnabled(model.getMetaLightNE().getDetectedSDU().isSDULogInActive()); 
        	// Details are filled in only when there is a mate and an active login. Otherwise only
        	// the second panel's title changes, to the not-logged-in pattern with the detected
        	// SDU's index.
        	if (model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() && model.getMetaLightNE().getDetectedSDU() != null
        			&& model.getMetaLightNE().getDetectedSDU().isSDULogInActive())
	       	{
        		if (model.getMetaLightNE().getDetectedSDU().isSDULogInActive())
        		{
        			// The two titles carry opposite roles. If the local SDU is a slave, the LAN
        			// title shows the local index with Slave and the second title shows the
        			// detected SDU's index with Master; a master reverses the roles.
        			String sduMasterOrSlave = "";
        			if (model.getMetaLightNE().getSystemParams().isSlave())
        			{   sduMasterOrSlave =  GlobalResources.getLocalString("DetectedSDU.Slave");
        				
        			}
        			else
        			{   sduMasterOrSlave =  GlobalResources.getLocalString("DetectedSDU.Master");
        			}
        			p_lan.setTitle (MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.FirstSDUSectionTitle"), model.getMetaLightNE().getSDUIndex(),sduMasterOrSlave));
	    	        if (model.getMetaLightNE().getSystemParams().isSlave())
	    	        {   sduMasterOrSlave =  GlobalResources.getLocalString("DetectedSDU.Master");
		    	        
	    	        }
	    	        else
	    	        {   sduMasterOrSlave =  GlobalResources.getLocalString("DetectedSDU.Slave");
	    	        }
        			p_sduIP.setTitle (MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.SecondSDU"),model.getMetaLightNE().getDetectedSDU().getSDUIndex(),sduMasterOrSlave));
        		}
        		// The detected SDU's gateway, IP and mask come from the model as strings.
        		v_sduGateway.setText(model.getDestectedSDUGateway());
    	        v_sduIP.setText(model.getDestectedSDUIP());
    	        v_sduMask.setText(model.getDestectedSDUMask());
    	        // A null VLAN leaves the label with its previous text.
    	        if (model.getDestectedSDUMGMTVlan() != null)
    	        {
    	        	v_sduVlan.setText(model.getDestectedSDUMGMTVlan().toString());
    	        }

   	            // Both port labels start at the localized NONE text, so any path below that finds
   	            // no listable port keeps NONE.
   	            v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
   	            v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        // Builds a comma-separated list of the tagged ports that are non-null and have an
    	        // ETH or COLAN prefix. For example, entries a (ETH), null, c (other prefix) and d
    	        // (COLAN) build "a, d, ", which is trimmed to "a, d".
    	        CAid[] tagPorts = model.getDetectedSDUMgmtVlanTaggedPorts();
    	        if (tagPorts != null)
    	        {    StringBuffer strBuff = new StringBuffer();
		
    			
    	        	for (int i = 0; i < tagPorts.length; i++)
    	        	{
    	        		if ((tagPorts[i] != null) && ((tagPorts[i].getPrefix().equals(AIDPrefix.ETH)) || (tagPorts[i].getPrefix().equals(AIDPrefix.COLAN))))
    	        		{
	    	        	 	strBuff.append (tagPorts[i] + ", ");
    	        		}   
    	        	}
    	        	// The list ends in ", " only if at least one port matched; with no match the
    	        	// label keeps NONE.
    	        	if (strBuff.toString().endsWith(", "))
    	        	{	
    	        		v_sduTaggPorts.setText(strBuff.substring(0, strBuff.length() - 2));
    	        		v_sduTaggPorts.setToolTipText(v_sduTaggPorts.getText());
    	        	}
    	        	// An array holding a single null entry, or an empty array, shows NONE.
    	        	if ((tagPorts.length == 1) && (tagPorts[0]== null))
    	        	{
	    	        	v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
	    	        	v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        	}
    	        	else
    	        	{    	        		
    	        		if (tagPorts.length == 0)
    	        		{	v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        			v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        		}
    	        	}	
    	        }
    	        else
    	        {
    	        	// A null array also shows NONE.
    	        	v_sduTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        	v_sduTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));	
    	        }	 
    	        // Untagged ports are filtered and trimmed the same way as the tagged ports, and
    	        // fall back to NONE in the same cases.
    	        CAid[] untagPorts = model.getDetectedSDUMgmtVlanUnTaggedPorts();
    		    if (untagPorts != null)
    		    {    StringBuffer strBuff = new StringBuffer();
    				
        			
    	        	for (int i = 0; i < untagPorts.length; i++)
    	        	{
    	        		if ((untagPorts[i] != null) && ((untagPorts[i].getPrefix().equals(AIDPrefix.ETH)) || (untagPorts[i].getPrefix().equals(AIDPrefix.COLAN))))
    	        		{
	    	        	 	strBuff.append (untagPorts[i] + ", ");
    	        		}
    	        	}
    	        	if (strBuff.toString().endsWith(", ")) 
    		    	{   
    		    		v_sduUnTaggPorts.setText(strBuff.substring(0, strBuff.length() - 2));
    		    		v_sduUnTaggPorts.setToolTipText(v_sduUnTaggPorts.getText());
    		    	    	
    		    	}		    		 
    	        	if ((untagPorts.length == 1) && (untagPorts[0]== null))
    	        	{	v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        		v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
	    	        } 
    	        	else
    	        	{	
        	        	if (untagPorts.length == 0)
    	        		{
        	        		v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
        	        		v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        		}
    	        	}   
    	        }
    	        else
    	        {	
    	        	v_sduUnTaggPorts.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        	v_sduUnTaggPorts.setToolTipText(GlobalResources.getLocalString(AIDPrefix.NONE));
    	        }	        		
	       	}
        	else
        	{   
	        	 p_sduIP.setTitle (MessageFormat.format(GlobalResources.getLocalString("MgmtInterfacesView.SecondSDUNotLogIn"), 
	        	    		model.getMetaLightNE().getDetectedSDU().getSDUIndex()));
        	}
            // SDU login is offered only when three conditions hold: the links tree holds exactly
            // one element, the model reports an active SDU login, and the SDU is not IP-less.
            boolean isSDUPeerConnect = false;
    	    if ((GlobalResources.getComTopFrame().getLinksTreePanel().getCountNE() == 1 ) &&
		        model.isSDULoginActive() && !(model.isSDUIpLess()))
    	    	isSDUPeerConnect = true;
     	    b_sduLogin.setEnabled(isSDUPeerConnect);
        }
        else
        {
        	// Hides every SDU widget and sets each one's support to 1.
        	setVisibleSDU(false);
        }        
	}
	/**
	 * Reads the detected SDU from the element of the inherited model field, cast to MetaLightNE,
	 * so a model must already be set.
	 */
	public DetectedSDU getDetectedSDU()
	{
		return ((MetaLightNE)model.getMetaLightNE()).getDetectedSDU();
	}	
	/**
	 * Creates the components of the view and lays them out.
	 * @throws java.lang.Exception thrown if the initialisation of the component failed.
	 */
	private void jbInit() throws Exception
	{
	    // Labels that never change after setup are locals here; only the widgets that the refresh
	    // and support methods update are fields.
	    JPanel panelSDUButton = new JPanel();
	    FieldLabel l_sduTaggPorts = new FieldLabel();
	    FieldLabel l_sduUnTaggPorts = new FieldLabel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel p_craft = new GroupPanel();
		FieldLabel l_craftrate = new FieldLabel();
		FieldLabel l_gateway = new FieldLabel();
		FieldLabel l_mask = new FieldLabel();
		FieldLabel l_accessFromPeer = new FieldLabel();
		FieldLabel l_nodeIP = new FieldLabel();
		JPanel jPanel2 = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
       
		// The view stacks four group panels in one column: craft at row 0, LAN at row 1, second
		// SDU at row 2 and modem at row 3.
		this.setLayout(gridBagLayout1);

		p_craft.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.CraftSectionTitle"));
		p_lan.setTitle(GlobalResources.getLocalString("MgmtInterfacesView.LANSectionTitle"));
		b_CraftConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigCraft"));
		b_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
		// The "---" placeholders stay until refreshFromModel replaces them; the SDU value labels
		// start empty instead.
		v_gateway.setText("---");
		v_nodeIP.setText("---");
		v_craftrate.setText("---");
		l_craftrate.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortBaudRate"));
		l_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortState"));
		l_gateway.setText(GlobalResources.getLocalString("MgmtInterfacesView.Gateway")); 
		l_mask.setText(GlobalResources.getLocalString("MgmtInterfacesView.SubnetMask")); 
		l_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeer"));
		l_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.MGMTInterface"));
		v_mask.setText("---");
		v_vlan.setText("---");		
		l_nodeIP.setText(GlobalResources.getLocalString("MgmtInterfacesView.NodeIP"));
        b_LANConfig.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigLAN"));
        // jPanel2 uses a default GridLayout, one row with an equal-width cell per button, with 4
        // pixels between Ping and LAN config.
        jPanel2.setLayout(gridLayout1);
        panelSDUButton.setLayout(new GridBagLayout());
        b_Ping.setText(GlobalResources.getLocalString("MgmtInterfacesView.Ping"));
        gridLayout1.setHgap(4);   
        jPanel2.setOpaque(false);
        panelSDUButton.setOpaque(false);
        l_modem.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem.ModemState"));
        v_modem.setText("---");
        l_modemRole.setText(GlobalResources.getLocalString("MgmtInterfacesView.ConfigModem.ModemRole"));
        v_modemRole.setText("---");
        l_craft2rate.setText(GlobalResources.getLocalString("MgmtInterfacesView.SerialPortBaudRate"));
        v_craft2rate.setText("---");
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
		// set button action commands
		b_CraftConfig.setActionCommand ("invokedialog:" + //$NON-NLS-1$
	        "com.zalvaLix.pcgui.view.dialog.CraftConfigDialogContent"); //$NON-NLS-1$
		// Each config button's action command is "invokedialog:" followed by the fully qualified
		// class name of its dialog content.
		b_ModemConfig.setActionCommand ("invokedialog:" + //$NON-NLS-1$
 		     "com.zalvaLix.pcgui.view.dialog.DialupModemDialogContent"); //$NON-NLS-1$
		b_LANConfig.setActionCommand ("invokedialog:" + //$NON-NLS-1$
	        "com.zalvaLix.pcgui.view.dialog.NetworkConfigDialogContent"); //$NON-NLS-1$
		b_Ping.setActionCommand ("invokedialog:" + //$NON-NLS-1$
        "com.zalvaLix.pcgui.view.dialog.PingDialogContent"); //$NON-NLS-1$
		b_sduConfig.setActionCommand ("invokedialog:" + //$NON-NLS-1$
	        "com.zalvaLix.pcgui.detectedSDU.view.DetectedSDUConfigureDialogContent"); //$NON-NLS-1$
         // SDU login uses a listener that calls b_sduLogin_actionPerformed instead of an action
         // command string.
         b_sduLogin.addActionListener(new ActionListener()
         {
         	public void actionPerformed(ActionEvent e)
         	{
         		b_sduLogin_actionPerformed(e);
         	}
         });
		// In the craft panel, the state sits at row 0 and the rate at row 1, and the config button
		// sits at column 2, row 2, anchored to the southeast.
		this.add(p_craft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 3, 0));
		p_craft.add(b_CraftConfig, new GridBagConstraints(2, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        p_craft.add(l_craftstate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_craft.add(v_craftstate, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_craft.add(l_craftrate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_craft.add(v_craftrate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// In the LAN panel, columns 0–1 hold node IP, mask and gateway, and columns 2–3 hold VLAN
		// and peer access. Row 3 holds the VLAN link at the left and the Ping/config pair at
		// column 5.
		p_lan.add(v_nodeIP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_mask, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(v_mask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_nodeIP, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(l_gateway, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(v_gateway, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_vlan, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(v_vlan, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_accessFromPeer, new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0
		    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(v_accessFromPeer, new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		this.add(p_lan, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_lan.add(b_vlan, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));		
        p_lan.add(jPanel2, new GridBagConstraints(5, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        jPanel2.add(b_Ping, null);       
        jPanel2.add(b_LANConfig, null);
		// The modem and second-SDU panels both have a vertical weight of 1.0, so they share any
		// extra height; the craft and LAN panels get none.
		this.add(p_modem, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_modem.add(l_modem, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		p_modem.add(v_modem, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_modem.add(l_modemRole, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_modem.add(v_modemRole, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_modem.add(l_craft2rate, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_modem.add(v_craft2rate, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));        
		p_modem.add(b_ModemConfig, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 3), 0, 0));
		// View-in-peer sits in the modem panel's bottom row at column 0, left of the modem config
		// button.
		p_modem.add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));		

		// The second-SDU panel mirrors the LAN layout: addresses in columns 0–1, and VLAN plus
		// tagged and untagged ports in columns 2–3. The port labels fill horizontally, so long
		// port lists can use the panel's width.
		p_sduIP.add(v_sduIP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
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
		p_sduIP.add(l_sduTaggPorts, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
			    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sduIP.add(v_sduTaggPorts, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
			    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_sduIP.add(l_sduUnTaggPorts, new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0
			    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sduIP.add(v_sduUnTaggPorts, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0
			    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL , new Insets(3, 5, 0, 0), 0, 0));
	    // SDU config sits in its own panel at column 5, with the login button at column 4 to its
	    // left.
	    panelSDUButton.add(b_sduConfig,null);
	    p_sduIP.add(panelSDUButton, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
	    p_sduIP.add(b_sduLogin, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
			    ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));	    
		this.add(p_sduIP, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

	}
	
	 /**
	  * On a serial connection, the detected SDU is refreshed and the login button disabled in
	  * every case. On other connections, the dual-SDU login runs and the button is disabled only
	  * when that login returns true.
	  */
	 public void b_sduLogin_actionPerformed(ActionEvent evt)
	 {  MgmtInterfacesModel model = (MgmtInterfacesModel) getModel();
	    if (model.getMetaLightNE().getPair().isSerialConnection())
		{	model.getMetaLightNE().getIDetectedSDU().refresh();
    		b_sduLogin.setEnabled(false);
		}
	    else
	    {if (LoginDialog.getInstance().loginDualSDUDevice(model.getConnectionParameters()))
		 	b_sduLogin.setEnabled(false);
	    }
	    // Menu availability is rechecked afterwards unless there is no top frame or it is in
	    // wizard mode. The menu bar must be a TopFrameMenu for the cast to succeed.
	    if ((model.getNetworkElement().getTopFrame() != null) &&
	 			  (!model.getNetworkElement().getTopFrame().isWizardMode()))
            ((TopFrameMenu)model.
           		getNetworkElement().getTopFrame().getJMenuBar()).checkAvailability();	 
	  }

	/**
	 * Every connection status change reloads the screen from the element through doRefreshFromNE,
	 * whatever the event holds.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		doRefreshFromNE();
	}
}
