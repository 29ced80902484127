package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;

import java.text.MessageFormat;

/**
 * Model-object of the root node of the ERPS tree, giving access to the ERPS ring info of the NEs.
 *
 */
public class ERPSConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener,
        AgentChangeListener {

	protected ERPSConnectionTreeModel() {
		super(ConfigViewTypeSpecifier.CONNECTION_ERPS, null, null);
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ERPSConnectionView.TreeLabelFormat"));
	}


	@Override
	public void doRefreshFromNE() {
		refreshERPS();
	}
	/**
	 * Three refresh steps each sit in their own try, so a failure on the selected NE's port list
	 * or ring set never stops the refresh of the rings on the other NEs in the tree.
	 */
	public void refreshERPS() {
		//refreshing the detected ethernet ports list		
		try{
			// Throws when no NE is selected or it has no meta-light NE; the catch below only
			// prints the trace.
			IDetectedEthsList detectedEth = getCurrentNE().getMetaLightNE().getIDetectedEthsList();
			if (detectedEth != null && detectedEth.getDetectedEths()!= null){
				for (int i = 0; i < detectedEth.getDetectedEths().length; i++){
					detectedEth.getDetectedEths()[i].refresh();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//refreshing the current NE ring list
		try{
			IErpsRingSet erpsRingSet = getCurrentNE().getMetaLightNE().getIErpsRingSet();
			if (erpsRingSet != null)
				erpsRingSet.refresh();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		IVersionNetworkElement[] nes = getListOfNEs();
		// Each NE is guarded separately so one NE that throws does not skip the rest; a null entry
		// in the array ends up in the catch.
		for(IVersionNetworkElement lldpNE : nes){
			try{
				if (lldpNE.getAttached() != null && lldpNE.getAttached().getIErpsRingSet() != null)
					lldpNE.getAttached().getIErpsRingSet().refresh();
			}catch(Exception e){
				e.printStackTrace();
			}		
		}	
	}

	@Override
	public String toString() {
		// An empty label is returned rather than letting MessageFormat fail on a missing pattern
		// or argument array.
		if (getTreeLabelFormat()==null || getTreeLabelArgs()==null)
			return "";
		
		return getTreeLabelFormat().format(getTreeLabelArgs());
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
	}

	@Override
	protected void recalculateSelfStatus() {
		// The root node keeps a fixed status, so it never turns into an alarm or change indicator
		// itself.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public IVersionNetworkElement getLLDPNE(String key){
		return GlobalResources.getNE(key);
	}
	public NetworkElement getNetworkElement(String key){
		NetworkElement networkElement = NeMng.getInstance().getNe(key);
		if (networkElement != null)
			return networkElement;
		return null;
	}
	@Override
	public void clearAgents() {
		// Unlike initAgents, the connection listener is removed even when the NE has no ring set,
		// so removal also covers NEs that were never added.
		IVersionNetworkElement[] nes = getListOfNEs();
		for(IVersionNetworkElement lldpNE : nes){
			if(lldpNE != null && lldpNE.getAttached() != null && lldpNE.getAttached().getIErpsRingSet() != null)
				lldpNE.getAttached().getIErpsRingSet().removeAgentChangeListener(this);
			
			// The cast assumes every listed NE also implements ConnectionStatusListener; one that
			// does not throws ClassCastException.
			this.removeConnectionStatusListener((ConnectionStatusListener) lldpNE);			
		}
	}


	@Override
	public void initAgents() {
		IVersionNetworkElement[] nes = getListOfNEs();
		// Only NEs that have a ring set are listened to, both for ring changes and for connection
		// status.
		for(IVersionNetworkElement lldpNE : nes){
			if(lldpNE == null)
				continue;
			if(lldpNE.getAttached() != null && lldpNE.getAttached().getIErpsRingSet() != null){
				lldpNE.getAttached().getIErpsRingSet().addAgentChangeListener(this);
				
				this.addConnectionStatusListener((ConnectionStatusListener) lldpNE);
			}
		}
	}
	  public void agentChanged(AgentChangeEvent evt)
	  {
	    super.agentChanged(evt);
	  }
	public UserPrivilege getPrivilege(){
		return UserPrivilege.RWA;
	}
	
	public IVersionNetworkElement[] getListOfNEs(){
		return GlobalResources.getAllElementsOnTree();
	}
	public IVersionNetworkElement getCurrentNE(){
		return GlobalResources.getSelectedNetworkElement();
	}
	/**
	 * An NE known to NeMng reports its own status. Otherwise only the selected NE is looked up
	 * through its TL1 interface, and any other key gives NOT_CONNECTED. The key must not be null,
	 * and the selected NE must exist when the key is unknown.
	 */
	public ObjectEnumerationType getNEStatus(String key){
		NetworkElement lldp = getNetworkElement(key);
		if(lldp != null)
			return lldp.getCurrStatus();
		if(lldp != null)
			return NEConnectionStatus.NOT_CONNECTED;
		if(lldp == null){
			IVersionNetworkElement currentNE = getCurrentNE();
			if(key.equals(currentNE.getKey())){
				return currentNE.getAttached().getMetaLightPair().getTL1NEInterface().getConnectionStatus();
			}
		}
		return NEConnectionStatus.NOT_CONNECTED;
	}
	/**
	 * Assumes an NE is selected and has LLDP attached; this is not null-checked.
	 */
	public BoolYN isLLDPOn(){
		IVersionNetworkElement currentNE = getCurrentNE();
		return currentNE.getAttached().getILLDP().getEnable();
	}

	/**
	 * @param key - the NE key that want to get the ERPS Ring info
	 * @return IERPSRing object of the key NE. return null if the NE don't have ERPS ring 
	 */
	public IERPSRing getErpsRing(String key){
		// A ring is looked up first through the attached agents of the tree NE. The selected NE's
		// own ring set is used only when the key names no tree NE; a tree NE with no ring gives
		// null without this fallback.
		IVersionNetworkElement lldpNE = getLLDPNE(key);
		if(lldpNE != null && lldpNE.getAttached() != null && lldpNE.getAttached().getIErpsRingSet() != null){
			IAgentEntity entities[] = lldpNE.getAttached().getIErpsRingSet().getEntities();
			if( entities != null && entities.length > 0 && entities[0] != null)
				return (IERPSRing) entities[0]; // only the first ring entity is used
		}

		if(lldpNE == null){
			IVersionNetworkElement currentNE = getCurrentNE();
			if(key.equals(currentNE.getKey())){
				IErpsRingSet erpsRingSet =currentNE.getMetaLightNE().getIErpsRingSet();
				if (erpsRingSet != null){
					IAgentEntity entities[] = erpsRingSet.getEntities();
					if( entities != null && entities.length > 0 && entities[0] != null)
						return (IERPSRing)entities[0]; // only the first ring entity is used
				}
			}
		}
		return null;
	}
	/**
	 * @param key - the NE key
	 *  @return true if the ERPS ring in ALARMED state ,otherwise false */
	public boolean isERPSAlarmed(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null){
			return erpsRing.isAlarmed();
		}
		return false;
	}
	
	/**
	 * @param key - the NE key
	 *  @return the ERPS ring id */
	public String getERingID(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getErpsRingId();
		else
			return null;
	}


	/**
	 * @param key - the NE key 
	 * @return the ring control VID */
	public Integer getVID(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getVid();
		return null;
	}
	
	public Integer getMEL(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getMel();
		return null;
	}
	/**
	 * @param key - the NE key 
	 * @return the east link node AID, or null if the NE has no ring */
	public CAid getEastLink(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getEastLink();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the west link node AID, or null if the NE has no ring */
	public CAid getWestLink(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getWestLink();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the ring hold-off time */
	public Integer getHoldOff(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getHoldOff();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the ring guard time */
	public Integer getGuard(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getGuard();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the ring wtr time */
	public Integer getWtr(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getWtr();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the ring RPL role */
	public ITL1Enumeration getRplRole(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return (ITL1Enumeration)erpsRing.getRplRole();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the RPL port aid */
	public CAid getRplPort(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getRplPort();
		return null;
	}
	
	/**
	 * @param key - the NE key 
	 * @return the ring status */
	public ITL1Enumeration getErpsStatus(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return (ITL1Enumeration)erpsRing.getErpsStatus();
		return null;
	}

	/**
	 * Returns the protected VLANs read from the ring, or null if the NE has no ring.
	 */
	public String getProtectedVlans(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getProtectedVlans();
		return null;
	}
	
	public Object getDirection(String key){
		IERPSRing erpsRing = getErpsRing(key);
		if(erpsRing != null)
			return erpsRing.getDirection();
		return null;
	}
	/**
	 * @param aid - CAid 
	 * @return the IDetectedEth object of the port aid if exist, or null if don't exist
	 */
	public IDetectedEth getNeByPort(CAid aid){
		// Looks ports up on the selected NE only, whatever NE the aid came from.
		IDetectedEthsList detectedEthList	= getCurrentNE().getMetaLightNE().getIDetectedEthsList();
		if (detectedEthList != null)
			return detectedEthList.getDetectedEthByAid(aid);
		
		return null;
	}
}
