/*
 * Edits one LAG for the config dialog. initFromView works out the LAG index from the view or from
 * the first selected entity, then fetches that LAG from the network element. The setters write
 * straight into that object, and performEdit pushes it to the agent and refreshes its member
 * ports. Defaults and several getters read from the first selected entity rather than from the
 * fetched LAG. The remaining predicates inspect the element's ports, VLANs, bridge and product
 * support so the view can decide which options to offer. initFromView must run first, since lag
 * and entities are unset until then.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COLanPort;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSLPort;
import com.talnoTec.metalight.LAG;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.LAGView;

import java.util.Map;

public class LAGDialogModel extends MultipleEntitiesDialogModel {

	private static final String EMPTY = "";

	/**
	 * LAG fetched from the network element in initFromView. Every setter and performEdit act on
	 * it, so edits stay in memory until performEdit.
	 */
	private LAG lag;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		int LAGId;
		// A LAGView carries the LAG as its model. Any other view takes the index from the first
		// selected entity, e.g. an aid with indexes [3] loads LAG 3.
		if (view instanceof LAGView)
			LAGId = view.getModel().getAid().getIndexes()[0];
		else
			LAGId = entities[0].getAid().getIndexes()[0];
		lag = ne.getLAG(LAGId);
	}

	public void setMode(EthMode mode) {
		lag.setMode(mode);
	}

	public void setBalance(BalanceType balance) {
		lag.setBalance(balance);
	}

	public void setPriority(EthPriority priority) {
		lag.setPriority(priority);
	}

	public void setLLCF(BoolYN llcf) {
		lag.setLLCF(llcf);
	}

	public void setWred(BoolYN wred) {
		lag.setWred(wred);
	}

	public void setQos(QoSType qos) {
		lag.setQos(qos);
	}

	public void setLlcfTrigger(String list) {
		lag.setLlcfTrigger(list);
	}

	public void setEthLearning(EthLearningType learning) {
		lag.setEthLearning(learning);
	}

	public void setIfalias(String ifalias) {
		lag.setIfalias(ifalias);
	}

	public String getIfalias() {
		return lag.getIfalias();
	}

	public void setPvidCOS(Integer pvidCOS) {
		lag.setPvidCOS(pvidCOS);
	}

	public Integer getPvidCOS() {
		return lag.getPvidCOS();
	}

	public IAgentEntity[] getQClusterProfiles() {
		return getMetaLightNE().getQClusterProfileSet().getEntities();
	}

	public IAgentEntity[] getQCSetProfiles() {
		return getMetaLightNE().getQCSetProfileSet().getEntities();
	}

	/**
	 * A LAG with no VLAN translation value reports the default, NO, instead of null.
	 */
	public BoolYN getVlanMap() {
		return lag.getVlanTrans() == null ? getDefaultVlanMap() : lag
				.getVlanTrans();
	}

	public void setVlanMap(BoolYN vlanMap) {
		lag.setVlanTrans(vlanMap);
	}

	public String getQClusterProfile() {
		return lag.getqCluserProfile();
	}

	public void setQClusterProfile(String profile) {
		lag.setqCluserProfile(profile);
	}

	public BoolYN getDefaultVlanMap() {
		return BoolYN.NO;
	}

	public Integer getOuterTagId() {
		return lag.getOuterTagId();
	}

	public void setOuterTagTypeId(Integer id) {
		lag.setOuterTagId(id);
	}

	public Integer getInnerTagId() {
		return lag.getInnerTagId();
	}

	public void setInnerTagTypeId(Integer id) {
		lag.setInnerTagId(id);
	}

	public BoolYN getCmByDei() {
		return lag.getCmByDei();
	}

	public void setCmByDei(BoolYN cmByDei) {
		lag.setCmByDei(cmByDei);
	}

	public Map<Integer, String> getTagTypeMap() {
		return getMetaLightNE().getBridge().getMapTagTypes();
	}

	/**
	 * Casts the first selected entity, so callers rely on at least one entity being selected and
	 * on it being a LAG.
	 */
	private LAG getEntity() {
		return ((LAG) entities[0]);
	}

	public BalanceType getDefaultBalance() {
		return getEntity().getDefaultBalance();
	}

	public EthMode getDefaultMode() {
		return getEntity().getDefaultMode();
	}

	public StringEnumeration getDefaultPrority() {
		return getEntity().getDefaultPriority();
	}

	public BoolYN getDefaultLLCF() {
		return getEntity().getDefaultLLCF();
	}

	public BoolYN getDefaultWred() {
		return getEntity().getDefaultWred();
	}

	public SchedulerType getDeafultSchedule() {
		return getEntity().getDeafultSchedule();
	}

	public QoSType getDeafultQos() {
		return getEntity().getDeafultQos();
	}

	public String getLlcfTrigger() {
		return getEntity().getLlcfTrigger();
	}

	public EthLearningType getEthLearning() {
		return getEntity().getEthLearning();
	}

	public String getPorts() {
		return getEntity().getPorts();
	}

	public EthMode getMode() {
		return getEntity().getMode();
	}

	public CAid getAid() {
		return getEntity().getAid();
	}

	public boolean isColan() {
		try {
			// Any exception here, such as a null aid or prefix, is reported as not COLAN.
			return getAid().getPrefix().equals(AIDPrefix.COLAN);
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isEnabled() {
		return (getEntity()).isEnabled();
	}

	public boolean isHslAid() {
		return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
	}

	public boolean isPortAssign() {
		// Only a null array counts as unassigned; a non-null empty array still reports true.
		CEthAid[] aid = lag.getAssignEthPortAids();
		if (aid == null) {
			return false;
		} else {
			return true;
		}

	}

	public boolean isHslPortAssignOnly() {
		// True only when SupportItem.LAG_HSL_PORT is supported, HSL ports are assigned and no
		// Ethernet ports are assigned alongside them.
		if (isSupported(SupportItem.LAG_HSL_PORT)) {
			CEthAid[] hslaid = lag.getAssignHslPortAids();
			if (hslaid == null) {
				// No HSL Port Assigned
				return false;
			} else {
				EthernetPort[] ports = lag.getAssignEthPorts();
				if (ports.length > 0) {
					// HSL only allowed when no ETH Ports/GBE Ports assigned
					return false;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setEnabled(Boolean b) {
		(lag).setEnabled(b);
		// Keeps the model's enabled field in step with the LAG so both report the same state.
		enabled = b;
	}

	@Override
	public boolean performEdit() {
		(lag).updateAgent();
		(lag).refreshLAGports();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		Object[] objs = new Object[1];
		// The dialog title gets a single parameter, the LAG's aid.
		objs[0] = lag.getAid();
		return objs;
	}

	public CEthAid[] getAssignEthPortAids() {
		return lag.getAssignEthPortAids();
	}

	public boolean isPortGigaOptic(CEthAid portsAid) {

		// An ETH aid uses the matching Ethernet port's SFP need, falling back to this LAG's own
		// when the element has no such port. A GBE-prefixed aid always counts as optic; every
		// other prefix does not.
		if (portsAid.getPrefix() == AIDPrefix.ETH) {
			if (this.getEntity() instanceof LAG) {
				EthernetPort ethPort = this.getMetaLightNE().getEthernetPort(
						portsAid);
				if (ethPort != null)
					return ethPort.needSFP();
			}
			return this.getEntity().needSFP();
		}

		if (portsAid.getPrefix() == CEthAid.GBE(1).getPrefix())
			return true;

		return false;
	}

	public boolean isPortGigaCopper(CEthAid portsAid) {
		if (portsAid.getPrefix() == AIDPrefix.GBE)
			return true;

		return false;
	}

	public boolean isPortSupportOnly1000() {
		// True only on an ML60 card configured as ML638 or ML_68G.
		if (isSupported(SupportItem.ML60_CARD)) {
			if ((CardType.ML638).equals(getMetaLightNE().getML60()
					.getCTypeConfig())
					|| (CardType.ML_68G).equals(getMetaLightNE().getML60()
							.getCTypeConfig()))
				return true;
		}
		return false;
	}

	public boolean isPortSupport100and1000() {
		// True on ML60 models 650S or 698, and also whenever the AUTOSFP feature is supported,
		// whatever the card.
		if (isSupported(SupportItem.ML60_CARD)) {
			if (getMetaLightNE().getProductSupport().isModel650S()
					|| getMetaLightNE().getProductSupport().isModel698())
				return true;
		}
		if (isAutoSep())
			return true;

		return false;
	}

	public boolean isAutoSep() {
		return getMetaLightNE().getProductSupport().isFeatureSupported(
				Feature.AUTOSFP);
	}

	public boolean isPortSupportL3() {
		// Any MLxx card allows L3; without one, only a CPE-prefixed aid does.
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			return true;

		if (getAid().getPrefix() == AIDPrefix.CPE) {
			return true;
		} else
			return false;

	}

	public boolean isPort2OfCPE() {
		// Matches an ETHCPE aid whose second index is 2, e.g. indexes [1, 2].
		if (getAid().getPrefix() == AIDPrefix.ETHCPE
				&& getAid().getIndexes()[1] == 2)
			return true;
		return false;
	}

	public boolean isL3PriorityAvailable() {
		// go throw all ports in the system to check if one of them supports
		// L3 but have no prority.
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			// Check for all Ethernet ports
			int numOfEthPorts = getMetaLightNE().getEthPortCount();
			// The peer-port scan runs only with BRIDGE_OTHER_ENCAPSULATION. Any other enabled port
			// with priority OFF and L3 QoS returns false. Ethernet aids are 1-based, so i = 0
			// checks Eth(1), and the port being edited is skipped by comparing aids.
			for (int i = 0; i < numOfEthPorts; i++) {
				EthernetPort ethPort = getMetaLightNE().getEthernetPort(
						CEthAid.Eth(i + 1));
				if (ethPort != null)
					if (ethPort.isEnabled()
							&& ethPort.getPriority().equals(EthPriority.OFF)
							&& ethPort.getQos().equals(QoSType.L3)
							&& !getAid().equals(CEthAid.Eth(i + 1)))
						return false;
			}

			// Check COLAN port
			COLanPort colanPort = getMetaLightNE().getCOLanPort();
			if (colanPort != null)
				if (colanPort.isEnabled()
						&& colanPort.getPriority().equals(EthPriority.OFF)
						&& colanPort.getQos().equals(QoSType.L3)
						&& !getAid().equals(CEthAid.COLAN()))
					return false;

			// Check for all HSL ports
			int numOfHslPorts = getMetaLightNE().getHSLCount();

			// check if the indexing of HSL port starts from 0 or 1
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
				// The HSL range runs from getFirstIndexOfHSL() up to and including the HSL count,
				// so it covers both 0- and 1-based numbering.
				HSLPort hslPort = getMetaLightNE().getHSLPort(i);
				if (hslPort != null)
					if (hslPort.isEnabled()
							&& hslPort.getPriority().equals(EthPriority.OFF)
							&& hslPort.getQos().equals(QoSType.L3)
							&& !getAid().equals(CEthAid.Hsl(i)))
						return false;
			}
		}
		// check there is an entry in VLAN that have the entity on
		IVLAN[] vlansOfPort = getMetaLightNE().getVLANSet().getVLANs(
				(CEthAid) getAid());
		// Tagged or stacked membership in any VLAN blocks L3 priority. Untagged membership blocks
		// it unless HSL port 1 is present and tagged in that same VLAN. E.g. untagged in VLAN 10
		// with HSL 1 tagged there passes, while untagged in VLAN 20 without HSL 1 fails. True
		// therefore needs every VLAN of this aid to be of the passing kind, or the aid to be in
		// none.
		for (int i = 0; i < vlansOfPort.length; i++) {
			if (vlansOfPort[i].isTagged(getAid())
					|| vlansOfPort[i].isStacked(getAid()))
				return false;
			else {
				boolean hslTaggedInVlan = getMetaLightNE().getHSLPort(1) != null
						&& vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())
						&& vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(
								1).getAid());
				if (vlansOfPort[i].isUntagged(getAid()) && !hslTaggedInVlan)
					return false;
			}
		}

		return true;
	}

	public boolean isBridgePppMode() {
		// Without BRIDGE_OTHER_ENCAPSULATION the bridge encapsulation is never read and the answer
		// is false.
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(
					BridgeEncapsulationMode.PPP);
		else
			return false;

	}

	// return true if putting L3 in the Port will remove the L3 from the HSL
	// Port
	public boolean isRemoveL3fromPort() {
		// we need to first check if condition of allow L3 fit also for HSL
		// port
		if (isSupported(SupportItem.FORMATER_PROPERTY_640)) {
			// get all vlans with HSL port.
			if (getMetaLightNE().getHSLPort(1) == null
					|| !getMetaLightNE().getHSLPort(1).isEnabled())
				return false;

			// Compares VIDs pairwise and returns true on the first one shared between HSL port 1
			// and this aid, e.g. HSL in VIDs {5, 7} and this aid in {7} gives true. No shared VID,
			// or HSL 1 missing or disabled, gives false.
			IVLAN[] vlansHSL = getMetaLightNE().getVLANSet().getVLANs(
					CEthAid.Hsl(1));

			// get all vlans of the port.
			IVLAN[] vlansLAG = getMetaLightNE().getVLANSet().getVLANs(
					(CEthAid) getAid());

			for (int j = 0; j < vlansHSL.length; j++) {
				// check if one of the ports vlans is identical to HSL vlans.
				for (int i = 0; i < vlansLAG.length; i++) {
					if (vlansHSL[j].getVID().equals(vlansLAG[i].getVID())) {
						return true;
					}
				}
			}
		}
		return false;

	}

	public int getMaxVLAN() {
		return getMetaLightNE().getVLANSet().getMaxVLAN();
	}

	public int getVLANsCount() {
		// Counts every VLAN on the element, not only those containing this LAG.
		return getMetaLightNE().getVLANSet().getVLANs().length;
	}

	// check if the current port is in triggers of port
	public boolean isMyselfTrigger() {
		try {
			// Looks for the aid string as a substring of each trigger list: COLAN, every Ethernet
			// port, every LAG including this one, each HSL port and GBE port 1. A null port or
			// trigger anywhere raises NullPointerException, which ends the whole search with false
			// even if a later port would match.
			String myself = getAid().toString();
			// check with COLAN
			if (!(getMetaLightNE().getCOLanPort().getLlcftrigger().equals(""))
					&& (getMetaLightNE().getCOLanPort().getLlcftrigger()
							.indexOf(myself) != -1))
				return true;

			// check with Ethernet
			int maxEth = getMetaLightNE().getEthPortCount();
			for (int i = 0; i < maxEth; i++) {
				if (!(getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
						.getLlcftrigger().equals(""))
						&& (getMetaLightNE().getEthernetPort(
								CEthAid.Eth(i + 1)).getLlcftrigger().indexOf(
								myself) != -1))
					return true;

			}

			// check with LAG
			int maxlag = getMetaLightNE().getLAGCount();
			for (int i = 0; i < maxlag; i++) {
				if (!(getMetaLightNE().getLAG(i + 1).getLlcfTrigger().equals(""))
						&& (getMetaLightNE().getLAG(i + 1).getLlcfTrigger()
								.indexOf(myself) != -1))
					return true;

			}

			// check with HSL
			int maxhsl = getMetaLightNE().getHSLCount();

			// check if the indexing of HSL port starts from 0 or 1
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (!(getMetaLightNE().getHSLPort(i).getLlcftrigger().equals(""))
						&& (getMetaLightNE().getHSLPort(i).getLlcftrigger()
								.indexOf(myself) != -1))
					return true;
			}
			// check with GBE
			if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				// The loop runs once, so only GBE port 1 is checked.
				for (int i = 0; i < 1; i++) {
					if (!(getMetaLightNE().getGBEPort(i + 1).getLlcftrigger()
							.equals(""))
							&& (getMetaLightNE().getGBEPort(i + 1)
									.getLlcftrigger().indexOf(myself) != -1))
						return true;

				}
			}
		} catch (java.lang.NullPointerException e) {
			return false;
		}
		return false;

	}

	// return true if the given port has no LLCF trigger configured
	public boolean isTriggerDisabled(CEthAid aid) {
		
		// Locates the port whose aid equals the given one and reports whether its trigger string
		// is empty. An aid matching no port, or a port with a trigger set, gives false. LAGs are
		// checked only with LAG_ETH_PORTS, and any NullPointerException gives false.
		try{
			if (aid.equals(CEthAid.COLAN())) {
				// check with COLAN
				if (getMetaLightNE().getCOLanPort().getLlcftrigger().equals(""))
					return true;
			}
	
			int maxEth = getMetaLightNE().getEthPortCount();
	
			// check with Ethernet
			for (int i = 0; i < maxEth; i++) {
				if (aid.equals(CEthAid.Eth(i + 1))
						&& (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
								.getLlcftrigger().equals("")))
					return true;
			}
	
			if (getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				// check with LAG
				int maxlag = getMetaLightNE().getLAGCount();
	
				for (int i = 0; i < maxlag; i++) {
					if (aid.equals(CEthAid.Lag(i + 1))
							&& (getMetaLightNE().getLAG(i + 1).getLlcfTrigger()
									.equals("")))
						return true;
				}
			}
	
			// check with HSL
			int maxhsl = getMetaLightNE().getHSLCount();
	
			// check if the indexing of HSL port starts from 0 or 1
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= maxhsl; i++) {
				if (aid.equals(CEthAid.Hsl(i))
						&& (getMetaLightNE().getHSLPort(i).getLlcftrigger()
								.equals("")))
					return true;
			}
			// check with GBE
			if (getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
				for (int i = 0; i < 1; i++) {
					if (aid.equals(CEthAid.GBE(i + 1))
							&& (getMetaLightNE().getGBEPort(i + 1)
									.getLlcftrigger().equals("")))
						return true;
				}
			}
		}catch (java.lang.NullPointerException e) {
			return false;
		}

		return false;

	}

	/**
	 * Return true if Bridge vlan mode is in DOT1D mode
	 * 
	 */
	public boolean isBridgeDOT1DMode() {
		return getMetaLightNE().getBridge().getVlanMode().equals(
				VlanMode.DOT1D);
	}
}
