/*
 * Backs a VLAN dialog by collecting form values through setters and then sending them to the
 * network element's VLAN set in performEdit, either as a range of new VLANs or as an update of one
 * VLAN. The VLAN being shown or edited comes from the selected view entity or from the dialog's
 * network element, and most getters read from it, with its port arrays cached on first read. The
 * many query methods answer validation questions for the dialog from the element's VLAN set,
 * Ethernet ports, LAGs, SFPs, EVCs and CFM maintenance associations, and from the paired peer
 * element. initFromView or initFromDialog has to run before any getter that reads vlan or ne,
 * since those getters dereference them without a null check.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SFP;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CESDsx1View;
import com.talnoTec.pcgui.view.config.VLANView;

import java.util.StringTokenizer;

public class VLANPWEDialogModel extends DialogModel {

	/**
	 * Form input written by the setters and read by performEdit and isPortTagged; the getters with
	 * matching names (getVID, getName, getPorts and so on) read the existing vlan instead, so
	 * setting a value here never changes what those getters return.
	 */
	protected Integer vid;
	protected Integer endVid;
	protected CAid port;
	protected String name;
	protected BoolYN tag;
	protected CEthAid peerPort;
	protected String peerName;
	protected BoolYN peerTag;
	protected BoolYN srcTag;
	protected CEthAid srcAid;
	protected CEthAid dstAid;
	protected String ports;
	protected String uports;
	protected String sports;
	protected boolean forceEnter;
	protected boolean isRange;
	protected CEthAid lag;
	private VLAN vlan; // Edit
	protected String evcAid;
	protected String eringAid;
	protected BoolYN isolatedPorts;
	protected BoolYN igmpSnoop;
	/**
	 * Filled lazily from vlan by getPorts, getUports, getSports, getDSports and getCSports, then
	 * reused on later calls, so a change to vlan after the first read is not reflected here.
	 */
	protected CAid[] existsPorts;
	protected CAid[] untaggedPorts;
	protected CAid[] stackedPorts;
	protected CAid[] doubleStackedPorts;
	protected String dsports;
	protected String dsInnerTagVid;
	protected String dsInnerTagCos;
	protected CAid[] conditionalStackedPorts;
	protected String csports;

	@Override
	public void initFromView(ConfigView view) {
		// Only the first selected entity is used when several are selected.
		if ((view instanceof VLANView) && (((VLANView) view).getSelctedEntities() != null)) {
			vlan = (VLAN) ((VLANView) view).getSelctedEntities()[0];
		}

		// Checked after the VLANView case, so a CESDsx1View carrying a PWE VLAN overrides any
		// value set above.
		if ((view instanceof CESDsx1View) && (((CESDsx1View) view).getPWEVlan() != null)) {
			vlan = ((CESDsx1View) view).getPWEVlan();
		}
		super.initFromView(view);
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// A null version leaves ne and vlan unchanged.
		if (ver != null) {
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			vlan = (VLAN) ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject();
		}
	}

	@Override
	public boolean performEdit() {
		try {
			// The range path uses vid through endVid and ignores forceEnter and isEdit, while the
			// single path passes both to the update call.
			if (isRange)
				getMetaLightNE().getVLANSet().addPWEVlans(vid, endVid, ports, uports, name, evcAid, eringAid);
			else
				getMetaLightNE().getVLANSet().updatePWEVLAN(vid, ports, uports, name, evcAid, eringAid, forceEnter,
						isEdit);
		} catch (TL1ErrorException e) {
			// A TL1 failure is shown to the user only when it carries a description; the method
			// returns true whether or not the call failed.
			if (e.getTL1Error().getErrorDescription() != null)
				MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
		}
		return true;
	}

	public void setForceEnter(boolean force) {
		forceEnter = force;
	}

	/**
	 * The flag is stored both here and on the element's VLAN set, so the set knows a range add is
	 * in progress before performEdit runs.
	 */
	public void setIsRange(boolean isRange) {
		this.isRange = isRange;
		getMetaLightNE().getVLANSet().setAddingInRange(isRange);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public String getPeerTID() {
		// Stays empty when no peer is available, so callers get "" instead of a null TID.
		String ret = "";
		if (isPeerAvailable())
			ret = ne.getPair().getPeer(ne).getTID();
		return ret;
	}

	public NodeConfig getPeerNodeConfig() {
		// The peer is always assumed to have the opposite role: CO locally gives RT, anything else
		// gives CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	public void setVID(Integer vid) {
		this.vid = vid;
	}

	public void setEndVID(Integer endVid) {
		this.endVid = endVid;
	}

	public void setPort(CEthAid port) {
		this.port = port;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag(BoolYN tag) {
		this.tag = tag;
	}

	public void setSrcTag(BoolYN srcTag) {
		this.srcTag = srcTag;
	}

	public void setSrcAid(CEthAid srcAid) {
		this.srcAid = srcAid;
	}

	public void setDstAid(CEthAid dstAid) {
		this.dstAid = dstAid;
	}

	public void setPorts(String ports) {
		this.ports = ports;
	}

	public void setUports(String uports) {
		this.uports = uports;
	}

	public void setSports(String sports) {
		this.sports = sports;
	}

	public void setDSports(String dsports) {
		this.dsports = dsports;
	}

	public void setDsInnerTagVid(String dsInnerTagVid) {
		this.dsInnerTagVid = dsInnerTagVid;
	}

	public void setDsInnerTagCos(String dsInnerTagCos) {
		this.dsInnerTagCos = dsInnerTagCos;
	}

	public void setCSports(String csports) {
		this.csports = csports;
	}

	public void setPeerPort(CEthAid peerPort) {
		this.peerPort = peerPort;
	}

	public void setPeerName(String peerName) {
		this.peerName = peerName;
	}

	public void setPeerTag(BoolYN peerTag) {
		this.peerTag = peerTag;
	}

	public void setLAG(CEthAid lag) {
		this.lag = lag;
	}

	public void setEvcAid(String newValue) {
		evcAid = newValue;
	}

	public void setEringAid(String newValue) {
		eringAid = newValue;
	}

	public void setIgmpSnoop(BoolYN newValue) {
		igmpSnoop = newValue;
	}

	public void setIsolatedPorts(BoolYN newValue) {
		isolatedPorts = newValue;
	}

	public boolean isUntaggedOnLocalNode(CAid port) {
		// A null port is reported as not untagged without querying the VLAN set.
		return port != null ? ne.getVLANSet().isUntagged(port) : false;
	}

	public boolean isUntaggedOnPeerNode(CAid port) {
		// Asks the peer element's VLAN set; a null port gives false without the lookup.
		return port != null ? ne.getPair().getPeer(ne).getIVLANSet().isUntagged(port) : false;
	}

	public boolean existsOnPeerNode(Integer vid) {
		return ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
	}

	public boolean existsOnLocalNode(Integer vid) {
		// When editing the management or PWE VLAN, the VID currently held by that special VLAN is
		// excluded, so re-entering its own VID does not count as taken. In every other case any
		// VLAN with that VID counts.
		if (isEdit && getType().equals(VLANType.MGMT))
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null
					&& !ne.getIVLANSet().getMGMTVLAN().getVID().equals(vid);
		else if (isEdit && getType().equals(VLANType.PWE))
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null
					&& !ne.getIVLANSet().getPWEVLAN().getVID().equals(vid);
		else
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null;
	}

	public VLAN getVlan() {
		return vlan;
	}

	public Integer getVID() {
		return vlan.getVID();
	}

	public String getName() {
		return vlan.getName();
	}

	public VLANType getType() {
		return vlan.getType();
	}

	public CAid[] getPorts() {
		if (existsPorts == null) {
			existsPorts = vlan.getPorts();
		}
		return existsPorts;
	}

	public CAid[] getUports() {
		if (untaggedPorts == null) {
			untaggedPorts = vlan.getUntaggedPorts();
		}
		return untaggedPorts;
	}

	public CAid[] getSports() {
		if (stackedPorts == null) {
			stackedPorts = vlan.getStackedPorts();
		}
		return stackedPorts;
	}

	public CAid[] getDSports() {
		if (doubleStackedPorts == null) {
			doubleStackedPorts = vlan.getDoubleStackedPorts();
		}
		return doubleStackedPorts;
	}

	public String[] getDoubleStackedInnerTagVIDs() {
		return vlan.getDoubleStackedInnerTagVIDs();
	}

	public String[] getDoubleStackedInnerTagCos() {
		return vlan.getDoubleStackedInnerTagCos();
	}

	public CAid[] getCSports() {
		if (conditionalStackedPorts == null) {
			conditionalStackedPorts = vlan.getConditionalStackPorts();
		}
		return conditionalStackedPorts;
	}

	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}

	/**
	 * These per-port checks return false when either the port or vlan is null, so they can be
	 * called before a VLAN is loaded.
	 */
	public boolean isUntagged(CAid port) {
		if ((port != null) && (vlan != null))
			return vlan.isUntagged(port);
		return false;
	}

	public boolean isStacked(CAid port) {
		if ((port != null) && (vlan != null))
			return vlan.isStacked(port);
		return false;
	}

	public boolean isTagged(CAid port) {
		// Delegates to vlan.isStacked(port).
		if ((port != null) && (vlan != null))
			return vlan.isStacked(port);
		return false;
	}

	public boolean isStacked() {
		if (vlan != null) {
			return vlan.isStacked();
		}
		return false;
	}

	public boolean isDoubleStacked(CAid port) {
		if ((port != null) && (vlan != null))
			return vlan.isDoubleStacked(port);
		return false;
	}

	public boolean isConditionalStacked(CAid port) {
		if ((port != null) && (vlan != null))
			return vlan.isConditionalStacked(port);
		return false;
	}

	public CAid getPort() { // last non-COLAN Ethernet port of the vlan
		// Scans from the end of the port list, so the match nearest the end wins. For example,
		// ports [ETH-1, COLAN, ETH-3] give ETH-3, and a list with no qualifying Ethernet port
		// gives null.
		CAid[] ports = vlan.getPorts();
		int i = ports.length;
		while (i-- > 0) {
			if ((ports[i].getAIDType() == AIDType.ETH) && (ports[i] != CEthAid.COLAN()))
				return ports[i];
		}
		return null;
	}

	public String getEvcAid() {
		return vlan.getEvcAid();
	}

	public String getErpsAid() {
		return vlan.getEringAid();
	}

	public String getAErpsAid() {
		return vlan.getAEringAid();
	}

	public BoolYN getIgmpSnoop() {
		return vlan.getIgmpSnooping();
	}

	public BoolYN getIsolatedPorts() {
		return vlan.getIsolatedPorts();
	}

	public boolean isHslHaveVlan(CEthAid aid) {
		// Non-HSL AIDs return false at once, before any VLAN is scanned.
		if (aid.getPrefix() != AIDPrefix.HSL)
			return false;

		for (int i = 0; i < getMetaLightNE().getVLANSet().getVLANs().length; i++) {
			if (!getMetaLightNE().getVLANSet().getVLANs()[i].isTypeMGMTorPWE()) {

				CAid[] ports = getMetaLightNE().getVLANSet().getVLANs()[i].getPorts();
				// Only index 1 of each non-MGMT/PWE VLAN's port list is checked, so a VLAN with
				// fewer than two ports is skipped. A match compares the first index of the
				// HSL AID only.
				if (ports.length > 1 && ports[1].getPrefix() == AIDPrefix.HSL)
					if (ports[1].getIndexes()[0] == aid.getIndexes()[0])
						return true;
			}
		}
		return false;
	}

	public boolean isContainsPort(CAid port) {
		return getMetaLightNE().getVLANSet().isContainsPortQuick(port);
	}

	public int getPortAppearence(CAid port) {
		return getMetaLightNE().getVLANSet().getPortApperance(port);
	}

	public boolean isContainsUport(CAid port) {
		return getMetaLightNE().getVLANSet().isUntagged(port);
	}

	public boolean isMgmtContainsUport(CAid port) {
		return getMetaLightNE().getVLANSet().isMgmtUntagged(port);
	}

	public boolean isContainsSport(CAid port) {
		return getMetaLightNE().getVLANSet().isStacked(port);
	}

	public boolean isContainsDSport(CAid port) {
		return getMetaLightNE().getVLANSet().isDoubleStacked(port);
	}

	public boolean isContainsConditionalSport(CAid port) {
		return getMetaLightNE().getVLANSet().isConditionalStacked(port);
	}

	public boolean isVlanContainsPort(CAid port) {
		CAid[] ports = vlan.getPorts();
		int i = ports.length;
		while (i-- > 0) {
			if ((ports[i] != null) && ports[i].equals(port))
				return true;
		}
		return false;
	}

	public boolean isUsedInRule(CAid port) {
		// When PWE is supported every port counts as used; otherwise only ports in the edited VLAN
		// do.
		if (isSupported(SupportItem.PWE))
			return true;
		return isVlanContainsPort(port);
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public IVLAN[] getVlans() {
		return getMetaLightNE().getIVLANSet().getVLANs();
	}

	public int getMaxVLAN() {
		return ne.getVLANSet().getMaxVLAN();
	}

	public int getMaxRange() {
		// A fixed limit that does not depend on the element.
		return 16;
	}

	public VLAN getMgmtVlan() {
		return (VLAN) getMetaLightNE().getVLANSet().getMGMTVLAN();
	}

	public VLAN getPweVlan() {
		return (VLAN) getMetaLightNE().getVLANSet().getPWEVLAN();
	}

	public boolean isRefreshInProgress() {
		return getMetaLightNE().getVLANSet().isRefreshInProgress();
	}

	public boolean isColanTagged() {
		return isPortTagged(CEthAid.COLAN());
	}

	public boolean isEthTagged() {
		// Ethernet AIDs are 1-based: with a count of 4, Eth(1) through Eth(4) are checked.
		for (int i = 0; i < getMetaLightNE().getEthPortCount(); i++) {
			if (isPortTagged(CEthAid.Eth(i + 1)))
				return true;
		}
		return false;
	}

	private boolean isPortTagged(CEthAid aid) {
		// While editing a VLAN whose VID has been set, that VID is left out of the check, so the
		// VLAN's own tagging of the port does not count against it.
		if (isEdit && vid != null)
			return getMetaLightNE().getVLANSet().isTaggedExceptVid(aid, vid);
		else
			return getMetaLightNE().getVLANSet().isTagged(aid);
	}

	public boolean isTagType(String tagType) {
		return getMetaLightNE().getBridge().getTagType().equals(tagType);
	}

	public boolean isBridgePppMode() {
		// Without the encapsulation support item the bridge is never treated as PPP mode.
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
		}
		return false;
	}

	public boolean isPortLegalForVlanWithPPP(CAid[] aids) {
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			// Each AID is checked with isPortInL3, but the result is always true.
			for (int i = 0; i < aids.length; i++) {
				if (isPortInL3(aids[i])) {
				}
			}
		}
		return true;
	}

	private boolean isPortInL3(CAid aid) {
		// A port counts as L3 only when it exists, is enabled, has priority OFF and has QoS type
		// L3. The port is looked up again for each condition.
		if (((getMetaLightNE().getEthernetPort((CEthAid) aid) != null)
				&& getMetaLightNE().getEthernetPort((CEthAid) aid).isEnabled())
				&& EthPriority.OFF.equals(getMetaLightNE().getEthernetPort((CEthAid) aid).getPriority())
				&& getMetaLightNE().getEthernetPort((CEthAid) aid).getQos()
						.equals(QoSType.L3)) {
			return true;
		}
		return false;
	}

	public boolean isPortL3ForPppManagementVlan(CAid[] aids) {
		// Applies only when editing the management VLAN on an element with the encapsulation
		// support item; true as soon as any listed port is L3.
		if (isEdit && isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) && getType().equals(VLANType.MGMT)) {
			for (int i = 0; i < aids.length; i++) {
				if (isPortInL3(aids[i])) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isPortL3Classification(CEthAid ethAid) {

		// Uses the same port conditions as isPortInL3, but accepts either support item and checks
		// priority and QoS for null first.
		if ((isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
				|| isSupported(SupportItem.FORMATER_PROPERTY_640))
				&& getMetaLightNE().getEthernetPort(ethAid) != null
				&& getMetaLightNE().getEthernetPort(ethAid).isEnabled()
				&& getMetaLightNE().getEthernetPort(ethAid).getPriority() != null
				&& getMetaLightNE().getEthernetPort(ethAid).getPriority().equals(EthPriority.OFF)
				&& getMetaLightNE().getEthernetPort(ethAid).getQos() != null
				&& getMetaLightNE().getEthernetPort(ethAid).getQos()
						.equals(QoSType.L3)) {
			return true;
		}

		return false;
	}

	public boolean isPortLAGmember(CEthAid ethAid) {
		if ((getMetaLightNE().getEthernetPort(ethAid) != null)) {
			EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
			// A missing LAG or a LAG whose prefix is NONE means the port is not a member.
			if (port.getLAG() != null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE))
				return true;
			else
				return false;
		}
		return false;
	}

	public int getEthPortsCount(int idLAG) {
		if (getMetaLightNE().getLAG(idLAG) != null) {
			ILAG lag = getMetaLightNE().getLAG(idLAG);
			String ports = lag.getPorts();
			// LAG ports come as an "&"-separated list. "NONE" or null counts as no ports. For
			// example, "ETH-1&ETH-2" gives 2.
			if ((ports != null) && !(ports.equals("NONE"))) {
				StringTokenizer st = new StringTokenizer(ports, "&");
				return st.countTokens();
			} else
				return 0;
		}

		return 0;
	}

	public boolean isPortAssign(int idLAG) {
		if (getMetaLightNE().getLAG(idLAG) != null) {
			ILAG lag = getMetaLightNE().getLAG(idLAG);
			String ports = lag.getPorts();
			// Uses the same "NONE" or null rule as getEthPortsCount, so this is true exactly when
			// that count would be above zero.
			if ((ports != null) && !(ports.equals("NONE")))
				return true;
			else
				return false;
		}
		return false;
	}

	public boolean isAssignedAsDstMirrorPort(CAid ethAid) {
		if ((getMetaLightNE().getEthernetPort((CEthAid) ethAid) != null)) {
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) ethAid);
			// The port's own AID is passed to the status helper, and only the MIRRORDST status
			// counts.
			return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(),
					getMetaLightNE()) == EthernetPortStatus.MIRRORDST;

		}
		return false;
	}

	public L2CPMAC isVLANAssignedToL2CP(int vid) {
		return getMetaLightNE().getL2CP().isVLANAssignedToMAC(vid);
	}

	public String getEVCId(String aid) {
		// Returns the ID of the first EVC whose AID matches, or "" when none does.
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		for (int i = 0; i < allEvcs.length; i++) {
			if (((IEVC) allEvcs[i]).getEvcAid().equals(aid)) {
				return ((IEVC) allEvcs[i]).getEvcId();
			}
		}
		return "";
	}

	public boolean isVlanInRules() {
		// On elements supporting TL1 7.0 and up this always reports false without consulting vlan.
		if (ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
			return false;
		}
		return vlan.isInRule();
	}

	public boolean isMitopSFPVidChanged() {
		// Compares against the VID of the VLAN being edited, not the element's management VLAN.
		int mgmtVid = getVID();
		int firstSdu = getMetaLightNE().getFirstIndexOfSDU();
		int sduCount = getMetaLightNE().getSDUCount();
		// SDU numbers run from the first SDU index up to and including the SDU count, and SFPs run
		// from 1 up to and including the SFP count. Only SFPs with inventory reporting the MiTOP
		// card type are checked.
		for (int sdu = firstSdu; sdu <= sduCount; sdu++) {
			int sfpCount = getMetaLightNE().getSFPCount();
			for (int i = 1; i <= sfpCount; i++) {
				SFP sfp = getMetaLightNE().getSFP(sdu, i);
				if ((sfp != null) && (sfp.getCTypeInventory() != null)
						&& CardType.isContainCType(CardType.MiTOP, sfp.getInventoryCType())) {
					if (sfp.getMitopMgmtVid() != null && sfp.getMitopMgmtVid().intValue() == mgmtVid) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isVLANMGMTAssignedToMitopSFP(CAid aid) {
		int mgmtVid = getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
		if (AIDPrefix.COLAN.equals(aid.getPrefix())) {
			return false;
		}
		// The AID's first index is turned into an SFP number by subtracting the element's SFP
		// offset, and only results above zero are looked up on the active SDU. For example, index
		// 5 with offset 2 gives SFP 3.
		int sfpIndex = (aid.getIndexes()[0] - getMetaLightNE().getFirstSfpOffset());
		if (sfpIndex > 0) {
			SFP sfp = getMetaLightNE().getSFP(getMetaLightNE().getActiveSDUIndex(), sfpIndex);
			if ((sfp != null) && (sfp.getCTypeInventory() != null)
					&& CardType.isContainCType(CardType.MiTOP, sfp.getInventoryCType())) {
				if (sfp.getMitopMgmtVid() != null && sfp.getMitopMgmtVid().intValue() == mgmtVid)
					return true;
			}
		}
		return false;
	}

	public boolean isTypeTraffic() {
		return vlan.isTypeTraffic();
	}

	public boolean isTypeMGMTorPWE() {
		return vlan.isTypeMGMTorPWE();
	}

	public boolean isTypePWE() {
		return vlan.isTypePWE();
	}

	public boolean isTypeMGMT() {
		return vlan.isTypeMGMT();
	}

	public boolean isChosenVLAN(Integer vid) {
		// When a management VLAN exists, only its VID is compared; the PWE VLAN is consulted only
		// when no management VLAN exists.
		if (getMgmtVlan() != null) {
			return vid.equals(getMgmtVlan().getVID());
		}
		if (getPweVlan() != null) {
			return vid.equals(getPweVlan().getVID());
		}
		return false;
	}

	public boolean isPortMep(ICFMMA cfmMA, String port) {
		ICFMMep[] allMEPs = ne.getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
		if (allMEPs != null) {
			for (int i = 0; i < allMEPs.length; i++) {
				// MEP ports are matched to the port text without regard to case.
				if (allMEPs[i].getMEPPort().equalsIgnoreCase(port)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isPortVlanInMep(String key, Integer vid, CAid port) {
		// Exits early unless some maintenance association lists the VID. Then it checks every
		// association listing the VID for a MEP on the given port.
		if (!isMAContainsVLAN(key, vid)) {
			return false;
		}
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if (allMAs == null) {
			return false;
		}
		for (int i = 0; i < allMAs.length; i++) {
			ICFMMA ma = (ICFMMA) allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if (allVIds != null && allVIds.length > 0) {
				for (int z = 0; z < allVIds.length; z++) {
					if (allVIds[z].intValue() == vid.intValue()) {
						if (isPortMep(ma, port.toString()))
							return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isMAContainsVLAN(String key, Integer VID) {
		// The key argument is not used; the check needs a domain set and is true when any
		// maintenance association lists the VID.
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		if (cfmDomainSet == null) {
			return false;
		}
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if (allMAs == null) {
			return false;
		}
		for (int i = 0; i < allMAs.length; i++) {
			ICFMMA ma = (ICFMMA) allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if (allVIds != null && allVIds.length > 0) {
				for (int z = 0; z < allVIds.length; z++) {
					if (allVIds[z].intValue() == VID.intValue()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isPortVlanTranslationEnable(CEthAid ethAid) {
		EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
		if (port != null) {
			// A port with no VLAN translation value is treated as NO.
			return port.getVlanTrans() == null ? BoolYN.NO.booleanValue() : port.getVlanTrans().booleanValue();
		}
		return false;
	}

	public boolean isSupportColanOnTraffic() {
		return !getMetaLightNE().getProductSupport().isSDU44x();
	}

	@Override
	public boolean wasNotFailed() {
		// Reports the failure flag held by the element's VLAN set, inverted.
		boolean wasFailed = getMetaLightNE().getVLANSet().isFailed();
		return !wasFailed;
	}
	
}
