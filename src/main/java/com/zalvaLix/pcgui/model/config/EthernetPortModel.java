/*
 * Wraps one Ethernet port of a network element as an alarmed screen model, exposing its settings,
 * VLAN membership, spanning-tree state, OAM/EFM and loopback state to the GUI. The constructor
 * registers this model as a change listener on the port, its OAM/EFM object, the element's VLAN
 * set and STP, and on the matching HSL when the port's AID has an HSL prefix. destroy undoes those
 * registrations and must be called before the model is dropped. Most getters delegate straight to
 * the port. The VLAN ordering, spanning-tree state and title-label methods also consult
 * element-wide objects.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.OamEfmMode;
import com.zalvaLix.mlenum.OamEfmOperateStatus;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.mlenum.StpPortState;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

import java.util.Arrays;

public class EthernetPortModel extends AlarmedScreenModel {

	private EthernetPort port;   // The ethernet port
	private IVLANSet vlans;  	// The VLAN configuration
	/**
	 * Set only when the port's AID has an HSL prefix, so destroy checks it for null before
	 * unregistering.
	 */
	private COHSL hsl;	// The HSL for this port, if available
	
	public EthernetPortModel(EthernetPort newPort, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ETHERNETPORT, newPort, newNetworkElement);
		port = newPort;
		vlans = ((MetaLightNE)metaLightNE).getVLANSet();
		// HSL ports share their first AID index with an HSL entity, so that entity is looked up
		// and watched as well.
		if (((CEthAid)getAid()).isPrefixHSL()) {
			hsl = (COHSL) ((MetaLightNE)metaLightNE).getHSL(getAid().getIndexes()[0]);
			hsl.addAgentChangeListener(this);
		}
		port.addAgentChangeListener(this);
		port.getOamEfm().addAgentChangeListener(this);
		((MetaLightNE)metaLightNE).getVLANSet().addAgentChangeListener(this);

		((MetaLightNE)metaLightNE).getSTP().addAgentChangeListener(this);
	        treeLabelFormat = MessageFormatResources.EthernetPortModel;
        }

	
    
	/**
	 * Unregisters from every source the constructor subscribed to, then lets the superclass finish
	 * teardown.
	 */
	public void destroy() {
		if (hsl != null)
			hsl.removeAgentChangeListener(this);
		if (port != null){
			port.removeAgentChangeListener(this);
			port.getOamEfm().removeAgentChangeListener(this);
		}
		if (((MetaLightNE)metaLightNE) != null && ((MetaLightNE)metaLightNE).getIVLANSet() != null)
			((MetaLightNE)metaLightNE).getVLANSet().removeAgentChangeListener(this);
		
		if (((MetaLightNE)metaLightNE) != null && ((MetaLightNE)metaLightNE).getSTP() != null)
			((MetaLightNE)metaLightNE).getSTP().removeAgentChangeListener(this);

		super.destroy();
	}

	public boolean isCOAccessible(){

		// False both when the pair has no CO and when the CO exists but is not logged in.
		return  getMetaLightNE().getPair().getCO()!= null ? 
						getMetaLightNE().getPair().getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN : false;
	}
	
	public boolean isEntityInCO() {
		return metaLightNE instanceof COMetaLightNE;
	}
	
	public void doRefreshFromNE() {
		port.refresh();
		vlans.refresh();
	}
	public void refreshPort() {
		port.refresh();
	}
	public boolean isEnabled() {
		return port.isEnabled();
	}
	public EthMode getMode() {
		return port.getMode();
	}
	
	public EthMode getAutoMode() {
		return port.getAutoMode();
	}
	
	public MDIType getMDI() {
		return port.getMDI();
	}
	
	public MDIType getAutoMDI() {
		return port.getAutoMDI();
	}
	
	public BoolYN getLearning() {
		return port.getLearning();
	}
	
	public BoolYN getGpi() {
		return port.getGpi();
	}

	public BoolYN getFlowControl(){
		return port.getFlowControl();
	}
	
	public BoolYN getLLCF(){
		return port.getLLCF();
	}
	
	public BoolYN getAutoFlowControl(){
		return port.getAutoFlowControl();
	}

	public SchedulerType getSchedule(){
		return port.getSchedule();
	}

	public QoSType getQos(){
		return port.getQos();
	}
	
	public Boolean isMaintenance(){
		return port.getMaintenance();
	}
	/**
	 * Returns the PVID's VID as text, or null when the VLAN set reports no PVID for this port.
	 */
	public String getPVID() {
		IVLAN vlan = ((MetaLightNE)metaLightNE).getVLANSet().getPVID((CEthAid)port.getAid());
		return vlan!=null ? vlan.getVID().toString() : null;
	}
	
	public EthPriority getPriority(){
		return port.getPriority();
	}
	
	public Integer getInLimitSize(){
		return port.getInLimitSize();
	}
	
	public EthInLimitType getInLimitType(){
		return port.getInLimitType();
	}
	
	public Integer getOutLimitSize(){
		return port.getOutLimitSize();
	}
	
	public Integer getLowBwSize(){
		return port.getLowBwSize();
	}
	
	/**
	 * Compared against the port's own AID rather than the model's AID.
	 */
	public boolean isHslAid(){
		return port.getAid().getPrefix().equals(AIDPrefix.HSL);
	}

	public EthernetPortStatus getStatus(){
		return EthernetPortStatus.getEthernetPortStatus((CEthAid)port.getAid() , (MetaLightNE)metaLightNE);
	}
	public EthernetPortStatus getMirrorStatus(){
		return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid() , (MetaLightNE)metaLightNE);
	}
	
	public CEthAid getLAG(){
		return port.getLAG();
	}
    public String getLlcfTrigger() {
            return port.getLlcftrigger();
    }
    public EthLearningType getEthLearning() {
        return port.getEthLearning();
}
	public String getIfalias(){
		return port.getIfalias();
	}

	public boolean isMGMTVLAN(Integer vid){
		return (((MetaLightNE)metaLightNE).getVLANSet()).getVLAN(vid).getType() == VLANType.MGMT;
	}

	/**
	 * Orders the port's VLAN IDs with the PVID first, the management VLAN second, then the
	 * remaining VIDs ascending; a disabled port yields an empty array. For example, VLANs 30, 10,
	 * 5 (PVID) and 100 (MGMT) give simpleVlans [10, 30] and a result of [5, 100, 10, 30].
	 */
	public Integer[] getVLANIDs() {
		if (port.isEnabled()) {
			IVLAN[] vlans = ((MetaLightNE)metaLightNE).getVLANSet().getVLANs((CEthAid)port.getAid());
			// Locate PVID and MGMT VLANs
			IVLAN pvid = ((MetaLightNE)metaLightNE).getVLANSet().getPVID((CEthAid)port.getAid());
			IVLAN mgmt = null;
			// Scans backwards and keeps the first management VLAN met, so only one VLAN is pulled
			// out as management.
			for (int i=vlans.length ; i-->0; ) {
				if (vlans[i].getType() == VLANType.MGMT) {
					mgmt = vlans[i];
					break;
				}
			}
			// Sort the rest
			Integer[] simpleVlans = new Integer[vlans.length-(pvid!=null ? 1 : 0)-(mgmt!=null && mgmt!=pvid ? 1 : 0)];
			int index = 0;
			for (int i=vlans.length ; i-->0; ) {
				if (vlans[i]!=pvid && vlans[i]!=mgmt)
					simpleVlans[index++] = vlans[i].getVID();
			}
			Arrays.sort(simpleVlans);
			
			Integer[] ret = new Integer[vlans.length];
			index = 0;
			for (int k=0 ; k<ret.length ; k++) {
				// When the PVID is also the management VLAN, this test fails and the next branch
				// writes that same VID once.
				if (k==0 && pvid!=null && pvid!=mgmt)
					ret[k] = pvid.getVID();
				else if (k==0 && mgmt!=null)
					ret[k] = mgmt.getVID();
				if (k==1 && pvid!=null && pvid!=mgmt && mgmt!=null)
					ret[k] = mgmt.getVID();
				// Any slot left empty after the PVID and management rules takes the next sorted
				// plain VID.
				if (ret[k]==null)
					ret[k] = simpleVlans[index++];
			}
			return ret;
		}
		else {
			return new Integer[0];
		}
	}
	
	public Object[] getTreeLabelArgs() {
		// COLAN ports show a localized fixed label instead of their AID.
		if (port.getAid().getPrefix()==AIDPrefix.COLAN)
			return new Object[] {GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel")};
		else
			return new Object[] {port.getAid()};
	}

	/**
	 * Title arguments depend on the port: COLAN gives label, active SDU, node config and TID. A
	 * port needing an SFP gives AID, SFP AID and the SDU at the current index. On supported and
	 * enabled dual-SDU systems with a detected SDU, the SDU at the current index replaces the
	 * active SDU.
	 */
	public Object[] getTitleLabelArgs() {
		if (port.getAid().getPrefix()==AIDPrefix.COLAN)
			return new Object[] {GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel"),
								((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
								((MetaLightNE)metaLightNE).getISystemParams().getNodeConfig(),
								((MetaLightNE)metaLightNE).getTID()};
		else {
                    if (port.needSFP())
                        return new Object[] {getAid(), port.getSFP().getAid(), 
                                ((MetaLightNE)metaLightNE).getISDU(((MetaLightNE)metaLightNE).getSDUIndex()).getAid()};
                        
                	if((getMetaLightNE().getIProductSupport().isSupportedDualSDU()) &&
                			(getMetaLightNE().getISystemParams().isDualSDU()).booleanValue() &&
                			(getMetaLightNE().getIDetectedSDU()!=null))
                        return new Object[] {getAid(),((MetaLightNE)metaLightNE).getSDU(((MetaLightNE)metaLightNE).getSDUIndex()).getAid(),
                        		((MetaLightNE)metaLightNE).getISystemParams().getNodeConfig(),
								((MetaLightNE)metaLightNE).getTID()};

                    return new Object[] {getAid(), ((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
                            ((MetaLightNE)metaLightNE).getISystemParams().getNodeConfig(),
                            ((MetaLightNE)metaLightNE).getTID()};

                }

	}

	/**
	 * Yields the model's AID only while the peer can be reached, otherwise null.
	 */
	public CAid getPeerAID(){
		return isPeerAccessible() ? aid :  null;
	}


	public void init() {
		port.init();		
	}

	public VlanMode getVlanMode(){
		return (((MetaLightNE)metaLightNE).getBridge()).getVlanMode();
	}

	public boolean isPresetEnabled(){

		// A missing preset flag counts as disabled.
		if(getMetaLightNE().getISystemParams().getPreset()!=null)
			return getMetaLightNE().getISystemParams().getPreset().booleanValue();
		return false;
	}

	/**
	 * A CO element reports its own Ethernet connection status; other elements report their paired
	 * CO's status when the peer is accessible, otherwise null.
	 */
	public ConnStatus getConnectionStatus(){
		
		if((MetaLightNE)metaLightNE instanceof COMetaLightNE)
			return (ConnStatus)((COMetaLightNE)((MetaLightNE)metaLightNE)).getEthernetConnection().getStatus();
		if(isPeerAccessible())
			return (ConnStatus)(((MetaLightNE)metaLightNE).getPair().getCO()).getEthernetConnection().getStatus();
		
		return null;
		
	}

	
	public EthernetPort getEthernetPort(){
		return port;
	}
	
	/**
	 * Returns null for a disabled port and ALWAYSFORWARDING when STP is off. Otherwise it reads
	 * this port's entry in the first STP instance's port map. An entry without an actual state
	 * also counts as ALWAYSFORWARDING, and a missing instance, map or entry gives null.
	 */
	public StpPortState getStpPortState() {
		
		if(!port.isEnabled())
			return null;
		//return either the actual state or "always forwarding" or null
		if(!((MetaLightNE)metaLightNE).getSTP().getEnabled().booleanValue())
			return StpPortState.ALWAYSFORWARDING;
		else if(((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0] != null && ((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0].getSTPInstancePortsMap() != null && ((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) != null){
			if(((STPInstancePort)((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState() == null)
				return StpPortState.ALWAYSFORWARDING;
			return ((STPInstancePort)((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState();
		}
		return null;
	}
	
	public String getMac() {
		return port.getMac();
	}
	
	public boolean isColan(){
		return port.getAid().getPrefix().equals(AIDPrefix.COLAN);
	}

	/**
	 * Requires the port itself to be enabled as well as the OAM/EFM flag.
	 */
	public boolean isOamEfmEnabled(){
		return isEnabled() && port.getOamEfmEnabled().booleanValue();
	}
	
	public OamEfmMode getOamEfmMode(){
		return port.getOamEfm().getEfmMode();	
	}
	
	public boolean isOamEfmActive(){
		// A null EFM mode counts as not active.
		return (port.getOamEfm().getEfmMode()!=null)?port.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE):false;
	}
	
	public Integer getOamEfmTimeout(){
		return port.getOamEfm().getTimeOut();
	}

	public BoolYN getRandomEarlyDrop(){
		return port.getRandomEarlyDrop(); 
	}
	
	/* OAM/EFM loopback */
	public boolean isOamEfmLoopbackEnabled(){
		return isOamEfmEnabled() && port.getOamEfm().isOamEfmLoopbackEnabled();
	}
	
	/**
	 * Does nothing on a disabled port.
	 */
	public void performOamEfmLoopback(){
		if(port.isEnabled())
			port.getOamEfm().performOamEfmLoopback();
	}
	
	public boolean isOamEfmLoopbackActivated(){
		return isEnabled() && port.getOamEfm().isOamEfmLoopbackActivated();
	}
	
	/**
	 * Disabled ports report no operate status rather than a stale value.
	 */
	public OamEfmOperateStatus getOamEfmOperateStatus(){
		if(port.isEnabled())
			return port.getOamEfm().getOperateStatus();
		else 
			return (OamEfmOperateStatus)null;
	}
	
	public LpbkStatus getOamEfmLoopbackStatus(){
		if(port.isEnabled())
			return port.getOamEfm().getLoopbackStatus();
		else 
			return (LpbkStatus)null;
	}
	
	/**
	 * MDI is unsupported on the two ETH ports whose first index matches the element's first
	 * gigabit Ethernet index or the one after it, and on every port sharing the GBE prefix.
	 */
	public boolean isPortSupportMDI() {
		if(port.getAid().getPrefix() == AIDPrefix.ETH)
		{
			if (port.getAid().getIndexes()[0] == CEthAid.Eth
					(getMetaLightNE().getFirstGigaEth()).getIndexes()[0] ||
				 port.getAid().getIndexes()[0] == CEthAid.Eth
					(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])
				return false;
		}
		if(port.getAid().getPrefix() == CEthAid.GBE(1).getPrefix())
			return false;

		return true;
	}
	
	public BoolYN getProtectedPort(){
		return port.getProtectedPorts();
	}
}
