/*
 * Backs the bridge settings dialog for one network element, and can also do so for the element
 * paired with it. initFromView, or the peer's initPeerModel, binds an IBridge, and nearly all
 * getters and setters pass straight through to it. performEdit then sends the edited bridge to the
 * agent. The remaining public checks read the element's VLAN set, ports, L2CP MACs, mirror status,
 * MEF services and profiles and CFM domains, so the dialog can decide whether PPP, tag type, auto
 * learning or auto weight may be set. The bridge must be bound before any accessor is used.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWProfile;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.L2CPPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.BridgeLimitHdlr;
import com.belreNex.mlenum.BridgeStatus;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.HashSet;
import java.util.Iterator;

public class BridgeConfigDialogModel extends DualDialogModel 
{
	/**
	 * Fixed ageing time of 300 that getDefaultAgeing returns. It does not depend on what the
	 * bridge currently holds.
	 */
	private static final Integer DEFAULT_AGEING = new Integer(300);
	/**
	 * Bridge this model reads and writes. It stays null until initFromView or a peer's
	 * initPeerModel sets it, so every delegating accessor would throw NullPointerException before
	 * then.
	 */
	private IBridge bridge;
	
	@Override
	public void initPeerModel(DualDialogModel peermodel) 
	{
		// After the base setup, the peer model is bound to the bridge of the element paired with
		// this one. The peer dialog therefore edits the other end of the pair, not this element.
		super.initPeerModel(peermodel);
		((BridgeConfigDialogModel)peermodel).bridge = getMetaLightNE().getPair().getPeer(getMetaLightNE()).getIBridge();		
	}
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// Bound after the base call, from the same ne that the title methods read.
		bridge = ne.getBridge();
	}
	
	@Override
	public boolean performEdit() 
	{
		// Setter calls only change the bridge object; this call is what sends them to the agent.
		// The result is always true, so a failure shows up only as an exception thrown from
		// updateAgent.
		bridge.updateAgent();
		return true;
	}

	public boolean isPeerAccessible() 
	{
		return(isPeerAvailable());
	}
	
	public Integer getAgeingTime() 
	{
		return bridge.getAgeingTime();
	}
	
	public Integer getDefaultAgeing() 
	{
		return(DEFAULT_AGEING);
	}

	public void setAgeingTime(int agetime) 
	{
		bridge.setAgeingTime(agetime);
	}

	public SchedulerType getSchedule() 
	{
		// The bridge's value is cast, so a value of another type would throw ClassCastException;
		// the other enum getters follow the same pattern.
		return((SchedulerType)bridge.getSchedule());
	}

	public void setSchedule(SchedulerType schedule) 
	{
		bridge.setSchedule(schedule);
	}

	public SchedulerType getFlexSchedule() 
	{
		return((SchedulerType)bridge.getFlexSchedule());
	}

	public void setFlexSchedule(SchedulerType flexSchedule) 
	{
		bridge.setFlexSchedule(flexSchedule);
	}

	public void setIngBurst(BoolYN ingBurst) 
	{
		bridge.setIngBurst(ingBurst);
	}

	public BoolYN getIngBurst() 
	{
		return bridge.getIngBurst();
	}

	public void setWFQ(String wfq) 
	{
		bridge.setWFQ(wfq);
	}

	public String getWFQ() 
	{
		return bridge.getWFQ();
	}
	
	public void setVlanMode(VlanMode vlanMode) 
	{
		bridge.setVlanMode(vlanMode);
	}
	
	public VlanMode getVlanMode() 
	{
		return bridge.getVlanMode();
	}
	
	public void setTagType(String tagType) 
	{
		bridge.setTagType(tagType);
	}
	
	public String getTagType() 
	{
		return bridge.getTagType();
	}

	public BridgeStatus getStatus() 
	{
		return((BridgeStatus)bridge.getStatus());
	}

	public void setWred(BoolYN wred) 
	{
		bridge.setWred(wred);
	}

	public BoolYN getWred() 
	{
		return bridge.getWred();
	}

	public void setMgmtVid(Integer vid) 
	{
		bridge.setMgmtVid(vid);
	}

	public Integer getMgmtVid() 
	{
		return bridge.getMgmtVid();
	}

	public BridgeEncapsulationMode getOtherEncapsulation() 
	{
		return((BridgeEncapsulationMode)bridge.getOtherEncapsulation());
	}

	public void setOtherEncapsulation(BridgeEncapsulationMode otherEncapsulation) 
	{
		bridge.setOtherEncapsulation(otherEncapsulation);
	}

	public void setValuesForPpp() 
	{
		bridge.setValuesForPpp();
	}
	
	public BoolYN getFrwdLearning() 
	{
		return(bridge.getFrwdLearning());
	}

	public void setFrwdLearning(BoolYN learn) 
	{
		bridge.setFrwdLearning(learn);
	}

	public int getLimitSize() 
	{
		return bridge.getLimitSize();
	}
	
	public void setLimitSize(int limit) 
	{
		bridge.setLimitSize(limit);
	}

	public BridgeLimitHdlr getLimitHdlr() 
	{
		return((BridgeLimitHdlr)bridge.getLimitHdlr());
	}

	public void setLimitHdlr(BridgeLimitHdlr limitHdlr) 
	{
		bridge.setLimitHdlr(limitHdlr);
	}

	public void setProtectedPort(BoolYN protectedPort) {
		// The singular model property maps onto the bridge's plural protected-ports attribute.
		bridge.setProtectedPorts(protectedPort);
	}
	
	public void setLagBalance(BalanceType lagBalance) {
		bridge.setLagBalance(lagBalance);
	}
	
	public BoolYN getProtectedPort() 
	{
		return(bridge.getProtectedPorts());
	}

	public BalanceType getLagBalance() 
	{
		return((BalanceType)bridge.getLagBalance());
	}

	public BoolYN getAWfq() 
	{
		// The AWfq property is the bridge's auto-weight flag under another name.
		return(bridge.getAutoWeight());
	}

	public void setAWfq(BoolYN aWfq) 
	{
		bridge.setAutoWeight(aWfq);
	}

	public String getAutoWfqWeights() 
	{
		return bridge.getAutoWfqWeights();
	}

	public void setAutoWfqWeights(String autoWfqWeights) 
	{
		bridge.setAutoWfqWeights(autoWfqWeights);
	}

	@Override
	public Object[] getTitleParams() 
	{
		// Array order (node config, then TID) must match the placeholders of the dialog title.
		return(new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()});
	}

	@Override
	public Object[] getInnerTitleParams() 
	{
		return(new Object[]{ne.getTID()});
	}

	public VlanMode getPeerVlanMode() 
	{
		if(isPeerAccessible())
		{
			// Read live from the paired element's bridge rather than from a peer model. Returns
			// null when the peer isn't accessible, so callers must handle null.
			return(ne.getPair().getPeer(ne).getIBridge().getVlanMode());
		}
		return(null);
	}
	
	public boolean isPresetEnabled()
	{
		// A missing preset value counts as disabled.
		if(getMetaLightNE().getSystemParams().getPreset()!=null)
		{
			return(getMetaLightNE().getSystemParams().getPreset().booleanValue());
		}
		return(false);
	}
	
	/**
	 * True only when the port is untagged, appears in no more than one VLAN, and that VLAN holds
	 * every HSL port as tagged. Example: Eth1 untagged in a VLAN that also has HSL ports tagged
	 * gives true; if one HSL port is missing or untagged there, it gives false.
	 */
	private boolean isL3PortUntaggedWithHslTagged(CEthAid aid)
	{
		if(!isPortUntagged(aid)){
			return false;
		}
		// A port that appears in more than one VLAN is rejected before the single VLAN is read.
		if(getMetaLightNE().getVLANSet().getPortApperance(aid)>1){
			return false;
		}
		IVLAN vlan = getMetaLightNE().getVLANSet().getVLANs(aid)[0];
		int numOfHslPorts = getMetaLightNE().getHSLCount();
		// HSL numbering runs from the element's first HSL index up to and including the HSL count.
		for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
			if(!vlan.isContainsPort(CEthAid.Hsl(i))){
				return false;
			}
			if(!vlan.isTagged(CEthAid.Hsl(i))){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * True as soon as one VLAN has any stacked port; an empty VLAN set gives false.
	 */
	public boolean isVlanHasStackedPorts()
	{
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		
		for (int i = 0; i < vlans.length; i++) {
			if(vlans[i].getStackedPorts().length>0){
				return true;
			}
		}
		return false;
	}
	
	public boolean isManagementVlanOkForPpp()
	{
		// With no management VLAN there is nothing to conflict with PPP.
		if(getMetaLightNE().getVLANSet().getMGMTVLAN()==null){
			return true;
		}
		// Only VIDs 4093 and 4094 reject; any other management VID passes.
		if(getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue() == 4093 || getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue() == 4094){
			return false;
		}
		return true;
	}
	
	/**
	 * PPP check on L3 ports. Models where isModel62xi is true pass at once. Otherwise every
	 * enabled Eth, COLAN or HSL port with priority OFF and QoS L3 must pass
	 * isL3PortUntaggedWithHslTagged, and at most one such port may exist. Example: Eth1 and COLAN
	 * both qualify and both pass, the counter reaches 2, and the result is false.
	 */
	public boolean isEthPortsL3IOkForPpp()
	{
		int l3Counter=0;
		if(getProductSupport().isModel62xi()){
			return true;
		}
		int ethPortsNum = getMetaLightNE().getEthPortCount();
		// Eth ports are numbered from 1, so loop index i maps to Eth(i+1).
		for (int i = 0; i < ethPortsNum; i++) {
			if((getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1))!=null) && 
					(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled()) &&
					(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF)) && 
					(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L3))){
				if(!isL3PortUntaggedWithHslTagged(CEthAid.Eth(i+1))){
					return false;
				}
				else
					l3Counter++;
			}
		}
		if((getMetaLightNE().getCOLanPort()!=null) && 
				(getMetaLightNE().getCOLanPort().isEnabled()) &&
				(getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)) &&
					(getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3))){
			if(!isL3PortUntaggedWithHslTagged(CEthAid.COLAN())){
				return false;
			}
			else
				l3Counter++;
		}
		int numOfHslPorts = getMetaLightNE().getHSLCount();
		for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
			if((getMetaLightNE().getHSLPort(i)!=null) &&
					(getMetaLightNE().getHSLPort(i).isEnabled()) &&
					(getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)) && 
					(getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3))){
				if(!isL3PortUntaggedWithHslTagged(CEthAid.Hsl(i))){
					return false;
				}
				else
					l3Counter++;
			}
		}
		// More than one qualifying L3 port fails, even when each port passes on its own.
		if(l3Counter>1) return false;
		return true;
	}
	
	public boolean isColanTagged()
	{
		return(isPortTagged(CEthAid.COLAN()));
	}
	
	public boolean isEthTagged()
	{
		// True when any Eth port is tagged in the VLAN set.
		for (int i = 0; i < getMetaLightNE().getEthPortCount(); i++) {
			if(isPortTagged(CEthAid.Eth(i+1))){
				return true;
			}
		}
		return false;
	}
	
	private boolean isPortTagged(CEthAid aid)
	{
		return getMetaLightNE().getVLANSet().isTagged(aid);
	}

	private boolean isPortUntagged(CEthAid aid) {
		return getMetaLightNE().getVLANSet().isUntagged(aid);
	}
	
	/**
	 * A management VLAN with zero or one port passes; no management VLAN passes too.
	 */
	public boolean isManagementVlanOkForTagType()
	{
		IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();
		if(mgmtVlan==null) return true;
		return(mgmtVlan.getPorts().length<=1);
	}
	
	/**
	 * Fails when any VLAN with more than one tagged port contains the management VLAN's first
	 * port; ports are compared by their string form. Only that first management port is compared.
	 */
	public boolean isVlansOkForTagType()
	{
		IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		if(mgmtVlan==null || vlans==null) return true;
		CAid[] aidMgmtPorts = mgmtVlan.getPorts();
		for (int i = 0; i < vlans.length; i++) {
			if(vlans[i].getTaggedPortsCount()>1){
				CAid[] aidVlanPorts = vlans[i].getPorts();
				for (int j = 0; j < aidVlanPorts.length; j++) {
					// The length guard keeps an empty management VLAN from causing an index error.
					if(aidMgmtPorts.length>0 && aidVlanPorts[j].toString().equals(aidMgmtPorts[0].toString()))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Public overload with no argument, separate from the private per-port check. True when any
	 * VLAN has at least one untagged port, and false for a null or empty VLAN set.
	 */
	public boolean isPortUntagged() {
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		if(vlans!=null){
			for (int i = 0; i < vlans.length; i++) {
				if(vlans[i].getUntaggedPorts().length>0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when every enabled port uses AUTO learning: COLAN, Eth, LAG (only when supported and
	 * only LAGs with assigned Eth ports), HSL, and GBE when supported. Any NullPointerException,
	 * including one from a missing COLAN or Eth port, gives false.
	 */
	public boolean isAllEthPortLearningAUTO() {
		try{
			if((getMetaLightNE().getCOLanPort().isEnabled()) && 
					(!getMetaLightNE().getCOLanPort().getEthLearning().equals(EthLearningType.AUTO)))
				return false;
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled() &&
						(!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getEthLearning().equals(EthLearningType.AUTO)))
					return false;
			}
			if(getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)){
				int maxlag = getMetaLightNE().getLAGCount();
				for (int i = 0; i < maxlag; i++) {
					if((getMetaLightNE().getLAG(i+1).isEnabled()) && 
							getMetaLightNE().getLAG(i+1).getAssignEthPortAids()!=null &&
							(!getMetaLightNE().getLAG(i+1).getEthLearning().equals(EthLearningType.AUTO)))
						return false;
				}
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if(getMetaLightNE().getHSLPort(i).isEnabled() &&
						(!getMetaLightNE().getHSLPort(i).getEthLearning().equals(EthLearningType.AUTO)))
					return false;
			}
			if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)){
				// Covers GBE port 1 only.
				for (int i = 0; i < 1; i++) {
					if(getMetaLightNE().getGBEPort(i+1).isEnabled() &&
							(!getMetaLightNE().getGBEPort(i+1).getEthLearning().equals(EthLearningType.AUTO)))
						return false;
				}
			}
		}
		catch(NullPointerException e){
			return false;
		}
		return true;
	}
	
	/**
	 * Switches every enabled non-AUTO port in the same groups to AUTO. Missing ports are skipped
	 * by the null checks. Unlike the check above, LAGs are changed whether or not they have Eth
	 * ports assigned. A NullPointerException is swallowed, so ports already switched stay switched
	 * and the rest are left as they were.
	 */
	public void setPortsToAutoLearning() {
		try{
			if((getMetaLightNE().getCOLanPort()!=null) && (getMetaLightNE().getCOLanPort().isEnabled()) && 
					(!getMetaLightNE().getCOLanPort().getEthLearning().equals(EthLearningType.AUTO)))
				getMetaLightNE().getCOLanPort().setEthLearning(EthLearningType.AUTO);
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1))!=null && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled() &&
						(!getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getEthLearning().equals(EthLearningType.AUTO)))
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).setEthLearning(EthLearningType.AUTO);
			}
			if(getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)){
				int maxlag = getMetaLightNE().getLAGCount();
				for (int i = 0; i < maxlag; i++) {
					if((getMetaLightNE().getLAG(i+1)!=null) && (getMetaLightNE().getLAG(i+1).isEnabled()) && 
							(!getMetaLightNE().getLAG(i+1).getEthLearning().equals(EthLearningType.AUTO)))
						getMetaLightNE().getLAG(i+1).setEthLearning(EthLearningType.AUTO);
				}
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if(getMetaLightNE().getHSLPort(i)!=null && getMetaLightNE().getHSLPort(i).isEnabled() &&
						(!getMetaLightNE().getHSLPort(i).getEthLearning().equals(EthLearningType.AUTO)))
					getMetaLightNE().getHSLPort(i).setEthLearning(EthLearningType.AUTO);
			}
			if(getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)){
				for (int i = 0; i < 1; i++) {
					if(getMetaLightNE().getGBEPort(i+1)!=null && getMetaLightNE().getGBEPort(i+1).isEnabled() &&
							(!getMetaLightNE().getGBEPort(i+1).getEthLearning().equals(EthLearningType.AUTO)))
						getMetaLightNE().getGBEPort(i+1).setEthLearning(EthLearningType.AUTO);
				}
			}
		}
		catch(NullPointerException e){
		}
	}
	
	/**
	 * Returns a string, not a boolean: the MAC address string of an L2CP MAC that has any port
	 * with TUNNELBYMACANDVID behaviour, or null. The set is iterated as a HashSet, so which MAC
	 * comes back when several match is not fixed. Any exception, including a failed cast, is
	 * printed and gives null.
	 */
	public String isMacTunnellingHandler() {
		try{
			HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();
			
			Iterator iter = macAddreses.iterator();
			while (iter.hasNext()) {
				L2CPMAC l2cpmac = (L2CPMAC) iter.next();
				if(l2cpmac!=null){
					L2CPPort[] ports = l2cpmac.getPorts();
	
					if(ports!=null){
						for (int i = 0; i < ports.length; i++) {
							if(ports[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDVID))
								return l2cpmac.getMACAddressString();
						}
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * True when COLAN, any Eth port or any HSL port has mirror status MIRRORDST or MIRRORSRC.
	 * Statuses are compared with ==. A NullPointerException from any missing port gives false.
	 */
	public boolean isPortMirroringAssigned() {
		try{
			if ((getMetaLightNE().getEthernetPortMirrorStatus((CEthAid)getMetaLightNE().getCOLanPort().getAid(),getMetaLightNE()) == EthernetPortStatus.MIRRORDST) ||
					(getMetaLightNE().getEthernetPortMirrorStatus((CEthAid)getMetaLightNE().getCOLanPort().getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORSRC))
				return true;
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if ((getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getAid(),getMetaLightNE()) == EthernetPortStatus.MIRRORDST) ||
						(getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORSRC))
					return true;
			}
			
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if ((getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getHSLPort(i).getAid(),getMetaLightNE()) == EthernetPortStatus.MIRRORDST) ||
						(getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getHSLPort(i).getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORSRC))
					return true;
			}
		} 
		catch(NullPointerException e){
			return false;
		}
		return false;
	}

	/**
	 * True when the profile of any service, except the one whose id matches BWPROFILE-0 ignoring
	 * case, has a CIR or EIR equal to 999999. A null CIR or EIR counts as 0.
	 */
	public boolean isBWProfileAsUnlimited() {
		IAgentEntity[] services = getMetaLightNE().getIMEFSet().getServiceSet().getEntities();
		
		for (IAgentEntity serv : services) {
			IBWProfile profile = (BWProfile)(getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(((IService)serv).getBWProfileId()));
			int cir = profile.getCir()==null?0:profile.getCir().intValue();
			int eir = profile.getEir()==null?0:profile.getEir().intValue();
			if(!profile.getProfileId().equalsIgnoreCase("BWPROFILE-0") && (cir==999999 || eir==999999))
				return true;
		}
		return false;
	}

	/**
	 * Casts to the concrete Bridge class, so any other IBridge implementation would throw
	 * ClassCastException.
	 */
	public void setAutoWeightOff() {
		((Bridge) this.bridge).setAutoWeightOff();
	}

	/**
	 * False as soon as one service mixes DSX1-reserved rules with other rules; no services gives
	 * true.
	 */
	public boolean canEnableAutoWeightDueDSX1() {
		IAgentEntity[] services = getMetaLightNE().getIMEFSet().getServiceSet().getEntities();
		for (IAgentEntity serv : services) 
		{
			boolean canEnable = cesRuleInUsed((IService) serv);
			if (!canEnable)
				return false;
		}
		return true;
	}
	/**
	 * Returns false only when the service's rules include both DSX1-reserved and other rule
	 * numbers. All-DSX1, all-other or no rules give true. Example: reserved rule 5 together with
	 * unreserved rule 7 gives false.
	 */
	private boolean cesRuleInUsed(IService serv) 
	{
		boolean isDsx1Rule = false, notDsx1Rule = false;
		IRule[] rules = serv.getRulesServicesConnection();
		for (IRule rule : rules)
		{
			if (isRuleDSX1(rule.getNumberFromRuleId()))
				isDsx1Rule = true;
			else
				notDsx1Rule = true;	
		}
		if (notDsx1Rule && isDsx1Rule)
			return false;
		
		return true;
	}

	/**
	 * For each reserved profile number, builds the id as the BWPROFILE modifier's string, a dash
	 * and the number. It looks that profile up and runs cesRuleInUsed on every service connected
	 * to it. The first mixed service makes the result false.
	 */
	public boolean canEnableAutoWeightBwProfileInUse() 
	{
		IMEFSet mefSet;
		String[] servAid;
		getMetaLightNE().getIMEFSet().getServiceSet().getEntities();
		int[] cesReservedProfileAwfqY = getMetaLightNE().getIMEFSet().getBWProfileSet().getCesReservedProfileAwfqY();
		mefSet = getMetaLightNE().getIMEFSet();
		IBWProfileSet bwProfileSet = mefSet.getBWProfileSet();
		for (int i = 0; i < cesReservedProfileAwfqY.length; i++) 
		{
			String pid = CommandModifier.BWPROFILE.toString() +
					 "-" +
					 cesReservedProfileAwfqY[i];
			IBWProfile bwProfiles = (BWProfile) bwProfileSet
					.getEntity(pid);
			servAid = bwProfiles.getBWProfileConnection();
			for (String id : servAid) 
			{
				IAgentEntity serv = mefSet.getServiceSet().getEntity(id);					
				boolean canEnable = cesRuleInUsed((IService) serv);
				if (!canEnable)
					return false;
			}
		}
		return true;
	}	
	/**
	 * Linear scan of the reserved DSX1 rule numbers; the reserved list is read from the element
	 * again on every call.
	 */
	private boolean isRuleDSX1(int ruleId)
	{
		int[] cesReservedRulesDsx1 = getMetaLightNE().getIMEFSet().getRuleSet().getCesReservedRulesDsx1();
		for (int i = 0; i < cesReservedRulesDsx1.length; i++) {
			if (cesReservedRulesDsx1[i] == ruleId)
					return true;
		}		
		return false;
	}

	/**
	 * True only when the domain set exists and its list is non-null and non-empty; the list is
	 * fetched separately for each test.
	 */
	public boolean isMLHasCFMDomain() {		
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		if(cfmDomainSet!=null && cfmDomainSet.getEntitiesAsList()!=null && !cfmDomainSet.getEntitiesAsList().isEmpty())			
			return true;
		return false;
	}
}
