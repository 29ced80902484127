package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

@SuppressWarnings("serial")
public class MgmtInterfacesModel extends ConfigScreenModel
{
/**
 * Cached only on dual SDU nodes; stays null otherwise, and destroy only unregisters from it when
 * non-null.
 */
private DetectedSDU detectedSDU = null;//for Dual SDU

	/**
	 * MgmtInterfacesModel constructor comment.
	 * @param newMetaLightNE com.zalvaLix.metalight.MetaLightNE
	 * @param newNetworkElement com.zalvaLix.pcgui.VersionNetworkElement
	 */
	public MgmtInterfacesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.MGMTINTERFACES, newMetaLightNE, newNetworkElement);
		((MetaLightNE) metaLightNE).getCommunication().addAgentChangeListener(this);
		// The VLAN set is listened to only when VLANs are supported, matching the same check in
		// destroy so registration and removal stay paired.
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.VLANS))
			((MetaLightNE) metaLightNE).getVLANSet().addAgentChangeListener(this);
		
		// On dual SDU nodes the system parameters are watched too. The detected SDU may not exist
		// yet here; doAgentChanged picks it up later.
		if(((MetaLightNE) metaLightNE).getProductSupport().isSupportedDualSDU() &&
				 ((MetaLightNE) metaLightNE).getSystemParams().isDualSDU().booleanValue())//for Dual SDU
		{
			((MetaLightNE) metaLightNE).getSystemParams().addAgentChangeListener(this);
			detectedSDU = ((MetaLightNE) metaLightNE).getDetectedSDU();
			if (detectedSDU != null) detectedSDU.addAgentChangeListener(this);
		}
		
		treeLabelFormat = MessageFormatResources.MgmtInterfacesModel;
	}


	/**
	 * destroy method comment.
	 */
	@Override
	public void destroy()
	{
		// Every listener added in the constructor is removed here, each guarded against a null
		// object, before the base class releases its own state.
		if ((MetaLightNE) metaLightNE != null && ((MetaLightNE) metaLightNE).getCommunication() != null)
			((MetaLightNE) metaLightNE).getCommunication().removeAgentChangeListener(this);
		if ((MetaLightNE) metaLightNE != null && ((MetaLightNE) metaLightNE).getVLANSet() != null && ((MetaLightNE) metaLightNE).isSupported(SupportItem.VLANS))
			((MetaLightNE) metaLightNE).getVLANSet().removeAgentChangeListener(this);
		if ((MetaLightNE) metaLightNE != null && ((MetaLightNE) metaLightNE).getSystemParams() != null)
			((MetaLightNE) metaLightNE).getSystemParams().removeAgentChangeListener(this);
		// Removal uses the cached field, not a fresh lookup, so it removes exactly the listener
		// that was registered.
		if (detectedSDU != null)
			detectedSDU.removeAgentChangeListener(this); 
		
		super.destroy();
	}


	/**
	 * doRefreshFromNE method comment.
	 */
	@Override
	public void doRefreshFromNE()
	{
		if ((MetaLightNE) metaLightNE != null)
		{
			((MetaLightNE) metaLightNE).getCommunication().refresh();
			// The management VLAN is refreshed only when VLANs are supported and both the set and
			// its management VLAN exist, because getMGMTVLAN may return null.
			if (((MetaLightNE) metaLightNE).isSupported(SupportItem.VLANS) && ((MetaLightNE) metaLightNE).getVLANSet() != null &&
							((MetaLightNE) metaLightNE).getVLANSet().getMGMTVLAN() != null)
				((MetaLightNE) metaLightNE).getVLANSet().getMGMTVLAN().refresh();
			
			if(((MetaLightNE) metaLightNE).getProductSupport().isSupportedDualSDU() &&
					 ((MetaLightNE) metaLightNE).getSystemParams().isDualSDU().booleanValue())//for Dual SDU
			{
				((MetaLightNE) metaLightNE).getSystemParams().refresh();
				// The detected SDU may still be absent on a dual SDU node, so it is refreshed only
				// when present.
				if (((MetaLightNE) metaLightNE).getDetectedSDU() != null) 
					((MetaLightNE) metaLightNE).getDetectedSDU().refresh();
			}
		}
	}


	/**
	 * recalculateSelfStatus method comment.
	 */
	@Override
	public void recalculateSelfStatus()
	{
		// This screen has no status of its own, so it always reports Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	@Override
	public Object[] getTitleLabelArgs()
	{
		// The title takes two arguments, node configuration then TID, in the order the label
		// format expects.
		return new Object[] { ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(),
				((MetaLightNE) metaLightNE).getTID() };
	}
	
	/**
	 * On a dual SDU node, starts listening to the detected SDU once it becomes available
	 * and refreshes it, then passes the event on.
	 * @param evt AgentChangeEvent
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		// The SDU is attached lazily: once the node reports dual SDU and the detected SDU appears,
		// the model registers once, guarded by the null field, and refreshes it to load its
		// values.
		if (((MetaLightNE) metaLightNE) != null && ((MetaLightNE) metaLightNE).getProductSupport() != null &&
				  ((MetaLightNE) metaLightNE).getProductSupport().isSupportedDualSDU() && 
				  ((MetaLightNE) metaLightNE).getSystemParams() != null && 
				  ((MetaLightNE) metaLightNE).getSystemParams().isDualSDU().booleanValue() && 
				   detectedSDU == null)
		{
			detectedSDU = ((MetaLightNE) metaLightNE).getDetectedSDU(); 
			if (detectedSDU != null) 
			{
				System.out.println("MgmtInterface #### doAgentChanged etMetaLightNE().getDetectedSDU() != null");
				detectedSDU.addAgentChangeListener(this);
				detectedSDU.refresh();
			}
		}
		
		// The base handling always runs, whether or not the SDU was just attached.
		super.doAgentChanged(evt);
	}


	/** 
   * Returns the Ip address of the Node.
   * @returns IPAddress Ip address of the Node
   */

  public IPAddress getNodeIp()
  {
    // Unlike the other getters, this one reads through getICommunication rather than
    // getCommunication.
    return ((MetaLightNE) metaLightNE == null)? null: ((MetaLightNE) metaLightNE).getICommunication().getIPAddr();
  }


	/**
   * Returns the Subnet mask determines which bits are used by the node's IP address.
   * @returns IPAddress Subnet Mask
   */

  public IPAddress getSubnetMask()
  {
    return ((MetaLightNE) metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCommunication().getSubnetMask();
  }


	/**
   * Returns the Gateway address is the address of the router through which messages from/to the Node
   * are routed if an access to a IP network is required.
   * @returns GWAddress Gateway Address
   */
  public GWAddress getGatewayAddr()
  {
    return ((MetaLightNE) metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCommunication().getGatewayAddr();
  }


	/**
   * Returns the craft to modem serial interface rate is auto or a specific value
   */
  public CraftRate getCraftRate()
  {
    return ((MetaLightNE) metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCommunication().getCraftRate();
  }

  
	/** 
   * Returns the craft2 to modem serial interface rate is auto or a specific value
   */
  public CraftRate getCraft2Rate()
  {
    return ((MetaLightNE) metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCommunication().getCraft2Rate();
  }

  
	/**
   * Returns whether the craft serial interface is enabled.
	 */
  public BoolYN getCraftState()
  {   
  	return ((MetaLightNE) metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCommunication().getCraftEnabled();
  }
  

	/**
   * Returns access to Node through the managed network.
   * @returns BoolYN
   */
  public BoolYN getAccessFromPeer()
  {
    return ((MetaLightNE) metaLightNE == null)? null: ((MetaLightNE) metaLightNE).getCommunication().getAccessFromPeer();
  }
  
  
	/**
   * Returns the dialup Modem Role 
   */
  public ModemRoleType getModemRole()
  {
    return ((MetaLightNE) metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCommunication().getModemRole();
  }
  
 
	/** 
   * Returns the VID of the VLAN declared as an out-of-band (MGMT) VLAN.</br>
   * If no out-of-band VLAN declared or VLANs are not supported returns null.
   */
  public Integer getMGMTVLAN()
  {
  	// VLANs are checked before the VLAN set is touched; this method does not guard against a null
  	// metaLightNE.
  	if (((MetaLightNE) metaLightNE).isSupported(SupportItem.VLANS))
  	{
  		IVLAN vlan = ((MetaLightNE) metaLightNE).getVLANSet().getMGMTVLAN();
  		return (vlan != null)? vlan.getVID() : null;
  	}
  	
  	return null;
  }
  
  
	/**
   * Returns the dialup modem status
   */
  public BoolYN getDialupModemStatus()
  {
    return ((MetaLightNE) metaLightNE == null)? null: ((MetaLightNE) metaLightNE).getCommunication().getDialupModemStatus();
  }
 
  
	/**
   * Returns the TID of the Node.
   * @returns String containing TID
   */
  public String getTID()
  {
    // Returns an empty string rather than null when there is no node, so callers can format it
    // directly.
    return ((MetaLightNE) metaLightNE == null)? "": ((MetaLightNE) metaLightNE).getTID();
  }

  /** 
   * Returns the AID of the detected SDU.
   * @returns String containing AID
   */
	public String getDestectedSDUAid()
	{
		// The detected SDU getters below dereference getDetectedSDU without a null check, so they
		// must only be called on a dual SDU node once the SDU has been detected.
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getSDUAid().toString();
	}
	
	
	/** 	
   * Returns the Index of the detected SDU.
   * @returns int Index of the detected SDU
   */
	public int getDestectedSDUIndex()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getSDUIndex();
	}
	
	
	/**
   * Returns the Ip address of the detected SDU.
   * @returns String Ip address of the detected SDU
   */
	public String getDestectedSDUIP()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUIp();
	}
	
	
	/**
   * Returns the Gateway address is the address of the router through which messages from/to the Node
   * are routed if an access to a IP network is required for detected SDU.
   * @returns String Gateway Address
   */
	public String getDestectedSDUGateway()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUGateway();
	}
	
	
	/**
   * Returns the Subnet mask determines which bits are used by the detected SDU's IP address.
   * @returns String Subnet Mask
   */
	public String getDestectedSDUMask()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUSubnetMask();
	}
	
	
	/**
   * Returns the management vlan of the detected SDU.
   * @returns Integer management vlan of the detected SDU
   */
	public Integer getDestectedSDUMGMTVlan()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUManagementVlan();
	}
	
	
	/**
	 * Returns the detected SDU management vlan tagged ports  
	 */
	public CAid[] getDetectedSDUMgmtVlanTaggedPorts()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getTaggedPorts();
	}

	
	/** 
	 * Returns the detected SDU management vlan un-tagged ports  
	 */
	public  CAid[] getDetectedSDUMgmtVlanUnTaggedPorts()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getUntaggedPorts();
	}
	
	
	/** 
	 * Returns the detected SDU modem setting
   */
	public BoolYN getDetectedSDUModem()
	{
		// This one reads through getIDetectedSDU rather than getDetectedSDU.
		return ((MetaLightNE) metaLightNE).getIDetectedSDU().getDetectedSDUModem();
	}
	
	
	/** 
	 * Returns the detected SDU craft rate
	 */
	public CraftRate getDetectedSDUCraftRate()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUCraftRate();
	}
	
	
	/**
	 * Returns the detected SDU name.
	 */
	public String getDetectedSDUName()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().toString();
	}
	
	
	/**
	 * Returns the connection parameters of the detected SDU.
	 */
	public ConnectionParameters getConnectionParameters()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getConnectionParameters();
	}
	
	
	/**
	 * Returns the craft serial interface state of the detected SDU.
	 */
	  public BoolYN getDetectedSDUCraft()
	  {   
	  	return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUCraft();
	  }
	  
	  
	/**
	 * Returns the detected SDU dialup Modem Role
	 */
  public ModemRoleType getDetectedSDUModemRole()
  {
  	return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUModemRole();
  }
  
    
	/**
	 * Returns the detected SDU craft2 to modem serial interface rate
	 */
	public CraftRate getDetectedSDUCraft2Rate()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().getDetectedSDUCraft2Rate();
	}
  
  
  /**
   * isSDULoginActive()<BR>
   * Returns true when the detectedSDU's user/password login is active.
   * @return boolean
   */
 	public boolean isSDULoginActive()
 	{
 		return ((MetaLightNE) metaLightNE).getDetectedSDU().isSDULogInActive();
 	}
 	
	
	/**
	 * isSDUIpLess returns true if detected SDU IP is empty, otherwise false.
	 */
	public boolean isSDUIpLess()
	{
		return ((MetaLightNE) metaLightNE).getDetectedSDU().isIpEmpty();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return (MetaLightNE) super.getMetaLightNE();
	}
}
