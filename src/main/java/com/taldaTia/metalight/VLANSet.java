/*
 * Keeps a local cache of one network element's VLANs, keyed by VID, and keeps it in step with the
 * element through TL1 commands and database-change autonomous messages. refresh picks one of two
 * paths: a single RTRV-VLAN, or paged RTRV-VLAN-MA requests of 100 entries. Either path clears the
 * map, rebuilds VLAN objects from the reply lines, adds them without per-VLAN events and then
 * fires one change event through manageEvents. Blocking work found on the Swing event dispatch
 * thread is moved to the element's TL1 worker first. Edits go through a VLAN's updateAgent; the
 * result is then cached and the shared VLAN multi-agent refreshed. The set listens to each cached
 * VLAN and drops any that reports itself disabled.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * This class is a logical entity representing some set of VLANs.
 */
public class VLANSet extends AgentEntity implements IVLANSet, AgentChangeListener {

	/**
	 * Integer VID to VLAN. Writes happen in addVLAN and removeVLAN under synchronized(this).
	 * destroy sets this to null, so any later call that reads it throws NullPointerException.
	 */
	private transient Map vidToVLAN = new Hashtable();
	
	/**
	 * Start VID of the next page in the paged refresh. It is reset to 1 when a refresh starts and
	 * again when the last page or a cancel is seen.
	 */
	private transient int lastRefreshedVid = 0;
	/**
	 * Loop flag for refreshPTMP, set by doRefreshChunk when a page comes back short or the user
	 * cancels.
	 */
	private transient boolean isLastChunk;
	/**
	 * Only written by setAddingInRange and read by isAddingInRange, both under the object lock.
	 */
	private transient boolean addingInRange;
	/**
	 * True only while the paged refresh loop runs; the single-command PTP path never sets it.
	 */
	private boolean refreshInProgress = false;
	
	/**
	 * Default timeouts array handed to executeCommand for delete-all and for range add or delete
	 * when the caller gives none.
	 */
	private static int[] VLAN_TIMEOUTS = {45000};
	
	/**
	 * Page size of the paged retrieve. A reply with fewer lines than this ends the loop.
	 */
	private static final int REFRESH_CHUNK_VID_STEP = 100;
	
	/**
	 * constructor
	 * @param metalight the metalight of which I'm the features
	 */
	public VLANSet(MetaLightNE metalight) {
		super(metalight);
	}
	

	/**
	 * Routes a database-change log by the upper-cased text of its command. Management changes and
	 * DLT-VLAN-ALL trigger a full refresh; other VLAN commands update only the VIDs named in the
	 * AIDs. The MGMT, MGMTVLAN and VLAN tests use indexOf > 0, so a match at index 0 does not
	 * count for them.
	 */
	public void handleDBCHG(TL1Autonomous msg) {
		
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.MGMTVLAN.toString().toUpperCase()) >0 ||
				msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.MGMT.toString().toUpperCase()) >0 )
			refresh();
		else if ( msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandVerb.DLT.toString().toUpperCase() + "-"
        + CommandModifier.VLAN.toString().toUpperCase()+ "-"+ CommandModifier.ALL.toString().toUpperCase())>=0)     //DLT-VLAN-ALL
			refresh();
		else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.VLAN.toString().toUpperCase())>0) {
	         // The AIDs hold the affected VIDs; null or empty leaves the cache untouched.
	         String vids_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
	         if(vids_str == null || vids_str.equals(""))
	         	return;
	         
	         // It's a range
	         if (vids_str.indexOf("&&" ) != -1) {
	         	// StringTokenizer treats "&&" as a set of delimiter characters, so "100&&105"
	         	// yields "100" and "105". Any other token count is silently ignored.
	         	StringTokenizer strtok = new StringTokenizer(vids_str , "&&");
	         	
	         	if (strtok.countTokens() == 2) {
	         		Integer startVid = new Integer(strtok.nextToken());
	         		Integer endVid = new Integer(strtok.nextToken());
	         		
	         		// ENT is tested before DLT. For a created range the element is re-read for end
	         		// - start + 1 entries; "100&&105" asks for 6 starting at 100.
	         		if (((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase().indexOf(CommandVerb.ENT.toString()) >= 0) {
	         			refreshChunk(startVid , new Integer(endVid.intValue() - startVid.intValue() + 1));
	         		} else if (((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase().indexOf(CommandVerb.DLT.toString()) >= 0) {
	         			// For a deleted range only the local entries are dropped; the element is
	         			// not queried.
	         			removeDeleteVlans(startVid, endVid);
	         		}
	         	}
	         }
	         else { // it's not a range
	         	
	         	// A single VID or an "&" list; vidRangeToArray turns either into an array.
	         	Integer[] vids = vidRangeToArray(vids_str);
	         	int i = vids.length;
	         	while (i-- > 0) {
	         		final VLAN vlan;
	         		// A VID already cached just re-reads itself. An unknown VID gets a new VLAN
	         		// built on the TL1 worker.
	         		if ((vlan = (VLAN)vidToVLAN.get((Object)vids[i])) != null ) {
	         			vlan.refresh();
	         		} else {
	         			final Integer vid = vids[i];
	         			final VLAN newVlan = new VLAN(getMetaLightNE(), vid);

	         			// On the worker the new VLAN is enabled and added without an event, then
	         			// its own refresh reads its details from the element.
	         			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
	         			public void run() {
	         			
	         				newVlan.updateEnabledState(true);
	         				addVLAN(vid, newVlan, false);
	         				newVlan.refresh();
	         			}
	         			});
	         		}
	         	}
	         }
		}
	}
	
	/**
	 * refresh the VLAN-s list
	 */
	public void refresh() {
		// FORMATER_PROPERTY_100 support selects the single-command path; otherwise the paged path
		// runs.
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
			refreshPTP();
		else refreshPTMP();
	}
	
	/**
	 * refresh the VLAN-s list for PTP Management
	 */
	public void refreshPTP() {
		
		// executeCommand blocks until the element replies, so on the event dispatch thread the
		// work is queued on the TL1 worker. The queued task calls refresh(), which picks the path
		// again.
		if ( SwingUtilities.isEventDispatchThread() ) {

            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
            
            	refresh();
			}
			});
     		return;
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN);
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The map is cleared only after the reply has arrived, so lookups keep seeing the old
			// content while the command runs.
			synchronized(this) {
				vidToVLAN.clear();
			}
			// Lines are walked last to first, and addVLAN skips VIDs already present. If two lines
			// carry the same VID, the later line in the reply wins. Each VLAN is marked enabled
			// and added without its own event.
			for (int i = resp.getLines().length; i-- > 0; ) {
				Integer vid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
				VLAN vlan = new VLAN(getMetaLightNE(), vid);
				resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
				vlan.updateEnabledState(true);

				addVLAN(vid, vlan, false);
			}
			// One change event covers the whole rebuild.
			entityChanged = true;
			super.manageEvents();
		}
	}
	
	/**
	 * refresh the VLAN-s list for PTMP Management
	 *
	 */
	private void refreshPTMP() {
		
		// Same thread hand-off as refreshPTP.
		if ( SwingUtilities.isEventDispatchThread() ) {

            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
            
            	refresh();
			}
			});
     		return;
		} 
		
		// The paging state is reset under the lock before the first page is requested.
		synchronized(this) {
			lastRefreshedVid = 1;
			isLastChunk = false;
			vidToVLAN.clear();
			refreshInProgress = true;
		}
		
		// Each pass is one TL1 round trip. The loop ends only when doRefreshChunk sets
		// isLastChunk.
		while (!isLastChunk)
			doRefreshChunk();
			
		synchronized(this) {
			refreshInProgress = false;
		}
		
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * refresh the VLAN-s list
	 */
	private void doRefreshChunk() {
		
        MetaLightCommand cmd = null;
        TL1Response resp = null;
        
		// A cancel ends the loop and keeps whatever pages were already loaded.
		if (ProcessWindow.isCancelButtonPressed() ) {
			synchronized(this) {
				lastRefreshedVid = 1;
				isLastChunk = true;
			}
			return;			
		}
		// RTRV-VLAN-MA asks for up to REFRESH_CHUNK_VID_STEP entries starting at lastRefreshedVid.
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
		cmd.setProperty(EthBridgeProperty.COUNT, new Integer(REFRESH_CHUNK_VID_STEP));
		cmd.setProperty(EthBridgeProperty.VID, new Integer(lastRefreshedVid));
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		// A short page is the last one. With 250 VLANs the pages hold 100, 100 and 50, and the
		// third ends the loop.
		if (resp.getLines().length < REFRESH_CHUNK_VID_STEP || resp.getLines().length == 0) {
			synchronized(this) {
				lastRefreshedVid = 1;
				isLastChunk = true;
			}
		} else {
			// The next page starts one past the VID on the final line of this reply; a final VID
			// of 312 makes the next request start at 313.
			int respLastVid = ((Integer) ((Integer) resp.getLines()[resp.getLines().length -1].getPropertyValue(EthBridgeProperty.VID))).intValue();
			synchronized(this) {
				lastRefreshedVid = respLastVid + 1;
				isLastChunk = false;
			}
		}
		
		// Same rebuild as refreshPTP, again without per-VLAN events.
		for (int i = resp.getLines().length; i-- > 0; ) {
			Integer vid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(), vid);
			resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
			vlan.updateEnabledState(true);

			addVLAN(vid, vlan, false);
		}
	}
	
	/**
	 * refresh the VLAN-s list with specific range-vid
	 */
	private void refreshChunk(final Integer startVid, final Integer count) {
		if ( SwingUtilities.isEventDispatchThread() ) {

            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
            
            	refreshChunk(startVid, count);
			}
			});
     		return;
		} 
        
        MetaLightCommand cmd = null;
        TL1Response resp = null;
        
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
		cmd.setProperty(EthBridgeProperty.COUNT, count);
		cmd.setProperty(EthBridgeProperty.VID, startVid);
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		for (int i = resp.getLines().length; i-- > 0; ) {
			Integer vid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(), vid);
			resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
			vlan.updateEnabledState(true);

			addVLAN(vid, vlan, false);
		}
		
		entityChanged = true;
		super.manageEvents();		
		
	}
	
	/**
	 * @see IVLANSet
	 */
	public IVLAN getVLAN(Integer vid) {
		// Null when the VID is not cached. No lock is taken here.
		return (IVLAN)vidToVLAN.get(vid);
	}

	/**
	 * @see IVLANSet
	 */
	public IVLAN getPVID(CAid port) {
		// Returns the first VLAN in which the port is untagged. Hashtable order is not defined, so
		// if several match, which one is returned is not fixed.
		synchronized(this) {
			for ( Iterator keys = vidToVLAN.keySet().iterator(); keys.hasNext(); ) {
				IVLAN vlan = (IVLAN)vidToVLAN.get(keys.next());
				if ( vlan.isUntagged(port) )
				return vlan;
			}
		}

		return null;
	}

	/**
	 * @see IVLANSet
	 */
	public IVLAN[] getVLANs(CAid port) {
		// Ports are compared with ==, so only the very same CAid instance matches. A VLAN that
		// lists the port twice appears twice in the result.
		final ArrayList  list = new ArrayList();

		synchronized(this) {
			for ( Iterator keys = vidToVLAN.keySet().iterator(); keys.hasNext(); ) {
				IVLAN vlan = (IVLAN)vidToVLAN.get(keys.next());
				
				CAid[] ports = (CAid[])vlan.getAllPorts();
				for ( int i = ports.length; i-- > 0; ) {
					if ( ports[i] == port )
						list.add(vlan);
				}
			}
		}

		IVLAN[] vlans = new IVLAN[list.size()];
		list.toArray(vlans);

		return vlans;
	}
	
	/*
	 * @see IVLANSet 
	 */
	public IAgentEntity[] getVLANsAgents() {
		// A snapshot of the cached values taken without the lock; its order follows the Hashtable.
		IAgentEntity[] ret = new IAgentEntity[vidToVLAN.size()];
		vidToVLAN.values().toArray(ret);
		return ret;
	}

	/**
	 * @see IVLANSet
	 */
	public IVLAN[] getVLANs() {
		// Same snapshot as getVLANsAgents, typed as IVLAN.
		IVLAN[] ret = new IVLAN[vidToVLAN.size()];
		vidToVLAN.values().toArray(ret);
		return ret;
	}
	
	/*
	 * @see IVLANSet
	 */
	public synchronized boolean isAddingInRange() {
		return addingInRange;
	}
	
	/*
	 * @see IVLANSet
	 */
	public int getMaxVLAN() {
		// Checks run in order: PPP other-encapsulation first, then ML60_CARD, then ML50_CARD, else
		// the default. An element supporting both card items gets 256.
		final int maxVlansForPpp = 254;
		final int maxVLANsFor60 = 256;
		final int maxVLANsFor50 = 63;
		final int maxVLANsFor1300 = 4093;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
				&& getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP))
				return maxVlansForPpp;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD))
			return maxVLANsFor60;        
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
			return maxVLANsFor50;        	
		else
			return maxVLANsFor1300;
	}
	
	/*
	 * @see IVLANSet
	 */
	public int getMaxRange() {
		// Card items are checked before VLAN_500_RANGE, so that item only matters when neither
		// card item is supported.
		final int maxRangeFor60 = 255;
		final int maxRangeFor50 = 62;
		final int maxRangeFor1300FixRelease = 500;
		final int maxRangeFor1300 = 100;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD))
			return maxRangeFor60;        
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
			return maxRangeFor50;        	
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.VLAN_500_RANGE))
			return maxRangeFor1300FixRelease;        	
		else
			return maxRangeFor1300;
	}

	/*
	 * @see IVLANSet
	 */
	public synchronized void setAddingInRange(boolean isAddingInRange) {
		
		// Passing false clears the dispatcher's logic agent by setting it to null.
		addingInRange = isAddingInRange;
		/*
		 * Now, while we're adding, we want the dispatcher to dispatch 
		 * any asynchronous LOGS to us and not to the real logic agent.
		 */
		if (isAddingInRange)
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(this);
		else 
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(null);
	}

	/**
	 * @see IVLANSet
	 */
	public void updateVLAN(final Integer vid, final CAid port, final String name, final BoolYN tag, final String evcAid) {
		// The VID's cached VLAN is reused, or a new one is built. The fields are set and
		// updateAgent pushes them to the element. The finally block runs even if updateAgent
		// throws: the VLAN is cached with an event if it ended enabled, and the VLAN multi-agent
		// is refreshed. If the VID is already cached, addVLAN does nothing.
		IVLAN vlan = (IVLAN)vidToVLAN.get(vid);
		if ( vlan == null ) {
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setPort(port);
		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setEvcAid(evcAid);
		try {
			vlan.updateAgent();
		} finally {
			if ( vlan.isEnabled() )
				addVLAN(vid, vlan);
			// The value from getInstance is not used. The multi-agent is read through the static
			// getter and refreshed only when one exists.
			MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
		}
	}
	
	/**
	 * @see IVLANSet
	 */
	public void updateVLAN(Integer vid, CAid srcport, CAid dstport, String name, BoolYN srcTag, String evcAid) {
		// Same flow as the single-port overload, but with separate source and destination ports
		// and a source tag.
		VLAN vlan = (VLAN)vidToVLAN.get(vid);
		if ( vlan == null )
			vlan = new VLAN(getMetaLightNE(), vid);

		vlan.setSrcAid(srcport);
		vlan.setDstAid(dstport);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		try {
			vlan.updateAgent();
		} finally {
			if ( vlan.isEnabled() )
				addVLAN(vid, vlan);
			MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
		}
	}
	
	/**
	 * @see IVLANSet
	 */

	public void updateVLAN(Integer vid, String trfc_ports, String trfc_uports,
            String name, BoolYN srcTag, String evcAid) {
		// Same flow, with ports given as tagged and untagged port-list strings.
		VLAN vlan = (VLAN)vidToVLAN.get(vid);
		if ( vlan == null )
			vlan = new VLAN(getMetaLightNE(), vid);

        vlan.setPorts(trfc_ports);
        vlan.setUports(trfc_uports);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		try {
			vlan.updateAgent();
		} finally {
			if ( vlan.isEnabled() )
				addVLAN(vid, vlan);
			MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
	}
	}
    
    /**
     * @see IVLANSet
     */
    public void updateVLAN(Integer vid, String trfc_ports, String trfc_uports, String trfc_sports,
            String name, String evcAid, boolean ChangeBridgeCalssification) {
        // Also sets stacked ports, the VID and the force-enter flag. Unlike the other overloads,
        // an exception from updateAgent is passed to ExcHandler instead of being thrown to the
        // caller.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        if ( vlan == null )
        	vlan = new VLAN(getMetaLightNE(), vid);

        vlan.setPorts(trfc_ports);
        vlan.setUports(trfc_uports);
        vlan.setSports(trfc_sports);
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setForceEnter(ChangeBridgeCalssification);

        try {
            vlan.updateAgent();
        } catch (Exception e) {
        	 new ExcHandler().handle(e);
  
        } finally {
            if ( vlan.isEnabled() )
            	addVLAN(vid, vlan);
            MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
        }
    }
   
    /**
     * @see IVLANSet
     */
    public void updateMgmtVLAN(Integer vid, String mgmt_ports, String mgmt_uports, String mgmt_sports,
            String name, String evcAid, boolean ChangeMgmtCalssification) {
    	// Expects a management VLAN to be cached when vid is not. That VLAN is then given the new
    	// VID, and the old management entry is removed without an event so it can be re-added
    	// under the new key. If the push leaves it disabled, a full refresh rebuilds the cache.
    	VLAN vlan = (VLAN)vidToVLAN.get(vid);
        if ( vlan == null )
        	vlan = (VLAN)getMGMTVLAN();

        vlan.setPorts(mgmt_ports);
        vlan.setUports(mgmt_uports);
        vlan.setSports(mgmt_sports);
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setForceEnter(ChangeMgmtCalssification);
        
        removeVLAN(getMGMTVLAN().getVID(), false); 

        try {
            vlan.updateAgent();
        } finally {
        	if ( vlan.isEnabled() )
            	addVLAN(vlan.getVID(), vlan);
            else
            	refresh();
        	MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
        }
    }
   

/**
 * @see IVLANSet
 */
public void editVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid) {
	// Traffic-VLAN counterpart of updateMgmtVLAN. When vid is not cached it falls back to the
	// cached TRFC VLAN, which must exist. The VLAN is re-keyed by removing the old traffic entry
	// and re-adding under getVID() after updateAgent.
	VLAN vlan = (VLAN)vidToVLAN.get((Object)vid);
	if ( vlan == null )
		vlan = (VLAN)getTRFCVLAN();

	vlan.setPort(port);
	vlan.setName(name);
	vlan.setTag(tag);

	if ( vlan == null )
		vlan = (VLAN)getTRFCVLAN();
	vlan.setPort(port);
	vlan.setName(name);
	vlan.setTag(tag);
	// The VID is overwritten so a fallen-back traffic VLAN moves to the new VID.
	vlan.setVID(vid);
	vlan.setEvcAid(evcAid);
	
	removeVLAN(getTRFCVLAN().getVID(), false); 

	try {
		vlan.updateAgent();
	} finally {
		if ( vlan.isEnabled() )
			addVLAN(vlan.getVID(), vlan);
		else
			refresh();
	}
}
/**
 * @see IVLANSet
 */
public void editMGMTVLAN(Integer vid, CAid port, String name, BoolYN tag, BoolYN colantag, String evcAid) {
	// Management edit for a single port, with tag and COLAN tag. It re-keys the VLAN the same way
	// and falls back to a full refresh if the result is disabled.
	IVLAN vlan = (IVLAN)vidToVLAN.get((Object)vid);
	if ( vlan == null )
		vlan = (VLAN)getMGMTVLAN();

	vlan.setPort(port);
	vlan.setName(name);
	vlan.setTag(tag);
	vlan.setVID(vid);
	vlan.setCOLANTag(colantag);
	vlan.setEvcAid(evcAid);
	
	removeVLAN(getMGMTVLAN().getVID(), false);
	
	try {
		vlan.updateAgent();
	} finally {
		if ( vlan.isEnabled() )
			addVLAN(vlan.getVID(), vlan);
		else
			refresh();
	}
}

/**
 * @see IVLANSet
 */
public void editMGMTVLAN(Integer vid, String mgmtPorts, String mgmtUports, String name, BoolYN colantag, String evcAid) {
	// Port-list version of the management edit. It expects a management VLAN to be cached.
	VLAN vlan = (VLAN)vidToVLAN.get(vid);
	if ( vlan == null )
		vlan = (VLAN)getMGMTVLAN();

	vlan.setPorts(mgmtPorts);
	vlan.setUports(mgmtUports);
	vlan.setName(name);
	vlan.setVID(vid);
	vlan.setCOLANTag(colantag);
	vlan.setEvcAid(evcAid);
	
	removeVLAN(getMGMTVLAN().getVID(), false);
	
	try {
		vlan.updateAgent();
	} finally {
		if ( vlan.isEnabled() )
			addVLAN(vlan.getVID(), vlan);
		else
			refresh();
	}
}

	/**
	 * @see IVLANSet
	 */
	public void setMgmt(Integer vid) {
		// Builds a VLAN if the VID is unknown and asks it to mark itself as management. In finally
		// it is cached with an event if enabled; a cached VID is left as it was.
		VLAN vlan = (VLAN)vidToVLAN.get((Object)vid);
		if ( vlan == null )
			vlan = new VLAN(getMetaLightNE(), vid);

		vlan.setVID(vid);

		try {
			vlan.setMgmt();
		} finally {
			if ( vlan.isEnabled() )
				addVLAN(vlan.getVID(), vlan);
		}
	}

	/**
	 * @see IVLANSet
	 */
	public IVLAN getMGMTVLAN() {
		// First cached VLAN of type MGMT or TRFC_MGMT, or null if there is none.
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.getType() == VLANType.MGMT ||
	   				 vlan.getType() == VLANType.TRFC_MGMT)
	   				 	return vlan;
			}
		}

		return null;
	}
		/**
	 * @see IVLANSet
	 */
	public IVLAN getTRFCVLAN() {
		// First cached VLAN of type TRFC, or null. Unlike getMGMTVLAN, no lock is held here.
		for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
			IVLAN vlan = (IVLAN)i.next();
			if ( vlan.getType() == VLANType.TRFC )
   				 	return vlan;
		}

		return null;
	}


	/**
	 * @see IVLANSet
	 */

	public boolean isUntagged(CAid port) {
		// True when any cached VLAN carries the port untagged.
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.isUntagged(port) )
					return true;
			}
		}

		return false;
	}

	/**
	 * @see IVLANSet
	 */
	public boolean isMgmtUntagged(CAid port) {
		synchronized(this) {
			// Expects a management VLAN to be cached, since its result is used directly.
			return getMGMTVLAN().isUntagged(port);
		}
	}

	/**
	 * @see IVLANSet
	 */
	public boolean isStacked(CAid port) {
		// True when any cached VLAN carries the port stacked.
		synchronized(this) {

			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.isStacked(port) )
					return true;
			}
		}

		return false;
	}

	/**
	 * @see IVLANSet
	 */
	public boolean isContainsPort(CAid port) {
		
		// True when any cached VLAN contains the port.
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.isContainsPort(port) )
					return true;
			}
		}
		return false;
	}


        /**
	 * @see IVLANSet
	 */
	public IVLAN getVLANContainsPort(CAid port) {
		
		// Two passes give a TRFC VLAN priority over an MGMT one for the same port. A TRFC_MGMT
		// VLAN matches neither pass.
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.getType() == VLANType.TRFC)
					if ( vlan.isContainsPort(port) )
						return vlan;
			}
		}
		
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.getType() == VLANType.MGMT)
					if ( vlan.isContainsPort(port) )
						return vlan;
			}
		}
		return null;
	}
	

    /**
	 * @see IVLANSet
	 */
    public IVLAN getVLANContainsEVC(String evcAidStr) {
		
		// First cached VLAN that contains the EVC, or null.
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.isContainsEVC(evcAidStr) )
					return vlan;
			}
		}
		
		return null;
    }

	/**
	 * @see IVLANSet
	 */
	public boolean isTagged(CAid port) {
		// A port counts as tagged in a VLAN when it is contained and neither untagged nor stacked
		// there.
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.isContainsPort(port) &&
						!vlan.isUntagged(port) && !vlan.isStacked(port) )
					return true;
			}
		}

		return false;
	}
	
	/**
	 * Same test as isTagged, but the VLAN whose VID equals vid is ignored.
	 */
	public boolean isTaggedExceptVid(CAid port, Integer vid) {
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if (!vlan.getVID().equals(vid)) {
					if ( vlan.isContainsPort(port) &&
							!vlan.isUntagged(port) && !vlan.isStacked(port) )
						return true;
				}
			}
		}

		return false;
	}


	/**
	 * Matches the port's text as a substring of each VLAN's ports string. Any ports string that
	 * contains that text counts, including one where it sits inside a longer port name.
	 */
	public boolean isContainsPortQuick(CAid port) {
		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if (vlan!=null)
					if (vlan.getPortsString()!=null)
						if (vlan.getPortsString().indexOf(port.toString())!=-1)
							return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Get number of appearance of port in all vlans (one for Pvid, one for each other tag)
	 * */
	public int getPortApperance(CAid port) {
		// Counts port-array entries whose text equals the port's text, ignoring case. Null VLANs,
		// arrays and entries are skipped.
		synchronized(this) {
			int counter = 0;
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if (vlan!=null)
					if (vlan.getPorts()!=null){
						CAid[] aids = vlan.getPorts();
						for (int j=0; j<aids.length; j++) {
							if (aids[j]!=null)
								if (aids[j].toString().equalsIgnoreCase(port.toString()))
									counter++;
						}
					}
			}
			return counter;
		}
	}


	/**
	 * @see IVLANSet
	 */
	public void deleteVLAN(Integer vid) {
        // Acts only on a cached VID. The entry is removed, with an event, only if delete left the
        // VLAN disabled. The multi-agent is refreshed even when delete throws.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
		if ( vlan != null ) {

            try {
                vlan.delete();
            } finally {
                if ( !vlan.isEnabled() )
                removeVLAN(vid);
                MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
            }
        }
    }
    
    /**
     * add/update a VLAN to list
     */
    private void addVLAN(Integer vid, IVLAN vlan) {
    	// Public edits use this overload so that each addition fires a change event.
    	addVLAN(vid, vlan, true);
    }
    
    /**
     * Only an unknown VID is added. The set registers as the VLAN's listener before the entry is
     * put under the lock, and the event is fired only when asked.
     */
    private void addVLAN(Integer vid, IVLAN vlan, boolean dispatchEvent) {
    	if ( vidToVLAN.get(vid)  == null ) {
    		vlan.addAgentChangeListener(this);
    		synchronized(this) {
    			vidToVLAN.put(vid, vlan);
    		}   		

    		if (dispatchEvent) {
	    		entityChanged = true;
				super.manageEvents();
			}
    	}
    }

	/**
	 * remove a VLAN from list
	 */
	private void removeVLAN(Integer vid) {
	    // Removal with a change event.
	    removeVLAN(vid,true);
	}
	    
	/**
	 * remove a VLAN from list
	 */
	private void removeVLAN(Integer vid, boolean dispatchEvent) {
		// A null VID is ignored. The set stops listening to the VLAN before removing it, and any
		// requested event is fired while the lock is still held.
		VLAN vlan;
		synchronized(this) {
			if (vid == null)
				return;

			if ( (vlan = (VLAN)vidToVLAN.get(vid) ) != null ) {
				vlan.removeAgentChangeListener(this);
				vidToVLAN.remove(vid);
				if (dispatchEvent) {
					entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	/**
	 * @see IVLANSet
	 */
	public void deleteAll() {
		// DLT-VLAN-ALL runs with the default timeouts. The finally block rebuilds the cache and
		// refreshes the multi-agent even if the command throws.
		try{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command() , VLAN_TIMEOUTS);
		}
		finally{
			refresh();
			MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
		}
		
	}

	/**
	 * @see IVLANSet
	 */
	public void filter(CAid port) {
		// The port is not used; the whole list is refreshed.
		refresh();
	}
	
    /**
	* @see AgentChangeListener
	*/
    public void agentChanged(AgentChangeEvent e) {
    	System.out.println("agentChanged in VLANSet !!!!!! " );
    	if (e.getEntity() instanceof VLAN) {
	    	if ( !((VLAN)e.getEntity()).isEnabled() ) {
	    		removeVLAN(((VLAN)e.getEntity()).getVID());
	    	} else {
	    		entityChanged = true;
				super.manageEvents();
	    	}
	    }
		else if (e.getEntity() instanceof Bridge &&
					getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {				
					refresh();
 				}
	}
	
	/**
	* @see IAgentEntity
	*/
    public void destroy() {
    	// Each VLAN is unhooked from this listener without events. The map is then cleared and
    	// nulled, the multi-agent drops this element's entities, and finally the base destroy
    	// runs.
    	IVLAN[] vlans = getVLANs();
    	
    	for (int i = 0; i < vlans.length; i++)
    		removeVLAN(vlans[i].getVID(), false);
    		
    	vidToVLAN.clear();
    	vidToVLAN = null;
    	
    	MultiAgentManager.getInstance();
		if (MultiAgentManager.getVLANMultiAgent() != null) {
		 	MultiAgentManager.getInstance();
			MultiAgentManager.getVLANMultiAgent().deleteEntities(getNETid());
		}
		
		super.destroy();
    }
    
    /**
     * Since we might get a range-of-vid in the db changed messages
     * we must get VID arrays for those ranges
     */
    private static Integer[] vidRangeToArray(String vids_str) {

		// Accepts "a&&b" for a range, "a&b&c" for a list, or a single number. Because "&&" also
		// contains "&", the list test explicitly excludes ranges. Non-numeric parts throw
		// NumberFormatException.
		String LIST_DELIM = "&";
		String RANGE_DELIM = "&&";
		

		boolean isRange = vids_str.indexOf(RANGE_DELIM) >= 0;
		boolean isList = vids_str.indexOf(LIST_DELIM) >= 0 && !isRange;

		Integer[] ret = null;

		if ( isList && isRange )
			ret = new Integer[0]; // This is illegal, give them an empty array
		else if (isList) {
			// List tokens are read by index, so the array keeps the order of the string.
			Tokenizer t = new Tokenizer(vids_str, LIST_DELIM);
			ret = new Integer[t.countTokens()];
			for (int i = t.countTokens(); i-- > 0; )
				ret[i] = Integer.valueOf(t.getTokenAt(i));
		} else if (isRange) {
			Tokenizer t = new Tokenizer(vids_str, RANGE_DELIM);
			if (t.countTokens() == 2) {

				String s1 = t.nextToken();
				String s2 = t.nextToken();

				// Endpoints may come in either order. "7&&4" becomes [4, 5, 6, 7].
				int first = Integer.parseInt(s1);
				int last = Integer.parseInt(s2);

				int from = Math.min(first, last);
				int to = Math.max(first, last);

				ret = new Integer[to - from + 1];
				for (int i = from; i <= to; i++)
					ret[i - from] = new Integer(i);
			} else ret = new Integer[0]; // This is illegal, give them an empty array
		} else {
			ret = new Integer[] { Integer.valueOf(vids_str) };
		}
		
		return ret;

	}
	
	/*
	 * @see IAgentEntity#shouldAcceptTL1Autonomous(java.lang.Object)
	 */
	public boolean shouldAcceptTL1Autonomous(Object object) {
		// Accepts every autonomous message, which lets this set receive logs while
		// setAddingInRange has made it the dispatcher's logic agent.
		return true;
	}
	
	public boolean isRefreshInProgress() {
		return refreshInProgress;
	}
	
	/**
	 * Null and empty names both send an empty NAME.
	 */
	public void setName(String name, MetaLightCommand cmd) {
		if ((name != null) && (!name.equals(""))) {
			cmd.setProperty(EthBridgeProperty.NAME, name);
		} else {
			 cmd.setProperty(EthBridgeProperty.NAME, "");
		}
	}
	
	/**
	 * Expects non-null ports; an empty string is sent as "NONE".
	 */
	public void setPorts(String ports, MetaLightCommand cmd) {
		
			if (ports.equals("") ) {
				cmd.setProperty(EthBridgeProperty.TRFC_PORTS, "NONE");
			}
			else {
				cmd.setProperty(EthBridgeProperty.TRFC_PORTS, ports);
			}
	}
	
	/**
	 * Expects non-null uports; an empty string is sent as "NONE".
	 */
	public void setUports(String uports, MetaLightCommand cmd) {
		
		if (uports.equals("") ) {
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, "NONE");
		}
		else {
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, uports);
		}
	}	
	
	/**
	 * Null leaves TRFC_SPORTS unset; an empty string is sent as "NONE".
	 */
	public void setSports(String sports, MetaLightCommand cmd) {
		if (sports != null) {
		     if (sports.equals("") ) {
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, "NONE");
			}
			else {
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, sports);
			}
		}
	}
	
	/**
	 * Null leaves EVC_AID unset; any other value, empty included, is sent as given.
	 */
	public void setEvcAid(String evcAid, MetaLightCommand cmd) {
		if (evcAid != null) {
		     if (evcAid.equals("") ) {
				cmd.setProperty(EthBridgeProperty.EVC_AID, "");
			}
			else {
				cmd.setProperty(EthBridgeProperty.EVC_AID, evcAid);
			}
		}
	}
		
	/**
	 * Uses the default timeouts.
	 */
	public void addVlans(Integer startVid,Integer endVid,String ports,String uPorts,String sports, String name, String evcAid) {
		addVlans(startVid,endVid,ports,uPorts,sports,name, evcAid,VLAN_TIMEOUTS);
	}
	
	/**
	 * Uses the default timeouts.
	 */
	public void deleteVlans(Integer startVid,Integer endVid) {
		deleteVlans(startVid,endVid,VLAN_TIMEOUTS);
	}
	
	/**
	 * Sends ENT-VLAN with VID_RANGE "start&&end" plus the port, name and EVC properties; the
	 * command is skipped when either VID is null. In finally the range is re-read with count end -
	 * start + 1, so 10 to 19 requests 10 entries, and the multi-agent is refreshed.
	 */
	public void addVlans(Integer startVid,Integer endVid,String ports,String uPorts,String sports, String name, String evcAid, int[] timeouts) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
		
		try {
			if ((startVid != null) && ((endVid != null))) {

				String vidRange = startVid.toString() + "&&" + endVid.toString();
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);
				setPorts(ports, cmd);
				setUports(uPorts, cmd);
				setSports(sports, cmd);
				setName(name, cmd);
				setEvcAid(evcAid, cmd);
				TL1Response resp;	
				if (timeouts != null)
					resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				else
					resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command() , VLAN_TIMEOUTS);
				
				// A PRTL main report means only part of the range was applied. The notification
				// dialog is queued on the event dispatch thread because this code may run on the
				// worker.
				if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL"))
				{
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MessageDialog.showNotificationDialog(
									GlobalResources.getComTopFrame(),
									GlobalResources.getLocalString("VlanSet.PartialError") );
						}});	
				}
			}
		} finally {
			refreshChunk(startVid , new Integer(endVid.intValue() - startVid.intValue() + 1));
			MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
		}
	}

	/**
	 * Sends DLT-VLAN with VID_RANGE "start&&end". Without timeouts, the executeCommand overload
	 * without timeouts is used.
	 */
	public void deleteVlans(Integer startVid,Integer endVid, int[] timeouts) {
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
		
		try {
			if ((startVid != null) && ((endVid != null))) {

				String vidRange = startVid.toString() + "&&" + endVid.toString();
				cmd.setCommandVerb(CommandVerb.DLT);
				cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);

				if (timeouts != null)
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				else getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());  
				// The range is dropped locally only once the element has accepted the delete.
				removeDeleteVlans(startVid,endVid);
			} 
		} finally {
			MultiAgentManager.getInstance();
			if (MultiAgentManager.getVLANMultiAgent() != null) {
			 	MultiAgentManager.getInstance();
				MultiAgentManager.getVLANMultiAgent().refresh();
			}
		}
	}
	
	/**
	 * Expects a management VLAN to be cached. Every VID from start to end inclusive is removed
	 * without events, except the management VID, and one event follows; 1 to 5 with management VID
	 * 3 removes 1, 2, 4 and 5.
	 */
	public void removeDeleteVlans(Integer startVid,Integer endVid) {
		int mgmtVlanId = getMGMTVLAN().getVID();
		for (int vid = startVid;vid <= endVid;vid++) {
			if (mgmtVlanId != vid)
				removeVLAN(new Integer(vid), false);
		}	
		entityChanged = true;
		super.manageEvents();
	}
	
	/**
	 * Collects every cached VLAN containing the EVC. The order follows the Hashtable.
	 */
	public IVLAN[] getVLANsContainsEVC(String evcAidStr) {
		ArrayList  vlansArray = new ArrayList ();

		synchronized(this) {
			for ( Iterator i = vidToVLAN.values().iterator(); i.hasNext(); ) {
				VLAN vlan = (VLAN)i.next();
				if ( vlan.isContainsEVC(evcAidStr) )
					vlansArray.add(vlan);
			}
		}

		IVLAN[] ret = new IVLAN[vlansArray.size()];
		vlansArray.toArray(ret);
		return ret;
	}

	/**
	 * The PWE and ERPS queries below return fixed null or zero values and never consult the cache.
	 */
	public IVLAN getPWEVLAN() {
		return null;
	}
	
	public int getMaxVlanPwe() {
		return 0;
	}

	
	public int getVLANsPweCount() {
		return 0;
	}
	
	public IVLAN getERPSVLAN() {
		return null;
	}

	public int getMaxVlanErps() {
		return 0;
	}

	public int getVLANsErpsCount() {
		return 0;
	}


	
}
