/*
 * Backs a bridge configuration dialog by holding one bridge object and forwarding its many getters
 * and setters straight to it, so edits made through the dialog change that object in place.
 * initFromView binds the bridge for this side, and initPeerModel binds the paired element's bridge
 * into the peer model; every accessor dereferences the field, so one of them must run first.
 * performEdit then calls the bridge's updateAgent and, when supported, sends the tag type map
 * staged through setMapTagTypes. The remaining methods only read the current VLANs, ports, L2CP
 * MACs, services, bandwidth profiles and CFM domains and report whether set conditions hold;
 * setPortsToAutoLearning is the exception and changes port learning.
 */
package com.talnoTec.pcgui.model.dialog;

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
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.BridgeLimitHdlr;
import com.talnoTec.mlenum.BridgeStatus;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BridgeConfigDialogModel extends DualDialogModel {

	/**
	 * Only returned by getDefaultAgeing; this class never writes it to the bridge itself.
	 */
	private final static Integer DEFAULT_AGEING = new Integer(300);

	/**
	 * Set by initFromView for this side, or by the other model's initPeerModel for a peer model;
	 * null until then, and every bridge accessor below dereferences it.
	 */
	private IBridge bridge;
	/**
	 * Staging area filled by setMapTagTypes and sent only by performEdit; getMapTagTypes reads
	 * from the bridge, not from this field, so a staged map is not visible there. Starts empty, so
	 * performEdit with no staging sends an empty map.
	 */
	private Map<Integer, String> mapTagTypes = new HashMap<Integer, String>();

	@Override
	public void initPeerModel(DualDialogModel peermodel) {
		// After base set-up, the peer model's bridge becomes the bridge of this element's peer in
		// its pair, so the peer dialog edits the other side rather than this one.
		super.initPeerModel(peermodel);
		((BridgeConfigDialogModel)peermodel).bridge = getMetaLightNE().getPair().getPeer(getMetaLightNE()).getIBridge();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		bridge = ne.getBridge();
		// L2CP data is refreshed only when tunnelling by MAC is supported, so later L2CP reads
		// start from fresh data on such products.
		if(getProductSupport().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
			getMetaLightNE().getL2CP().refresh();
	}

	@Override
	public boolean performEdit() {
		// The bridge's own update is issued before the tag type map edit. The result is true in
		// every case, so callers cannot learn of a failure from the return value.
		bridge.updateAgent();
		if(isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
			((Bridge)bridge).editBridgeTagTypes(mapTagTypes);
		}
		return true;
	}

	public boolean isPeerAccessible() {
		return isPeerAvailable();
	}

	public Integer getAgeingTime() {
		return bridge.getAgeingTime();
	}

	public Integer getDefaultAgeing() { return DEFAULT_AGEING; }

	public void setAgeingTime(int agetime) {
		bridge.setAgeingTime(agetime);
	}

	public SchedulerType getSchedule() {
		// The interface returns a wider type; the cast throws ClassCastException if the bridge
		// holds a value that is not a SchedulerType. The same applies to the other enum casts
		// below.
		return (SchedulerType) bridge.getSchedule();
	}

	public void setSchedule(SchedulerType schedule) {
		bridge.setSchedule(schedule);
	}

	public SchedulerType getFlexSchedule() {
		return (SchedulerType) bridge.getFlexSchedule();
	}

	public void setFlexSchedule(SchedulerType flexSchedule) {
		bridge.setFlexSchedule(flexSchedule);
	}

	public void setIngBurst(BoolYN ingBurst) {
		bridge.setIngBurst(ingBurst);
	}

	public BoolYN getIngBurst() {
		return bridge.getIngBurst();
	}

	public void setMacFilter(BoolYN macFilter) {
		bridge.setMacFilter(macFilter);
	}

	public BoolYN getMacFilter() {
		return bridge.getMacFilter();
	}

	public void setWFQ(String wfq) {
		bridge.setWFQ(wfq);
	}

	public String getWFQ() {
		return bridge.getWFQ();
	}

	public void setVlanMode(VlanMode vlanMode) {
		bridge.setVlanMode(vlanMode);
	}

	public VlanMode getVlanMode() {
		return bridge.getVlanMode();
	}

	public void setTagType(String tagType) {
		bridge.setTagType(tagType);
	}

	public String getTagType() {
		return bridge.getTagType();
	}

	public BridgeStatus getStatus() {
		return (BridgeStatus)bridge.getStatus();
	}

	public void setWred(BoolYN wred) {
		bridge.setWred(wred);
	}

	public BoolYN getWred() {
		return bridge.getWred();
	}

	public void setMgmtVid(Integer vid) {
		bridge.setMgmtVid(vid);
	}

	public Integer getMgmtVid() {
		return bridge.getMgmtVid();
	}

	public BridgeEncapsulationMode getOtherEncapsulation() {
		return (BridgeEncapsulationMode)bridge.getOtherEncapsulation();
	}

	public void setOtherEncapsulation(BridgeEncapsulationMode otherEncapsulation) {
		bridge.setOtherEncapsulation(otherEncapsulation);
	}

	public void setValuesForPpp() {
		bridge.setValuesForPpp();
	}

	public BoolYN getFrwdLearning() {
		return bridge.getFrwdLearning();
	}

	public void setFrwdLearning(BoolYN learn) {
		bridge.setFrwdLearning(learn);
	}

	public int getLimitSize() {
		return bridge.getLimitSize();
	}

	public void setLimitSize(int limit) {
		bridge.setLimitSize(limit);
	}

	public BridgeLimitHdlr getLimitHdlr() {
		return (BridgeLimitHdlr) bridge.getLimitHdlr();
	}

	public void setLimitHdlr(BridgeLimitHdlr limitHdlr) {
		bridge.setLimitHdlr(limitHdlr);
	}

	public void setProtectedPort(BoolYN protectedPort) {
		bridge.setProtectedPorts(protectedPort);
	}

	public void setLagBalance(BalanceType lagBalance) {
		bridge.setLagBalance(lagBalance);
	}

	public BoolYN getProtectedPort() {
		return bridge.getProtectedPorts();
	}

	public BalanceType getLagBalance() {
		return (BalanceType) bridge.getLagBalance();
	}

	/**
	 * The dialog's AWfq flag maps onto the bridge's auto weight flag.
	 */
	public BoolYN getAWfq() {
		return bridge.getAutoWeight();
	}

	public void setAWfq(BoolYN aWfq) {
		bridge.setAutoWeight(aWfq);
	}

	public String getAutoWfqWeights() {
		return bridge.getAutoWfqWeights();
	}

	public void setAutoWfqWeights(String autoWfqWeights) {
		bridge.setAutoWfqWeights(autoWfqWeights);
	}

	public String getHslTagType() {
		return bridge.getHslTagType();
	}

	public void setHslTagType(String hslTagType) {
		bridge.setHslTagType(hslTagType);
	}

	/**
	 * Reserve burst, inner tag type, MTU, the tag type map and the MAC limit bounds exist only on
	 * the concrete Bridge class, so these casts throw ClassCastException for any other IBridge
	 * implementation.
	 */
	public BoolYN getReserveBurst() {
		return ((Bridge)bridge).getReserveBurst();
	}

	public void setReserveBurst(BoolYN reserveBurst) {
		((Bridge)bridge).setReserveBurst(reserveBurst);
	}

	public String getInnerTagType() {
		return ((Bridge)bridge).getInnerTagType();
	}

	public void setInnerTagType(String innerTagType) {
		((Bridge)bridge).setInnerTagType(innerTagType);
	}

	public Integer getMTU() {
		return ((Bridge)bridge).getMtu();
	}

	public void setMTU(Integer mtu) {
		((Bridge)bridge).setMtu(mtu);
	}

	public Integer getServiceTestMTU() {
		// Returns the frame pattern size of the service test set, or null when the element has
		// none; callers must handle null.
		if (getMetaLightNE().getServiceTestSet() != null) {
			return getMetaLightNE().getServiceTestSet().getSysFramePatternSize();
		}
		return null;
	}

	public Map<Integer,String> getMapTagTypes(){
		return ((Bridge)bridge).getMapTagTypes();
	}

	public void setMapTagTypes(Map<Integer,String> mapTagTypes){
		this.mapTagTypes = mapTagTypes;
	}

	@Override
	public Object[] getTitleParams() {
		// Title arguments are the node configuration followed by the TID; the inner title uses the
		// TID alone.
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public Object[] getInnerTitleParams() {
		return new Object[]{ne.getTID()};
	}

	public VlanMode getPeerVlanMode() {
		// Null means the peer is not available, so callers must tell null apart from a real mode.
		if(isPeerAccessible()) {
			return ne.getPair().getPeer(ne).getIBridge().getVlanMode();
		}
		return null;
	}

	public boolean isPresetEnabled(){
		// A null preset is treated as disabled.
		if(getMetaLightNE().getSystemParams().getPreset()!= null){
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		}
		return false;
	}

	/**
	 * True only when the port is untagged, appears in no more than one VLAN, and that VLAN holds
	 * every HSL port as tagged. Example: the port is untagged in one VLAN that has HSL 1 and HSL 2
	 * both tagged, so the result is true; if HSL 2 is missing from it or untagged, the result is
	 * false.
	 */
	private boolean isL3PortUntaggedWithHslTagged(CEthAid aid){
		if(!isPortUntagged(aid))
			return false;
		if(getMetaLightNE().getVLANSet().getPortApperance(aid) >1)
			return false;

		// With more than one appearance already rejected, the first VLAN returned for the port is
		// taken as its only VLAN.
		IVLAN vlan = getMetaLightNE().getVLANSet().getVLANs(aid)[0];
		int numOfHslPorts = getMetaLightNE().getHSLCount();
		// The range includes the upper bound: with a first index of 1 and a count of 2, HSL 1 and
		// HSL 2 are checked.
		for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
			if(!vlan.isContainsPort(CEthAid.Hsl(i)))
				return false;
			if(!vlan.isTagged(CEthAid.Hsl(i)))
				return false;
		}
		return true;
	}

	/**
	 * check if vlan has stacked flag in its ports
	 * @return
	 */
	public boolean isVlanHasStackedPorts(){
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		for(int i=0;i<vlans.length;i++){
			// A single stacked port in any VLAN is enough for true; an empty VLAN list gives
			// false.
			if(vlans[i].getStackedPorts().length >0)
				return true;
		}
		return false;
	}


	/**
	 * check if MGMT VLAN 4093,4094 - not allowed for PPP mode
	 * @return
	 */
	public boolean isManagementVlanOkForPpp(){
		// With no management VLAN there is nothing to reject, so the check passes.
		if(getMetaLightNE().getVLANSet().getMGMTVLAN() == null)
			return true;
		// Only the exact VIDs 4093 and 4094 fail; any other VID passes.
		if (getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue() == 4093 ||
			getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue() == 4094	)
			return false;

		return true;
	}

	/**
	 * check that enabled L3 ports are untagged in a VLAN where all HSL ports are tagged,
	 * and that there is at most one such port
	 * @return
	 */
	public boolean isEthPortsL3IOkForPpp(){
		// 62xi models skip the check and always pass.
		if (getProductSupport().isModel62xi()) {
			return true;
		}
		int ethPortsNum = getMetaLightNE().getEthPortCount();
		int l3Counter = 0;
		// Ethernet ports are numbered from 1, so i from 0 gives Eth(1) to Eth(count). A port
		// counts when it exists, is enabled, has priority OFF and has QoS L3, and each counted
		// port must pass the untagged-with-tagged-HSL test or the method returns false at once.
		for(int i=0;i<ethPortsNum;i++){
			if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).
					isEnabled() && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).
					getPriority().equals(EthPriority.OFF)	&&
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).
					getQos().equals(QoSType.L3)){
				if(!isL3PortUntaggedWithHslTagged(CEthAid.Eth(i+1)))
					return false;
				l3Counter++;
			}
		}

		// The COLAN port goes through the same four conditions and the same test.
		if(getMetaLightNE().getCOLanPort() != null &&
				getMetaLightNE().getCOLanPort().isEnabled() &&
				getMetaLightNE().getCOLanPort().
				getPriority().equals(EthPriority.OFF)	&&
				getMetaLightNE().getCOLanPort().
				getQos().equals(QoSType.L3)){
			if(!isL3PortUntaggedWithHslTagged(CEthAid.COLAN()))
				return false;
			l3Counter++;
		}

		int numOfHslPorts = getMetaLightNE().getHSLCount();
		// HSL ports use the same inclusive index range as isL3PortUntaggedWithHslTagged.
		for(int i = getMetaLightNE().getFirstIndexOfHSL();i <= numOfHslPorts;i++){
			if(getMetaLightNE().getHSLPort(i) != null &&
					getMetaLightNE().getHSLPort(i).isEnabled() &&
					getMetaLightNE().getHSLPort(i).
					getPriority().equals(EthPriority.OFF)	&&
					getMetaLightNE().getHSLPort(i).
					getQos().equals(QoSType.L3)){
				if(!isL3PortUntaggedWithHslTagged(CEthAid.Hsl(i)))
					return false;
				l3Counter++;
			}
		}

		// Each counted port has already passed its test, so only the count remains: two passing L3
		// ports give 2 and fail, while zero or one passes.
		if(l3Counter > 1)
			return false;
		return true;
	}

	public boolean isColanTagged() {
		return this.isPortTagged(CEthAid.COLAN());
	}

	public boolean isEthTagged() {
		// Returns at the first tagged Ethernet port; with a port count of zero the result is
		// false.
		for (int i = 0; i < getMetaLightNE().getEthPortCount(); i++) {
			if(this.isPortTagged(CEthAid.Eth(i + 1))) {
				return true;
			}
		}
		return false;
	}

	private boolean isPortTagged(CEthAid aid) {
		return getMetaLightNE().getVLANSet().isTagged(aid);
	}

	private boolean isPortUntagged(CEthAid aid) {
		return getMetaLightNE().getVLANSet().isUntagged(aid);
	}

	/**
	 * check that MGMT VLAN has at most one port
	 * @return
	 */
	public boolean isManagementVlanOkForTagType(){
		IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();

		if(mgmtVlan==null)
			return true;

		// A management VLAN with zero or one port passes; two or more fail.
		return (mgmtVlan.getPorts().length <= 1);
	}


	/**
	 * check if there are VLANs with more then one tagged port that contain the first MGMT VLAN port
	 * @return
	 */
	public boolean isVlansOkForTagType(){
		try {
			IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();
			IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
			// A missing management VLAN or a null VLAN list makes the check pass.
			if(mgmtVlan==null || vlans == null)
				return true;

			//get ports aid of mgmt VLAN
			CAid[] aidMgmtPorts = mgmtVlan.getPorts();
			for(int i=0;i<vlans.length;i++){
				//look only on VLANs which have more then one tagged port !!!
				if(vlans[i].getTaggedPortsCount() > 1){
					CAid [] aidVlanPorts = vlans[i].getPorts();
					for(int j=0;j<aidVlanPorts.length;j++){
						//check ONLY if mgmt vlan has ports
						if(aidMgmtPorts.length > 0){
							//if the first mgmt port belongs to this vlan, return false
							if(aidVlanPorts[j].toString().equals(aidMgmtPorts[0].toString()))
								return false;
						}
					}
				}
			}
			return true;
		} catch(Exception e) {
			// Any exception is printed and treated as passing, so an error never makes this check
			// fail.
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * check if one of the ports is untagged
	 * @return
	 */
	public boolean isPortUntagged(){
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		if(vlans != null){
			for(int i=0;i<vlans.length;i++){
				if(vlans[i].getUntaggedPorts().length > 0)
				return true;
			}
		}
		return false;
	}

	/**
	 * Enabled ports are checked in the order COLAN, Ethernet, LAG (only when supported, and only
	 * LAGs with assigned Ethernet port aids), HSL, then GBE; the first enabled port whose learning
	 * is not AUTO gives false. A missing port raises a NullPointerException, which is caught and
	 * also gives false, so it reads as not all AUTO.
	 */
	public boolean isAllEthPortLearningAUTO() {
		try {
			if(getMetaLightNE().getCOLanPort().isEnabled() && !getMetaLightNE().getCOLanPort().getEthLearning().equals(EthLearningType.AUTO))
				return false;
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).isEnabled() && !getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getEthLearning()
						.equals(EthLearningType.AUTO))
					return false;
			}
			if (getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				int maxlag = getMetaLightNE().getLAGCount();
				for (int i = 0; i < maxlag; i++) {
					if (getMetaLightNE().getLAG(i + 1).isEnabled() && getMetaLightNE().getLAG(i + 1).getAssignEthPortAids() != null && !getMetaLightNE().getLAG(i + 1).getEthLearning().equals(
							EthLearningType.AUTO))
						return false;
				}
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (getMetaLightNE().getHSLPort(i).isEnabled() && !getMetaLightNE().getHSLPort(i).getEthLearning().equals(EthLearningType.AUTO))
					return false;
			}
			if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				// The loop body runs exactly once, so only GBE port 1 is checked.
				for (int i = 0; i < 1; i++) {
					if (getMetaLightNE().getGBEPort(i + 1).isEnabled() && !getMetaLightNE().getGBEPort(i + 1).getEthLearning().equals(EthLearningType.AUTO))
						return false;
				}
			}
		} catch (NullPointerException e) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the same port order as isAllEthPortLearningAUTO. A missing port is skipped, so the
	 * ports after it are still set.
	 */
	public void setPortsToAutoLearning() {
		// Unlike the check above, the LAG step does not look at assigned Ethernet port aids, so an
		// enabled LAG with none assigned is also set to AUTO. A NullPointerException raised inside
		// a present port ends the pass silently; ports set before it stay AUTO and later ones are
		// left unchanged.
		try {
			if(getMetaLightNE().getCOLanPort()!=null && getMetaLightNE().getCOLanPort().isEnabled() && !getMetaLightNE().getCOLanPort().getEthLearning().equals(EthLearningType.AUTO)) 
				getMetaLightNE().getCOLanPort().setEthLearning(EthLearningType.AUTO);
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null && getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).isEnabled() && !getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getEthLearning()
						.equals(EthLearningType.AUTO))
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).setEthLearning(EthLearningType.AUTO);
			}
			if (getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				int maxlag = getMetaLightNE().getLAGCount();
				for (int i = 0; i < maxlag; i++) {
					if (getMetaLightNE().getLAG(i + 1) != null && getMetaLightNE().getLAG(i + 1).isEnabled() && !getMetaLightNE().getLAG(i + 1).getEthLearning().equals(EthLearningType.AUTO))
						getMetaLightNE().getLAG(i + 1).setEthLearning(EthLearningType.AUTO);
				}
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (getMetaLightNE().getHSLPort(i) != null && getMetaLightNE().getHSLPort(i).isEnabled() && !getMetaLightNE().getHSLPort(i).getEthLearning().equals(EthLearningType.AUTO)) {
					getMetaLightNE().getHSLPort(i).setEthLearning(EthLearningType.AUTO);
				}
			}
			if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				// As in the check, only GBE port 1 is visited.
				for (int i = 0; i < 1; i++) {
					if (getMetaLightNE().getGBEPort(i + 1) != null && getMetaLightNE().getGBEPort(i + 1).isEnabled() && !getMetaLightNE().getGBEPort(i + 1).getEthLearning().equals(EthLearningType.AUTO)) {
						getMetaLightNE().getGBEPort(i + 1).setEthLearning(EthLearningType.AUTO);
					}
				}
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	* find the first L2CP MAC that has a port tunnelled by MAC and VID or by MAC and CS
	* @return its MAC address string, or null if there is none
	*/
	public String isMacTunnellingHandler(){
		// Despite the name, the result is a MAC string or null. With several matching MACs, which
		// one is returned depends on the set's iteration order. Null MAC entries and null port
		// arrays are skipped, and any exception is printed and leads to null.
		try{
			Set<L2CPMAC> macAddreses = ne.getL2CP().getAllMACAdresses();
			Iterator<L2CPMAC> iter = macAddreses.iterator();
			while(iter.hasNext()){
				L2CPMAC l2cpmac = iter.next();
				if(l2cpmac != null){
					L2CPPort[] ports = l2cpmac.getPorts();
					if(ports != null){
						for(int i=0;i<ports.length;i++){
							if(ports[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDVID) || ports[i].getBehaviorType().equals(L2CPHandlerType.TUNNELBYMACANDCS))
								return l2cpmac.getMACAddressString();
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public boolean isPortMirroringAssigned() {
		try {
			// The COLAN aid is cast to CEthAid, and a port counts when its mirror status is either
			// destination or source. Ports are checked as COLAN, Ethernet, then HSL; LAG and GBE
			// ports are not examined. A NullPointerException, for example from a missing COLAN
			// port, returns false without checking the remaining ports.
			if(getMetaLightNE().getEthernetPortMirrorStatus((CEthAid)getMetaLightNE().getCOLanPort().getAid(),getMetaLightNE()) == EthernetPortStatus.MIRRORDST ||
					getMetaLightNE().getEthernetPortMirrorStatus((CEthAid)getMetaLightNE().getCOLanPort().getAid(),getMetaLightNE()) ==
					EthernetPortStatus.MIRRORSRC)
				return true;
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getAid(),getMetaLightNE()) ==
						EthernetPortStatus.MIRRORDST ||
						getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getAid(),getMetaLightNE()) ==
						EthernetPortStatus.MIRRORSRC)
					return true;
			}
			int maxhsl = getMetaLightNE().getHSLCount();
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getHSLPort(i).getAid(),getMetaLightNE()) ==
						EthernetPortStatus.MIRRORDST ||
						getMetaLightNE().getEthernetPortMirrorStatus(getMetaLightNE().getHSLPort(i).getAid(),getMetaLightNE()) ==
						EthernetPortStatus.MIRRORSRC)
					return true;
			}
		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	/**
	* check if there are services whose bw profile (other than BWPROFILE-0)
	* has an unlimited CIR or EIR.
	*
	* @return true if such service(s) was detected, otherwise false
	*/
	public boolean isBWProfileAsUnlimited() {
		// Each service's bandwidth profile is looked up by the service's profile id. A null CIR or
		// EIR counts as 0, and the profile named BWPROFILE-0 is skipped in any letter case.
		// Example: CIR 999999 with a null EIR gives true; CIR 500 with EIR 2000 does not.
		IAgentEntity[] services =
			getMetaLightNE().getIMEFSet().getServiceSet().getEntities();

		for (IAgentEntity serv : services) {
			IBWProfile profile =
				(BWProfile)getMetaLightNE().getMEFSet().getBWProfileSet().getEntity(
					((IService)serv).getBWProfileId());
			int cir =
				(profile.getCir() == null) ? 0 : profile.getCir().intValue();
			int eir =
				(profile.getEir() == null) ? 0 : profile.getEir().intValue();
			// The skip comes after CIR and EIR are read, so those reads also happen for the
			// skipped profile.
			if (profile.getProfileId().equalsIgnoreCase("BWPROFILE-0"))
				continue;
			if (cir == 999999 || eir == 999999)
				return true;
		}
		return false;
	}

	public void setAutoWeightOff() {
		((Bridge)bridge).setAutoWeightOff();
	}

	public boolean canEnableAutoWeightDueDSX1() {
		// Fails as soon as any service mixes DSX1 and non-DSX1 rules; with no services the result
		// is true.
		IAgentEntity[] services = getMetaLightNE().getIMEFSet().getServiceSet().
			getEntities();

		for(IAgentEntity serv : services) {
			boolean canEnable = cesRuleInUsed((IService)serv);
			if(!canEnable) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The name aside, this returns false only when a service has both kinds of rule. Example: with
	 * reserved DSX1 rule numbers 5 and 6, rules 5 and 9 give false, rules 5 and 6 give true, and a
	 * service with no rules gives true.
	 */
	private boolean cesRuleInUsed(IService serv) {
		boolean isDsx1Rule = false;
		boolean notDsx1Rule = false;

		IRule[] rules = serv.getRulesServicesConnection();
		for(IRule rule : rules) {
			if(isRuleDSX1(rule.getNumberFromRuleId())) {
				isDsx1Rule = true;
			} else {
				notDsx1Rule = true;
			}
		}

		if(notDsx1Rule && isDsx1Rule) {
			return false;
		} else {
			return true;
		}
	}

	public boolean canEnableAutoWeightBwProfileInUse() {
		// Each reserved profile number is turned into an id made of BWPROFILE's string form, a
		// hyphen and the number; if that string form is BWPROFILE, number 3 gives BWPROFILE-3.
		// Every service connected to each such profile must pass the same mixed-rule test.
		int[] cesReservedProfileAwfqY = getMetaLightNE().getIMEFSet().
			getBWProfileSet().getCesReservedProfileAwfqY();
		IMEFSet mefSet = getMetaLightNE().getIMEFSet();
		IBWProfileSet bwProfileSet = mefSet.getBWProfileSet();
		for(int i = 0; i < cesReservedProfileAwfqY.length; i++) {
			String pid = CommandModifier.BWPROFILE.toString() + "-" +
				cesReservedProfileAwfqY[i];
			IBWProfile bwProfiles = (BWProfile)bwProfileSet.getEntity(pid);
			String[] servAid = bwProfiles.getBWProfileConnection();
			for(String id : servAid) {
				IAgentEntity serv = mefSet.getServiceSet().getEntity(id);
				boolean canEnable = cesRuleInUsed((IService)serv);
				if(!canEnable) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean isRuleDSX1(int ruleId) {
		// Linear scan over the reserved DSX1 rule numbers; the list is fetched again on every
		// call, so cesRuleInUsed fetches it once per rule.
		int[] cesReservedRulesDsx1 = getMetaLightNE().getIMEFSet().getRuleSet().
			getCesReservedRulesDsx1();
		for(int i = 0; i < cesReservedRulesDsx1.length; i++) {
			if(cesReservedRulesDsx1[i] == ruleId) {
				return true;
			}
		}
		return false;
	}

	public boolean isMLHasCFMDomain() {
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		// True only when the domain set exists, its list is not null and the list has at least one
		// domain.
		if(cfmDomainSet != null)
		if(cfmDomainSet.getEntitiesAsList() != null)
		if(!cfmDomainSet.getEntitiesAsList().isEmpty())
		return true;

		return false;
	}

	public int getMinMACLimitSize() {
		// Both bounds come from the concrete Bridge; setLimitSize in this class does not check a
		// value against them.
		return ((Bridge)bridge).getMinMACLimitSize();
	}

	public int getMaxMACLimitSize() {
		return ((Bridge)bridge).getMaxMACLimitSize();
	}

}
