/*
 * Exposes a network element's management-interface settings (IP addressing, DHCP, craft ports,
 * modem, management VLAN and CWMP) as read-only properties for a config screen. Each value is read
 * from the element's agents on demand. initAgents registers the communication agent, the VLAN set
 * when VLANs are supported, and, on dual-SDU elements, the system parameters and detected SDU, so
 * their changes reach doAgentChanged. The detectedSDU field records whether the SDU agent has been
 * obtained, and doAgentChanged registers and refreshes it later if it was missing at init. Self
 * status turns Critical when isDhcpMismatch holds, otherwise Unchanging.
 */
package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.Communication;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.CwmpAcsUrlMethod;
import com.talnoTec.mlenum.CwmpState;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.DhcpState;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

/** Proxy data model for the management interface config screen.
 */
public class MgmtInterfacesModel extends ConfigScreenModel {
    
    /**
     * Detected SDU agent once obtained; null means it has not been obtained yet, which is the
     * condition doAgentChanged uses to try again.
     */
    private DetectedSDU  detectedSDU = null;
    
    
	/** Creates a new instance of MgmtInterfacesModel
	 */
	public MgmtInterfacesModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MGMTINTERFACES, newMetaLightNE,newNetworkElement);
		this.treeLabelFormat  = MessageFormatResources.MgmtInterfacesModel ;
		

	}

	@Override
	public boolean isRefreshModel() {
		return true;
	}
	
	/** Remove any references to other beans or objects that the bean
	 * had, in order to avoid memory leaks.
	 */
	public void destroy(){
		super.destroy();
	}
	public void doRefreshFromNE(){
		super.doRefreshFromNE();
	}

	/**
	 * True only when all four hold: DHCP is supported, the element's DHCP is OFF, CWMP is enabled,
	 * and the ACS URL method is DHCP. For example, DHCP OFF with CWMP YES and method DHCP gives
	 * true, while DHCP on or CWMP off gives false. The && chain stops at the support check, so
	 * getDhcp is not read on elements without DHCP.
	 */
	public boolean isDhcpMismatch() {
		// checks for a " mismatch" situation between DHCP parameter
		// and the cwmp acs url method
		boolean isDhcpMism = (isSupported(SupportItem.DHCP) &&
				      (getDhcp() == DHCP.OFF) &&
				      (isCwmpEnabled() == BoolYN.YES) &&
				      (getCwmpAcsUrlMethod() == CwmpAcsUrlMethod.DHCP) );

		return isDhcpMism;
	}

		public void recalculateSelfStatus(){
	    
	    // Drives the tree status: a DHCP/CWMP mismatch shows as Critical, anything else as
	    // Unchanging.
	    setSelfStatus(isDhcpMismatch() ?
					 AgentEntityStatus.Critical : AgentEntityStatus.Unchanging);

	}

	public Object[] getTitleLabelArgs() {
		// Node configuration and TID are supplied as argument 0 and argument 1 of the title label
		// format.
		return new Object[]{this.metaLightNE.getISystemParams().getNodeConfig(),this.metaLightNE.getTID()};
	}
    
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // Each guard is checked before its getter is used: product support must exist and allow
        // dual SDU, system parameters must exist and report dual SDU, and no SDU may be held yet.
        // Once detectedSDU is set, this block is skipped on later events.
        if((this.metaLightNE != null) && (this.metaLightNE.getIProductSupport() != null)){
            if(this.metaLightNE.getIProductSupport().isSupportedDualSDU() && 
                this.metaLightNE.getISystemParams() != null && 
                this.metaLightNE.getISystemParams().isDualSDU().booleanValue() && 
                this.detectedSDU == null){
                this.detectedSDU = ((MetaLightNE)this.getMetaLightNE()).getDetectedSDU();
                if(this.detectedSDU != null){
                    System.out.println("MgmtInterface #### doAgentChanged etMetaLightNE().getDetectedSDU() != null");
                    // The SDU is registered as an agent and then refreshed, so an SDU found late,
                    // for example one unavailable during initAgents, is populated and its changes
                    // reach this model.
                    this.addAgent(this.detectedSDU);
                    this.detectedSDU.refresh();
                }
            }
        }
        // The base handling runs after any late SDU registration, whatever the event.
        super.doAgentChanged(evt);
    }
	
	
	
        @Override
        public void initAgents() {
            // The communication agent is always registered because the address, DHCP, craft and
            // CWMP getters below all read from it.
            addAgent(metaLightNE.getICommunication());

            // add the VLAN Set agent
            if (metaLightNE.isSupported(SupportItem.VLANS)) {
                addAgent(metaLightNE.getIVLANSet());
            }
            // Product support and system parameters are dereferenced here without null checks, so
            // both must be available when initAgents runs.
            if(metaLightNE.getIProductSupport().isSupportedDualSDU() &&
                 metaLightNE.getISystemParams().isDualSDU().booleanValue()){
                addAgent(metaLightNE.getISystemParams());
                detectedSDU = ((MetaLightNE)metaLightNE).getDetectedSDU();
                if(detectedSDU != null){
                    addAgent(detectedSDU);
                }
            }
        }
        
        @Override
        public void clearAgents() {
            this.removeAllAgents();
            // After all agents are dropped, the SDU reference is read again without being
            // registered. Because doAgentChanged only registers when the field is null, a non-null
            // value here keeps it from being added on later events.
            if(metaLightNE.getIProductSupport().isSupportedDualSDU() &&
                 metaLightNE.getISystemParams().isDualSDU().booleanValue()){
                detectedSDU = ((MetaLightNE)metaLightNE).getDetectedSDU();
            }
        }



	/*****Attributes section, read only ****/

	/** Returns the IP address of this NE.*/
	public IPAddress getNodeIp(){
	    // Returns null when no element is attached; getDhcp, getMGMTVLAN, renewIP and the SDU and
	    // CWMP getters have no such guard and need an attached element.
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getIPAddr();
	}
	/**
	 * Delegates to the communication agent's renewIP, which requires the agent to be a
	 * Communication.
	 */
	public void renewIP(){
        ((Communication)this.metaLightNE.getICommunication()).renewIP();
    }

	/** Returns the DHCP instance of this NE.*/
	public DHCP getDhcp(){
	    return ((Communication)this.metaLightNE.getICommunication()).getDHCP();
	}

	/** Returns the DHCP state of this NE.*/
	public DhcpState getDhcpState(){
	    return this.metaLightNE == null ? null : ((Communication)this.metaLightNE.getICommunication()).getDhcpState();
	}

	/** Returns the DHCP bound-at time of this NE.*/
	public Date getDhcpBondedat(){
	    return this.metaLightNE == null ? null : ((Communication)this.metaLightNE.getICommunication()).getDhcpBondedat();
	}

	public String getDhcpBondserver() {
		return this.metaLightNE == null ? null : ((Communication)this.metaLightNE.getICommunication()).getDhcpBondserver();
	}
	
	public Long getDhcpLeaseTime() {
		return this.metaLightNE == null ? null : ((Communication)this.metaLightNE.getICommunication()).getDhcpLeaseTime();
	}
	
	public String getDhcpAcsUrl() {
		return this.metaLightNE == null ? null : ((Communication)this.metaLightNE.getICommunication()).getDhcpAcsUrl();
	}
	
	/** Returns the subnet mask of this NE.*/
	public IPAddress getSubnetMask(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getSubnetMask();
	}

	/** Returns the default gateway of this NE.*/
	public GWAddress getGatewayAddr(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getGatewayAddr();
	}

	/** Returns the craft rate of this NE.*/
	public CraftRate getCraftRate(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getCraftRate();
	}
	
	/** Returns the second craft rate of this NE.*/
	public CraftRate getCraft2Rate(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getCraft2Rate();
	}

	/** Returns the craft state of this NE.*/
	public BoolYN getCraftState(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getCraftEnabled();
	}
	
	public BoolYN getCraft2(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getCraft2();
	}

	/** Returns the IP forwarding state of this NE.*/
	public BoolYN getIpForwarding(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getIpForwarding();
	}

	/** Returns the craft role of this NE.*/
	public ModemRoleType getCraftRole(){
	    // The agent's role is cast to ModemRoleType, so the communication agent must return that
	    // type here and in getModemRole.
	    return this.metaLightNE == null ? null : (ModemRoleType) this.metaLightNE.getICommunication().getCraftRole();
	}

	/** Returns if access from peer is enabled for this NE.*/
	public BoolYN getAccessFromPeer(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getAccessFromPeer();
	}

	/** Returns the modem Role of this NE.*/
	public ModemRoleType getModemRole(){
	    return this.metaLightNE == null ? null : (ModemRoleType) this.metaLightNE.getICommunication().getModemRole();
	}

	/** Returns the management VLAN of this NE.*/
	public Integer getMGMTVLAN(){
		
		
		// Null in two cases: VLANs are unsupported, or the VLAN set has no management VLAN;
		// otherwise the VLAN's VID.
		if (metaLightNE.isSupported(SupportItem.VLANS))
		{
		    IVLAN vlan = this.metaLightNE.getIVLANSet().getMGMTVLAN(); 
		    return vlan != null ? vlan.getVID() : null;
		    }
		else
		{
		    return null;
		}
	}

	/** Returns the modem status of this NE.*/
	public BoolYN getDialupModemStatus(){
	    return this.metaLightNE == null ? null : this.metaLightNE.getICommunication().getDialupModemStatus();
	}
	/** Returns the mgmt COS..*/
	public Integer getMgmtCOS(){
	    return this.metaLightNE == null ? null : ((MetaLightNE)this.metaLightNE).getCommunication().getMgmtCOS();
	}
	
	public String getTID(){
	    // Empty string rather than null when no element is attached, unlike the other guarded
	    // getters.
	    return this.metaLightNE == null ? "" : this.metaLightNE.getTID();
	}
	
	/**
	 * The detected-SDU getters query the element's detected SDU on each call rather than the
	 * cached field, so they require an element whose detected SDU is present.
	 */
	public String getDestectedSDUAid(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getSDUAid().toString();
	}
	
	public int getDestectedSDUIndex(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getSDUIndex();
	}
	
	public String getDestectedSDUIP(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUIp();
	}
	
	public String getDestectedSDUGateway(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUGateway();
	}
	
	public String getDestectedSDUMask(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUSubnetMask();
	}
	
	public Integer getDestectedSDUMGMTVlan(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUManagementVlan();
	}
	
	public CAid[] getDetectedSDUMgmtVlanTaggedPorts(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getTaggedPorts();
	}
	
	public CAid[] getDetectedSDUMgmtVlanUnTaggedPorts(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getUntaggedPorts();
	}
	
	public BoolYN getDetectedSDUModem(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUModem();
	}
	
	public CraftRate getDetectedSDUCraftRate(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUCraftRate();
	}
	
	public String getDetectedSDUName(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().toString();
	}
	
	public ConnectionParameters getConnectionParameters(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getConnectionParameters();
	}
	
	public BoolYN getDetectedSDUCraft(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUCraft();
	}
	
	public ModemRoleType getDetectedSDUModemRole(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUModemRole();
	}
	
	public CraftRate getDetectedSDUCraft2Rate(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().getDetectedSDUCraft2Rate();
	}
	
	public boolean isSDULoginActive(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().isSDULogInActive();
	}
	
	public boolean isSDUIpLess(){
	    return ((MetaLightNE)this.metaLightNE).getDetectedSDU().isIpEmpty();
	}
	
	
	/**
	 * Returns BoolYN, not boolean; isDhcpMismatch compares it with BoolYN.YES.
	 */
	public BoolYN isCwmpEnabled(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpEnabled();
	}
	
	public CwmpAcsUrlMethod getCwmpAcsUrlMethod(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpAcsUrlMethod();
	}
	
	public String getCwmpAcsUrl(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpAcsUrl();
	}
	
	public String getCwmpSecret(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpSecret();
	}
	
	public Integer getCwmpInformInterval(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpInformInterval();
	}
	
	public CwmpState getCwmpStatus(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpStatus();
	}
	
	public Date getCwmpLastComplete(){
	    return ((MetaLightNE)this.metaLightNE).getCommunication().getCwmpLastComplete();
	}
}
