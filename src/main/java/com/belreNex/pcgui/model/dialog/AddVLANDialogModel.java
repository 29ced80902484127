/*
 * Backs the add/edit VLAN dialog. It captures the VLAN shown in a VLAN view or CES DSx1 view, or
 * the connectivity object of a paired element, collects the user's entries through setters, and in
 * performEdit sends them to the NE's VLAN set as a range add, a MGMT or PWE update, or a single
 * add/update. The many query methods let the dialog check its input against the NE: existing VIDs
 * locally or on the peer, port tagging, L3 classification, LAG membership, mirroring, CFM MEPs and
 * MiTOP SFPs. The shared state is the NE in ne and the selected vlan, and the vlan-based getters
 * need initFromView or initFromDialog to have set vlan first.
 */
package com.belreNex.pcgui.model.dialog;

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
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SFP;
import com.belreNex.metalight.VLAN;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CESDsx1View;
import com.belreNex.pcgui.view.config.VLANView;

import java.util.StringTokenizer;

public class AddVLANDialogModel extends DialogModel {

	/**
	 * VID to add or update; in range mode it is the first VID of the range, and after performEdit
	 * it is recorded as the added VLAN.
	 */
	protected Integer vid;
	/**
	 * Last VID of the range, passed on only when isRange is set.
	 */
	protected Integer endVid;
	protected CAid port;
	protected String name;
	protected BoolYN tag;
	protected boolean isEdit;

	protected CEthAid peerPort;
	protected String peerName;
	protected BoolYN peerTag;
	protected BoolYN srcTag;
	protected CEthAid srcAid;
	protected CEthAid dstAid;
	/**
	 * Port lists as strings for members, untagged and stacked ports, passed unchanged to the VLAN
	 * set commands.
	 */
	protected String ports;
	protected String uports;
	protected String sports;
	/**
	 * Passed to every single-VLAN update call; not used by the range add.
	 */
	protected boolean forceEnter;
	protected boolean isRange;

	protected CEthAid lag;
	/**
	 * VLAN the dialog was opened on; it stays null until one of the init methods finds one, and
	 * most getters below dereference it.
	 */
	private VLAN vlan;

	protected String evcAid;
	protected BoolYN isolatedPorts;
	protected BoolYN igmpSnoop;

	// lazily loaded port lists of the selected VLAN
	protected CAid[] existsPorts, untaggedPorts, stackedPorts;

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.DialogModel#initFromView(com.belreNex.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {
		// From a VLAN view only the first selected entity is used.
		if (view instanceof VLANView
				&& ((VLANView) view).getSelctedEntities() != null) {
			vlan = (VLAN) ((VLANView) view).getSelctedEntities()[0];
		}

		// Checked after the VLAN view case, so for a CES DSx1 view the PWE VLAN of that view is
		// the one edited.
		if (view instanceof CESDsx1View
				&& ((CESDsx1View) view).getPWEVlan() != null) {
			vlan = ((CESDsx1View) view).getPWEVlan();
		}
		super.initFromView(view);
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.DialogModel#initFromDialog(com.dalmetro.commontoversion.IVersionNetworkElement)
	 */
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver != null) {
			// Both the NE and the VLAN come from the paired element; a null argument leaves ne and
			// vlan unchanged.
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			vlan = (VLAN) ver.getCommmonNetworkElement().getTopFrame()
					.getConnectivityObject();
		}

	}

	/**
	 * According to user selection, decides if to add, update, or add in range.
	 * 
	 * @return always true
	 */
	@Override
	public boolean performEdit() {

		//set port isolatedport and igmpsnoop default value
		if (ne.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
			// The commands below take no isolated-port or IGMP arguments, so these values are
			// staged on the VLAN set first; null gives the legacy default on NEs that lack the
			// feature.
			getMetaLightNE().getVLANSet().setIsolatedPorts(isolatedPorts);
		} else {
			getMetaLightNE().getVLANSet().setIsolatedPorts(null);//for default legacy value
		}

		if (ne.isSupported(SupportItem.IGMP)) {
			getMetaLightNE().getVLANSet().setIgmpSnoop(igmpSnoop);
		} else {
			getMetaLightNE().getVLANSet().setIgmpSnoop(null);//for default legacy value
		}

		// Range mode adds every VID from vid to endVid in one call, with the same port lists.
		if (isRange) {
			try {							//vid, endVid, ports, uports, sports, name, evcAid
				getMetaLightNE().getVLANSet().addVlans(vid, endVid, ports,
						uports, sports, name, evcAid);
			} catch (TL1ErrorException exc) {
				// A single TL1 error is shown to the user and not rethrown, so performEdit still
				// returns true.
				MessageDialog.showErrorDialog(exc.getTL1Error()
						.getErrorDescription());
			} catch (RuntimeException e) {
				// TL1MultiErrorsException is caught as a RuntimeException; its full command output
				// goes to a scrolling dialog, and any other runtime exception propagates.
				if (e instanceof TL1MultiErrorsException) {
					MessageDialog.showErrorDialogWithScroll(
							((TL1MultiErrorsException) e)
									.getCommandOutputMessage(), true);
				} else {
					throw e;
				}
			}
		} else {

			// Edits of the MGMT or PWE VLAN use their own update commands, which are not wrapped
			// in a try, so their TL1 errors reach the caller; plain adds and traffic VLAN edits
			// fall through to updateVLAN.
			if (isEdit && getType().equals(VLANType.MGMT)) {
				getMetaLightNE().getVLANSet().updateMgmtVLAN(vid, ports, uports,
						sports, name, evcAid,forceEnter);
			}
			else if (isEdit && getType().equals(VLANType.PWE)) {
				getMetaLightNE().getVLANSet().updatePWEVLAN(vid, ports, uports,
						sports, name, evcAid,forceEnter);
			}
			else {
				try {
					
					getMetaLightNE().getVLANSet().updateVLAN(vid, ports,
							uports, sports, name, evcAid,forceEnter);
					
				} catch (TL1ErrorException e) {
					// The SNVS error whose trimmed description matches this text, ignoring case,
					// gets a localized message; other errors show the NE's own description, and an
					// error with a null description is dropped silently.
					if(e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS) && e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for L2cp Mac tunneling")){
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac"), true);
					}
					else if(e.getTL1Error().getErrorDescription()!= null){
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
					}
					
				}
					
			}
		}
		// Clears the staged isolated-port value after the command so that a later VLAN set
		// operation does not resend it.
		if (ne.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
			getMetaLightNE().getVLANSet().setIsolatedPorts(null);//for default legacy 
		}
		
		// Runs even when an error dialog was shown above, so the vid is recorded as added whether
		// or not the NE accepted it.
		LogicalResource.getInstance().setAddedVlan(vid);
		return true;
	}

	public void setForceEnter(boolean force) {
		forceEnter = force;
	}

	public void setIsRange(boolean isRange) {
		this.isRange = isRange;
		// The VLAN set keeps its own range flag, so this setter must be used instead of writing
		// isRange directly.
		getMetaLightNE().getVLANSet().setAddingInRange(isRange);
	}

	// common methods for Add/Edit VLAN

	/**
	 * Returns an array with all the values needed to be added to the dialog
	 * frame's title.
	 * 
	 * @return Object[] - An array containing all the values that should be
	 *         inserted to the dialog frame's title.
	 */
	@Override
	public Object[] getTitleParams() {
		// The title parameters are the node configuration and the TID of the
		// selected NE.
		Object[] params = new Object[] { getMetaLightNE().getSystemParams()
				.getNodeConfig(), ne.getTID() };
		return params;

	}

	/**
	 * Returns the NE's peer TID. If there is no peer, returns an empty string.
	 * 
	 * @return the peer TID, or an empty string
	 */
	public String getPeerTID() {
		String ret = "";
		if (isPeerAvailable()) {
			// Asks the pair for the other member relative to this NE.
			ret = ne.getPair().getPeer(ne).getTID();
		}
		return ret;

	}

	/**
	 * Returns the node configuration of the peer dialog.
	 * 
	 * @return CO if current node is RT, or RT if current node is CO
	 */
	public NodeConfig getPeerNodeConfig() {
		// Always the opposite of this node's configuration.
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

	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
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
		this.evcAid = newValue;
	}

	public void setIgmpSnoop(BoolYN newValue) {
		this.igmpSnoop = newValue;
	}

	public void setIsolatedPorts(BoolYN newValue) {
		this.isolatedPorts = newValue;
	}

	public boolean isUntaggedOnLocalNode(CAid port) {
		// Looks across every VLAN on the local NE, not only the selected one; a null port gives
		// false.
		return port != null ? ne.getVLANSet().isUntagged(port) : false;
	}

	public boolean isUntaggedOnPeerNode(CAid port) {
		// Unlike getPeerTID, this does not check isPeerAvailable, so the caller must know that a
		// peer exists.
		return port != null ? ne.getPair().getPeer(ne).getIVLANSet()
				.isUntagged(port) : false;
	}

	public boolean existsOnPeerNode(Integer vid) {
		return ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
	}

	/**
	 * On a MGMT (or traffic and MGMT) or PWE edit, the VLAN's own current VID does not count as
	 * already existing, so keeping the same VID is allowed.
	 */
	public boolean existsOnLocalNode(Integer vid) {
		// The TRFC_MGMT type is checked against the MGMT VLAN's VID as well. For example, when
		// editing MGMT VLAN 10, entering 10 gives false, while entering 20 gives true when VLAN 20
		// exists.
		if (isEdit && (getType().equals(VLANType.MGMT) || getType().equals(VLANType.TRFC_MGMT))) {
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null
					&& !ne.getIVLANSet().getMGMTVLAN().getVID().equals(vid);
		}

		else if (isEdit && getType().equals(VLANType.PWE)) {
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null
					&& !ne.getIVLANSet().getPWEVLAN().getVID().equals(vid);
		}

		else {
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null;
		}
	}

	public VLAN getVlan() {
		return vlan;
	}

	public Integer getVID() {
		// These simple getters need vlan to be set; with no selected VLAN they throw
		// NullPointerException.
		return vlan.getVID();
	}

	public String getName() {
		return vlan.getName();
	}

	public VLANType getType() {
		return vlan.getType();
	}

	public CAid[] getPorts() {
		// Cached on first call and never cleared in this class, so the list reflects the VLAN read
		// first; the same holds for the untagged and stacked lists.
		if (existsPorts == null)
			existsPorts = vlan.getPorts();
		return existsPorts;
	}

	public CAid[] getUports() {
		if (untaggedPorts == null)
			untaggedPorts = vlan.getUntaggedPorts();
		return untaggedPorts;
	}

	public CAid[] getSports() {
		if (stackedPorts == null)
			stackedPorts = vlan.getStackedPorts();
		return stackedPorts;
	}

	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}

	public boolean isUntagged(CAid port) {
		if (port != null && vlan != null) {
			return vlan.isUntagged(port);
		} else {
			return false;
		}

	}

	public boolean isStacked(CAid port) {
		if (port != null && vlan != null) {
			return vlan.isStacked(port);
		} else {
			return false;
		}

	}

	/**
	 * Delegates to vlan.isTagged; null port or no selected VLAN gives false.
	 */
	public boolean isTagged(CAid port) {
		if (port != null && vlan != null) {
			return vlan.isTagged(port);
		} else {
			return false;
		}

	}

	public boolean isStacked() {
		if (vlan != null)
			return vlan.isStacked();
		else
			return false;
	}

	public CAid getPort() {
		CAid[] ports = vlan.getPorts();
		// Scans from the last port backwards, so it returns the last ETH-type member that is not
		// the COLAN instance (compared by reference). For example, ports [COLAN, ETH-1, ETH-3]
		// give ETH-3, and a VLAN with no such port gives null.
		for (int i = ports.length; i-- > 0;) {
			if (ports[i].getAIDType() == AIDType.ETH
					&& ports[i] != CEthAid.COLAN())
				return ports[i];
		}
		return null;
	}

	public String getEvcAid() {
		return vlan.getEvcAid();
	}

	public BoolYN getIgmpSnoop() {
		return vlan.getIgmpSnooping();
	}

	public BoolYN getIsolatedPorts() {
		return vlan.getIsolatedPorts();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// hsl port
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public boolean isHslHaveVlan(CEthAid aid) {
		// Only HSL ports can match; any other prefix is false at once.
		if (aid.getPrefix() != AIDPrefix.HSL) {
			return false;
		}

		for (int i = 0; i < getMetaLightNE().getVLANSet().getVLANs().length; i++) {

			// MGMT and PWE VLANs are ignored, so an HSL port used only by them counts as free.
			if (getMetaLightNE().getVLANSet().getVLANs()[i].isTypeMGMTorPWE()) {
				continue;
			}

			CAid vlanPorts[] = getMetaLightNE().getVLANSet().getVLANs()[i]
					.getPorts();
			// Every port entry of each traffic VLAN is compared, and only by its first index.
			for (int j = 0; j < vlanPorts.length; j++) {
				if (vlanPorts[j].getPrefix() == AIDPrefix.HSL
						&& vlanPorts[j].getIndexes()[0] == aid.getIndexes()[0]) {
					return true;
				}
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

	public boolean isVlanContainsPort(CAid port) {
		CAid[] ports = vlan.getPorts();
		for (int i = ports.length; i-- > 0;) {
			if (ports[i] != null && ports[i].equals(port)) {
				return true;
			}
		}
		return false;
	}

	public boolean isUsedInRule(CAid port) {
		// With PWE support every port counts as used; otherwise only ports of the selected VLAN
		// count.
		if (isSupported(SupportItem.PWE)) {
			return true;
		} else {
			return isVlanContainsPort(port);
		}
	}

	// framework override

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	// our methods

	public IVLAN[] getVlans() {
		return getMetaLightNE().getIVLANSet().getVLANs();
	}

	public int getMaxVLAN() {
		return ne.getVLANSet().getMaxVLAN();
	}

	public int getMaxRange() {
		return ne.getVLANSet().getMaxRange();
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

	/**
	 * check if colan is tagged on a vlan (excluding the edited vid)
	 * 
	 * @return true if colan is tagged
	 */
	public boolean isColanTagged() {
		return isPortTagged(CEthAid.COLAN());
	}

	public boolean isEthTagged() {
		for (int i = 0; i < getMetaLightNE().getEthPortCount(); i++) {
			// Ethernet ports are numbered 1 to getEthPortCount, and the loop stops at the first
			// tagged one.
			if (isPortTagged(CEthAid.Eth(i + 1)))
				return true;
		}
		return false;
	}

	private boolean isPortTagged(CEthAid aid) {
		// While editing, the VLAN's own vid is left out, so an edited VLAN does not block its own
		// ports.
		if (isEdit && vid != null) {
			return getMetaLightNE().getVLANSet().isTaggedExceptVid(aid, vid);
		} else {
			return getMetaLightNE().getVLANSet().isTagged(aid);
		}
	}

	public boolean isTagType(String tagType) {
		// Compares the bridge tag type as a string.
		return getMetaLightNE().getBridge().getTagType().equals(tagType);
	}

	public boolean isBridgePppMode() {
		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			// Without the encapsulation feature the bridge is never treated as being in PPP mode.
			return getMetaLightNE().getBridge().getOtherEncapsulation()
					.equals(BridgeEncapsulationMode.PPP);
		} else {
			return false;
		}
	}

	public boolean isPortLegalForVlanWithPPP(CAid[] aids) {

		if (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {

			for (int i = 0; i < aids.length; i++) {

				if (isPortInL3(aids[i])) {
					continue;
				}

			}
		}
		return true;
	}

	private boolean isPortInL3(CAid aid) {

		// A port is L3 only when it exists, is enabled, has priority OFF and QoS L3. As in
		// isPortL3Classification, a null priority or QoS counts as not L3.
		if (getMetaLightNE().getEthernetPort((CEthAid) aid) != null
				&& getMetaLightNE().getEthernetPort((CEthAid) aid).isEnabled()
				&& EthPriority.OFF.equals(getMetaLightNE().getEthernetPort((CEthAid) aid)
						.getPriority())
				&& QoSType.L3.equals(getMetaLightNE().getEthernetPort((CEthAid) aid).getQos())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPortL3ForPppManagementVlan(CAid[] aids) {
		// Applies only when editing the MGMT VLAN on NEs with the other-encapsulation feature, and
		// is true as soon as one listed port is L3.
		if (isEdit && isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
				&& getType().equals(VLANType.MGMT)) {
			for (int i = 0; i < aids.length; i++) {

				if (isPortInL3(aids[i])) {
					return true;

				}
			}
		}
		return false;
	}

	public boolean isPortL3Classification(CEthAid ethAid) {

		// Either support item enables the check; then the port must exist and be enabled, with
		// priority OFF and QoS L3, and null values count as not L3.
		if ((isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) || isSupported(SupportItem.FORMATER_PROPERTY_640))
				&& getMetaLightNE().getEthernetPort(ethAid) != null
				&& getMetaLightNE().getEthernetPort(ethAid).isEnabled()
				&& getMetaLightNE().getEthernetPort(ethAid).getPriority() != null
				&& getMetaLightNE().getEthernetPort(ethAid).getPriority()
						.equals(EthPriority.OFF)
				&& getMetaLightNE().getEthernetPort(ethAid).getQos() != null
				&& getMetaLightNE().getEthernetPort(ethAid).getQos()
						.equals(QoSType.L3)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPortLAGmember(CEthAid ethAid) {

		if (getMetaLightNE().getEthernetPort(ethAid) != null) {
			EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);

			// A LAG whose prefix is NONE means the port is not in any LAG.
			if (port.getLAG() != null
					&& !port.getLAG().getPrefix().equals(AIDPrefix.NONE)) {

				return true;
			} else {
				return false;
			}

		}
		return false;
	}

	public int getEthPortsCount(int idLAG) {
		if (getMetaLightNE().getLAG(idLAG) != null) {
			ILAG lag = getMetaLightNE().getLAG(idLAG);
			String ports = lag.getPorts();
			// The literal "NONE" means no member ports; otherwise members are separated by "&", so
			// a value such as a&b&c counts 3.
			if (ports != null && !ports.equals("NONE")) {

				StringTokenizer st = new StringTokenizer(ports, "&");
				return st.countTokens();

			} else {
				return 0;
			}
		}

		return 0;
	}

	public boolean isPortAssign(int idLAG) {
		if (getMetaLightNE().getLAG(idLAG) != null) {
			ILAG lag = getMetaLightNE().getLAG(idLAG);
			String ports = lag.getPorts();
			// Uses the same empty test as getEthPortsCount, so it is true exactly when that count
			// would be above zero.
			if (ports != null && !ports.equals("NONE")) {

				return true;

			} else {
				return false;
			}
		}

		return false;
	}

	public boolean isAssignedAsDstMirrorPort(CAid ethAid) {
		// The aid is cast to CEthAid, so it must be an Ethernet AID; a port missing on the NE
		// gives false.
		if (getMetaLightNE().getEthernetPort((CEthAid) ethAid) != null) {
			EthernetPort port = getMetaLightNE().getEthernetPort(
					(CEthAid) ethAid);
			return EthernetPortStatus.getEthernetPortMirrorStatus(
					(CEthAid) port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
		}
		return false;
	}

	public L2CPMAC isVLANAssignedToL2CP(int vid) {
		return getMetaLightNE().getL2CP().isVLANAssignedToMAC(vid);
	}

	public String getEVCId(String aid) {

		// Linear scan over all EVCs by AID; an empty string means no EVC matched.
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet()
				.getEntities();
		for (int i = 0; i < allEvcs.length; i++) {
			if (((IEVC) allEvcs[i]).getEvcAid().equals(aid)) {
				return ((IEVC) allEvcs[i]).getEvcId();
			}
		}

		return "";
	}

	/***
	 * 
	 * @return false for TL1 version 7.0 and up, for other devices return if
	 *         vlan is in rule
	 */
	public boolean isVlanInRules() {
		// On TL1 7.0 and up this is always false, whatever rules the VLAN is in.
		if (ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
			return false;
		} else {
			return vlan.isInRule();
		}
	}

	/**
	 * check if current mgmt vid is used by a mitop sfp
	 * 
	 * @return true if a mitop sfp uses the vid
	 */
	public boolean isMitopSFPVidChanged() {
		// Uses the selected VLAN's VID and checks every SDU from the first SDU index to the SDU
		// count inclusive, and SFP slots 1 to the SFP count, returning on the first MiTOP SFP
		// whose management VID matches.
		int mgmtVid = getVID();
		for (int sdu = getMetaLightNE().getFirstIndexOfSDU(); sdu <= getMetaLightNE()
				.getSDUCount(); sdu++) {
			for (int i = 1; i <= getMetaLightNE().getSFPCount(); i++) {
				SFP sfp = getMetaLightNE().getSFP(sdu, i);
				if (sfp != null
						&& sfp.getCTypeInventory() != null
						&& CardType.isContainCType(CardType.MiTOP,
								sfp.getInventoryCType())) {
					if (sfp.getMitopMgmtVid() != null
							&& sfp.getMitopMgmtVid().intValue() == mgmtVid) {
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @param aid
	 * @return true if the port's sfp slot holds a mitop card using the mgmt vid
	 */
	public boolean isVLANMGMTAssignedToMitopSFP(CAid aid) {
		int mgmtVid = getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
		// COLAN has no SFP slot, so it never matches.
		if (AIDPrefix.COLAN.equals(aid.getPrefix())) {
			return false;
		}
		// The slot is the port's first index minus the NE's SFP offset. For example, with an
		// offset of 4, port index 6 maps to SFP 2, while index 4 gives 0 and is skipped; only the
		// active SDU is read.
		int sfpIndex = aid.getIndexes()[0] - getMetaLightNE().getFirstSfpOffset();
		if (sfpIndex>0) {
			SFP sfp = getMetaLightNE().getSFP(getMetaLightNE().getActiveSDUIndex(), sfpIndex);
			if (sfp != null
					&& sfp.getCTypeInventory() != null
					&& CardType.isContainCType(CardType.MiTOP,
							sfp.getInventoryCType())) {
				if (sfp.getMitopMgmtVid() != null && sfp.getMitopMgmtVid().intValue() == mgmtVid) {
					return true;
				}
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
	
	public boolean isTypeMGMT() {
		return vlan.isTypeMGMT();
	}
	
	public boolean isChosenVLAN(Integer vid){

		// When a MGMT VLAN exists only its VID is compared; the PWE VLAN is compared only when
		// there is no MGMT VLAN.
		if (getMgmtVlan() != null) {
			return vid.equals(getMgmtVlan().getVID());
		} else if (getPweVlan() != null) {
			return vid.equals(getPweVlan().getVID());
		}

		return false;
	}
	
	public boolean isPortMep(ICFMMA cfmMA, String port){
		
		// MEPs are fetched per MA AID and their port is compared as a string, ignoring case.
		ICFMMep[] allMEPs = ne.getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
		if (allMEPs != null) {
			for (int i = 0; i < allMEPs.length; i++) {
				if(allMEPs[i].getMEPPort().equalsIgnoreCase(port)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isPortVlanInMep(String key, Integer vid,CAid port){
		
		// A first pass confirms that some MA uses the VID; the loop then looks for an MA with that
		// VID that also has a MEP on the port.
		if(isMAContainsVLAN(key, vid)){//check vlan used in ma
			IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
			if (allMAs == null) {
				return false;
			}
			for (int i = 0; i < allMAs.length; ++i) {
				ICFMMA ma = (ICFMMA) allMAs[i];
				Integer[] allVIds = ma.getCFMMaVlansListArray();
				if (allVIds != null && allVIds.length > 0) {
					for (int z = 0; z < allVIds.length; ++z) {
						if (allVIds[z].intValue() == vid.intValue()) {
							if(isPortMep(ma,port.toString())){
								return true;
							}						}
					}
				}
			}
		}
		
		return false;
	}
	
	public boolean isMAContainsVLAN(String key, Integer VID){//check if vlan used by some ma
		
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		
		// With no CFM domain set the VLAN counts as unused by any MA, even if MA entities exist.
		if (cfmDomainSet == null) {
			return false;
		}
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if (allMAs == null) {
			return false;
		}
		for (int i = 0; i < allMAs.length; ++i) {
			ICFMMA ma = (ICFMMA) allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if (allVIds != null && allVIds.length > 0) {
				for (int z = 0; z < allVIds.length; ++z) {
					if (allVIds[z].intValue() == VID.intValue()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * @return true unless the node is an SDU 44x
	 */
	public boolean isSupportColanOnTraffic() {
		// COLAN on a traffic VLAN is refused only on SDU 44x nodes.
		return !getMetaLightNE().getProductSupport().isSDU44x();
	}
}
