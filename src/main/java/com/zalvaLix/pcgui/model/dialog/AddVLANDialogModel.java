/*
 * Holds the values an add-or-edit VLAN dialog collects and applies them to a node's VLAN set. The
 * VLAN being edited comes from the first selected entity of a VLANView, or from a dialog's network
 * element. The node is the inherited ne field. Getters such as getVID, getPorts and getPort read
 * that VLAN, so one of the init methods must set it before they are used. The setters fill the
 * request fields, and performEdit then sends either a VID range or one VLAN with its port lists.
 * The other queries read the node's VLAN, LAG, Ethernet port, L2CP, EVC and CFM data so the dialog
 * can check a choice before applying it.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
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
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.ErrorCode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.VLANView;

import java.util.StringTokenizer;

public class AddVLANDialogModel extends DialogModel
{
    /**
     * First (or only) VLAN ID sent by performEdit; when isRange is set, endVid closes the range.
     */
    protected Integer vid;
    protected Integer endVid;
    protected CAid port;
    protected String name;
    protected BoolYN tag;
    /**
     * True when an existing VLAN is being changed; it changes how the management VLAN and tagging
     * checks behave.
     */
    protected boolean isEdit;
    protected CEthAid peerPort;
    protected String peerName;
    protected BoolYN peerTag;
    protected BoolYN srcTag;
    protected CEthAid srcAid,dstAid;
    /**
     * ports, uports and sports are passed as they are to the VLAN set's add and update calls.
     */
    protected String ports;
    protected String uports;
    protected String sports;
    /**
     * Passed to updateVLAN and updateMgmtVLAN, but not to addVlans.
     */
    protected boolean forceEnter;
    protected boolean isRange;
    protected CEthAid lag;
    /**
     * Read by most getters below; it stays null until an init method finds a VLAN.
     */
    private VLAN vlan;
    protected String evcAid;

    public AddVLANDialogModel()
    {
    }

	/**
	 * Takes the first selected VLAN when the view is a VLANView.
	 * 
	 * @param pair the view
	 */
    public void initFromView(ConfigView pair)
    {
        // Only the first selected entity is used; a null selection leaves vlan as it was.
        if( pair instanceof VLANView && ( (VLANView)pair ).getSelctedEntities() != null )
            vlan = (VLAN)( (VLANView)pair ).getSelctedEntities()[0];
        super.initFromView( pair );
    } // initFromView

    /*
	 * Takes the node and the VLAN from the given network element.
	 * @param tag the dialog's network element.
	 */
	public void initFromDialog(IVersionNetworkElement tag)
	{
		if (tag != null)
		{
			// The node is the pair model's attached object, and the VLAN is the connectivity
			// object of the common element's top frame.
			ne = (MetaLightNE)tag.getPairModel().getAttached();
    		vlan = (VLAN) tag.getCommmonNetworkElement().getTopFrame().getConnectivityObject();
		}
	} // initFromDialog
    
    /*
     * @return true for success
     */
    public boolean performEdit()
    {
    	// There are three paths: a range goes through addVlans, an edit of the management VLAN
    	// goes through updateMgmtVLAN, and everything else, new VLANs included, goes through
    	// updateVLAN.
    	if(isRange)
    		getMetaLightNE().getVLANSet().addVlans(vid,endVid, ports, uports, sports, name, evcAid);
    	else
    	{
    		// getType reads the selected vlan, so this branch is taken only when the edited VLAN
    		// is the management one.
    		if (isEdit && getType().equals( VLANType.MGMT ))
    			getMetaLightNE().getVLANSet().updateMgmtVLAN(vid, ports, uports, sports, name, evcAid ,forceEnter );
    		else{
    			// Only this path catches TL1ErrorException; the error is shown to the user, and
    			// the method still records the VID and returns true.
    			try{getMetaLightNE().getVLANSet().updateVLAN(vid, ports, uports, sports, name, evcAid ,forceEnter);}  

    			catch(TL1ErrorException t){
    				// An SNVS error whose trimmed description matches this text, ignoring case,
    				// shows a localized message. Other errors show their own description, and
    				// errors without a description show nothing.
    				if(t.getTL1Error().getErrorCode().equals(ErrorCode.SNVS) && t.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for L2cp Mac tunneling")){
    					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac"), true);
    				}
    				else if (t.getTL1Error().getErrorDescription() != null)
    					MessageDialog.showErrorDialog(t.getTL1Error().getErrorDescription(), true);
    			}
    			}
    	}
    	
        // Runs on all three paths; for a range, only the start VID is recorded.
        LogicalResource.getInstance().setAddedVlan( vid );
        return true;
    }

    public void setForceEnter(boolean force){
    	forceEnter = force;
    }
    
    public void setIsRange(boolean isRange){
    	this.isRange = isRange;
    	// The flag is also set on the node's VLAN set, not only kept in this model.
    	getMetaLightNE().getVLANSet().setAddingInRange(isRange);
    }
    
    public Object[] getTitleParams()
    {
        // The title gets the node config first and then the TID.
        return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() };
    }
    public String getPeerTID()
    {
        // Stays empty when no peer is available.
        String ret = "";
        if( isPeerAvailable() )
            ret = ne.getPair().getPeer( ne ).getTID();
        return ret;
    }
    
    public NodeConfig getPeerNodeConfig()
    {
        // The peer's config is the opposite of this node's: CO gives RT, and anything else gives
        // CO.
        return ( isCO() ? NodeConfig.RT : NodeConfig.CO );
    }

    
    public void setVID( Integer vid )
    {
        this.vid = vid;
    }
    public void setEndVID( Integer endVid )
    {
        this.endVid = endVid;
    }

    public void setPort( CEthAid port )
    {
        this.port = port;
    }
    

    public void setName( String name )
    {
        this.name = name;
    }
    public void isEdit( boolean isEdit )
    {
        this.name=name;
    }
    
    public void setIsEdit( boolean isEdit )
    {
        this.isEdit = isEdit;
    }
    
    public void setTag( BoolYN tag )
    {
        this.tag = tag;
    }
    
    public void setSrcTag( BoolYN srcTag )
    {
        this.srcTag = srcTag;
    }
    
    public void setSrcAid( CEthAid srcAid )
    {
        this.srcAid = srcAid;
    }
    
    public void setDstAid( CEthAid dstAid )
    {
    	this.dstAid = dstAid;
    }
    
	public void setPorts( String ports )
	{
		this.ports = ports;
	}

	public void setUports( String uports )
	{
		this.uports = uports;
	}
    

	public void setSports( String sports )
	{
		this.sports = sports;
	}    
    

    public void setPeerPort( CEthAid peerPort )
    {
        this.peerPort = peerPort;
    }
    
    public void setPeerName(String peerName){
    	this.peerName = peerName;
    }
    
    public void setPeerTag( BoolYN peerTag )
    {
        this.peerTag = peerTag;
    }
    
    public void setLAG( CEthAid lag )
    {
        this.lag = lag;
    }
    
	public void setEvcAid(String newValue) {
		evcAid = newValue;
	}
    
    
    public boolean isUntaggedOnLocalNode( CAid port )
    {
        // A null port gives false without querying the local VLAN set.
        return ( port != null ? ne.getVLANSet().isUntagged( port ) : false );
    }
    
    public boolean isUntaggedOnPeerNode( CAid port )
    {
        // Same test against the peer node's VLAN set; a non-null port needs a pair with a peer.
        return ( port != null ? ne.getPair().getPeer( ne ).getIVLANSet().isUntagged( port ) : false );
    }
    public boolean existsOnPeerNode(Integer vid )
    {
        return ( ne.getPair().getPeer( ne ).getIVLANSet().getVLAN( vid ) != null );
    }
    public boolean existsOnLocalNode( Integer vid )
    {
    	// While editing the management VLAN, its own VID does not count as existing. For example,
    	// when editing management VLAN 1, existsOnLocalNode(1) is false, while
    	// existsOnLocalNode(5) is true if VLAN 5 exists.
    	if (isEdit && getType().equals( VLANType.MGMT ))
    		return (getMetaLightNE().getVLANSet().getVLAN( vid ) != null) && !(ne.getIVLANSet().getMGMTVLAN().getVID().equals(vid));
    	else
    		return getMetaLightNE().getVLANSet().getVLAN( vid ) != null;
    } // existsOnLocalNode
    public VLAN getVlan()
    {
        return vlan;
    }
    /**
     * getVID, getName, getPorts, getUports, getSports, getPort and getEvcAid have no null check
     * and need vlan set by an init method.
     */
    public Integer getVID()
    {
        return vlan.getVID();
    }
    public String getName()
    {
        return vlan.getName();
    }
    
    public VLANType getType()
    {
    	// Returns null when no VLAN is selected, so callers comparing the result must allow for
    	// null.
    	if (vlan != null)
    		return vlan.getType();
    	else
    		return null;
    }
    
    public CAid[] getPorts()
    {
        return vlan.getPorts();
    }
    
    public CAid[] getUports()
    {
        return vlan.getUntaggedPorts();
    }
    
    public CAid[] getSports()
    {
        return vlan.getStackedPorts();
    }
    
    public VlanMode getVlanMode(){
    	return ne.getBridge().getVlanMode();
    }
    
    public boolean isUntagged( CAid port )
    {
        // A null port or no selected VLAN gives false; isStacked and isTagged below follow the
        // same rule.
        if(  port != null  && vlan != null)
            return vlan.isUntagged( port );
        
        return false;
    }
    
    public boolean isStacked( CAid port )
    {
        if(  port != null  && vlan != null)
            return vlan.isStacked( port );
        
        return false;
    }
    
    public boolean isTagged( CAid port )
    {

        if(  port != null  && vlan != null)
            return vlan.isTagged( port );
        
        return false;
    }
    public boolean isStacked()
    {
        if(  vlan != null)
            return vlan.isStacked();
        
        return false;
    }
    
    public CAid getPort()
    {
        // Scans from the last port to the first and returns the last ETH-type port. The COLAN test
        // is a reference comparison with the instance CEthAid.COLAN() returns. The result is null
        // when no port qualifies.
        CAid[] ports = vlan.getPorts();
        int i = ports.length;
        while( i-- > 0 )
            if( ports[ i ].getAIDType() == AIDType.ETH && ports[ i ] != CEthAid.COLAN() )
                return ports[ i ];
        return null;
    }
    
    public String getEvcAid(){
    	return vlan.getEvcAid();
    }
    
    public boolean isHslHaveVlan(CEthAid aid){
    	// Only HSL-prefixed aids can match; any other prefix returns false at once.
    	if(aid.getPrefix() != AIDPrefix.HSL)
    		return false;
    	
    	// A VLAN is matched when its second port (index 1) has the HSL prefix and its first index
    	// equals aid's first index. VLANs with fewer than two ports are skipped.
    	for(int i =0; i < getMetaLightNE().getVLANSet().getVLANs().length; i++){
    		// Management VLANs are skipped.
    		if(getMetaLightNE().getVLANSet().getVLANs()[i].getType() != VLANType.MGMT)
    		if(getMetaLightNE().getVLANSet().getVLANs()[i].getPorts().length > 1 && getMetaLightNE().getVLANSet().getVLANs()[i].getPorts()[1].getPrefix()== AIDPrefix.HSL){
    			if(ne.getIVLANSet().getVLANs()[i].getPorts()[1].getIndexes()[0] == aid.getIndexes()[0])
    				return true;
    		}
    	}	
    	return false;
    }
    
    
    public boolean isContainsPort(CAid port){
    	return getMetaLightNE().getVLANSet().isContainsPortQuick(port);
    }

    public int getPortAppearence(CAid port){
    	return getMetaLightNE().getVLANSet().getPortApperance(port);
    }
    public boolean isContainsUport(CAid port){
    	return getMetaLightNE().getVLANSet().isUntagged(port);
    }
    public boolean isMgmtContainsUport(CAid port){
    	return getMetaLightNE().getVLANSet().isMgmtUntagged(port);
    }
    public boolean isContainsSport(CAid port){
    	return getMetaLightNE().getVLANSet().isStacked(port);
    }
    
    public boolean isVlanContainsPort(CAid port){
    	// Linear search using equals; null entries are skipped, and no match gives false.
    	CAid[] ports = vlan.getPorts();
    	int i = ports.length;
    	while (i-- > 0 )
    		if(ports[i] != null && ports[i].equals(port))
    			return true;
    	return false;
    }
    
    public MetaLightNE getMetaLightNE(){
    	return ne;
    }
    
    public IVLAN[]getVlans(){
    	return getMetaLightNE().getIVLANSet().getVLANs();
    }
    public int getMaxVLAN(){
    	return ne.getVLANSet().getMaxVLAN();
    }
    public int getMaxRange(){
    	return ne.getVLANSet().getMaxRange();
    }

    public VLAN getMgmtVlan(){
    	return (VLAN)getMetaLightNE().getVLANSet().getMGMTVLAN();
    }
    public boolean isRefreshInProgress(){
    	return getMetaLightNE().getVLANSet().isRefreshInProgress();
    }
    
    public boolean isColanTagged(){
    	return  isPortTagged(CEthAid.COLAN());
    }
    
    public boolean isEthTagged(){
    	// Tests Eth(1) through Eth(n), where n is the node's Ethernet port count, and stops at the
    	// first tagged one; with 4 ports it tests Eth(1) to Eth(4).
    	for(int i =0; i < getMetaLightNE().getEthPortCount(); i ++){
    		if(isPortTagged(CEthAid.Eth(i+1)))
    			return true;
    	}
    	return false;
    }
    
    private boolean isPortTagged(CEthAid aid){
    	// During an edit with a VID set, the edited VLAN is excluded, so its own tagging does not
    	// count against it.
    	if(isEdit && vid != null)
    		return getMetaLightNE().getVLANSet().isTaggedExceptVid(aid, vid);
    	else
    		return getMetaLightNE().getVLANSet().isTagged(aid);
    }
    
    public boolean isTagType(String tagType){
    	// Compares the bridge tag type to the given string with equals.
    	return getMetaLightNE().getBridge().getTagType().equals(tagType);
    }
    
    public boolean isBridgePppMode(){
    	// Without BRIDGE_OTHER_ENCAPSULATION support, the answer is false without reading the
    	// bridge.
    	if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
    		return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
    	else
    		return false;
    }
    
    public boolean isPortLegalForVlanWithPPP(CAid[] aids){
    	if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
    		for(int i =0; i< aids.length; i++)
    			if(isPortInL3(aids[i]))
    				;
    	}
    	return true;
    }
    
    private boolean isPortInL3(CAid aid){
    	// A port counts as L3 when it exists, is enabled, has priority OFF and has QoS L3. Each
    	// aid must be a CEthAid, since the cast throws ClassCastException otherwise.
    	if(getMetaLightNE().getEthernetPort((CEthAid)aid) != null
        		&& getMetaLightNE().getEthernetPort((CEthAid)aid).isEnabled()
        		&& EthPriority.OFF.equals(getMetaLightNE().getEthernetPort((CEthAid)aid).getPriority())
        		&& QoSType.L3.equals(getMetaLightNE().getEthernetPort((CEthAid)aid).getQos())
        		)
    		return true;
    	return false;
    }
    
    public boolean isPortL3ForPppManagementVlan(CAid[] aids){
    	// True only when editing, the node supports other encapsulation, the selected VLAN is the
    	// management one, and at least one of aids is L3.
    	if(isEdit && isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
    		if(getType().equals(VLANType.MGMT)){
    			for(int i =0; i< aids.length; i++)
    	    			if(isPortInL3(aids[i]))
    	    				return true;
    		}
    	}
    	return false;
    }
    
    public boolean isPortL3Classification(CEthAid ethAid){
    	// Unlike isPortInL3, this one also accepts FORMATER_PROPERTY_640 support.
    	if((isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) ||isSupported(SupportItem.FORMATER_PROPERTY_640))
    			&& getMetaLightNE().getEthernetPort(ethAid) != null 
    			&& getMetaLightNE().getEthernetPort(ethAid).isEnabled()
    			&& getMetaLightNE().getEthernetPort(ethAid).getPriority() != null 
    			&& getMetaLightNE().getEthernetPort(ethAid).getPriority().equals(EthPriority.OFF)
    			&& getMetaLightNE().getEthernetPort(ethAid).getQos() != null 
    			&& getMetaLightNE().getEthernetPort(ethAid).getQos().equals(QoSType.L3))
    		return true;
    	
    	return false;
    }
    
    public boolean isPortLAGmember(CEthAid ethAid){
    	// A port is a LAG member when its LAG aid is non-null and its prefix is not NONE; an
    	// unknown port gives false.
    	if(getMetaLightNE().getEthernetPort(ethAid)!= null){
    		EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
    		if(port.getLAG() != null &&  !port.getLAG().getPrefix().equals(AIDPrefix.NONE)){
    			return true;
    		}
    		else return false;
    	}
    	else 
    		return false;
    }
    
    public int getEthPortsCount(int idLAG)
    {
    	
    	// LAG ports are held as one string joined by "&", and null or "NONE" counts as 0. For
    	// example, a&b&c yields 3 tokens, and StringTokenizer skips empty tokens, so a&&b yields
    	// 2.
    	if(getMetaLightNE().getLAG(idLAG)!= null){
    		ILAG lag = getMetaLightNE().getLAG(idLAG);
    		String ports = lag.getPorts();
    		if(ports == null || ports.equals("NONE")){
    			return 0;
    		}
    		StringTokenizer st = new StringTokenizer(ports,"&" );
    		return st.countTokens();
    	}
    	else return 0;
    }  
    
    public boolean isPortAssign (int idLAG){
    	// Uses the same null-or-"NONE" test that getEthPortsCount treats as zero ports.
    	if(getMetaLightNE().getLAG(idLAG)!= null){
    		ILAG lag = getMetaLightNE().getLAG(idLAG);
    		String ports = lag.getPorts();
    		if(ports != null && !ports.equals("NONE")){
    			return true;
    		}
    		else return false;
    	}
    	else return false;
    }
    
    public boolean isAssignedAsDstMirrorPort(CAid ethAid){
    	
    	// The port must exist; then the mirror status computed from its aid must equal MIRRORDST.
    	if(getMetaLightNE().getEthernetPort((CEthAid)ethAid) != null){
    		EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)ethAid); 
    		return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE())== EthernetPortStatus.MIRRORDST;
    	}
    	else
    		return false;
    }
    
    public L2CPMAC isVLANAssignedToL2CP(int vid){
    	// Returns the L2CP MAC object the node reports for this VID rather than a boolean.
    	return getMetaLightNE().getL2CP().isVLANAssignedToMAC(vid);
    }
    
    public String getEVCId(String aid){
    	// Returns the ID of the first EVC whose aid equals the argument, or an empty string when
    	// none matches.
    	IEVC[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEVCs();
    	for(int i = 0 ;i < allEvcs.length ;i++){
    		if(allEvcs[i].getEvcAid().equals(aid))
    			return allEvcs[i].getEvcId();
    	}
    	return "";
    }
    
    public boolean isPortMep(ICFMMA cfmMA, String port){
    	// MEPs are looked up by the MA's aid, and the port match ignores case; a null MEP list
    	// gives false.
    	ICFMMep[] allMEPs= getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
    	if(allMEPs != null){
    		for(int i = 0 ; i < allMEPs.length; i++){
    			if(allMEPs[i].getMEPPort().equalsIgnoreCase(port))
    				return true;
    		}
    	}
    	return false;
    }

    /**
     * Makes two passes: isMAContainsVLAN returns early when no MA lists the VID, then each MA
     * listing it is checked for a MEP on port.toString().
     */
    public boolean isPortVlanInMep(String key,Integer vid,CAid port){
    	//check first if any MA contains the vlan
    	if(!isMAContainsVLAN(key,vid))
    		return false;
    	
    	getMetaLightNE().getICFMDomainSet();
    	ICFMMA[] allMAs = getMetaLightNE().getCfmMASet().getAllCfmMA();
    	if( allMAs == null)
    		return false;
    	for(int i = 0 ; i < allMAs.length ;i++){
    		Integer[] allVIds = allMAs[i].getCFMMaVlansListArray();
    		if(allVIds != null && allVIds.length > 0){
    			for(int z = 0 ; z < allVIds.length; z++){
    				// intValue() == vid unboxes vid, so vid must not be null.
    				if(allVIds[z].intValue() == vid)
    					if(isPortMep(allMAs[i],port.toString()))//check if this port in vlan have mep
    						return true;
    			}
    		}
    	}
    	return false;
    }
    

    
    /*
     * Checks whether any CFM MA contains the given vlan.
     */
    
    public boolean isMAContainsVLAN(String key, Integer VID){
    	// Without a CFM domain set, no MA is searched. For example, if an MA lists VIDs 10 and 20,
    	// VID 20 gives true and VID 30 gives false.
    	ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
    	if(cfmDomainSet == null)
    		return false;
    	ICFMMA[] allMAs = getMetaLightNE().getCfmMASet().getAllCfmMA();
    	if( allMAs == null)
    		return false;
    	for(int i = 0 ; i < allMAs.length ;i++){
    		Integer[] allVIds = allMAs[i].getCFMMaVlansListArray();
    		if(allVIds != null && allVIds.length > 0){
    			for(int z = 0 ; z < allVIds.length; z++){
    				if(allVIds[z].intValue() == VID)
    					return true;
    			}
    		}
    	}
    	return false;
    }
    
    
}
