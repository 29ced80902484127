/*
 * Backs the ERPS connection node of the configuration tree and answers the ERPS views' questions
 * about a network element chosen by key. Most getters resolve one ring through getErpsRing, or
 * through getCurrentErpsRing when a ring id is given, and read a single attribute from it,
 * returning null when no ring is found. refreshERPS reloads detected Ethernet neighbours and the
 * ERPS ring set of the selected element, then the ring set of every element on the tree.
 * initAgents and clearAgents wire this node to each element's ring set and connection status, and
 * are meant to be called as a pair.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IHSL;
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
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;

import java.text.MessageFormat;
import java.util.ArrayList;

public  class ERPSConnectionTreeModel extends ConfigScreenModel 
implements ConnectionStatusListener, AgentChangeListener {

	//------------------------- constructors ------------------------------

	
	@SuppressWarnings("unchecked")
	protected ERPSConnectionTreeModel() {
		// The view type CONNECTION_ERPS is what ties this node to the ERPS connection screen.
		super(
				ConfigViewTypeSpecifier.CONNECTION_ERPS,null,null);
		
		// toString renders this format with the tree label args, so the node's tree label comes
		// from the localized resource.
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ERPSConnectionView.TreeLabelFormat"));
	}
	@Override
	public void doRefreshFromNE() {
		System.out.println("ERPSConnectionTreeModel doRefreshFromNE");
		// The ERPS screen's NE refresh is exactly the ring and neighbour reload done by
		// refreshERPS.
		refreshERPS();
	}
	public void refreshERPS() {
		// refresh on the current NE
		try {
			// Each stage has its own try, so a failure while refreshing detected Ethernet entries
			// still lets the ring set and the other elements refresh.
			IDetectedEthsList detectedEth=getCurrentNE().getMetaLightNE().getIDetectedEthsList();
			if (detectedEth != null && detectedEth.getDetectedEths() != null)
				for (int i=0; i< detectedEth.getDetectedEths().length; i++) {
					detectedEth.getDetectedEths()[i].refresh();
				}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			IErpsRingSet erpsRingSet =getCurrentNE().getMetaLightNE().getIErpsRingSet();
			if (erpsRingSet != null)
				erpsRingSet.refresh();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// refresh on all other NEs
		IVersionNetworkElement[] nes = getListOfNEs();
		// The try sits inside the loop, so an exception on one element is printed and the
		// remaining elements are still refreshed.
		for (IVersionNetworkElement lldpNE : nes) {
			try {
				if (lldpNE.getAttached() != null && 
						lldpNE.getAttached().getIErpsRingSet() != null) {
					lldpNE.getAttached().getIErpsRingSet().refresh();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	public String toString() {
		// With no format or no label args the node shows an empty label rather than throwing.
		if (getTreeLabelFormat() != null && getTreeLabelArgs() != null) {
			return getTreeLabelFormat().format(getTreeLabelArgs());
		} else {
			return "";
		}

		
	}
	protected void doAgentChanged(AgentChangeEvent evt) {

		super.doAgentChanged(evt);
	}



	protected void recalculateSelfStatus() {
		// This node's own status is fixed at Unchanging, whatever agent events arrive.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	//look up an NE by its key
	public IVersionNetworkElement getLLDPNE(String key) {
		return GlobalResources.getNE(key);
	}

	//look up a managed NE by its key
	public NetworkElement getNetworkElement(String key) {
		// Null when NeMng has no element under this key.
		NetworkElement  networkElement = NeMng.getInstance().getNe(key);
		if (networkElement != null) {
			return networkElement;
		}
		return null;
	}



	public void clearAgents() {
		// Mirrors initAgents, but the connection status listener is removed for every element in
		// the list, including those initAgents skipped; each element must implement
		// ConnectionStatusListener or the cast throws.
		IVersionNetworkElement[] nes = getListOfNEs();
		for (IVersionNetworkElement lldpNE : nes) {
			if (lldpNE != null && lldpNE.getAttached() != null && 
					lldpNE.getAttached().getIErpsRingSet() != null) {
				lldpNE.getAttached().getIErpsRingSet().removeAgentChangeListener(this);
			}
			removeConnectionStatusListener((ConnectionStatusListener)lldpNE );
		}
	}

	public void initAgents() {
		IVersionNetworkElement[] nes = getListOfNEs();
		for (IVersionNetworkElement lldpNE :  nes) {
			if (lldpNE != null && lldpNE.getAttached() != null && 
					lldpNE.getAttached().getIErpsRingSet() != null) {

				// Two-way wiring: this node hears ring set changes, and the element itself is
				// added as a listener of this node's connection status.
				lldpNE.getAttached().getIErpsRingSet().addAgentChangeListener(this);

				addConnectionStatusListener((ConnectionStatusListener)lldpNE);
			}
		}

	}



	@Override
	public void agentChanged(AgentChangeEvent evt) {
		super.agentChanged(evt);
	}

	public UserPrivilege getPrivilege() {
		// Fixed at RWA, independent of the logged-in user.
		return UserPrivilege.RWA;
	}

	public IVersionNetworkElement[] getListOfNEs() {
		return GlobalResources.getAllElementsOnTree();
	}

	public IVersionNetworkElement getCurrentNE() {
		return GlobalResources.getSelectedNetworkElement();
	}

	/**
	 * Lookup order: the managed element's current status first; if there is none and the key names
	 * the selected element, that element's TL1 connection status; otherwise NOT_CONNECTED. The key
	 * must not be null.
	 */
	public ObjectEnumerationType getNEStatus(String key) {
		NetworkElement lldp = getNetworkElement(key);
		if (lldp  != null) {
			return lldp.getCurrStatus();
		}
		if (lldp == null) {
			IVersionNetworkElement currentNE = getCurrentNE();
			if (key.equals (currentNE.getKey())) 
				return currentNE.getAttached().getMetaLightPair().getTL1NEInterface().getConnectionStatus();
		}

		return NEConnectionStatus.NOT_CONNECTED;
	}

	public BoolYN isLLDPOn() {
		IVersionNetworkElement currentNE = getCurrentNE();
		// Reads the LLDP enable flag of the selected element only; that element must have an
		// attached agent.
		return currentNE.getAttached().getILLDP().getEnable();
	}

	/**
	 * Three-stage lookup. First, the first entity of the keyed element's ring set. Next, if the
	 * key resolves to no element but matches the selected one, the first entity of that element's
	 * ring set. Last, on elements supporting TL1 8.2.0 and up, the first enabled ring among
	 * indexes 1 to 10. For example, an empty ring set with ring 1 disabled and ring 2 enabled
	 * returns ring 2.
	 */
	public IERPSRing getErpsRing(String key) {
		IVersionNetworkElement lldpNE = getLLDPNE(key);
		if (lldpNE != null && lldpNE.getAttached() != null && 
				lldpNE.getAttached().getIErpsRingSet() != null) {
			IAgentEntity[] entities= lldpNE.getAttached().getIErpsRingSet().getEntities();
			if ( entities != null && 
					 entities.length >0 && entities[0] != null)
				return (IERPSRing) entities[0];
		}
		if (lldpNE == null) {
			IVersionNetworkElement currentNE = getCurrentNE();
			if (key.equals(currentNE.getKey())) {

				IErpsRingSet erpsRingSet = currentNE.getMetaLightNE().getIErpsRingSet();
				if (erpsRingSet != null) {
					IAgentEntity[] entities = erpsRingSet.getEntities();
					if ( entities != null && 
							entities.length >0 && entities[0] != null)
						return (IERPSRing) entities[0];
				}
			}
		}
		// in case of multiple ERPS instances
		if (lldpNE != null && lldpNE.getAttached() != null && 
				lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) { 
			IERPSRing ret;
			// Ring indexes are 1-based, so i runs 0 to 9 to ask for rings 1 to 10.
			for (int i=0;i<10;i++) {
				ret= lldpNE.getAttached().getIERPS(i+1);
				if ( ret != null && ret.isEnabled()) 
					return ret;
			}
		}
		return null;
	}

	//get specific erps ring by ring id
	public IERPSRing getCurrentErpsRing(String key, String ringId) {
		// Returns null unless the element supports TL1 8.2.0 and up. With multi-instance support
		// the ring id is compared ignoring case; otherwise only ERING-1 is considered, whatever
		// ringId is.
		IVersionNetworkElement lldpNE = getLLDPNE(key);
		// in case of multiple ERPS instances
		if (lldpNE != null && lldpNE.getAttached() != null && 
				lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) { 
			if (lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
				IERPSRing ret;
				for (int i = 0; i < 10; i++) {
					ret = lldpNE.getAttached().getIERPS(i + 1);
					// The first enabled ring whose id matches wins; disabled rings are passed over
					// even when the id matches.
					if (ret != null && ret.isEnabled() && ret.getErpsRingId().equalsIgnoreCase(ringId))
						return ret;
				}
			}
			else {
				IERPSRing erpsRing = (IERPSRing) lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIErpsRingSet().getEntity("ERING-1");
				if (erpsRing != null && erpsRing.isEnabled())
					return erpsRing;
			}
		}
		return null;
	}
	//get specific erps ring from VID
	public IERPSRing getErpsRingFromVID(String key, int vid) {
		// Same selection rules as getCurrentErpsRing, except that the ring is matched by VLAN id.
		// For example, vid 100 with ring 3 enabled on VLAN 100 returns ring 3.
		IVersionNetworkElement lldpNE = getLLDPNE(key);
		// in case of multiple ERPS instances
		if (lldpNE != null && lldpNE.getAttached() != null && 
				lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) { 
			if (lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
				IERPSRing ret;
				for (int i = 0; i < 10; i++) {
					ret = lldpNE.getAttached().getIERPS(i + 1);
					if (ret != null && ret.isEnabled() && ret.getVid().intValue() == vid)
						return ret;
				}
			}
			else {
				IERPSRing erpsRing = (IERPSRing) lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIErpsRingSet().getEntity("ERING-1");
				if (erpsRing != null && erpsRing.isEnabled() && erpsRing.getVid().intValue() == vid)
					return erpsRing;
			}
		}
		return null;
	}
	//get list of all erps rings for this agent
	public ArrayList<String> getErpsRingList(String key) {
		// Always returns a list, empty when the element is unknown, older than 8.2.0 or has no
		// enabled ring.
		ArrayList<String> ret = new ArrayList<String>();
		IVersionNetworkElement lldpNE = getLLDPNE(key);
		// in case of multiple ERPS instances
		if (lldpNE != null && lldpNE.getAttached() != null && 
				lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) { 
			if (lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
				IERPSRing erpsRing;
				for (int i=0;i<10;i++) {
					erpsRing= lldpNE.getAttached().getIERPS(i+1);
					if ( erpsRing != null && erpsRing.isEnabled()) 
						ret.add(erpsRing.getErpsRingId());
				}
			}
			// return only ERING-1
			else {
				IERPSRing erpsRing = (IERPSRing) lldpNE.getAttached().getPair().getNetworkElement().getMetaLightNE().getIErpsRingSet().getEntity("ERING-1");
				if (erpsRing != null && erpsRing.isEnabled())
					ret.add(erpsRing.getErpsRingId());
			}
		}
		return ret;
	}
	public boolean isERPSAlarmed(String key) {
		// An element with no ring reports not alarmed rather than null.
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.isAlarmed();
		}
		return false;
	}

	public String getERingID(String key) {
		// Like the single-key getters below, this reads from the ring getErpsRing picks and yields
		// null when it finds none.
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getErpsRingId() ;
		}
		return null;
	}

	public Integer getVID(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getVid();
		}
		return null;
	}
	//get erps vid in case of multiple erps instances
	public Integer getErpsVID(String key, String ringId) {
		// The getErps variants take a ring id and go through getCurrentErpsRing, so they return
		// data for that specific instance.
		IERPSRing erpsRing = getCurrentErpsRing(key, ringId);
		if (erpsRing != null) {
			return erpsRing.getVid();
		}
		return null;
	}

	public Integer getMEL(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getMel() ;
		}
		return null;
	}
	//get erps mel in case of multiple erps instances
	public Integer getErpsMEL(String key, String ringId) {
		IERPSRing erpsRing = getCurrentErpsRing(key, ringId);
		if (erpsRing != null) {
			return erpsRing.getMel() ;
		}
		return null;
	}

	public CAid getEastLink(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getEastLink();
		}
		return null;
	}
	//get erps east link in case of multiple erps instances
	public CAid getErpsEastLink(String key, String ringId) {
		IERPSRing erpsRing = getCurrentErpsRing(key, ringId);
		if (erpsRing == null)
			erpsRing = getErpsRing(key);
		else if (erpsRing != null) {
			return erpsRing.getEastLink();
		}
		return null;
	}

	public CAid getWestLink(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getWestLink();
		}
		return null;
	}
	//get erps west link in case of multiple erps instances
	public CAid getErpsWestLink(String key, String ringId) {
		IERPSRing erpsRing = getCurrentErpsRing(key, ringId);
		if (erpsRing != null) {
			return erpsRing.getWestLink();
		}
		return null;
	}

	public Integer getHoldOff(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getHoldOff();
		}
		return null;
	}


	public Integer  getGuard(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getGuard();
		}
		return null;
	}

	public Integer  getWtr(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getWtr();
		}
		return null;
	}

	public ITL1Enumeration  getRplRole(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			// The RPL role is exposed as a TL1 enumeration, so callers can treat it like the other
			// TL1 values.
			return (ITL1Enumeration) erpsRing.getRplRole();
		}
		return null;
	}

	public CAid  getRplPort(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getRplPort();
		}
		return null;
	}

	public String  getMajorRing(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getMajorRing();
		}
		return null;
	}

	public ITL1Enumeration  getErpsStatus(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return (ITL1Enumeration) erpsRing.getErpsStatus();
		}
		return null;
	}

	public String  getProtectedVlans(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getProtectedVlans();        
		}
		return null;
	}

	public Object  getDirection(String key) {
		IERPSRing erpsRing = getErpsRing(key);
		if (erpsRing != null) {
			return erpsRing.getDirection();        
		}
		return null;
	}


	public IDetectedEth getNeByPort(CAid aid) {
		// Looks up the detected Ethernet neighbour at the given port on the selected element only,
		// never on the keyed element used by the ring getters.
		IDetectedEthsList detectedEthList=getCurrentNE().getMetaLightNE().getIDetectedEthsList();
		if (detectedEthList != null) {
			return detectedEthList.getDetectedEthByAid(aid);
		}
		return null;
	}

	public IDetectedCPE getNeByHsl(CAid aid) {
		IDetectedCPEsList detectedCpeList = getCurrentNE().getMetaLightNE().getIDetectedCPEsList();
		if (detectedCpeList != null) {
			// The HSL is chosen by the first index of the aid, so the aid must carry at least one
			// index.
			IHSL hsl=getCurrentNE().getMetaLightNE().getIHSL(aid.getIndexes()[0]);
			return detectedCpeList.getDetectedCPEByHSL(hsl);
		}
		return null;

	}

}
