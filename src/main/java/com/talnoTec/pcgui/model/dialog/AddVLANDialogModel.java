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
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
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
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CESDsx1View;
import com.talnoTec.pcgui.view.config.VLANView;

import java.util.StringTokenizer;

/**
 * Model behind the add VLAN dialog.
 */
public class AddVLANDialogModel extends DialogModel {

	/**
	 * VID of the vlan to be added.
	 */
	protected Integer vid;
	
	/**
	 * for range vlan 
	 */
	protected Integer endVid;

	/**
	 * Port of the VLAN to be added. Not used.
	 */
	protected CAid    port;

	/**
	 * Name of the VLAN to be added. This name may be null.
	 */
	protected String name;

	/**
	 * Defines if the VLAN to be added is tagged or untagged.
	 */
	protected BoolYN tag;

	/**
	 * Defines the addressable entity diagonal to {@link #port} on the remote node.
	 * May be <tt>null</tt>.
	 */
	protected CEthAid peerPort;

	/**
	 * Defines the name of the VLAN on the remote node for VLAN with peer node.
	 * May be <tt>null</tt>.
	 */
	protected String peerName;

	/**
	 * Defines if the VLAN on the remote node for VLAN with peer node is tagged or
	 * untagged. May be <tt>null</tt>.
	 */
	protected BoolYN peerTag;
	
	/**
	 * tagged/untagged setting of the source port
	 */
	protected BoolYN srcTag;
	
	/**
	 * src Aid
	 */
	protected CEthAid srcAid;
	
	/**
	 * Dst Aid 
	 */
	protected CEthAid dstAid;
	
	/**
	 * ports names regex
	 */
	protected String ports;
	
	/**
	 * ports untagged names regex
	 */
	protected String uports;
	
	/**
	 * ports stacked names regex
	 */
	protected String sports;
	
	/**
	 * The names of ports for double stacking
	 */
	protected String dsports;
	
	/**
	 * inner tag VID for double stacked
	 */
	protected String dsInnerTagVid;
	
	/**
	 * inner tag COS for double stacked
	 */
	protected String dsInnerTagCos;
	
	/**
	 * ports conditional stacked names regex
	 */
	protected String csports;
	
	/**
	 * whether to ignore standby position
	 */
	protected boolean forceEnter;
	
	/**
	 * whether a range of vlans is being added
	 */
	protected boolean isRange;
	
	/**
	 * LAG to place on port field
	 */
	protected CEthAid lag;
	
	/**
	 * The VLAN whose data we are displaying.
	 */
	private VLAN vlan;
	
	/**
	 * EVC id which VLAN is mapped into.
	 */
	protected String evcAid;
	
	/**
	 * ERPS id which VLAN is connected into.
	 */
	protected String	eringAid;
	
	/**
	 * IGMP snooping for PWE vlan
	 */
	protected BoolYN igmpSnoop;
	
	/***
	 * Isolated ports
	 */
	protected BoolYN isolatedPorts;
	
    /**
     * The ports that are in traffic with current selected VLAN at the same time
     */
    protected CAid[] existsPorts;

	/**
	 * The untagged ports that are in traffic with current selected VLAN at the same time
	 */
    protected CAid[] untaggedPorts;

    /**
     * The stacked ports that are in traffic with current selected VLAN at the same time
     */
	protected CAid[] stackedPorts;

	/**
	 * The double stacked ports for current VLAN
	 */
	protected CAid[] doubleStackedPorts;

	/**
	 * The conditional stacked ports for current VLAN
	 */
	protected CAid[] conditionalStackedPorts;

	@Override
	public void initFromView(ConfigView view) {

		// Only the first selected entity is used; if the selection array is empty this throws
		// ArrayIndexOutOfBoundsException.
		if ((view instanceof VLANView) && ((VLANView)view).getSelctedEntities() != null)
			vlan = (VLAN)((VLANView)view).getSelctedEntities()[0];
		
		// A CES DSx1 view supplies its PWE VLAN instead; when both checks match, this one is
		// applied last and wins.
		if ((view instanceof CESDsx1View) && ((CESDsx1View)view).getPWEVlan() != null)
			vlan = ((CESDsx1View)view).getPWEVlan();
		
		// The VLAN is resolved before the superclass initialization runs.
		super.initFromView(view);
	}

	/**
	 * Initializes the model according to the passed element and proxy pair. Can be used to initialize the connectivity
	 * objects moving dialog.
	 *
	 * @param ver
	 */
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {

		// With a null ver, neither ne nor vlan is set, and any later getter that dereferences them
		// throws.
		if (ver != null) {
			ne = (MetaLightNE)ver.getPairModel().getAttached();
			vlan = (VLAN)ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject();
		}
	}

	@Override
	public boolean performEdit() {
		// Isolated-ports is staged on the shared VLAN set before the add or update call reads it;
		// on nodes without VLAN_ISOLATED_PORT it is cleared to null so a value left from an
		// earlier dialog is not sent.
		if (ne.isSupported(SupportItem.VLAN_ISOLATED_PORT)) 
			getMetaLightNE().getVLANSet().setIsolatedPorts(isolatedPorts);
		else
			getMetaLightNE().getVLANSet().setIsolatedPorts(null);
		
		// IGMP snooping is staged the same way: set when the node supports IGMP, otherwise cleared
		// to null so the add or update call carries no stale value.
		if (ne.isSupported(SupportItem.IGMP)) 
			getMetaLightNE().getVLANSet().setIgmpSnoop(igmpSnoop);
		else
			getMetaLightNE().getVLANSet().setIgmpSnoop(null);
		// Double-stacking port, inner VIDs and inner CoS are staged together, and all three are
		// nulled together on unsupported nodes so they never go out partly filled.
		if (ne.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
			getMetaLightNE().getVLANSet().setDoubleStackingPort(dsports);
			getMetaLightNE().getVLANSet().setDoubleStackingInnerVIDs(dsInnerTagVid);
			getMetaLightNE().getVLANSet().setDoubleStackingInnerCOS(dsInnerTagCos);
		}
		else
		{
			getMetaLightNE().getVLANSet().setDoubleStackingPort(null);
			getMetaLightNE().getVLANSet().setDoubleStackingInnerVIDs(null);
			getMetaLightNE().getVLANSet().setDoubleStackingInnerCOS(null);
		}
		// A range add goes through addVlans with vid and endVid; the single-VLAN paths below
		// ignore endVid entirely.
		if (isRange) {
			try {
				// Conditional-stack ports are staged on the VLAN set before addVlans reads them,
				// and nulled on nodes without VLAN_CONDITIONAL_STACK.
				if (ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
					getMetaLightNE().getVLANSet().setCsPorts(csports);
				}
				else
					getMetaLightNE().getVLANSet().setCsPorts(null);
				// TL1 8.2.0 and up takes the extra ERPS ring argument; older nodes get the shorter
				// call, and eringAid is not sent to them.
				if (ne.getIProductSupport().isTl1VerSupport_8_2_0andUp())
					getMetaLightNE().getVLANSet().addVlans(vid, endVid, ports, uports, sports, name, evcAid, eringAid);
				else
					getMetaLightNE().getVLANSet().addVlans(vid, endVid, ports, uports, sports, name, evcAid);
			} catch (TL1ErrorException exc) {
				// A single TL1 error is shown to the user and swallowed, so performEdit still
				// returns true and still marks vid as the added VLAN.
				MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
			} catch (RuntimeException e) {
				// Only a TL1MultiErrorsException is reported, in a scrolling dialog; any other
				// RuntimeException propagates to the caller.
				if (e instanceof TL1MultiErrorsException) {
					MessageDialog.showErrorDialogWithScroll(((TL1MultiErrorsException)e).getCommandOutputMessage(), true);
				} else {
					throw e;
				}
			}
		} else {
			// Editing the management VLAN uses updateMgmtVLAN; this path has no catch block, so a
			// TL1 error propagates out of performEdit to the caller.
			if (isEdit && getType().equals(VLANType.MGMT)) {
				if (ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
				{
					getMetaLightNE().getVLANSet()
							.setCsPorts(csports);
				}
				else
					getMetaLightNE().getVLANSet().setCsPorts(null);
				// forceEnter is passed through on both versions; on 8.2.0 and up the ERPS ring id
				// is appended.
				if (ne.getIProductSupport().isTl1VerSupport_8_2_0andUp())
					getMetaLightNE().getVLANSet()
						.updateMgmtVLAN(vid, ports, uports, sports, name, evcAid, forceEnter, eringAid);
				else 
					getMetaLightNE().getVLANSet()
						.updateMgmtVLAN(vid, ports, uports, sports, name, evcAid, forceEnter);

			} else 	
				if (isEdit && getType().equals(VLANType.PWE)) {
					// Editing the PWE VLAN does not stage conditional-stack ports and, unlike the
					// other branches, passes isEdit on 8.2.0 and up. No catch block here either,
					// so TL1 errors propagate.
					if (ne.getIProductSupport().isTl1VerSupport_8_2_0andUp())
						getMetaLightNE().getVLANSet()
						.updatePWEVLAN(vid, ports, uports, sports, name, evcAid, forceEnter, eringAid, isEdit);
					else 
						getMetaLightNE().getVLANSet()
							.updatePWEVLAN(vid, ports, uports, sports, name, evcAid, forceEnter);
				}
			else {
				// Plain traffic VLAN add or edit. Conditional-stack ports are staged first, as in
				// the other branches.
				try {
					if (ne.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
					{
						getMetaLightNE().getVLANSet()
								.setCsPorts(csports);
					}
					else
						getMetaLightNE().getVLANSet().setCsPorts(null);
					if (ne.getIProductSupport().isTl1VerSupport_8_2_0andUp())
						getMetaLightNE().getVLANSet()
						.updateVLAN(vid, ports, uports, sports, name, evcAid, forceEnter, eringAid);
					else 
						getMetaLightNE().getVLANSet()
							.updateVLAN(vid, ports, uports, sports, name, evcAid, forceEnter);
				} catch (TL1ErrorException e){
					// An SNVS error whose description, trimmed and compared without regard to
					// case, equals the L2CP MAC tunneling text is replaced by a localized message.
					// Any other non-null description is shown as it stands, and a null description
					// shows nothing.
					if (e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)
							&& e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for L2cp Mac tunneling")) {
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac"), true);
					} else if (e.getTL1Error().getErrorDescription() != null){
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
					}
				}
			}
		}
		// Once the command has run, isolated-ports staging is cleared so the next operation on the
		// shared VLAN set does not reuse it. This runs whether or not the command failed with a
		// caught error.
		if (ne.isSupported(SupportItem.VLAN_ISOLATED_PORT)) 
			getMetaLightNE().getVLANSet().setIsolatedPorts(null);
		LogicalResource.getInstance().setAddedVlan(vid);	// highlight added Vlan in the VlanTree panel
		// Always true, even after a reported failure; failure is reported separately through
		// wasNotFailed.
		return true;
	}

	/**
	 * Setter of the forceEnter var, if true - moves vlan from standby,
	 * this command will be not accepted if the VLAN is not in standby.
	 * @param force
	 */
	public void setForceEnter (boolean force)
	{
		forceEnter = force;
	}
	
	/**set range 
	 * @param isRange 
	 */
	public void setIsRange(boolean isRange)
	{
		this.isRange=isRange;
		// The range flag is also pushed into the VLAN set right away, so the shared set knows the
		// mode before performEdit runs.
		getMetaLightNE().getVLANSet().setAddingInRange(isRange);
	}
	
	@Override
	public Object[] getTitleParams() {
		
		// Title parameters are the node configuration followed by the TID, in that order.
		return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	/**
	 * @return the TID of our peer or an empty string if peer is not available
	 */
	public String getPeerTID() {
		String ret = "";
		
		// If no peer is available the empty string is returned, never null.
		if (isPeerAvailable()) 
			ret = ne.getPair().getPeer(ne).getTID();
		
		return ret;
	}

	/**
	 * @return the node configuration of our peer node
	 */
	public NodeConfig getPeerNodeConfig() {
		// The peer is assumed to have the opposite role: a CO node's peer is RT, and any other
		// node's peer is CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	/**
	 * Sets the VID for the new VLAN.
	 *
	 * @param vid the VID to set
	 */
	public void setVID(Integer vid) {
		this.vid = vid;
	}
	
	
	/**
	 * set endVID, relevant only fo ranging VLAN
	 * @param endVid
	 */
	public void setEndVID(Integer endVid){
		this.endVid = endVid;
	}

	/**
	 * Sets the port for the new VLAN.
	 *
	 * @param port the port to set
	 */
	public void setPort(CEthAid port) {
		this.port = port;
	}

	/**
	 * Sets the name for the new VLAN.
	 *
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the tagged/untagged setting for the new VLAN.
	 *
	 * @param tag the tag to set: either "yes" or "no"
	 */
	public void setTag(BoolYN tag) {
		this.tag = tag;
	}
	
	/**
	 * Sets the tagged/untagged setting for the source VLAN.
	 *
	 * @param srcTag tag: either "yes" or "no"
	 */
	public void setSrcTag(BoolYN srcTag) {
		this.srcTag = srcTag;
	}
	
	/**set aid
	 * @param aid- source port
	 */
	public void setSrcAid(CEthAid aid){
		srcAid=aid;
	}
	
	/**set dst port aid 
	 * @param aid - dst port
	 */
	public void setDstAid(CEthAid aid){
		dstAid=aid;
	}
	
	/**update ports
	 * @param newValue
	 */
	public void setPorts(String newValue){
		ports	=	newValue;
	}
	
	/**update untagged ports
	 * @param newValue
	 */
	public void setUports(String newValue){
		uports	=	newValue;
	}
	
	/**update stacked ports
	 * @param newValue
	 */
	public void setSports(String newValue){
		sports	=	newValue;
	}

	/**update the ports for double stacking
	 * @param newValue
 	 */
	public void setDSports(String newValue){
		dsports = newValue;
	}

	/**
	 * Set the comma seperated inner VID for double Stacking
	 * @param innerVIDs
	 */
	public void setDsInnerTagVid(String innerVIDs){
		dsInnerTagVid = innerVIDs;
	}

	/**
	 * Set the comma seperated inner COS for double Stacking
	 * @param innerCos
	 */
	public void setDsInnerTagCos(String innerCos){
		dsInnerTagCos = innerCos;
	}

	/**update the ports for coditional stacking
	 * @param newValue
	 */
	public void setCSports(String newValue){
		csports = newValue;
	}
	
	/**
	 * Sets the port of the remote node for the new VLAN.
	 *
	 * @param peerPort the peerPort to set
	 */
	public void setPeerPort(CEthAid peerPort) {
		this.peerPort = peerPort;
	}

	/**
	 * Sets the name for the peer to the new VLAN.
	 *
	 * @param peerName the name to set
	 */
	public void setPeerName(String peerName) {
		this.peerName = peerName;
	}

	/**
	 * Sets the tagged/untagged setting for the peer on new VLAN.
	 *
	 * @param peerTag the tag to set: either "yes" or "no"
	 */
	public void setPeerTag(BoolYN peerTag) {
		this.peerTag = peerTag;
	}
	
	/**
	 * Sets the LAG to assign to port field for the VLAN.
	 *
	 * @param lag  LAG
	 */
	public void setLAG(CEthAid lag) {
		this.lag = lag;
	}
	
	/**
	 * Sets the EVC Id to assign to the  new VLAN .
	 *
	 * @param newValue
	 */
	public void setEvcAid (String newValue){
		evcAid = newValue;
	}
	
	/**
	 * Sets the ERPS Id to assign to the  new VLAN .
	 *
	 * @param newValue
	 */
	public void setEringAid (String newValue){
		eringAid = newValue;
	}
	
	/**
	 * Sets the igmp Snoop to the  new VLAN.
	 *
	 * @param newValue
	 */
	public void setIgmpSnoop (BoolYN newValue){
		igmpSnoop = newValue;
	}
	
    /**
     * Sets the "Isolated Ports" setting for the VLAN.
     *
     * @param newValue
     */
	public void setIsolatedPorts(BoolYN newValue){
		isolatedPorts = newValue;
	}
	
	/**
	 * @return if the selected port is untagged comparing to peer
	 */
	public boolean isUntaggedOnLocalNode(CAid port) {
		return (port != null) ? ne.getVLANSet().isUntagged(port) : false;
	}
	
	/**
	 * @return if the selected port is untagged comparing to our peer node
	 */
	public boolean isUntaggedOnPeerNode(CAid port) {
		// A null port gives false without touching the peer; a non-null port expects
		// getPair().getPeer(ne) to be present.
		return (port != null) ? ne.getPair().getPeer(ne).getIVLANSet().isUntagged(port) : false;
	}

	public boolean existsOnPeerNode(Integer vid) {
		// No peer availability check is made here, so callers must ensure a peer exists.
		return ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
	}
	
	public boolean existsOnLocalNode(Integer vid) {
		// When editing the MGMT (or traffic and MGMT) or PWE VLAN, its own current VID does not count
		// as a clash. For example, editing MGMT VID 100 and keeping 100 returns false.
		if (isEdit && (getType().equals(VLANType.MGMT) || getType().equals(VLANType.TRFC_MGMT)))
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null && !ne.getIVLANSet().getMGMTVLAN().getVID().equals(vid);
		else if (isEdit && getType().equals(VLANType.PWE))
			return getMetaLightNE().getVLANSet().getVLAN(vid) != null && !ne.getIVLANSet().getPWEVLAN().getVID().equals(vid);
		
		return getMetaLightNE().getVLANSet().getVLAN(vid) != null;
	}
	
	/**
	 * @return Returns the vlan.
	 */
	public VLAN getVlan() {
		return vlan;
	}
	
	/**
	 * @return Returns the VID of the VLAN being displayed.
	 */
	public Integer getVID() {
		return vlan.getVID();
	}

	/**
	 * @return Returns the name of the VLAN being displayed.
	 */
	public String getName() {
		return vlan.getName();
	}
	
	/**
	 * @return Returns the type of the VLAN being displayed.
	 */
	public VLANType getType() {
		return vlan.getType();
	}
	
	/**
	 * @return Returns the list of ports of the VLAN being displayed at the same time
	 */
	public CAid[] getPorts() {
        // The port list is read from the VLAN once and cached in existsPorts; later calls return
        // the same array, even if the VLAN changes.
        if (existsPorts == null)
            existsPorts = vlan.getPorts();
		return existsPorts;
	}

	/**
	 * @return Returns the list of untagged ports of the VLAN being displayed at the same time
	 */
	public CAid[] getUports() {
        if (untaggedPorts == null)
            untaggedPorts = vlan.getUntaggedPorts();
		return untaggedPorts;
	}

	/**
	 * @return Returns the list of stacked ports of the VLAN being displayed at the same time
	 */
	public CAid[] getSports() {
        if (stackedPorts == null)
		    stackedPorts = vlan.getStackedPorts();
		return stackedPorts;
	}
	
	/**
	 * @return Returns the list of double stacked ports of the VLAN being displayed at the same time
	 */
	public CAid[] getDSports() {
        if (doubleStackedPorts == null)
		    doubleStackedPorts = vlan.getDoubleStackedPorts();
		return doubleStackedPorts;
	}
	
	/**
	 * @return Returns the list of VlanIDs for the inner tag of double stacked ports
	 */
	public String[] getDoubleStackedInnerTagVIDs(){
		return vlan.getDoubleStackedInnerTagVIDs();
	}

	/**
	 * @return Returns the list of CoS values for the inner tag of double stacked ports
	 */
	public String[] getDoubleStackedInnerTagCos(){
		return vlan.getDoubleStackedInnerTagCos();
	}

	/**
	 * @return Returns the list of stacked conditional ports of the VLAN being displayed at the same time
	 */
	public CAid[] getCSports() {
        if (conditionalStackedPorts == null)
		    conditionalStackedPorts = vlan.getConditionalStackPorts();
		return conditionalStackedPorts;
	}
	
	/**
	 * @return Returns the VlanMode of bridge. 
	 */
	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}
	
	
	/**
	 * @param port port aid
	 * @return whether the port is untagged
	 */
	public boolean isUntagged(CAid port){
		if (port != null && vlan != null)
			return vlan.isUntagged(port);
		return false;
	}
	
	/**
	 * @param port port aid
	 * @return whether the port is stacked
	 */
	public boolean isStacked(CAid port){
		if (port != null && vlan != null)
			return vlan.isStacked(port);
		return false;
	}
	
	/**
	 * @param port port aid
	 * @return whether the port is tagged
	 */
	public boolean isTagged(CAid port){
		if (port != null && vlan != null)
			return vlan.isTagged(port);
		return false;
	}
	
	/**
	 * @return whether exists stacked port with the vlan
	 */
	public boolean isStacked(){
		if (vlan != null)
			return vlan.isStacked();
		return false;
	}

	/**
	 * @param port port aid
	 * @return whether the port is double stacked
	 */
	public boolean isDoubleStacked(CAid port){
		if (port != null && vlan != null)
			return vlan.isDoubleStacked(port);
		return false;
	}

	/**
	 * @param port port aid
	 * @return whether the port is conditional stacked
	 */
	public boolean isConditionalStacked(CAid port){
		if (port != null && vlan != null)
			return vlan.isConditionalStacked(port);
		return false;
	}
	
	public CAid getPort(){
		CAid[] ports = vlan.getPorts();
		
		// Ports are scanned from last to first, so the last ETH port other than COLAN is returned.
		// COLAN is excluded by reference comparison with CEthAid.COLAN(). Returns null when no
		// such port exists.
		for(int i= ports.length;i-->0;){
			if (ports[i].getAIDType() == AIDType.ETH && ports[i] != CEthAid.COLAN())
				return ports[i];
		}
		
		return null;
	}
	
	/** get EVC of vlan
	 * @return
	 */
	public String getEvcAid() {
		return vlan.getEvcAid();
	}
	
	/** get ERPS value for selected vlan
	 * @return
	 */
	public String getErpsAid() {
		return vlan.getEringAid();
	}
	
	/**
	 * get strictERPS of vlan
	 * @return
	 */
	public String getAErpsAid(){
		return vlan.getAEringAid();
	}	
	
	/**
	 * get igmp Snoop value of the selected vlan
	 * @return
	 */
	public BoolYN getIgmpSnoop(){
		return vlan.getIgmpSnooping();
	}
	
	/**
	 * Returns the "Isolated Ports" status of the selected VLAN
	 */
	public BoolYN getIsolatedPorts() {
		return vlan.getIsolatedPorts();
	}
	
	/**
	 * check if given HSL is tagrget port for vlan
	 * @param aid HSL
	 * @return 
	 */
	public boolean isHslHaveVlan(CEthAid aid){
		// Only HSL aids can match; any other prefix returns false at once.
		if (aid.getPrefix() != AIDPrefix.HSL){
			return false;
		}
		
		for (int i = 0; i < getMetaLightNE().getVLANSet().getVLANs().length; i++) {	
			if (!getMetaLightNE().getVLANSet().getVLANs()[i].isTypeMGMTorPWE()) {
				CAid[] vlanPorts = getMetaLightNE().getVLANSet().getVLANs()[i].getPorts();
				// VLANs with fewer than two ports are skipped, and only the second entry is
				// compared, by first index.
				if (vlanPorts.length > 1 && (vlanPorts[1].getPrefix() == AIDPrefix.HSL) &&
					(vlanPorts[1].getIndexes()[0] == aid.getIndexes()[0])){
					return true;
				}
			}		
		}	
		
		return false;
	}
	
	/**
	 * @return if the selected port is contain in any vlan
	 */
	public boolean isContainsPort(CAid port) {
		return getMetaLightNE().getVLANSet().isContainsPortQuick(port);
	}
	
	/**
	 * get how many vlans contain port
	 * @param port
	 * @return
	 */
	public int getPortAppearence(CAid port){
		return getMetaLightNE().getVLANSet().getPortApperance(port);
	}
	
	/**
	 * @return if the selected port is contain in any VLAN untagged
	 */
	public boolean isContainsUport(CAid port) {
		return getMetaLightNE().getVLANSet().isUntagged(port);
	}
	/**
	 * @return if management VLAN contain the selected port as untagged
	 */
	public boolean isMgmtContainsUport(CAid port) {
		return getMetaLightNE().getVLANSet().isMgmtUntagged(port);
	}
	
	/**
	 * @return if the selected port is contain in any VLAN stacked
	 */
	public boolean isContainsSport(CAid port) {
		return getMetaLightNE().getVLANSet().isStacked(port);
	}

	/**
	 * @return if the selected port is contain in any VLAN double stacked
	 */
	public boolean isContainsDSport(CAid port) {
		return getMetaLightNE().getVLANSet().isDoubleStacked(port);
	}

	/**
	 * @return if the selected port is contain in any VLAN conditional stacked
	 */
	public boolean isContainsConditionalSport(CAid port) {
		return getMetaLightNE().getVLANSet().isConditionalStacked(port);
	}

	public boolean isVlanContainsPort(CAid port) {
		CAid[] ports = vlan.getPorts();
		
		// Null entries in the port list are skipped.
		for (int i = ports.length; i-- > 0;) {
			if ((ports[i] != null) && ports[i].equals(port))
				return true;
		}
		
		return false;
	}
	
	public boolean isUsedInRule(CAid port){
		// When PWE is supported, every port counts as used in a rule, whatever the VLAN holds.
		if (isSupported(SupportItem.PWE))
			return true;
		
		return isVlanContainsPort(port);
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	/**
	 * @return all vlans exist in bridge
	 */
	public IVLAN[] getVlans() {
		return getMetaLightNE().getIVLANSet().getVLANs();
	}
	
	/**
	 * @return the maximum allowed VID
	 */
	public int getMaxVLAN() {
		return ne.getVLANSet().getMaxVLAN();
	}
	
	/**
	 * @return the maximum allowed Range
	 */
	public int getMaxRange() {
		return ne.getVLANSet().getMaxRange();
	}

	public VLAN getMgmtVlan() {
		return (VLAN)getMetaLightNE().getVLANSet().getMGMTVLAN();
	}
	
	public VLAN getPweVlan() {
		return (VLAN)getMetaLightNE().getVLANSet().getPWEVLAN();
	}
	
	public boolean isRefreshInProgress(){
		return getMetaLightNE().getVLANSet().isRefreshInProgress();
	}
	
	/**
	 * get if colan is tagged
	 * @return
	 */
	public boolean isColanTagged(){
		return isPortTagged(CEthAid.COLAN());
	}
	
	/**
	 * check if at least one eth port is tagged.
	 * @return 
	 */
	public boolean isEthTagged(){
		// Ethernet ports are numbered from 1, so a count of 4 checks Eth(1) through Eth(4).
		for(int i=0;i<getMetaLightNE().getEthPortCount();i++){
			if (isPortTagged(CEthAid.Eth(i+1)))
				return true;
		}
		return false;
	}
	
	/**
	 * check if selected is tagged; when editing, the edited vid is ignored.
	 * @param aid
	 * @return
	 */
	private boolean isPortTagged(CEthAid aid){
		// While editing with a VID set, the VLAN being edited is left out, so its own tagging does
		// not count.
		if (isEdit && vid!=null){
			return getMetaLightNE().getVLANSet().isTaggedExceptVid(aid, vid);
		}
		return getMetaLightNE().getVLANSet().isTagged(aid);
	}

	/**
	 * @return Returns true if the bridge tag type equals to tagType
	 */
	public boolean isTagType(String tagType) {
		return getMetaLightNE().getBridge().getTagType().equals(tagType);
	}
	
	/**
	 * @return Returns the true whether bridge mode is "ppp" (not ethernet).
	 */
	public boolean isBridgePppMode(){
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
		}else{
			return false;
		}
	}
	
	/**
	 * in case it is PPP bridge encapsulation, check the ports for l3 classification
	 * @param aids
	 * @return always true
	 */
	public boolean isPortLegalForVlanWithPPP(CAid[] aids) {
		// The L3 result is computed but never acted on; the method always returns true.
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			for (int i=0;i < aids.length; i++){
				if (isPortInL3(aids[i])){
				}
			}
		}
		return true;
	}
	
	/**check if aid is enabled with priority OFF and L3 qos
	 * @param aid
	 * @return
	 */
	private boolean isPortInL3(CAid aid){
		// A non-Ethernet aid makes the cast throw ClassCastException. A null priority or QoS on an
		// enabled port counts as not L3, as in isPortL3Classification.
		if ((getMetaLightNE().getEthernetPort((CEthAid)aid) != null) &&
			getMetaLightNE().getEthernetPort((CEthAid)aid).isEnabled() &&
			EthPriority.OFF.equals(getMetaLightNE().getEthernetPort((CEthAid)aid).getPriority()) &&
			QoSType.L3.equals(getMetaLightNE().getEthernetPort((CEthAid)aid).getQos())){
			return true;
		}
		
		return false;
	}
	
	/**
	 * check if need semantic error popup for vlan with PPP bridge encapsulation mode 
	 * when adding port that is in L3 classification
	 * true for MGMT vlan, remove relate to Range /  single vlan creation
	 */
	public boolean isPortL3ForPppManagementVlan(CAid[] aids) {
		// Only an edit can trigger the popup, and only for the MGMT VLAN on nodes with
		// other-encapsulation support; true on the first L3 port found.
		if(!isEdit){
			return false;	// Range/Single vlan creation - not relevant
		}
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			if(getType().equals(VLANType.MGMT)){
				for (int i=0;i < aids.length; i++){
					if (isPortInL3(aids[i])){
						return true;	// MGMT vlan and port is in L3 -> need to show popup 
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * check if over format perperty port have qos=L3 and priority=OFF
	 * @param ethAid - ethernet port
	 * @return - whether port is L3 classification
	 */
	
	public boolean isPortL3Classification(CEthAid ethAid) {
		// Either capability enables the check. Null priority or QoS counts as not L3 instead of
		// throwing.
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)||
		   isSupported(SupportItem.FORMATER_PROPERTY_640)){
			
			if ((getMetaLightNE().getEthernetPort(ethAid) != null) &&
				getMetaLightNE().getEthernetPort(ethAid).isEnabled() &&
				(getMetaLightNE().getEthernetPort(ethAid).getPriority() != null && 
				getMetaLightNE().getEthernetPort(ethAid).getPriority().equals(EthPriority.OFF)) &&
				(getMetaLightNE().getEthernetPort(ethAid).getQos() != null && 
				getMetaLightNE().getEthernetPort(ethAid).getQos().equals(QoSType.L3))){
					return true;
			}
		}
		return false;
	}
	
	/**
	 * check if the port is member in one of the LAG - that meaning that in the port conf it has LAG different than NONE
	 * @param ethAid - ethernet port
	 * @return - whether port is LAG member
	 */
	public boolean isPortLAGmember(CEthAid ethAid) {
		
		if(getMetaLightNE().getEthernetPort(ethAid) != null) {
			EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
			// A LAG of null, or one with prefix NONE, means the port is not a member.
			if((port.getLAG() != null) && !(port.getLAG().getPrefix().equals(AIDPrefix.NONE))) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/** get number of ports assign to LAG
	 * @param idLAG LAG id
	 * @return
	 */
	public int getEthPortsCount(int idLAG){
		
		if(getMetaLightNE().getLAG(idLAG) != null) {
			ILAG lag = getMetaLightNE().getLAG(idLAG);
			String ports = lag.getPorts();
			
			// Ports are joined by '&', so "ETH-1&ETH-2" counts 2. A null value or the literal
			// "NONE" counts 0.
			if (ports!= null && (!ports.equals("NONE"))){
				StringTokenizer st = new StringTokenizer(ports, "&");
				return st.countTokens();
            }
			return 0;
		}
		
		return 0;
	}
	
	/** check if any ports assign to LAG
	 * @param idLAG LAG id
	 * @return
	 */
	public boolean isPortAssign(int idLAG){
		
		if(getMetaLightNE().getLAG(idLAG) != null) {
			ILAG lag = getMetaLightNE().getLAG(idLAG);
			String ports = lag.getPorts();
			
			if (ports!= null && (!ports.equals("NONE"))){
				return true;
            }
			return false;
		}
		return false;
	}
	
	
	/**
	 * @param ethAid - ethernet port
	 * @return - whether port is assigned as a destination port for mirroring
	 */
	public boolean isAssignedAsDstMirrorPort(CAid ethAid) {
		
		if(getMetaLightNE().getEthernetPort((CEthAid)ethAid) != null) {
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)ethAid);
			
			EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE());
			return portStatus == EthernetPortStatus.MIRRORDST;
		}
		return false;
	}
	
	/**
	 * check if the VLAN is already assigned to l2cp mac configuration (client vlan)
	 * @param vid - the vlan to check
	 * @return - the L2CPMAC is the vlan already assgined, null otherwise
	 */
	public L2CPMAC isVLANAssignedToL2CP(int vid) {
		return getMetaLightNE().getL2CP().isVLANAssignedToMAC(vid);
	}
	
	public String getEVCId(String aid) {
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		for (int i = 0; i < allEvcs.length; i++)
			if (((IEVC)allEvcs[i]).getEvcAid().equals(aid))
				return ((IEVC)allEvcs[i]).getEvcId();
		// An unknown EVC aid gives an empty string, not null.
		return "";
	}
	
	
	/**
	 * check if vlan in any rule,
	 * always false for TL1 version 7.0 and up
	 * @return
	 */
	public boolean isVlanInRules(){
		// On TL1 7.0 and up the rule check is skipped entirely.
		if (ne.getIProductSupport().isTl1VerSupport_7_0andUp()) 
			return false;
		else
			return vlan.isInRule();
	}

	/**
	 * Check that VID of MITOP managment is same as managment Vlan, regarding any MITOP SFP exist in the system.
	 * @return true when Vid is same. False otherwise or if there are not MITOP sfp in the NE.
	 */
	public boolean isMitopSFPVidChanged() {
		// The javadoc wording is inverted; this returns true when some MiTOP SFP already carries
		// the VID of the displayed VLAN. getVID unboxes, so a null VID throws
		// NullPointerException.
		int mgmtVid = getVID();
		int firstSdu = getMetaLightNE().getFirstIndexOfSDU();
		int sduCount = getMetaLightNE().getSDUCount();
		// SDU indexes are inclusive from firstSdu up to sduCount, and SFP indexes run from 1 to
		// sfpCount on each SDU.
		for (int sdu = firstSdu; sdu <= sduCount; sdu++) {
			int sfpCount = getMetaLightNE().getSFPCount();
			for (int i = 1; i <= sfpCount; i++) {
				SFP sfp = getMetaLightNE().getSFP(sdu, i);
				if (sfp != null && sfp.getCTypeInventory() != null && CardType.isContainCType(CardType.MiTOP, sfp.getInventoryCType())) {
					if (sfp.getMitopMgmtVid() != null) {
						if (sfp.getMitopMgmtVid().intValue() == mgmtVid)
							return true;
					}
				}
			}
		}
		return false;
	}
	
	/** 
	 * Is Managment VLAN assigned to SPF port with MiTOP configuration?
	 * @param aid
	 * @return
	 */
	public boolean isVLANMGMTAssignedToMitopSFP(CAid aid){
		int mgmtVid = getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
		if (AIDPrefix.COLAN.equals(aid.getPrefix()))
			return false;
		// The SFP index is the port's first index minus the node's SFP offset; a result of zero or
		// less means the port is not an SFP, so this returns false.
		int sfpIndex = aid.getIndexes()[0] - getMetaLightNE().getFirstSfpOffset();
		if (sfpIndex <=0) 
			return false;
		SFP sfp = getMetaLightNE().getSFP(getMetaLightNE().getActiveSDUIndex(), sfpIndex);
		if (sfp != null && sfp.getCTypeInventory() != null && CardType.isContainCType(CardType.MiTOP, sfp.getInventoryCType())) {
			if (sfp.getMitopMgmtVid() != null) {
				if (sfp.getMitopMgmtVid().intValue() == mgmtVid)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * @return true if selected VLAN's type is Trafiic
	 */
	public boolean isTypeTraffic(){
		return vlan.isTypeTraffic();
	}
	
	/**
	 * @return true if selected VLAN's type is MGMT or PWE
	 */
	public boolean isTypeMGMTorPWE(){
		return vlan.isTypeMGMTorPWE();
	}
	
	/**
	 * @return true if selected VLAN's type is PWE
	 */
	public boolean isTypePWE(){
		return vlan.isTypePWE();
	}
	
	/**
	 * @return true if selected VLAN's type is MGMT
	 */
	public boolean isTypeMGMT(){
		return vlan.isTypeMGMT();
	}
	
	/**
	 * @return true if vid is the VID of the management vlan, or of the PWE vlan when there is no management vlan
	 */
	public boolean isChosenVLAN(Integer vid)
	{
		// The MGMT VLAN takes precedence; the PWE VLAN is checked only when there is no MGMT VLAN.
		if (getMgmtVlan()!=null)
			return vid.equals(getMgmtVlan().getVID());
		if (getPweVlan()!=null)
			return vid.equals(getPweVlan().getVID());
		return false;
	}
	
	/**
	 * @return if selected port uts in selected maLevel Mep 
	 */
	public boolean isPortMep(ICFMMA cfmMA,String port)
	{
		ICFMMep[] allMEPs = ne.getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
		if(allMEPs!=null)
		{
			for(int i=0;i<allMEPs.length;i++)
			{
				// The MEP port name is compared without regard to case against the given port
				// string.
				if(allMEPs[i].getMEPPort().equalsIgnoreCase(port))
				{
					return true;				
				}
			}
		}
		return false;
	}
	
	/**
	 * @return check that selected vlan uses in selected port in any mep.
	 */
	public boolean isPortVlanInMep(String key, Integer vid, CAid port)
	{
		// This check is only an early exit; the loop below repeats the VID search per MA and then
		// checks the port against that MA's MEPs.
		if(!isMAContainsVLAN(key,vid))
		{
			return false;
		}
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if(allMAs==null)
		{
			return false;
		}
		for(int i=0;i<allMAs.length;i++)
		{
			ICFMMA ma = (ICFMMA)allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if((allVIds != null) && (allVIds.length > 0))
			{
				for(int z=0;z<allVIds.length;z++)
				{
					if(allVIds[z].intValue() == vid.intValue())
					{
						if(isPortMep(ma,port.toString()))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * @return if any MA uses selected vlan.
	 */
	public boolean isMAContainsVLAN(String key, Integer VID)
	{
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		// When the domain set is null, the method returns false without looking at the MAs.
		if(cfmDomainSet==null)
		{
			return false;
		}
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if(allMAs==null)
		{
			return false;
		}
		for(int i=0;i<allMAs.length;i++)
		{
			ICFMMA ma = (ICFMMA)allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if((allVIds != null) && (allVIds.length > 0))
			{
				for(int z=0;z<allVIds.length;z++)
				{
					if(allVIds[z].intValue()==VID.intValue())
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * check if VLAN translation is enable on selected port
	 * @param ethAid port aid
	 * @return - whether VLAN translation is enable on selected port
	 */
	
	public boolean isPortVlanTranslationEnable(CEthAid ethAid) {
		EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
		if(port != null) {
			 // A null translation setting counts as disabled.
			 return port.getVlanTrans() == null ?
					 BoolYN.NO.booleanValue() : port.getVlanTrans().booleanValue();
		}
		return false;
	}

	/**
	 * Check the product support contain colan or not
	 * @return true if contain colan on traffic vlan, otherwise return false
	 */
	public boolean isSupportColanOnTraffic() {
		return !getMetaLightNE().getProductSupport().isSDU44x();
	}

	@Override
	public boolean wasNotFailed() {
		
		// This reads the VLAN set's failure flag left by the last command, since performEdit
		// itself always returns true.
		boolean wasFailed = getMetaLightNE().getVLANSet().isFailed();
		return !wasFailed;
	}
}
