/*
 * Answers the screen's queries about network elements keyed by TID. Every query first checks the
 * key with LogicalResource, then resolves the element through GlobalResources and reads its
 * IMetaLightNE: ports, LAGs, HSLs, VLAN membership, STP and OAM state, IGMP, services, bandwidth
 * profiles and statistics. Per-port getters dispatch on the AID prefix. ETH and COLAN entities are
 * cast to IEthernetPort, HSL goes through getHslAsEthernetPort, and LAG is looked up by the AID's
 * first index. initAgents registers this model as a listener on the MEF and VLAN multi-agents and
 * on each element's ports, HSLs, STP and BW profile set; clearAgents and destroy remove the same
 * listeners. Agent change events are passed on only while the screen is showing.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.VLANMultiAgent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.BWStatisticServ;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MEFMultiAgent;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.PortVlanMember;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.model.dialog.BWServMonitorDialogModel;
import com.talnoTec.pcgui.view.dialog.BWServMonitorDialogContent;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Method;
import java.text.MessageFormat;

/**
 * Besides answering screen queries, the model listens for connection status and agent changes; the
 * agent listener role is wired up in initAgents and torn down in clearAgents and destroy.
 */
public class MultiNeConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener,AgentChangeListener{

    /** Indexes of the NE components. */
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    
    /**
     * The four constants give each of two elements an external and an internal slot: the first
     * element takes 0 and 1, the second takes 2 and 3.
     */
    public static final int INTERNAL_NE1_COMPONENT = 1;
    
    public static final int EXTERNAL_NE2_COMPONENT = 2;

    public static final int INTERNAL_NE2_COMPONENT = 3;
    
    /**
     * The view type is fixed to LOGICAL_CONNECTIVITY, and the tree label pattern is loaded from
     * localized resources for toString to use. The element argument must actually be a
     * VersionNetworkElement, or the cast throws ClassCastException.
     */
    public MultiNeConnectionTreeModel(IVersionNetworkElement versionNetworkElement, IMetaLightNE metalightNe) {
    	super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY, metalightNe, (VersionNetworkElement)versionNetworkElement);
        treeLabelFormat = new MessageFormat(
        		GlobalResources.getLocalString("LogicalConnectionTabView.TreeLabelFormat"));
    }
    /**
     * Lets a subclass or caller choose the view type. Unlike the other constructor, this one does
     * not assign treeLabelFormat.
     */
    public MultiNeConnectionTreeModel(ConfigViewTypeSpecifier type, IVersionNetworkElement versionNetworkElement, IMetaLightNE metalightNe) {
    	super(type, metalightNe, (VersionNetworkElement)versionNetworkElement);
    }
    
	/**
	 * The privilege does not depend on any session. Real read-only checks go through isReadOnly,
	 * which asks the selected elements' sessions.
	 */
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA; //return most possible privilege for framework
	}
    
    /**
     * A user-forced refresh only touches the two elements currently selected in LogicalResource,
     * not every element on the tree.
     */
    @Override
    public void doRefreshFromNE() {
		//user forced to refresh NE
		 refreshSelectedNEs();
	}

    /**
     * Both selected TIDs are read from the LogicalResource singleton at call time, so the refresh
     * always follows the current selection. Each selected element that exists, is attached and has
     * an IMetaLightNE refreshes its alarmed ETH, LAG and HSL entities, then its bridge and its
     * VLAN set.
     */
    private void refreshSelectedNEs(){
    	String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID();
    	String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();
    	// isKeyExist looks in LogicalResource while getNE looks in GlobalResources, so a known key
    	// can still give a null element; the null check below covers that.
    	if (isKeyExist(ne1Tid)) {
    		IVersionNetworkElement verElement = this.getNE(ne1Tid);

    		// A detached element, or one without an IMetaLightNE, is skipped silently, with no
    		// error reported to the caller.
    		if(verElement != null && verElement.getAttached() != null &&  verElement.getMetaLightNE() != null){
				verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
				verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.LAG);
				verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
				verElement.getMetaLightNE().getIBridge().refresh();
				verElement.getMetaLightNE().getIVLANSet().refresh();
			}

    	}

    	// The second selection goes through the same steps on its own. If both selections hold the
    	// same TID, that element is refreshed twice.
    	if (isKeyExist(ne2Tid)) {

       		IVersionNetworkElement verElement = this.getNE(ne2Tid);
       		if(verElement != null && verElement.getAttached() != null &&  verElement.getMetaLightNE() != null){
				verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
				verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.LAG);
				verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
				verElement.getMetaLightNE().getIBridge().refresh();
				verElement.getMetaLightNE().getIVLANSet().refresh();
			}
    	}     	
    }
    
    //This method should not be called
    private void refreshAllAgents(){
    	// Walks every element on the tree rather than only the selected ones, refreshing each port
    	// and HSL one at a time instead of by alarmed type.
    	IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
    	for (int i = 0; i < verElement.length; i++) {
			if (verElement[i] != null && verElement[i].getAttached() != null &&  verElement[i].getMetaLightNE() != null) {
				// Port indexes are 1-based and include the count: with three ports, z takes 1, 2
				// and 3.
				for (int z = 1; z <= verElement[i].getMetaLightNE().getEthPortCount(); z++) {
					verElement[i].getMetaLightNE().getIEthernetPort(z).refresh();
				}

				for (int z = 1; z <= verElement[i].getMetaLightNE().getHSLCount(); z++) {
					verElement[i].getMetaLightNE().getIHSL(z).refresh();
				}
				verElement[i].getMetaLightNE().getIBridge().refresh();
				verElement[i].getMetaLightNE().getIVLANSet().refresh();
			}
		}
    }



    /**
     * Registers every Ethernet port, HSL, STP agent and BW profile set of each attached element
     * through the inherited addAgent. removeAgentChangeListeners walks the same four groups, so a
     * change to one method must be matched in the other or listeners are left behind.
     */
    private void addAgentChangeListeners() {
    	IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
    	for (int i = 0; i < verElement.length; i++) {
    		if(verElement[i] != null && verElement[i].getAttached() != null &&  verElement[i].getMetaLightNE() != null){
    			int ethCount = verElement[i].getMetaLightNE().getEthPortCount();
    			// Null ports inside the 1..count range are skipped, so gaps in the port table do
    			// not stop registration.
    			for (int z = 1; z <= ethCount; z++) {
    				if(verElement[i].getMetaLightNE().getIEthernetPort(z) != null){
    					addAgent(verElement[i].getMetaLightNE().getIEthernetPort(z));
    				}
    			}
    			
    			int hslCount = verElement[i].getMetaLightNE().getHSLCount();
    			for(int z=1; z<=hslCount; z++){
    				if(verElement[i].getMetaLightNE().getIHSL(z) != null){
    					addAgent(verElement[i].getMetaLightNE().getIHSL(z));
    				} 	
    			}
    			
    			if(verElement[i].getMetaLightNE().getISTP() != null){
					addAgent(verElement[i].getMetaLightNE().getISTP());
				}
    			
    			// The BW profile set is only looked up on elements that report BW_PROFILE support,
    			// and it is registered only when non-null.
    			if(verElement[i].getMetaLightNE().isSupported(SupportItem.BW_PROFILE)){
    				if(verElement[i].getMetaLightNE().getIMEFSet().getBWProfileSet() != null) {
    					addAgent(verElement[i].getMetaLightNE().getIMEFSet().getBWProfileSet());
    				}
    			}

    		}  		        		
    	}  		
    }  
    
    
    /**
     * Works from the tree as it is at removal time. An element taken off the tree since initAgents
     * is therefore not visited, and its agents are not passed to removeAgent here.
     */
    private void removeAgentChangeListeners() {
    	IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
    	for (int i = 0; i < verElement.length; i++) {
    		if(verElement[i] != null && verElement[i].getAttached() != null &&  verElement[i].getMetaLightNE() != null){
    			int ethCount = verElement[i].getMetaLightNE().getEthPortCount();
    			for (int z = 1; z <= ethCount; z++) {
    				if(verElement[i].getMetaLightNE().getIEthernetPort(z) != null){
    					removeAgent(verElement[i].getMetaLightNE().getIEthernetPort(z));
    				}
    			}
    			
    			int hslCount = verElement[i].getMetaLightNE().getHSLCount();
    			for(int z=1; z<=hslCount; z++){
    				if(verElement[i].getMetaLightNE().getIHSL(z) != null){
    					removeAgent(verElement[i].getMetaLightNE().getIHSL(z));
    				} 	
    			}
    			
    			if(verElement[i].getMetaLightNE().getISTP() != null){
					removeAgent(verElement[i].getMetaLightNE().getISTP());
				}
    			
    			if(verElement[i].getMetaLightNE().isSupported(SupportItem.BW_PROFILE)) {
    				if(verElement[i].getMetaLightNE().getIMEFSet().getBWProfileSet() != null) {
    					removeAgent(verElement[i].getMetaLightNE().getIMEFSet().getBWProfileSet());
    				}
    			}

    		}  		        		
    	} 
    }  
    
    /**
     * The label comes from the localized format filled with the inherited label arguments. If
     * either of them is null, an empty string is returned instead of throwing.
     */
    @Override
    public String toString() {
        if(getTreeLabelFormat()!=null && getTreeLabelArgs()!=null) {
            return getTreeLabelFormat().format(getTreeLabelArgs());
        }
        return "";
    }

	/**
	 * Events that arrive while the screen is hidden are dropped, not deferred. Nothing here
	 * replays them when the screen is shown again.
	 */
	@Override
    protected void doAgentChanged(AgentChangeEvent evt) {
		if (isShowing())
			super.doAgentChanged(evt);
    }
			
    /**
     * The model's own status is fixed at Unchanging, so it never derives a status from its
     * children here.
     */
    @Override
    protected void recalculateSelfStatus() {
        // We don't change our status
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    /**
     * A plain lookup by TID in GlobalResources. Callers must null-check the result or rely on an
     * isKeyExist check made beforehand.
     */
    public IVersionNetworkElement getNE(String key){
    	return GlobalResources.getNEByTID(key);
    } 
    
    /**
     * Membership is decided by LogicalResource, not by GlobalResources. Most getters below
     * dereference getNE's result straight after this check, so they assume both registries agree
     * on the key.
     */
    public boolean isKeyExist(String key){
    	return LogicalResource.getInstance().isKeyExist(key);
    } 
    
    /**
     * Looks the TID up twice and returns null when GlobalResources has no element, without
     * consulting LogicalResource at all.
     */
    public IMetaLightNE getIMetaLightNe(String key){
    	if (GlobalResources.getNEByTID(key)!= null) {
    		return GlobalResources.getNEByTID(key).getMetaLightNE();
    	}
    	return null;
    }
    
    /* Try to get the NE enum */
    public NEModel getNEModel(String neTid){
    	if (isKeyExist(neTid)) {
    		return getNE(neTid).getMetaLightNE().getModel();
    	}
    	else{
    	 return null;
    	}    	
    }
    
    /* Try to get the VLAN Name */
    public String getVLANName(String key, Integer vId){
    	if (isKeyExist(key)) {
    		return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getName();
    	}
    	else{
    		return "";
    	}    	
    }
    
    /*Try to get the VLAN Type */
    public StringEnumeration getVLANType(String key, Integer vId){
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vId);
    		if (vlan != null) {
				return vlan.getType();
			}	
    	}
    	return null;  	
    }

    /*Try to get the VLAN isolated ports flag */
    public BoolYN getVLANIsolatedPort(String key, Integer vId){
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vId);
    		if (vlan != null) {
				return vlan.getIsolatedPorts();
    		}
    	}
    	return null;  	
    }
    
    /**
     * Same lookup path again: null when the key or the VLAN is missing, otherwise the VLAN's own
     * IGMP snooping flag.
     */
    public BoolYN getIGMPSnoopingOnVLAN(String key, Integer vId) {
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vId);
    		if (vlan != null) {
				return vlan.getIgmpSnooping();
    		}
    	}
    	return null;  
	}
    
    /**
     * Returns the ports that belong to this VLAN
     * @param key
     * @param vId
     */
    public CAid[] getVLANPorts(String key, Integer vId){
    	if(isKeyExist(key)){
    		return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getPorts();
    	}
    	return null;
    }
    
    /**
     * The search for the VLAN that holds the port is left to the element's VLAN set. An unknown
     * key gives null.
     */
    public IVLAN getVLANContainsPort(String key, CAid aid) {
    	if(isKeyExist(key)){
    		return getNE(key).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
    	}
    	return null;
    }
    
    /*Try to get is port enable */
    public boolean isPortEnable(String key,CAid aid){
    	
    	
    	// Only ETH and COLAN AIDs reach the entity cast, and HSL uses the separate branch. Any
    	// other prefix, LAG included, falls through to false.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			// The entity found for an ETH or COLAN AID is cast to IEthernetPort. An entity of
    			// another type here would throw ClassCastException.
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).isEnabled();
    			}	
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		// getHslAsEthernetPort checks the key itself and returns null when it is unknown, so
    		// it is safe to call before the isKeyExist test below.
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.isEnabled(); 
    		}
    	}
    	return false;
    }
    
     /*Try to get the Port Mode*/
    public StringEnumeration getPortMode(String key,CAid aid){
    	// Unlike isPortEnable, mode lookup also covers LAG groups. Unknown prefixes, keys or
    	// entities give null.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) { 
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getMode();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) &&  portHsl != null) {
    			return  portHsl.getMode(); 
    		}
    	}
    	/*Get the Mode of LAG Group*/
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			// A LAG is addressed by the first index of its AID: an AID with indexes {2} reads
    			// getILAG(2). The AID must have at least one index, or the array access throws.
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.getMode();
    			}
    		}
    	}
    	
    	return null;

    }
        
    public StringEnumeration getPortAutoMode(String key,CAid aid){

    	// Same three-way dispatch as getPortMode, reading the auto-mode value. Any miss gives
    	// null.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getAutoMode();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return  portHsl.getAutoMode(); 
    		}
    	}
    	/*Get the Auto Mode of LAG Group*/
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.getAutoMode();
    			}
    		}
    	}
    	return null;
    }

    public StringEnumeration getPortPinout(String key,CAid aid){

    	// Pinout is read only for ETH, COLAN and HSL. A LAG AID gets null because no LAG branch
    	// exists.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getMDI();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getMDI(); 
    		}
    	}
    	return null;
    }
  
    public boolean getPortAdminState(String key,CAid aid){
    	// ETH, COLAN and LAG are handled as in the other getters. Any miss returns false, which
    	// callers cannot tell from a disabled port.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).isEnabled();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		// The HSL branch, unlike the others, reads the entity directly and accepts either an
    		// IEthernetPort or an IHSL implementation. This avoids the scan in
    		// getHslAsEthernetPort.
    		if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {    			
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity instanceof IEthernetPort){
    				return ((IEthernetPort)entity).isEnabled(); 
    			}
    			else if(entity instanceof IHSL){
    				return ((IHSL)entity).isEnabled();
    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.isEnabled();
    			}
    		}
    	}
    	return false;
    }
    
//  try to get the Port Auto MDI
    public StringEnumeration getPortAutoMDI(String key,CAid aid){    	
    	// Auto MDI is read from Ethernet ports, HSL ports seen as Ethernet ports, and LAG groups.
    	// Misses give null.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getAutoMDI();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getAutoMDI(); 
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.getAutoMDI();
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * Try to get the port FlowControl
     */
    public BoolYN getPortFlowControl(String key, CAid aid) {
    	// HSL AIDs are not handled, so they fall through to the default. Every miss gives
    	// BoolYN.NO rather than null.
    	if(aid.getPrefix().equals (AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getFlowControl();
    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.getFlowControl();
    			}
    		}
    	}
    	return BoolYN.NO;
    }

    /**
	 * Try to get the port connected LAG Group (if any)
	 * @param key
	 * @param aid
	 */
    public CAid getPortConnectToLAG(String key, CAid aid){
    	// For ETH and COLAN, the LAG link is reported only when the element supports
    	// LAG_ETH_PORTS; otherwise null. The HSL branch applies no support check.
    	if(aid.getPrefix().equals (AIDPrefix.ETH) || aid.getPrefix().equals (AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
		    	if(entity != null){
		    		if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
		    			return ((IEthernetPort)entity).getLAG();
					}
		    	}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getLAG(); 
    		}
    	}
    	return null;   	
    }
    
    /**
     * Return HslAsEthernetPort
     * @param key
     * @param aid
     */
    public IEthernetPort  getHslAsEthernetPort(String key, CAid aid){
    	// For a variable declared as CAid, this instanceof test is true exactly when aid is
    	// non-null, so it acts as a null guard.
    	if(aid instanceof CAid){
    		if(isKeyExist(key)){
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			// The HSL port list is scanned only if the element already knows an entity for
    			// this AID.
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity!= null){
    				// A linear scan over HSL ports 1..count returns the first one whose AID equals
    				// the argument. With three HSLs and a match on the second, it returns at i=2.
    				// The cost grows with the HSL count on every call.
    				int numOfHslPorts = getNE(key).getMetaLightNE().getHSLCount();
    				for (int i = 1; i <= numOfHslPorts; i++) {
    					IEthernetPort port = ne.getIHSLPort(i);
    					if(port!= null && aid.equals(port.getAid())){
    						return  port;
    					}
    				}    				
    			}
    		}

    	}
    	return null;
    }
    
    /**
     * Try to get the port LLCF
     */
    public BoolYN getPortLLCF(String key, CAid aid) {
    	// Covers ETH/COLAN, HSL and LAG like getPortMode, but the default is BoolYN.NO instead of
    	// null.
    	if(aid.getPrefix().equals (AIDPrefix.ETH) || aid.getPrefix().equals (AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getLLCF();
    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getLLCF(); 
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.getLLCF();
    			}
    		}
    	}
    	return BoolYN.NO;
    }
    
    /**
     * Try to get the port LLCF trigger
     */
    public String getPortLLCFTrigger(String key, CAid aid) {
    	// Same dispatch as getPortLLCF. Here a miss gives null, and the LAG branch reads the
    	// trigger through the LAG's own getter.
    	if(aid.getPrefix().equals (AIDPrefix.ETH) || aid.getPrefix().equals (AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getLlcftrigger();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){ 		
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return  portHsl.getLlcftrigger();
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    		if (isKeyExist(key)) {
    			ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    			if (lag != null) {
    				return lag.getLlcfTrigger();
    			}
    		}
    	}
    	return null;
    }

    public Object getPortLAGBalance(String key, CAid aid){
    	// The key and the entity are checked before the prefix and again inside it. Only a LAG AID
    	// with an existing entity and LAG object yields a balance value.
    	if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
    		if(aid.getPrefix().equals (AIDPrefix.LAG)){
    			if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null) {
    				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    				if (lag != null) {
    					return lag.getBalance();
					}
    			}
    		}
    	}
    	return null;
    }

    
    /** Try to get the Port Statistics (Ethernet Statistics).
     * @return IEthernetStatistics if the is key & AID is correct.
     */
    public IEthernetStatistics getEthernetStatistics(String key, CAid aid) {
    	// Two entity types carry Ethernet statistics: IEthernetPort and the concrete COHSL class.
    	// Any other entity type, or a missing entity, gives null.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		CAgentEntity entity = ne.getEntity(aid);
    		if(entity != null){
    			if(entity instanceof IEthernetPort){
    				// The entity is looked up again from the element instead of reusing the local
    				// variable; both lookups use the same key and AID.
    				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getEthernetStatistics();
    			}
    			else if(entity instanceof COHSL){
    				return ((COHSL)getNE(key).getMetaLightNE().getEntity(aid)).getEthernetStatistics();
    			}
    		}
    	}
    	return null;
    }
    
        
    /**
     * Clear port (ethernet) statistics
     */
    public final void clearEthStatistics(String key) {
    	// Clears the Ethernet statistics of the whole element, not of a single port.
    	if(isKeyExist(key)){
    		getNE(key).getMetaLightNE().clearEthernetStatistics();
    	}
	}
    
    /** 
     * Try to get the Port Service Statistics
     * @param key
     * @param serviceName
     */
    public IServiceStatistics getServiceStatistics(String key, String serviceName){
    	// The service is found by name in the element's MEF service set. Null means an unknown
    	// key, no service set, or no service with that name.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IServiceSet serviceSet = ne.getIMEFSet().getServiceSet();
    		if(serviceSet != null){
    			IService service = serviceSet.getService(serviceName);
    			if (service != null) {
    				return service.getServiceStatistics();
    			}   			
    		}
    	}
    	return null;
    }
        
    public final void clearServiceStatistics(String key, String serviceName){
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		
    		// Elements for which isSDU() returns true are skipped, so nothing is reset on them.
    		if(!ne.getIProductSupport().isSDU()){
	    		IServiceSet serviceSet = ne.getIMEFSet().getServiceSet();
	    		if(serviceSet!= null){
	    			IService service = serviceSet.getService(serviceName);
	    			if(service != null){
	    				// The statistics object is reinitialized in place, so any holder of the
	    				// same object sees the reset values.
	    				service.getServiceStatistics().initStatistics();
	    			}
	    		}
    		}
    	}
    }
    
    /**
     * Check if the VLAN contains the port
     */
    public boolean isVLANContainsPort(String key, Integer vid, CAid aid) {
    	// Returns false both when the port is not a member and when the key or VLAN is missing.
    	// The membership checks that follow share this convention.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if(vlan != null) {
    			return vlan.isContainsPort(aid);
    		}
    	}
    	return false;
    }
    
    /**
     * Check if the VLAN contains the port as "tagged"
     */
    public boolean isPortTagged(String key, Integer vid, CAid aid) {
    	// Tagged membership as reported by the VLAN. A missing key or VLAN gives false.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if(vlan != null) {
    			return vlan.isTagged(aid);
    		}
    	}
    	return false;
    }
    
    /**
     * Check if the VLAN contains the port as "untagged"
     */
    public boolean isPortUnTagged(String key, Integer vid, CAid aid) {
    	// Untagged membership as reported by the VLAN. A missing key or VLAN gives false.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if(vlan != null) {
    			return vlan.isUntagged(aid);
    		}
    	}
    	return false;
    }
    
    /**
     * Check if the VLAN contains the port as "stacked"
     * 
     * For checking the "port is double stacked" use the "isDoubleStacked()" function
     * for checking the CS port, use "isCSPortStacked()"
     * 
     */
    public boolean isPortStacked(String key, Integer vid, CAid aid) {
    	// Reads the VLAN's isStacked flag. A missing key or VLAN gives false.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if(vlan != null) {
    			return vlan.isStacked(aid);
    		}
    	}
    	return false;
    }
    
    /**
     * Check if the VLAN contains the port as "CS stacked"
     * 1. this function is not the opposite function of the function
     * "boolean isPortStacked(String key, Integer vid, CAid aid)". 
     * 2. For checking the "port is double stacked" use the "isDoubleStacked()" function
     * 
     */
    public boolean isCSPortStacked(String key, Integer vid, CAid aid) {
    	// Reads the VLAN's isConditionalStacked flag. A missing key or VLAN gives false.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if(vlan != null) {
    			return vlan.isConditionalStacked(aid);
    		}
    	}
    	return false;
    }
    
    /**
     * Check if the VLAN contains the port as "Double stacked"
     * 
     * 1. this function is not the opposite function of the function
     * "boolean isPortStacked(String key, Integer vid, CAid aid)". For checking the "port
     * is stacked" use the "isPortStacked()" function,
     * 2. For checking the "port is Conditional stacked" use the "isCSPortStacked()" function
     */
    public boolean isDoubleStacked(String key, Integer vid, CAid aid) {
    	// Reads the VLAN's isDoubleStacked flag. A missing key or VLAN gives false.
    	if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if(vlan != null) {
    			return vlan.isDoubleStacked(aid);
    		}
    	}
    	return false;
    }
    
    /**
     * Check if the VLAN contains NE HSL port.
     *  & if HSL exist return it HSL Aid.
     */
    public CAid getNEHSL(String key, Integer vid) {
    	// HSLs are tried from index 1 upward, and the first one the VLAN contains wins, so with
    	// HSL 1 and HSL 2 both members the AID of HSL 1 is returned. Each HSL object is
    	// dereferenced without a null check.
    	IHSL hsl = null;
    	if (isKeyExist(key)) {
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if (vlan != null) {
    			int hslCount = ne.getHSLCount();
    			for(int i = 1; i <= hslCount; i++){
    				hsl = getNE(key).getMetaLightNE().getIHSL(i);
    				if(vlan.isContainsPort(hsl.getAid()))
    					return hsl.getAid();
    			}
    		}
    	}
    	return null;
	}
    
    /** Find out how this port belongs to the VLAN - tagged/untagged/etc.
     * @return String representation of the membership type
     */
    public String getPortMemeberShipType(String key, Integer vid, CAid aid) {
		// The checks run in a fixed order of precedence: untagged, stacked, double stacked,
		// conditional stacked, tagged. A port that is both stacked and conditional stacked is
		// reported as STACKED. When nothing matches, including an unknown key, TAGGED is the
		// default.
		PortVlanMember vlanMemeber = PortVlanMember.TAGGED; //default
		
		if(isPortUnTagged(key, vid, aid)) {
			vlanMemeber = PortVlanMember.UNTAGGED;
		}else if(isPortStacked(key, vid, aid)) {
			vlanMemeber = PortVlanMember.STACKED;
		}else if(isDoubleStacked(key, vid, aid)) {
			vlanMemeber = PortVlanMember.DOUBLE_STACK;
		}else if(isCSPortStacked(key, vid, aid)) {
			vlanMemeber = PortVlanMember.CONDITIONAL_STACK;
		}else if(isPortTagged(key, vid, aid)) {
			vlanMemeber = PortVlanMember.TAGGED;
		} 

		// The enum is returned as localized display text, not as a value, so this result is only
		// for showing to the user.
		return GlobalResources.getLocalString(vlanMemeber);
	}
   
    /**
     * Check if the VLAN contains NE port (Ethernet/CoLan).
     */
    public CAid getNEPort(String key, Integer vid){
    	// The zero-based loop reads ports i+1, covering 1..count like the other loops. It returns
    	// the first Ethernet or COLAN port the VLAN contains, or null.
    	IEthernetPort port = null;
    	if (isKeyExist(key)) {
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
    		if (vlan != null) {
    			int ethCount = ne.getEthPortCount();
    			for(int i = 0; i < ethCount; i++){
    				port = getNE(key).getMetaLightNE().getIEthernetPort(i +1);
    				if(port != null){
    					if (vlan.isContainsPort(port.getAid())) {
    						return port.getAid();
						} 
    				}    				
    			}
    		}
    	}
    	return null;
    }
    
    /** Finds out HSL destination NE TID connectivity for COHSL
     * @param key referring to the ne containing the HSL.
     * @param hsl AID of the HSL of interest.
     * @return Array representing the CPE TID key (String), and Object of type CAid.
     */
    public Object[] getNEsConnectivity(String key, CAid hsl) {
    	// Returns a two-element array: the CPE key, then the peer HSL AID. The HSL is taken by the
    	// first index of the AID with no null check, so the AID must name an existing HSL.
    	if(isKeyExist(key)) { 
    		IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
    		return new Object[]{coHsl.getCpeKey(), coHsl.getPeerHslAsAid()};
    	}    	
    	return null;
	}
        
    /**
     * Try to get the Port Status
     */
    public StringEnumeration getPortStatus(String key, CAid aid) {
    	// The key is checked before the prefix dispatch. An unknown key, an unknown prefix or a
    	// missing entity gives null.
    	if (isKeyExist(key)) {
	    	IVersionNetworkElement verNet = getNE(key);
	    	IMetaLightNE ne = verNet.getMetaLightNE();
		    if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){  
		    	CAgentEntity entity = ne.getEntity(aid);
		    	if(entity != null){
		    		// The element itself is passed back as an argument, so the status is computed
		    		// by the element for this AID.
		    		return ne.getEthernetPortStatus(aid,ne);
		    	}
		    }
			else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
				IHSL coHsl = ne.getIHSL(aid.getIndexes()[0]);
				if (coHsl != null) {
					// The HSL's operational status comes from its SST value mapped by the element,
					// not from a stored status field.
					return ne.getHslOperationalStatus(coHsl.getSST());
				}
			}
		    else if (aid.getPrefix().equals(AIDPrefix.LAG)) {
				ILAG lag = ne.getILAG(aid.getIndexes()[0]);
				if (lag != null) {
					// The LAG's own AID is passed for the status lookup, with the element as
					// context, as in the Ethernet branch.
					return ne.getLAGStatus(lag.getAid(), ne);
				}
			}
    	}
	    return null;
	}


    public Boolean isPortInMaintenance(String key, CAid aid) {
    	// Only ETH and COLAN ports can report maintenance. Every other case returns Boolean false,
    	// autoboxed, never null.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ne.isPortInMaintenace(aid,ne);
    			}

    		}
    	}
    	return false;
    } 
   
    public StringEnumeration getPortMirrorStatus(String key, CAid aid) {
    	// No prefix filter is applied here. An existing entity gets a mirror status only if the
    	// element supports single-to-multi or single-to-single port mirroring; otherwise null.
    	if (isKeyExist(key)) {
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity = ne.getEntity(aid);
			if(entity != null){
				if(ne.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || ne.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
					return ne.getEthernetPortMirrorStatus(aid,ne);
				}
			}
		} 
		return null;
	}

    public StringEnumeration getPortOamEfmLoopbackStatus(String key, CAid aid) {
    	if (isKeyExist(key)) {
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				// For ETH and COLAN, a disabled port gives null instead of a loopback status.
    				// The HSL branch below does not check enabled state.
    				if (((IEthernetPort)entity).isEnabled()) {
    					return ((IEthernetPort)entity).getOamEfm().getLoopbackStatus();
					}
    			}
    		}
    		else if (aid.getPrefix().equals (AIDPrefix.HSL)) {
    			IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    			if (portHsl != null) {
    				return portHsl.getOamEfm().getLoopbackStatus();
				}
			}
    	} 
		return null;
	}

    public StringEnumeration getPortSTPState(String key, CAid aid) {  			
    	// ETH, COLAN and HSL are accepted, and any other prefix gives null. Ethernet and HSL ports
    	// follow the same decision: STP disabled gives the always-forwarding value; a port listed
    	// in STP instance 0 gives its actual state, or always-forwarding when that state is null;
    	// an unlisted port gives null.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN) || aid.getPrefix().equals(AIDPrefix.HSL)){
    		if (isKeyExist(key)) {

    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			// The first branch only takes enabled non-HSL ports. A disabled ETH port fails
    			// here, also fails the HSL test below, and returns null.
    			if(entity != null && !aid.getPrefix().equals(AIDPrefix.HSL) && ((IEthernetPort)entity).isEnabled() && ne != null){
    				if (!ne.getISTP().isEnabled()) {
    					return ne.getISTP().getStpPortStateAlwaysFRWD();
					}
    				// Only STP instance 0 is consulted. States held in other instances are never
    				// read by this method.
    				if(ne.getISTP().getISTPInstances()[0] != null && ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap() != null &&  ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap().get(((IEthernetPort)entity).getAid()) != null){
    					if(ne.getISTP().getISTPInstances()[0].getPortActualState(aid) == null){
    						return ne.getISTP().getStpPortStateAlwaysFRWD();
    					}
    					else{
    						return ne.getISTP().getISTPInstances()[0].getPortActualState(aid);
    					}	
    				} 	
    			}
		    	/*STP on HSL port*/
		    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
		    		
		    		IEthernetPort port = getHslAsEthernetPort(key,  aid);
		    		
		    		// The null check here is on this model's inherited getMetaLightNE(), not on
		    		// the element looked up by key.
		    		if (port != null && port.isEnabled() && getMetaLightNE() != null) {
		    			
						if (!ne.getISTP().isEnabled()) {
							return ne.getISTP().getStpPortStateAlwaysFRWD();
						}
						if(ne.getISTP().getISTPInstances()[0] != null && ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap() != null &&  ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) != null){
							if(ne.getISTP().getISTPInstances()[0].getPortActualState(aid) == null){
								return ne.getISTP().getStpPortStateAlwaysFRWD();
							}
							else{
								return ne.getISTP().getISTPInstances()[0].getPortActualState(aid);
							}	
						} 						
		    		}
		    	}
    		}
    	}
    	return null;
    }
    
    public BoolYN getPortMACLearning(String key, CAid aid) {
    	// Learning is read from ETH/COLAN ports or from HSL ports seen as Ethernet ports. Every
    	// other case gives BoolYN.NO.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){ 
    				return ((IEthernetPort)entity).getLearning();
    			}
    		} 
    	} 
    	else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) &&  portHsl != null) {
    			return  portHsl.getLearning(); 
    		}
    	}
    	return BoolYN.NO;
    }
    
	public Integer getBridgeAgeingTime(String key) {
		// An unknown key gives 0, which callers cannot tell from a real ageing time of 0.
		if(isKeyExist(key)){		
			return getNE(key).getMetaLightNE().getIBridge().getAgeingTime();
		} 
		return 0;
	}
		
	public VlanMode getVlanMode(String neTid){
		// The VLAN mode comes from the bridge of the keyed element. An unknown key gives null.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getIBridge().getVlanMode();	
		}
		return null;		
	}

	
	public IVLAN[] getAllVLANsFromNE(String neTid) {
		// Returns the element's whole VLAN array, or null for an unknown key.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getIVLANSet().getVLANs();	
		}
		return null;		
	}
	
	public int getEthCount(String neTid){
		// An unknown key gives 0, the same as an element with no Ethernet ports.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getEthPortCount();
		}
		return 0;	
	}
	
	public int getHslCount(String neTid){
		// An unknown key gives 0, the same as an element with no HSLs.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getHSLCount();
		}
		return 0;	
	}

	public IEthernetPort getIEthernetPort(String neTid, CAid aid) {
		// This lookup is by AID rather than by index. An unknown key gives null.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getIEthernetPort(aid);
		}
		return null;
	}
	
	public StringEnumeration getEthLearning(String key, CAid port) {
		// The test mixes the AID type (ETH) with the prefix (COLAN), so COLAN ports pass even when
		// their AID type is not ETH.
		if(isKeyExist(key) && (port.getAIDType().equals(AIDType.ETH) || port.getPrefix().equals(AIDPrefix.COLAN))){
			return getNE(key).getMetaLightNE().getIEthernetPort(port).getEthLearning();
		}	
		
		return null;
	}
	
	public BoolYN getBridgeMACLearning(String key) {
		// The element-wide forwarding learning flag from the bridge. An unknown key gives
		// BoolYN.NO.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIBridge().getFrwdLearning();
		}	
		return BoolYN.NO;
	}
	
	public Integer getIngressLimitSize(String key,CAid aid) {
    	// A miss returns 0, autoboxed, so a missing port and a port with a zero ingress limit look
    	// the same.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getInLimitSize();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getInLimitSize(); 
    		}
    	}
    	return 0;
	}

	public Object getIngressLimitType(String key,CAid aid) {
    	// Same dispatch as getIngressLimitSize, but a miss gives null. The type is returned as a
    	// plain Object.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getInLimitType();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getInLimitType(); 
    		}
    	}
    	return null;
	}

	public Integer getEgressLimitSize(String key,CAid aid) {
    	// Same dispatch as the ingress getter. A miss returns 0.
    	if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if (isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getOutLimitSize();
    			}
    		}
    	}
    	/*HSL ports are handled through the Ethernet port interface*/
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getOutLimitSize(); 
    		}
    	}
    	return 0;
	}
		
	public BoolYN isOamEfmEnable(String key, CAid aid) {
		// For ETH and COLAN the flag is read only when the element supports OAM_EFM_ETH_PORT. The
		// HSL branch needs no support item. Every miss gives BoolYN.NO.
		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				if(ne.isSupported(SupportItem.OAM_EFM_ETH_PORT)){
    					return ((IEthernetPort)entity).getOamEfmEnabled();
    				}
    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getOamEfmEnabled(); 
    		}
    	}
    	return BoolYN.NO;
	}
	
	public StringEnumeration getOamEfmMode(String key, CAid aid){
		// For ETH and COLAN the mode needs OAM_EFM_PARAMETERS support. HSL ports are read without
		// that check. Misses give null.
		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				if(ne.isSupported(SupportItem.OAM_EFM_PARAMETERS)){
    					return ((IEthernetPort)entity).getOamEfm().getEfmMode();
    				}
    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getOamEfm().getEfmMode(); 
    		}
    	}
    	return null;
	}
	
	public Integer getOamEfmTimeout(String key, CAid aid){
		// Three outcomes: the timeout when OAM_EFM_PARAMETERS is supported; null for an existing
		// ETH or COLAN entity without that support; 0 for an unknown key, a missing entity or
		// another prefix.
		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    		if(isKeyExist(key)){
    			IVersionNetworkElement verNet = getNE(key);
    			IMetaLightNE ne = verNet.getMetaLightNE();
    			CAgentEntity entity = ne.getEntity(aid);
    			if(entity != null){
    				if(ne.isSupported(SupportItem.OAM_EFM_PARAMETERS)){
    					return ((IEthernetPort)entity).getOamEfm().getTimeOut();
    				}
    				return null;
    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null) {
    			return portHsl.getOamEfm().getTimeOut(); 
    		}
    	}
    	return new Integer(0);
	}
	
	public StringEnumeration getBridgeScheduleType(String key) {
		// MEF_SCHEDULE_IN_BRIDGE is checked first. An element supporting both items reports the
		// flex schedule, not the plain one. An element supporting neither, or an unknown key,
		// gives null.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
				return ne.getIBridge().getFlexSchedule();
			}
			else if(ne.getIProductSupport().isSupported(SupportItem.SCHEDULE_IN_BRIDGE)){
				return ne.getIBridge().getSchedule();
			}
			
		}	
		return null;
	}
	
	public BoolYN getRandomEarlyDrop(String key, CAid aid) {
		// Same ETH/COLAN and HSL dispatch as the learning getter. Misses give BoolYN.NO.
		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)) {
			if(isKeyExist(key)) {
    			IVersionNetworkElement verNet = getNE(key);
    			CAgentEntity entity = verNet.getMetaLightNE().getEntity(aid);
    			if(entity != null){
    				return ((IEthernetPort)entity).getRandomEarlyDrop();
	    			}
    		}
    	}
    	else if(aid.getPrefix().equals (AIDPrefix.HSL)) {
    		IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    		if (isKeyExist(key) && portHsl != null){
    			return portHsl.getRandomEarlyDrop(); 
    		}
    	}
		return BoolYN.NO;
	}

	public void refreshIGMP(String key) {
		// The refresh runs only if the IGMP agent is not already marked refreshed, so repeated
		// calls do not reload it. The cast assumes the IGMP object is a CAgentEntity.
		if(isKeyExist(key)){
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.getIIGMP() != null){
				if(!((CAgentEntity)ne.getIIGMP()).isEntityRefreshed()){
					getNE(key).getMetaLightNE().getIIGMP().refresh();
				}
			}	
    	}		
	}

	public BoolYN getIGMPState(String key) {
		// The IGMP getters from here on share one rule: null when the key is unknown or the
		// element has no IGMP agent.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP() != null){
				return ne.getIIGMP().getEnable();
			}
		}	
		return null;
	}
	
	public BoolYN getIGMPAllowQuery(String key) {
		// Returns the IGMP agent's allow-query flag, or null on a miss.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP() != null){
				return ne.getIIGMP().getAllowQuery();
			}	
		}	
		return null;		
	}

	public Integer getIGMPOutputCos(String key) {
		// Returns the IGMP agent's output CoS value, or null on a miss.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP() != null){
				return ne.getIIGMP().getOutputCos();
			}	
		}	
		return null;
	}

	public Integer getIGMPQueryMaxResponse(String key) {
		// Returns the IGMP agent's query max-response value, or null on a miss.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP() != null){
				return ne.getIIGMP().getQueryMaxResponse();
			}	
		}	
		return null;	
	}

	public Integer getIGMPQueryInterval(String key) {
		// Returns the IGMP agent's query interval, or null on a miss.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP() != null){
				return ne.getIIGMP().getQueryInterval();
			}	
		}	
		return null;
	}

	public Integer getIGMPRobustness(String key) {
		// Returns the IGMP agent's robustness value, or null on a miss.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP() != null){
				return ne.getIIGMP().getRobustness();
			}	
		}	
		return null;
	}
		
	public String getPortPriority(String key, CAid aid) {
		// No prefix check is made, so any AID whose entity exists is cast to IEthernetPort. The
		// element builds the priority text, told through a flag whether L2PRIO is supported.
		if (isKeyExist(key)) {
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity = getNE(key).getMetaLightNE().getEntity(aid);
			if (entity != null) {
				return ne.getEthPriorityLogic((IEthernetPort)entity,
						ne.getIProductSupport()
								.isSupported(SupportItem.L2PRIO));
			}
		}
		return null;
	}
	
	/**
     * Check if the NE support rules
     * @param key
     */
    public boolean isNESupportRule(String key){
    	// True only when RULE or RULE_EXTENDED is supported and isSDU4xx() is false. For example,
    	// an element supporting RULE but answering true to isSDU4xx gives false.
    	if (isKeyExist(key)) {
    		IVersionNetworkElement verNet = getNE(key);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		return (ne.getIProductSupport().isSupported(SupportItem.RULE) || ne.getIProductSupport().isSupported(SupportItem.RULE_EXTENDED)) && !ne.getIProductSupport().isSDU4xx();
    	}
    	return false;
    }
    
    public boolean isNESupportServiceStatistics(String key){
		// Service statistics support follows the BW_SERV_MONITOR support item. An unknown key
		// gives false.
		if (isKeyExist(key)) {
			return getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.BW_SERV_MONITOR);
		}
		return false;
  	}
       
    public boolean isVLANHasEVC(String tid, IVLAN vlan, IEVC evc) {
    	// The VLAN is looked up again on the element by its VID. The EVC named by that VLAN's EVC
    	// AID is then compared with the given EVC by equals. Without EVC support, or with no EVC,
    	// the answer is false.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.EVC)){
    			IVLAN vlanTemp = ne.getIVLANSet().getVLAN(vlan.getVID());
    			IEVC evcTemp = (IEVC)ne.getIMEFSet().getEVCSet().getEntity(vlanTemp.getEvcAid());
    			if (evcTemp != null) {
					return evcTemp.equals(evc);
				}  			
    		}
    	}
		return false;
	}
    
    public String getEVCIdDescription(String tid, IEVC evc){
    	// A linear scan over the element's EVCs by equals returns the first match's EVC id. No
    	// match, no EVC support or an unknown key gives null.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.EVC)){
    			IAgentEntity[] evcs = ne.getIMEFSet().getEVCSet().getEntities();
    			for(int i = 0;i < evcs.length;i++){
    				if(evcs[i].equals(evc)){
    					return ((IEVC)evcs[i]).getEvcId();
    				}
    			}  			
    		}
    	}
    	return null;
    }
	
    /*
     *  Get Service Description
     */
    public String getServiceDescription(String tid,IService service){
    	// Linear scan over the element's services by equals. Null unless SERVICE is supported and
    	// a match is found.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					return servs[i].getDescription();
    				}
    			}  			
    		}
    	}
    	return null;
    }
        
    /*
     * Get the Service Queue
     */
    public String getServiceQueueID(String tid,IService service){
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			
    			/*Supported only on 640 & 658*/
    			if(ne.getIProductSupport().isModel640() && ne.getIProductSupport().isModel658SameAs640()){
    				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
	    			for(int i = 0;i < servs.length;i++){
	    				if(servs[i].equals(service)){
	    					return servs[i].getQueueRule();
	    				}
	    			}  					
    			}
    		}
    	}
    	return null;
    }
    
    /*
     * Get the Service Shaper parameter
     */
    public BoolYN getServiceShaper(String tid, IService service){
    	// Requires both SERVICE and SHAPING support before scanning the services.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE) && ne.isSupported(SupportItem.SHAPING)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					return servs[i].getShaper();
    				}
    			}  			
    		} 		
    	}
    	return null;
    }
    
    /*
     * Get Service Rules
     */
    public String[] getServiceRules(String tid, IService service){
    	// Returns the matched service's connection strings as they are. Null when unsupported or
    	// when no service matches.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					return servs[i].getServiceConnection();
    				}
    			}  			
    		}
    	}
    	return null;
    }
    
    /*
     * Create String from all string Array
     */
    public String getServiceRulesAsString(String tid, IService service){
    	// Joins the rule strings with ", ". The separator depends only on the buffer being
    	// non-empty, so {"a", null, "b"} gives "a, , b" while {null, "b"} gives "b". No rules
    	// gives an empty string.
    	String[] servRules = getServiceRules(tid, service);
    	if(servRules != null){
    		String[] stringArray = servRules;
            StringBuffer buff = new StringBuffer();
            for (int i=0; i <stringArray.length; i++) {
                if (buff.length() > 0) buff.append(", ");
                if (stringArray[i] != null) buff.append(stringArray[i].toString());
            }
            return buff.toString();
    	}
    	return "";
    }
    
    /*
     * Service Profile Infromation
     */
    public int getBWProfileCIR(String tid, IService service){
    	
    	// -1 stands for any miss: unknown key, no SERVICE support, no equal service, or no profile
    	// with the service's BW profile id. If a matched service's profile is missing, the scan
    	// goes on to later services before returning -1.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					String bwProfileID = servs[i].getBWProfileId();
        				// The entity is cast to the concrete BWProfile class, so the profile set
        				// must hold that implementation.
        				IBWProfile profile = (BWProfile) ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID);
        				if(profile != null)
        				return profile.getCir();
    				}
    			}  			
    		}
    	}
    	return -1;
    }
   
    public int getBWProfileCBS(String tid, IService service){
    	
    	// Same lookup as getBWProfileCIR, reading the CBS value; -1 on any miss.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					String bwProfileID = servs[i].getBWProfileId();
        				IBWProfile profile = (BWProfile) ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID);
        				if(profile != null)
    					return profile.getCbs();
    				}
    			}  			
    		}
    	}
    	return -1;
    } 
    
    public int getBWProfileEBS(String tid, IService service){
    	
    	// Same lookup as getBWProfileCIR, reading the EBS value; -1 on any miss.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					String bwProfileID = servs[i].getBWProfileId();
        				IBWProfile profile = (BWProfile) ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID);
        				if(profile != null)
    					return profile.getEbs();
    				}
    			}  			
    		}
    	}
    	return -1;
    }   
    
    public int getBWProfileEIR(String tid, IService service){
    	
    	// Same lookup as getBWProfileCIR, reading the EIR value; -1 on any miss.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.SERVICE)){
    			IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
    			for(int i = 0;i < servs.length;i++){
    				if(servs[i].equals(service)){
    					String bwProfileID = servs[i].getBWProfileId();
    					IBWProfile profile = (BWProfile) ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID);
    					if(profile != null)
    						return profile.getEir();
    				}
    			}  			
    		}
    	}
    	return -1;
    }
    
    public BWServMonitorDialogContent getDialog(String tid, String serviceId) {
    	// Each call builds a new statistics service object and dialog. Nothing is cached, so two
    	// calls give two separate monitors.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){     		
				// The element is cast to the concrete MetaLightNE class, which BWStatisticServ
				// requires.
				IBWStatisticsServ service = new BWStatisticServ(serviceId, (MetaLightNE) ne);
    			BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
				// The dialog model takes its context from this screen model first, then the
				// service. The dialog is returned hidden with a fixed size, and the caller must
				// make it visible.
				dialogModel.initFromModel(this);
				dialogModel.setService(service);
				BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(getNetworkElement(), dialogModel);
				dialog.setModelObject(dialogModel);
				dialog.setVisible(false);
				dialog.setSize(500,570);
				return dialog;
    		}
    	}
		return null;
	}
    
    public int getCurrNumberOfMonitorsInSystem(String tid) {
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){
    			// The count is read from the element's BW statistics agent, only when
    			// BW_SERV_MONITOR is supported; otherwise 0.
    			return ne.getIBWStat().getCurrNumberOfServMonitorsInSystem();
    		}
    	}
		return 0;
	}
    
    public int getMaxNumberOfServMonitors(){
		 // A fixed limit that does not depend on any element or on its support items.
		 return 4;
	}
    
    public BWServMonitorDialogModel getGraphModel(String tid, String serviceId){
    	// Unlike getDialog, this calls updateSamples before returning, so the model starts with
    	// fresh samples. It is bound with setNE instead of initFromModel, and no dialog is built.
    	if(isKeyExist(tid)){
    		IVersionNetworkElement verNet = getNE(tid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
    		if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){	    			
				IBWStatisticsServ service = new BWStatisticServ(serviceId, (MetaLightNE) ne);
				service.updateSamples();
				BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
				dialogModel.setNE(ne);
				dialogModel.setService(service);
				return dialogModel;
    		}
    	}
    	return null;
    }
    
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.event.AgentChangeListener#agentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// Events are handled only while showing. For MEF events the MEF multi-agent refreshes its
		// agents before the superclass handles the event, so the handler sees refreshed data. VLAN
		// and all other events go straight to the superclass.
		if (isShowing()) {
			if (evt.getSource() instanceof VLANMultiAgent) {
				super.agentChanged(evt);				
			} else if ( evt.getSource() instanceof MEFMultiAgent) {
				IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
				mef.refreshMEFAgents();
				super.agentChanged(evt);
			} else {
				super.agentChanged(evt);
			}
		}
	}
	
	/**
     * Returns the display description of  given Object for given NE 
     * @param tid
     * @param strinEnum
     */
    public String getStringEnumerationDescription(String tid , StringEnumeration strinEnum)
    {
    	// No key check is made, so the TID must resolve to an element or the call throws
    	// NullPointerException.
    	return getNE(tid).getDescriptionStringEnumartion(strinEnum);
    }
    
	public String getStringEnumerationDescription(String tid , Object strinEnum)
    {
    	// Overload for descriptions not typed as StringEnumeration. It has the same precondition
    	// that the TID must resolve.
    	return getNE(tid).getDescriptionStringEnumartion(strinEnum);
    }
	
    public String getNotAvailableString(){
    	// The localized "not available" text, shared by the screen for values that are missing.
    	return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }
    
	public Object getDSX1TypeSystem(String neTid) {
    	// Read from the element's system parameters. An unknown key gives null.
    	if(isKeyExist(neTid)){
    		return getNE(neTid).getMetaLightNE().getISystemParams().getDsx1Type();
    	}
    	return null;
	}
	
	public Integer getCESSystemLoadSize(String neTid){
		if(isKeyExist(neTid)){
			IVersionNetworkElement verNet = getNE(neTid);
    		IMetaLightNE ne = verNet.getMetaLightNE();
			// The byte-based CES load is preferred. Only when it is null is the frame-based value
			// returned, and that value may itself be null.
			Integer loadSize =  ne.getISystemParams().getCesLoadByBytes();
			if(loadSize != null){
				return loadSize;
			}
			
			return ne.getISystemParams().getCesLoadByFrames();
		}
		return null;
	}
	
    public String getPortIfalias(String key, CAid aid) {
    	// The AID type must be ETH before any prefix is considered, so HSL and LAG AIDs reach
    	// their branches only when their type is ETH.
    	if(aid.getAIDType().equals(AIDType.ETH)){
    		if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
    			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
    				return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getIfalias();
    			}
    		}    	
    		else if(aid.getPrefix().equals (AIDPrefix.HSL)){
    			IEthernetPort portHsl = getHslAsEthernetPort(key,  aid);
    			// The HSL alias is returned only when the element has an HSL port for this AID and
    			// the alias is non-null.
    			if (isKeyExist(key) && getNE(key).getMetaLightNE().getIHSLPort(aid) != null && portHsl.getIfalias() != null) {
    				return portHsl.getIfalias(); 
    			}
    		}
    		else if(aid.getPrefix().equals (AIDPrefix.LAG)){
    			if (isKeyExist(key)) {
    				// LAG aliases are read by the AID's first index, as in the other LAG branches.
    				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
    				if (lag != null) {
    					return lag.getIfalias();
    				}
    			}
    		}
    	}
    	return null;
	}

	public Long getYGFramesDropp(IServiceStatistics servStats) {
		// On NGN models this value is reported as null, meaning not available, while the other
		// values are still derived.
		if(servStats.getIMetaLightNE().getIProductSupport().isModelNgn()){
			// YG dropped frames are not counted on the NGN
			return null;
		}else{
			return servStats.getYGFramesDropp();
		}
		
	}
	
	/**
	 * Get the YGByteDropp
	 * @param servStats
	 */
	public Long getYGByteDropp(IServiceStatistics servStats) {	

		
		// On NGN models the dropped bytes are derived as received green plus yellow minus
		// transmitted green plus yellow, with missing counters taken as 0. With rx 1000 and 200
		// and tx 900 and 250, this gives 1200-1150=50.
		if(servStats.getIMetaLightNE().getIProductSupport().isModelNgn()){
			
			Long grxBytes = servStats.getGrxBytes();
			Long yrxBytes = servStats.getYrxBytes();
			Long gtxBytes = servStats.getGtxBytes();
			Long ytxBytes = servStats.getYtxBytes();
			if(grxBytes == null) grxBytes = new Long(0);
			if(yrxBytes == null) yrxBytes = new Long(0);
			if(gtxBytes == null) gtxBytes = new Long(0);
			if(ytxBytes == null) ytxBytes = new Long(0);
			
			long sum = grxBytes+yrxBytes-(gtxBytes+ytxBytes);
			// Drops cannot be negative. With tx 1300 and 250 against rx 1200, the sum is -350 and
			// 0 is returned.
			if(sum < 0) {
				return new Long(0);
			}
			return sum;

		}else{
			return servStats.getYGByteDropp();
		}	
	}

	public Long getYGBytePass(IServiceStatistics servStats) {	
		if(servStats.getIMetaLightNE().getIProductSupport().isModelNgn()){

			// On NGN models the passed bytes are the transmitted green plus yellow bytes, for
			// example 900+250=1150, with null counters taken as 0.
			Long gtx = servStats.getGtxBytes();
			Long ytx = servStats.getYtxBytes();
			if(gtx == null) gtx = new Long(0);
			if(ytx == null) ytx = new Long(0);			
			return gtx+ytx;
		}else{
			return servStats.getYGBytePass();
		}	
	}

	public Long getYGFramePass(IServiceStatistics servStats) {
		if(servStats.getIMetaLightNE().getIProductSupport().isModelNgn()){
			// On NGN models the passed frames are the total transmitted frames, or 0 when that
			// counter is null.
			Long gtx = servStats.getTotalTxFrames();
			if(gtx == null) return  new Long(0); 
			return gtx;
		}else{
			return servStats.getYGFramePass();
		}
		
	}

	public Long getRFramesDropp(IServiceStatistics servStats) {
		// Red frame drops are not available on NGN models, so null is returned there.
		if(servStats.getIMetaLightNE().getIProductSupport().isModelNgn()){
			return null;
		}else{
			return servStats.getRFramesDropp();
		}
		
	}

	public Long getRByteDropp(IServiceStatistics servStats) {

		if(servStats.getIMetaLightNE().getIProductSupport().isModelNgn()){
			// On NGN models every received red byte counts as dropped, so the red received byte
			// counter is returned, or 0 when it is null.
			Long obj =  servStats.getRrxBytes();
			if(obj == null) return new Long(0);			
			return obj; 
		}else{
			return servStats.getRByteDropp();
		}
		
	}
	
	@Override
	public void destroy() {
		// Unlike the VLAN multi-agent, the MEF multi-agent is assumed present and is not
		// null-checked.
		IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
		mef.removeAgentChangeListener(this);
		
		IMultiAgent vlanMulti = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		if (vlanMulti != null) {
			vlanMulti.removeAgentChangeListener(this);
		}
		
		// Per-entity listeners are removed last by walking the tree as it is now, mirroring what
		// initAgents added.
		removeAgentChangeListeners();
	}
	
    public boolean isReadOnly() {
		// The element held in ne1Tid is consulted first. The first one that exists and is attached
		// decides: read-only exactly when its session privilege equals UserPrivilege.R.
		String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID();
		String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();
		if (isKeyExist(ne1Tid)) {
			IVersionNetworkElement verElement = GlobalResources.getNEByTID(ne1Tid);
			if(verElement != null && verElement.getAttached() != null &&  verElement.getMetaLightNE() != null){
				return verElement.getMetaLightNE().getISession().getPrivilege().equals(UserPrivilege.R);
			}
		}
		if (isKeyExist(ne2Tid)) {
			IVersionNetworkElement verElement = GlobalResources.getNEByTID(ne2Tid);
			if(verElement != null && verElement.getAttached() != null &&  verElement.getMetaLightNE() != null){
				return verElement.getMetaLightNE().getISession().getPrivilege().equals(UserPrivilege.R);
			}
		}	
		// With no usable selected element, the screen is treated as read-only.
		return true;
	}
	
	public boolean isSupportedFeat(IMetaLightNE meatNe,int item){
		// Passes the numeric support item to the given element with no key lookup.
		return meatNe.isSupported(item);
	}
	
	public boolean isSupportedFeat(SupportItem item){
		boolean neSupport = false;
		// True as soon as any attached element on the tree supports the item; the loop breaks at
		// the first one. An empty tree gives false.
		IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
    	for (int i = 0; i < verElement.length; i++) {
			if(verElement[i] != null && verElement[i].getAttached() != null &&  verElement[i].getMetaLightNE() != null){
				if(verElement[i].getMetaLightNE().isSupported(item) ){
					neSupport = true;
					break;
				}
			}
		}
		return neSupport;
	}
	
	@Override
	public void clearAgents() {
		// Undoes initAgents: MEF listener, then per-entity listeners, then the VLAN listener if
		// that multi-agent exists.
		IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
		mef.removeAgentChangeListener(this);
		
		removeAgentChangeListeners();
		
		IMultiAgent vlanMulti = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		if(vlanMulti != null) {  //the VLAN agent may be missing
			vlanMulti.removeAgentChangeListener(this);
		}
	}
	
	@Override
	public void initAgents(){
		// Must be paired with clearAgents or destroy, which remove the same three groups of
		// listeners. The MEF multi-agent must exist here, while the VLAN one is optional.
		IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
		mef.addAgentChangeListener(this);
		
		// Per-entity listeners come from the elements on the tree at this moment, so elements
		// added later are not covered until initAgents runs again.
		addAgentChangeListeners();
		
		IMultiAgent vlanMulti = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		if(vlanMulti != null) {  //the VLAN agent may be missing
			vlanMulti.addAgentChangeListener(this);
		}
	}
	
	/**
	 * Reads a property of the entity through its getter.
	 * @param entity metalight entity.
	 * @param propertyName the property name (search for 'getPropertyName()' and 'isPropertyName()')
	 * @return the property value, or null if the entity is null
	 */
	public Object getEntityProperty(IAgentEntity entity,
				String propertyName) {
		// A null entity returns null with no reflection at all.
		Object ret = null;
		if (entity!=null) {
			Method method = null;
			try {
				// getMethod finds public methods, inherited ones included, so propertyName must be
				// capitalized as in the getter: "Enabled" looks for getEnabled and then isEnabled.
				method = entity.getClass().getMethod("get"+propertyName);
			}
			catch (NoSuchMethodException exc) {
				try {
					// The "is" form is tried only when no "get" method exists. If it is missing
					// too, the InternalSoftwareException below reports both names.
					method = entity.getClass().getMethod("is"+propertyName);
				}
				catch (Exception exc1) {
					throw new InternalSoftwareException("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found in "+ entity.getClass());
				}
			}
			catch (Exception e) {
				// Other failures of the first lookup are printed to standard output with a stack
				// trace rather than thrown.
				if(entity != null){
					System.out.println("Neither 'get"+propertyName+"' nor 'is"+propertyName+"' methods found in "+ entity.getClass());
				}
				e.printStackTrace();
			}
			
			// The method is invoked with no arguments on the entity itself. Any exception it
			// raises is printed and then rethrown as InternalSoftwareException naming the method
			// and class.
			try {
				if(entity != null)
					ret = method.invoke(entity);
			}
			catch (Exception exc) {
				exc.printStackTrace();
				throw new InternalSoftwareException("Failed to invoke '"+ method.getName() + "' on "+ entity.getClass());
			}
		}
			
		return ret;
	}
	
}
