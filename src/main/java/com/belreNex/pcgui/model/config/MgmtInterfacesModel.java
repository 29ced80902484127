/*
 * Exposes one network element's management-interface settings to a config screen: IP and DHCP
 * values, craft and modem settings, the management VLAN, CWMP settings and the values of a
 * detected SDU. Each getter reads through to the element's communication object, VLAN set or
 * detected SDU, so nothing is cached here except the detected-SDU agent. initAgents registers the
 * agents whose changes this screen follows, and doAgentChanged registers the detected SDU later if
 * it was not available at init. The model's own status turns Critical when DHCP is off but CWMP
 * expects its ACS URL from DHCP.
 */
package com.belreNex.pcgui.model.config;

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
import com.belreNex.metalight.Communication;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.CwmpAcsUrlMethod;
import com.belreNex.mlenum.CwmpState;
import com.belreNex.mlenum.DHCP;
import com.belreNex.mlenum.DhcpState;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class MgmtInterfacesModel extends ConfigScreenModel {

	/**
	 * Detected-SDU agent once registered; stays null until one is found on a dual-SDU product, and
	 * a non-null value stops doAgentChanged from adding and refreshing it again.
	 */
	private DetectedSDU detectedSDU = null;
	public MgmtInterfacesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MGMTINTERFACES, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.MgmtInterfacesModel;
	}

	/**
	 * Always reports this model as a refresh model.
	 */
	@Override
	public boolean isRefreshModel() {
		return true;
	}
	
	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		super.doRefreshFromNE();
	}
	
	/**
	 * DHCP is off while CWMP is enabled and expects the ACS URL from DHCP.
	 */
	public boolean isDhcpMismatch() {
		// When the element does not support DHCP the result stays false, whatever the CWMP
		// settings are.
		boolean ret = false;
		if( isSupported(SupportItem.DHCP) ) {
			// Example: DHCP OFF, CWMP YES and ACS URL method DHCP gives true; changing any one of
			// the three gives false.
			ret = (getDhcp() == DHCP.OFF
					&& isCwmpEnabled() == BoolYN.YES
					&& getCwmpAcsUrlMethod() == CwmpAcsUrlMethod.DHCP);
		}
		return( ret );
	}
	
	@Override
	public void recalculateSelfStatus() {
		// The DHCP mismatch is the only condition that raises this model's own status; every other
		// case is Unchanging.
		setSelfStatus( isDhcpMismatch() ? AgentEntityStatus.Critical : AgentEntityStatus.Unchanging );
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		// Title arguments are the node configuration followed by the TID.
		return( new Object[]{ metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() } );
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// Each link of the chain is checked before it is dereferenced, and the final detectedSDU
		// == null test means the lookup repeats on events only until an SDU is found.
		if(getMetaLightNE() != null
				&& getMetaLightNE().getIProductSupport()!=null
				&& getMetaLightNE().getIProductSupport().isSupportedDualSDU() 
				&& getMetaLightNE().getISystemParams() != null
				&& getMetaLightNE().getISystemParams().isDualSDU().booleanValue()
				&& detectedSDU == null) {
			detectedSDU = ((MetaLightNE) getMetaLightNE()).getDetectedSDU();
			if(detectedSDU != null) {
				System.out.println("MgmtInterface #### doAgentChanged etMetaLightNE().getDetectedSDU() != null");

				// The SDU is registered and refreshed once here; later events skip this block
				// because detectedSDU is now set.
				addAgent(detectedSDU);
				detectedSDU.refresh();
			}
			
		}
		// Superclass handling runs for every event, whether or not the SDU block ran.
		super.doAgentChanged(evt);
	}

	/**
	 * Renewal is delegated to the concrete Communication object behind the element's communication
	 * interface.
	 */
	public void renewIP() {
		((Communication)metaLightNE.getICommunication()).renewIP();
	}

	/**
	 * Getters guarded by metaLightNE == null return null when no element is attached.
	 */
	public IPAddress getNodeIp(){
		return metaLightNE==null ? null : metaLightNE.getICommunication().getIPAddr();
	}

	public DHCP getDhcp(){
		return ((Communication)metaLightNE.getICommunication()).getDHCP();
	}

	public DhcpState getDhcpState(){
		return metaLightNE == null? null : ((Communication)metaLightNE.getICommunication()).getDhcpState();
	}
	public Date getDhcpBondedat(){
		return metaLightNE == null? null :((Communication)metaLightNE.getICommunication()).getDhcpBondedat();
	}
	public String getDhcpBondserver(){
		return metaLightNE == null? null : ((Communication)metaLightNE.getICommunication()).getDhcpBondserver();
	}
	public Long getDhcpLeaseTime(){
		return metaLightNE == null? null :((Communication)metaLightNE.getICommunication()).getDhcpLeaseTime();
	}
	public String getDhcpAcsUrl(){
		return metaLightNE == null? null :((Communication)metaLightNE.getICommunication()).getDhcpAcsUrl();
	}
	
	public IPAddress getSubnetMask() {
		return metaLightNE==null ? null  : metaLightNE.getICommunication().getSubnetMask();
	}

	public GWAddress getGatewayAddr(){
		return metaLightNE==null ? null : metaLightNE.getICommunication().getGatewayAddr();
	}

	public CraftRate getCraftRate() {
		return metaLightNE==null ? null : metaLightNE.getICommunication().getCraftRate();
	}
	
	public CraftRate getCraft2Rate() {
		return metaLightNE==null ? null : metaLightNE.getICommunication().getCraft2Rate();
	}

	public BoolYN getCraftState() {
		return metaLightNE==null ? null : metaLightNE.getICommunication().getCraftEnabled();
	}

	public BoolYN getAccessFromPeer() {
		return metaLightNE==null ? null : metaLightNE.getICommunication().getAccessFromPeer();
	}

	public ModemRoleType getModemRole() {
		return metaLightNE==null ? null : (ModemRoleType)metaLightNE.getICommunication().getModemRole();
	}

	/**
	 * Returns null when VLANs are unsupported or no management VLAN exists; otherwise the VLAN's
	 * VID.
	 */
	public Integer getMGMTVLAN() {
		Integer vlanID;
		if(metaLightNE.isSupported(SupportItem.VLANS)){
			IVLAN mgmtVlan = metaLightNE.getIVLANSet().getMGMTVLAN();
			vlanID = mgmtVlan != null ? mgmtVlan.getVID() : null;
			return vlanID;
		}
		return null;
	}
	
	public BoolYN getDialupModemStatus() {
		return metaLightNE==null ? null : metaLightNE.getICommunication().getDialupModemStatus();
	}
	
	public Integer getMgmtCOS() {
		return metaLightNE==null ? null : ((MetaLightNE) metaLightNE ).getCommunication().getMgmtCOS();
	}

	/**
	 * Returns an empty string rather than null when no element is attached.
	 */
	public String getTID() {
		return  metaLightNE==null ? "" : metaLightNE.getTID();
	}
	
	/**
	 * Detected-SDU getters fetch the element's current detected SDU on each call rather than using
	 * the cached field.
	 */
	public String getDestectedSDUAid() {
		return  ((MetaLightNE) metaLightNE ).getDetectedSDU().getSDUAid().toString();
	}
	public int getDestectedSDUIndex() {
		return  ((MetaLightNE) metaLightNE ).getDetectedSDU().getSDUIndex();
	}
	
	public String getDestectedSDUIP() {
		return  ((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUIp();
	}
	
	public String getDestectedSDUGateway() {
		return  ((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUGateway();
	}
	
	public String getDestectedSDUMask() {
		return  ((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUSubnetMask();
	}
	
	public Integer getDestectedSDUMGMTVlan() {
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUManagementVlan());
	}
	
	public CAid[] getDetectedSDUMgmtVlanTaggedPorts() {
		return ((MetaLightNE) metaLightNE ).getDetectedSDU().getTaggedPorts();
	}
	
	public CAid[] getDetectedSDUMgmtVlanUnTaggedPorts() {
		return ((MetaLightNE) metaLightNE ).getDetectedSDU().getUntaggedPorts();
	}
	
	public BoolYN getDetectedSDUModem(){
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUModem());
	}
	
	public CraftRate getDetectedSDUCraftRate(){
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUCraftRate());
	}
	
	public String getDetectedSDUName(){
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().toString());
	}

	public ConnectionParameters getConnectionParameters() {
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getConnectionParameters());
	}
	
	public BoolYN getDetectedSDUCraft(){
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUCraft());
	}
	
	public ModemRoleType getDetectedSDUModemRole() {
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUModemRole());
	}
	
	public CraftRate getDetectedSDUCraft2Rate(){
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().getDetectedSDUCraft2Rate());
	}
	
	public boolean isSDULoginActive() {
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().isSDULogInActive());
	}
	
	public boolean isSDUIpLess() {
		return (((MetaLightNE) metaLightNE ).getDetectedSDU().isIpEmpty());
	}

	/**
	 * Returns BoolYN rather than a boolean; isDhcpMismatch compares it with BoolYN.YES.
	 */
	public BoolYN isCwmpEnabled() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpEnabled());
	}

	public CwmpAcsUrlMethod getCwmpAcsUrlMethod() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpAcsUrlMethod());
	}
	
	public String getCwmpAcsUrl() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpAcsUrl());
	}
	
	public String getCwmpSecret() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpSecret());
	}
	
	public Integer getCwmpInformInterval() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpInformInterval());
	}
	
	public CwmpState getCwmpStatus() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpStatus());
	}
	
	public Date getCwmpLastComplete() {
		return (((MetaLightNE) metaLightNE ).getCommunication().getCwmpLastComplete());
	}
	
	@Override
	public void clearAgents() {
		// Removes every agent, then on dual-SDU products re-caches the element's detected SDU
		// without registering it as an agent.
		this.removeAllAgents();
		
		if (getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
				getMetaLightNE().getISystemParams().isDualSDU().booleanValue())
			detectedSDU = ((MetaLightNE) metaLightNE ).getDetectedSDU();
		
	}

	@Override
	public void initAgents() {
		// The communication agent is registered unconditionally, since most getters read from it.
		addAgent(metaLightNE.getICommunication());
		
		if(metaLightNE.isSupported(SupportItem.VLANS)){
			addAgent(metaLightNE.getIVLANSet());
		}
		if(getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
				getMetaLightNE().getISystemParams().isDualSDU().booleanValue()){
			// System parameters and the detected SDU are followed only on products that support
			// dual SDU and are configured as dual SDU.
			addAgent(metaLightNE.getISystemParams());
			
			detectedSDU = ((MetaLightNE) metaLightNE ).getDetectedSDU();
			// If the element has no detected SDU yet, doAgentChanged registers it once it appears.
			if (detectedSDU != null) {
				addAgent(detectedSDU);
			}
		}
		
	}
	
}
