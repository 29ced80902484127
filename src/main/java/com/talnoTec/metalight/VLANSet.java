/*
 * Keeps a VID-keyed cache of VLAN agents for one MetaLight NE and keeps it in step with the device
 * over TL1. A full refresh clears the map and reads the VLAN table with RTRV-VLAN-MA in chunks of
 * 100 VIDs until a reply comes back short. Autonomous DBCHG messages lead to a full refresh, a
 * re-read of one range, or a per-VID refresh or removal. The add, edit and update methods build a
 * VLAN or a range command, send it, then put the result in the map through addVLAN, which
 * registers this set as change listener so that agentChanged drops VLANs that become disabled.
 * Blocking TL1 work is moved off the Swing event thread onto the NE's TL1 worker, and staged
 * fields such as isolatedPorts, igmpSnoop, double stacking and csPorts are copied into each later
 * add or update.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.PortVlanMember;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/** The VLAN set of a MetaLight NE, holding its VLANs by VID. */
public class VLANSet extends AgentEntity implements IVLANSet,  AgentChangeListener  
{
    /** Number of VIDs requested by each refresh chunk command */
    private static final int REFRESH_CHUNK_VID_STEP = 100;
	
    /**
     * VID to VLAN agent. Entries are added only through addVLAN, which ignores a VID already
     * present, so replacing the object under a VID needs removeVLAN first. destroy sets the map to
     * null, so the set must not be used after that.
     */
    private transient  ConcurrentHashMap<Integer , IVLAN > vidToVLAN = new ConcurrentHashMap<Integer,IVLAN >();
    /** Holds the VID from which the next refresh chunk starts. */
    private transient int lastRefreshedVid = 0;
    /** Indicates that the last command has returned and it is time to build the table */
    private transient boolean isLastChunk;
    /** Indicates that vlans are being added in a range */
    private transient boolean addingInRange;
    /** Indicates that a full refresh of the vlans is running */
    private boolean refreshInProgress = false;

    /**
     * Staged isolated-ports value copied into each VLAN or range command by the update, edit and
     * add methods; null means the property is left out.
     */
    private BoolYN isolatedPorts;

    /**
     * Staged IGMP snooping value, applied like isolatedPorts; null leaves it out of range
     * commands.
     */
    private BoolYN igmpSnoop;

    /**
     * Staged double stacking ports. Besides being sent itself, a non-null value is what lets
     * setDoubleStackingInnerVIDs and setDoubleStackingInnerCOS write their properties.
     */
    private  String doubleStackingPorts ;

    /**
     * Staged inner VIDs and inner COS for double stacking; each is applied only when non-null, and
     * on single-VLAN updates only when the NE supports double stacking.
     */
    private String doubleStackingInnerVIDs;
    private String doubleStackingInnerCOS;
    /**
     * Staged conditional stacking ports; range adds send them only when non-empty.
     */
    private String csPorts;

    /**
     * VIDs flagged as used by a rule. addVLAN reads this list so that a VLAN object created by a
     * later refresh gets the flag back even though the map was cleared.
     */
    private List<Integer> listVlansInRule = new ArrayList<Integer>();

    /**
     * Constructor
     * @param ne  Reference to MetaLight NE
     */
    public VLANSet(MetaLightNE ne)
    {
        // The map starts empty; it is filled only by refresh, refreshChunk or the add and update
        // methods.
        super(ne);


    }
    
	/**
	 * Handles a database-change autonomous message by substring tests on the upper-cased command
	 * name. The order of the branches matters: commands naming MGMTVLAN, MGMT, PWE or ERPS, then
	 * DLT-VLAN-ALL, then ED-VLAN all cause a full refresh, and only a remaining command that
	 * contains VLAN and not VLANMAP is handled per AID.
	 */
	public void handleDBCHG(TL1Autonomous msg){
		// Upper-casing makes the indexOf tests below independent of the case the NE reports.
		String dbchgCommand = msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase();
		// These tests use greater than zero, so the modifier has to appear after the start of the
		// command text, for example after the verb and its dash.
		if (
			(dbchgCommand.indexOf(CommandModifier.MGMTVLAN.toString().toUpperCase()) > 0)
		    || (dbchgCommand.indexOf(CommandModifier.MGMT.toString().toUpperCase()) > 0)
		    || (dbchgCommand.indexOf(CommandModifier.PWE.toString().toUpperCase()) > 0)
		    || (dbchgCommand.indexOf(CommandModifier.ERPS.toString().toUpperCase()) > 0))
		{
			// On NGN models the rule set of the MEF set is re-read as well after the VLAN table.
			refresh();
			if (ne.getIProductSupport().isModelNgn()) ne.getIMEFSet().getRuleSet().refresh();
				 
		}//end if
		else if (dbchgCommand.indexOf(CommandVerb.DLT.toString().toUpperCase()+"-"
										+CommandModifier.VLAN.toString().toUpperCase()+"-"
										+CommandModifier.ALL.toString().toUpperCase()) >= 0)
		{
		    // A delete of all VLANs is handled by rebuilding the whole map, not by removing
		    // entries one by one.
		    refresh();
			if (ne.getIProductSupport().isModelNgn())
			{
				ne.getIMEFSet().getRuleSet().refresh();
			}
		}else if (dbchgCommand.indexOf(CommandVerb.ED.toString().toUpperCase()+"-"
										+CommandModifier.VLAN.toString().toUpperCase()) >= 0){
			// An edit does not say which fields changed, so the whole table is re-read.
			refresh();
			if (ne.getIProductSupport().isModelNgn())
			{
				ne.getIMEFSet().getRuleSet().refresh();
			}
		  }
		else	if (dbchgCommand.indexOf(CommandModifier.VLAN.toString().toUpperCase())>0 &&
					dbchgCommand.indexOf(CommandModifier.VLANMAP.toString().toUpperCase())<=0)
		{
			// The AIDs arrive as one VID, a list joined by "&", or a range written "start&&end";
			// missing or empty AIDs end the handling with nothing done.
			String vids_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			if(vids_str == null || vids_str.equals("")){
				return;
			}
		    // Range form. ENT re-reads just that range through refreshChunk; DLT removes the VIDs
		    // locally, keeping the management VLAN. A command with neither verb only gets the
		    // refreshes that follow.
		    if (vids_str.indexOf("&&") !=-1){
		        	
		        	StringTokenizer strtok = new StringTokenizer(vids_str, "&&");
		        	// StringTokenizer treats each "&" as a delimiter and skips empty tokens, so
		        	// "10&&19" gives the two tokens "10" and "19".
		        	if (strtok.countTokens() == 2)
		        	{
		        		Integer startVid = new Integer(strtok.nextToken());
		        		Integer endVid = new Integer(strtok.nextToken());
		        		if (((String )msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase().indexOf(CommandVerb.ENT.toString())>=0 )
		        		{
		    	        	// The count is inclusive: start 10 and end 19 give 19 - 10 + 1 = 10
		    	        	// VIDs to read.
		    	        	refreshChunk(startVid, new Integer(endVid.intValue()-startVid.intValue()+1));
		    				}else if (dbchgCommand.indexOf(CommandVerb.DLT.toString())>=0){
		    					removeDeleteVlans(startVid, endVid);
		    			  	}
		        	}
		        	if (ne.getIProductSupport().isModelNgn())
					{
						ne.getIMEFSet().getRuleSet().refresh();
					}
		        	// A full refresh still follows the targeted update, so the map ends up rebuilt
		        	// from the NE either way.
		        	refresh();
		        }//end if (vids_str.indexOf("&&") !=-1)
		    
			else{
				
				// List or single VID form, expanded by vidRangeToArray and then walked from the
				// last entry to the first.
				Integer[] vids = vidRangeToArray(vids_str);
                int i = vids.length;
                while(i-->0){
					// A delete removes each VID with its own change event.
					if (dbchgCommand.indexOf(CommandVerb.DLT.toString())>=0){
						removeVLAN(vids[i]);
					}else{  //for  ed , ent   ... etc
					VLAN vlan;
					// A known VID is refreshed in place on its existing object; an unknown VID is
					// treated as newly created on the NE.
					if ((vlan =(VLAN)vidToVLAN.get(vids[i])) != null)
						{
							vlan.refresh();
						}else{ //new vid added
							final Integer vid = vids [i];
    	            		if(vid != null){
					    		final VLAN newVlan = new VLAN(getMetaLightNE(), vid);
					    		// Creation is queued on the TL1 worker: the new VLAN is marked
					    		// enabled, inserted without an event, then its own refresh reads
					    		// its data from the NE.
					    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
					    		{   public void run()
							    	{
							    		newVlan.updateEnabledState(true);
										addVLAN(vid, newVlan, false);   
										newVlan.refresh();
							    	}//end run
							    });
					    		
					    		}//end addvid
						 }//end new vid added
				     }//end else
             }//end while
			// After the per-VID work the NGN rule set is re-read, as in the other branches.
			if (ne.getIProductSupport().isModelNgn())
			{
				ne.getIMEFSet().getRuleSet().refresh();
			}
		}//end else
     }//end else	if (dbchgCommand.indexOf(CommandModifier.VLAN.toString().toUpperCase())>0)
	}//end dbchg	
			         		/** Only few commands should be included in the All command set */
   public boolean isHasFewCommands()
   {
	    // Always true, so only a few commands go into the All command set.
	    return true;
   }
   /** Refresh all VLAN data. The data is read in chunk of 100 vids */
   public boolean refreshAllCommands()
   {
	   // Delegates to refresh, which reads all VLANs chunk by chunk; the result is always true.
	   refresh();
	   return true;
   }
   /** Refresh all VLAN data using PTMP . The data is read in chunk of 100 vids until RTRV vlan:ma does
    * not return the requested count */
    public void refresh()
    {
		// All full reloads go through refreshPTMP.
		refreshPTMP();
	}
    
    /**
     * Rebuilds the whole map from the NE. On the Swing event thread it re-posts itself to the TL1
     * worker and returns at once, so the blocking TL1 loop never runs on the UI thread. Otherwise
     * it resets the chunk state under the lock, clears the map, calls doRefreshChunk until
     * isLastChunk is set, and then fires a single change event.
     */
    private void refreshPTMP()
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {   public void run()
            {
                refresh();
            }//end run
            });
            return;
        }
        synchronized(this)
        {
            // The reload always starts from VID 1.
            lastRefreshedVid = 1;
            isLastChunk = false;
            if(vidToVLAN != null)
            {
            	// Clearing the map directly bypasses removeVLAN, so no per-VLAN events are fired
            	// while the table is reloaded.
            	vidToVLAN.clear();
            }
            // Lets isRefreshInProgress report that the map is being rebuilt and may hold only part
            // of the table.
            refreshInProgress = true;
        }
        
        // Each return path of doRefreshChunk sets isLastChunk: on a short reply, on cancel, or
        // when the NE has no interface.
        while(!isLastChunk)
        {
            doRefreshChunk();
        }
        
        synchronized (this)
        {
			refreshInProgress = false;
		}
        // Chunks insert with dispatchEvent false, so this one event announces the whole reload.
        entityChanged = true;
		super.manageEvents();
    }
    
    /**
     * Sends one RTRV-VLAN-MA asking for up to 100 VLANs from lastRefreshedVid, adds the returned
     * VLANs to the map, and decides whether another chunk is needed.
     */
    private void doRefreshChunk()
    {

    	MetaLightCommand cmd = null;
    	TL1Response resp = null;
    	
        // The cancel button of the process window ends the sequence: it is marked finished and the
        // start VID goes back to 1.
        if(ProcessWindow.isCancelButtonPressed())
        {
            synchronized(this)
            {
            	lastRefreshedVid = 1;
            	isLastChunk = true;
            }
            return;
        }
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
        // COUNT is the chunk size and VID the first VID requested, so each call asks for 100 VLANs
        // from lastRefreshedVid upwards.
        cmd.setProperty(EthBridgeProperty.COUNT, new Integer(REFRESH_CHUNK_VID_STEP));
        cmd.setProperty(EthBridgeProperty.VID, new Integer(lastRefreshedVid));
        // With no interface the sequence is marked finished.
        if(getMetaLightNE().getInterface()!=null)
        {
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            
            // A full reply of 100 lines means more VLANs may follow; a shorter one ends the
            // sequence and resets the start VID to 1.
            if(resp.getLines().length >= REFRESH_CHUNK_VID_STEP && resp.getLines().length != 0)
            {
            	 // The next chunk starts one past the VID on the last reply line: if that line
            	 // holds VID 137, the next request starts at 138.
            	 int respLastVid  =  ((Integer)resp.getLines()[resp.getLines().length - 1].getPropertyValue(EthBridgeProperty.VID)).intValue();
                 synchronized(this)
                 {
                     lastRefreshedVid = respLastVid + 1;
                     isLastChunk = false;
                 }
            }else{
            	synchronized(this)
                {
                	lastRefreshedVid = 1;
                	isLastChunk = true;
                }
            }
           
    	    
            // Each reply line becomes a new VLAN: the line's properties are applied to it, it is
            // marked enabled and added without an event. Lines with no VID are skipped.
            int i = resp.getLines().length;
            while(i-->0)
            {
		    	Integer vid =(Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
		    
                if(vid != null) //should be always there but just in case...
                {
                    VLAN vlan = new VLAN(getMetaLightNE(), vid);
                    resp.getLines()[i].applyProperties(vlan,vlan.getProperties());
                    vlan.updateEnabledState(true);
                    // addVLAN ignores a VID that is already mapped, so if the same VID comes back
                    // twice the first object is kept.
                    addVLAN(vid, vlan, false);
                }
            }//end while
            
        }//end if(getMetaLightNE().getInterface()!=null)
        else
        {
            // With no interface no command is sent and the loop in refreshPTMP stops.
            synchronized(this)
            {
            	lastRefreshedVid = 1;
            	isLastChunk = true;
            }
        }
    }//end 
   
    
    /**
     * Reads count VLANs starting at startVid and adds them to the map, then fires one change
     * event. Like refresh, on the event thread it re-posts itself to the TL1 worker. Because
     * addVLAN keeps an existing entry, only VIDs not yet in the map receive the newly read
     * objects.
     */
    private void refreshChunk( Integer startVid, final Integer count)
    {
   	 if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {   public void run()
                {
                    refreshChunk(startVid, count);
                }//end run
            });
            return;
        }
   	MetaLightCommand cmd = null;
   	TL1Response resp = null;
   	
       cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
       cmd.setProperty(EthBridgeProperty.COUNT, count);
       cmd.setProperty(EthBridgeProperty.VID, startVid);
       // Index of the line being handled, kept so the catch block can print the line that failed.
       int z = 0;
       // Unlike doRefreshChunk this sends without checking for an interface.
       resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
       int i = resp.getLines().length;
       while(i-->0)
	    {
           	VLAN vlan = null;
           	// Each line is handled in its own try, so one line that cannot be parsed or applied is
           	// printed and skipped while the rest are still added.
           	try {
           		
           	Integer vid =(Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
              
       	    vlan = new VLAN(getMetaLightNE(), vid);
       	    z=i;
       	    resp.getLines()[i].applyProperties(vlan,vlan.getProperties());
       	    vlan.updateEnabledState(true);
       	    addVLAN(vid, vlan, false);
          }catch(Exception e) {e.printStackTrace();
          // Prints the offending reply line through DebugUtil when its index is still in range.
          if (resp.getLines().length>z && resp.getLines()[z]!=null)
       	   DebugUtil.println(resp.getLines()[z]);}
          
         }//end while
       // Lines are added without events, so this single event reports the whole chunk.
       entityChanged = true;
       super.manageEvents();
    }
   
//-------------------------------------------------------------------------------------------------/
    //VLAN Monitor get functions
//-------------------------------------------------------------------------------------------------/
    public IVLAN getVLAN(Integer vid)
    {
        // The null check covers the map being cleared to null by destroy; an unknown VID also
        // gives null.
        if(vidToVLAN != null)
        {
            IVLAN vlan = vidToVLAN.get(vid);
            if(vlan != null)
            {
                return vlan;
            }
        }

        return null;
    }

    /** @return PVID. null if not found */
    public IVLAN getPVID(CAid port)
    {
        // Returns the first VLAN in which the port is untagged. Map order is not VID order, so if
        // the port is untagged in several VLANs any one of them may be returned.
        IVLAN vlan;
        synchronized(this)
        {
	        Iterator keys = vidToVLAN.keySet().iterator();
	        while(keys.hasNext())
	        {
	            vlan = vidToVLAN.get(keys.next());
	            if(vlan.isUntagged(port)){
	                return vlan;
	            }
	        }
        }
        return null;
    }

    /** @return array of VLANs having the port as a member port - both tagged and uytagged. Sorted according to VID */
    public IVLAN[] getVLANs(CAid port)
    {
        // Collects every VLAN whose member ports include the given port, matching by the CAid
        // text. A VLAN is added once per matching entry in its port array.
        ArrayList list = new ArrayList();
        
        synchronized(this)
        {
	        IVLAN vlan;
	        Iterator keys = vidToVLAN.keySet().iterator();
	        while(keys.hasNext())
	        {
	            vlan = vidToVLAN.get(keys.next());
	            CAid[] ports = vlan.getAllPorts();
	            int i = ports.length;
	            while(i-->0)
	            {
	                if(ports[i].toString().equals(port.toString()))
	                {
	                    list.add(vlan);
	                }
	            }
	        }
        }

        IVLAN[] vlans = new IVLAN[list.size()];
        list.toArray(vlans);
        try
        {
	    	// Sorting uses the VLAN's natural order; if that fails the exception is printed and
	    	// the array is returned unsorted.
	    	Arrays.sort(vlans);
	    }catch(Exception e)
	    {
	        e.printStackTrace();
	    }

        return vlans;
    }

    /** @return array of all VLANs as agent entities, sorted. */
    public IAgentEntity[] getVLANsAgents()  {

			// Copies every VLAN into an array and sorts it as in getVLANs, printing and ignoring a
			// sort failure.
			IAgentEntity[] ret = new IAgentEntity[vidToVLAN.size()];
	        vidToVLAN.values().toArray(ret);
	        try
	        {
		    	Arrays.sort(ret);
		    }catch(Exception e)
		    {
		        e.printStackTrace();
		    }
	        return ret;

    }
    
    public IVLAN[] getVLANs(){
    	// Snapshot of all VLANs, sorted by natural order when possible; destroy relies on this to
    	// walk the VLANs it removes.
    	IVLAN[] ret = new IVLAN[vidToVLAN.size()];
        vidToVLAN.values().toArray(ret);
        try
        {
	    	Arrays.sort(ret);
	    }catch(Exception e)
	    {
	        e.printStackTrace();
	    }
        return ret;
    	
    }
    
    
    
    public ArrayList<Integer> getVIDsVLANs(){
    	// A new list of the current VIDs in map order, not sorted.
    	ArrayList<Integer> vidlist = new  ArrayList<Integer>(vidToVLAN.keySet());
    	return vidlist;
    }
//-------------------------------------------------------------------------------------------------/
    
    public synchronized boolean isAddingInRange()
    {
    	// Synchronized to pair with setAddingInRange, which changes the flag and the dispatcher
    	// registration together.
    	return addingInRange;
    }

    /** @return max VLAN ID   */
    public int getMaxVLAN(){

    	// Picks the first matching case in this order: NGN model 4094, PPP other-encapsulation
    	// 254, ML60 or ML70 card 256, ML50 card 63, SDU400 card 4094, otherwise 4093. For example,
    	// a non-NGN NE that supports the ML60 card gets 256 even if SDU400 support is also
    	// present.
    	final int maxVlansForPpp = 254;
		final int maxVLANsFor60 = 256;
		final int maxVLANsFor50 = 63;
		final int maxVLANsFor1300 = 4093;
		final int maxVLANsForSDU400 = 4094;

		if(getMetaLightNE().getProductSupport().isModelNgn()){
    		return maxVLANsForSDU400;
    	}else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
    			getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)){
    		return maxVlansForPpp;
    	}
    	else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD) 
    			|| getMetaLightNE().getProductSupport().isSupported(SupportItem.ML70_CARD)){
    		return maxVLANsFor60;
    	}
    	else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
    		return maxVLANsFor50;
    	
    	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SDU400_CARD)){
    		return maxVLANsForSDU400;
    	}
        return maxVLANsFor1300;
    }
 
	/**
     * @return max number of ERPS vlans
     */
    public int getMaxVlanErps(){
        // 10 ERPS VLANs with multi-instance ERPS support, otherwise 1.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ERPS_MULTI_INSTANCE))
            return 10;
        else
            return 1;
    }
    
	
    /**
     * @return number of ERPS vlans
     */
    public int getVLANsErpsCount(){
    	// Counts the cached VLANs whose type is ERPS; the result can be compared with
    	// getMaxVlanErps.
    	int countVlanErps = 0;
    	 Iterator<IVLAN> i = vidToVLAN.values().iterator();
	        while(i.hasNext())
	        {
	            VLAN vlan = (VLAN)i.next();
	            if (vlan.getType() == VLANType.ERPS)
	            	countVlanErps++;
	        }
    	
    	return countVlanErps;
    }

    /**
     * @return max number of PWE vlans
     */
	public int getMaxVlanPwe() {
		// 32 PWE VLANs when the MLE16E card is supported, otherwise 1.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLE16E_CARD))
            return 32;
        else
            return 1;
    }
    
    public int getVLANsPWECount(){
    	// Counts the cached VLANs whose type is PWE.
    	int countVlanPwe = 0;
    	 Iterator<IVLAN> i = vidToVLAN.values().iterator();
	        while(i.hasNext())
	        {
	            VLAN vlan = (VLAN)i.next();
	            if (vlan.getType() == VLANType.PWE)
	            	countVlanPwe++;
	        }
    	
    	return countVlanPwe;
    }

	/** @return max VLAN range   */
	public int getMaxRange()
	{
		// Order of the checks: NGN model 500, ML60 or ML70 card 256, ML50 card 62, VLAN_500_RANGE
		// support 500, otherwise 100.
		final int maxRangeFor60 = 256;
		final int maxRangeFor50 = 62;
		final int maxRangeFor1300FixRelease = 500;
		final int maxRangeFor1300 = 100;

		if(getMetaLightNE().getProductSupport().isModelNgn()){
    		return maxRangeFor1300FixRelease;
    	}else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD) || getMetaLightNE().getProductSupport().isSupported(SupportItem.ML70_CARD)){
        		return maxRangeFor60;
    	} else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD)){
        		return maxRangeFor50;
    	}
    	else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.VLAN_500_RANGE))
        {
            return maxRangeFor1300FixRelease;
        }
    	else
    		return maxRangeFor1300;
	}
	
	/**
	 * While a range add runs this set is registered as the logic agent of the autonomous
	 * dispatcher; passing false clears that registration again.
	 */
	public synchronized void setAddingInRange(boolean isAddingInRange){
		addingInRange = isAddingInRange;
		if(isAddingInRange){
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(this);
		}
		else{
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(null);
		}
	}
	
	/** Add or modify one Vlan  and refresh data   */
	public void updateVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter){
        // Takes the cached VLAN or a new one, copies the arguments and the staged fields into it,
        // and sends it with updateAgent. failed is reset first, set when a TL1 error occurs, and
        // the error is rethrown.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        
        if(vlan == null)
        {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        // Double stacking values go in only when the NE supports double stacking, and a null
        // staged value leaves the VLAN's own value as it is.
        if (getMetaLightNE().isSupported(SupportItem.DOUBLE_STACKING_VLAN)){

        	if (doubleStackingPorts!=null)
        		vlan.setDSPorts(doubleStackingPorts);
        	if (doubleStackingInnerVIDs!=null)
        		vlan.setDSInVIDs(doubleStackingInnerVIDs);
        	if(doubleStackingInnerCOS!=null)
        		vlan.setDSInCOSs(doubleStackingInnerCOS);
        }
        // Conditional stacking ports are copied whenever staged, without a support check.
        if(csPorts!=null)
            vlan.setCSports(csPorts);
        vlan.setIgmpSnoop(igmpSnoop);
        vlan.setForceEnter(forceEnter);
        try{
            vlan.updateAgent();
            // Only an enabled VLAN is added; for a VID already in the map addVLAN does nothing, so
            // the existing object just carries the changes.
            if(vlan.isEnabled()){
                addVLAN(vid, vlan);
            }
        }catch(com.dalmetro.tl1.TL1ErrorException e) 
        {
        	setFailed(true);
            throw e;
        }
	}

	/** Set the ERPS aid of the existing TRFC and PWE vlans in the range */
    public void updateVLANs(Integer startVid,Integer endVid,String eringAid) throws RuntimeException
    {

        // For each VID from startVid to endVid inclusive, only cached TRFC or PWE VLANs get the
        // ERPS aid and are sent one by one. A TL1 error stops the loop, leaving the VLANs already
        // sent changed.
        setFailed(false);
        try{
            if (startVid!=null && endVid!=null){
                // Both bounds must be non-null before they are unboxed; with either one null
                // nothing is sent.
                for (int j=startVid;j<=endVid;j++){
                    VLAN vlan = (VLAN)vidToVLAN.get(j);
                    if (vlan!=null && (vlan.getType().equals(VLANType.TRFC) || vlan.getType().equals(VLANType.PWE)))
                    {
                        vlan.setVID(j);
                        vlan.setErpsAid(eringAid);
                        vlan.updateAgent();
                    }

                }

            }
        }catch(com.dalmetro.tl1.TL1ErrorException e)
        {
            setFailed(true);
            throw e;
        }

    }
    public void updateVLAN(Integer vid, String erpsAid)
    {
        // Sets only the ERPS aid. A VID not in the map gets a new VLAN for the command, but that
        // object is not added to the map here.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        setFailed(false);

        if(vlan == null)
        {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setVID(vid);
        vlan.setErpsAid(erpsAid);
        try{
            vlan.updateAgent();

        }catch(com.dalmetro.tl1.TL1ErrorException e)
        {
            setFailed(true);
            throw e;
        }

    }
    /** Add or modify one Vlan  and refresh data   */
    public void updateVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter, String erpsAid){
        // Same flow as the other full updateVLAN, with the ERPS aid also set on the VLAN before it
        // is sent.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        setFailed(false);

        if(vlan == null)
        {
            vlan = new VLAN(getMetaLightNE(), vid);
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        vlan.setErpsAid(erpsAid);
        // Double stacking values are copied only with NE support and only when staged, as in the
        // other full updateVLAN.
        if (getMetaLightNE().isSupported(SupportItem.DOUBLE_STACKING_VLAN)){

            if (doubleStackingPorts!=null)
                vlan.setDSPorts(doubleStackingPorts);
            if (doubleStackingInnerVIDs!=null)
                vlan.setDSInVIDs(doubleStackingInnerVIDs);
            if(doubleStackingInnerCOS!=null)
                vlan.setDSInCOSs(doubleStackingInnerCOS);
        }
        if(csPorts!=null)
            vlan.setCSports(csPorts);
        vlan.setIgmpSnoop(igmpSnoop);
        vlan.setForceEnter(forceEnter);
        try{
            vlan.updateAgent();
            if(vlan.isEnabled()){
                addVLAN(vid, vlan);
            }
        }catch(com.dalmetro.tl1.TL1ErrorException e)
        {
            setFailed(true);
            throw e;
        }
    }

/**
 * Adds a range of PWE VLANs with a single ENT-VLAN-PWE command. A PRTL report becomes a
 * TL1MultiErrorsException whose list starts with a localized header followed by each reply line
 * that is not COMPLD. The finally block re-reads the range in every case, so the map shows what
 * the NE really created before any error reaches the caller.
 */
public void addPWEVlans( Integer startVid,Integer endVid, String ports, String uports, String name, String evcAid, String eringAid) throws RuntimeException
{
	
	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN,CommandModifier.PWE);
	TL1MultiErrorsException multiErrer = null;
	setFailed(false);
	try {
     if (startVid!=null && endVid!=null)
        {
		// Start 100 and end 120 give the range "100&&120", and the finally block then re-reads 120
		// - 100 + 1 = 21 VIDs.
		String vidRange = startVid.toString()+"&&"+endVid.toString();
		cmd.setCommandVerb(CommandVerb.ENT);
        cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);
        // ports and uports must not be null; an empty string is sent as NONE.
        setPorts(ports, cmd);
        setUports(uports, cmd);
        setName(name, cmd);
        setEvcAid(evcAid,cmd);
        setEringAid(eringAid,cmd);
        if (doubleStackingPorts!=null)
            setDoubleStackingPorts(doubleStackingPorts, cmd);
        if (doubleStackingInnerVIDs!=null)
            setDoubleStackingInnerVIDs(doubleStackingInnerVIDs, cmd);
        if (doubleStackingInnerCOS!=null)
            setDoubleStackingInnerCOS(doubleStackingInnerCOS, cmd);

        	// The range command uses the longer VLAN_TIMEOUTS.
        	TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
        // PRTL means only part of the range was done; a fully successful reply leaves multiErrer
        // null.
        if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL") )
        {
            ArrayList <String> arrayCommand = new ArrayList<String> ();
            multiErrer= new TL1MultiErrorsException();

            arrayCommand.add(GlobalResources.getLocalString("VlanSet.PartialError.Add"));
            for (int i=0;i<resp.getLines().length;i++)
            {
                // A reply line whose text contains COMPLD counts as done; every other line is kept
                // for the error message.
                if (!resp.getLines()[i].toString().contains("COMPLD"))
                {
                    arrayCommand.add(resp.getLines()[i].toString());
                }

            }//end for

            multiErrer.setArrayCommand(arrayCommand);

        }//end if

        }//end if (startVid!=null && endVid!=null)

	}finally
    {
        // The re-read also runs when executeCommand throws, and that exception then propagates
        // after it.
        if (startVid!=null && endVid!=null)
           refreshChunk(startVid, new Integer(endVid.intValue()-startVid.intValue()+1));
        
    }
    // The partial error is thrown only after the re-read, with failed set.
    if (multiErrer!=null)
    {
        setFailed(true);
        throw multiErrer;
    }
	
}//end add Pwe Vlans

    public void updatePWEVLAN(Integer vid, String ports, String uports, String name, String evcAid,String eringAid, boolean forceEnter, boolean isEdit)
    {
        // Creates or edits the PWE VLAN. A new object that is being edited is marked enabled
        // before it is sent. After a successful send, an edit removes the current PWE VLAN's entry
        // without an event, so that the addVLAN below can put this object under its VID.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
            vlan = new VLAN(getMetaLightNE(), vid);
            if(isEdit)
                vlan.setEnabled(true);
        }
        // The type is forced to PWE whatever the cached VLAN had before.
        vlan.setType(VLANType.PWE);
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setErpsAid(eringAid);
        vlan.setForceEnter(forceEnter);
        vlan.setEdit(isEdit);
        try{
            vlan.updateAgent();
            
            // getPWEVLAN returns the first PWE VLAN in map order, which may be this same object if
            // it was already cached.
            if(isEdit && getPWEVLAN()!=null)
                removeVLAN(getPWEVLAN().getVID(), false);
            if(vlan.isEnabled())
                addVLAN(vid, vlan);
        }catch(TL1ErrorException e)
        {
        	setFailed(true);
        	throw e;
        }

    }

    /**
     * Adds a range of ERPS VLANs with one ENT-VLAN-ERPS command, with the same partial-error
     * handling and final range re-read as addPWEVlans. Untagged ports and EVC are not sent;
     * conditional stacking ports are sent only when non-empty.
     */
    public void addERPSVlans( Integer startVid,Integer endVid, String ports, String name) throws RuntimeException
    {
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN,CommandModifier.ERPS);
        TL1MultiErrorsException multiErrer = null;
        setFailed(false);
        try {
            if (startVid!=null && endVid!=null)
            {
                String vidRange = startVid.toString()+"&&"+endVid.toString();
                cmd.setCommandVerb(CommandVerb.ENT);
                cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);
                setPorts(ports, cmd);
                setName(name, cmd);
                if (doubleStackingPorts!=null)
                    setDoubleStackingPorts(doubleStackingPorts, cmd);
                if (doubleStackingInnerVIDs!=null)
                    setDoubleStackingInnerVIDs(doubleStackingInnerVIDs, cmd);
                if (doubleStackingInnerCOS!=null)
                    setDoubleStackingInnerCOS(doubleStackingInnerCOS, cmd);

                if (csPorts!=null && !csPorts.isEmpty())
                    setCsPorts(csPorts,cmd);

                // The range command uses the longer VLAN_TIMEOUTS.
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
                // PRTL reports are gathered into the multi-error list exactly as for PWE ranges.
                if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL") )
                {
                    ArrayList <String> arrayCommand = new ArrayList<String> ();
                    multiErrer= new TL1MultiErrorsException();

                    arrayCommand.add(GlobalResources.getLocalString("VlanSet.PartialError.Add"));
                    for (int i=0;i<resp.getLines().length;i++)
                    {
                        if (!resp.getLines()[i].toString().contains("COMPLD"))
                        {
                            arrayCommand.add(resp.getLines()[i].toString());
                        }

                    }//end for

                    multiErrer.setArrayCommand(arrayCommand);

                }//end if

            }//end if (startVid!=null && endVid!=null)


        }finally
        {
            // The range is re-read even when the command throws.
            if (startVid!=null && endVid!=null)
                refreshChunk(startVid, new Integer(endVid.intValue()-startVid.intValue()+1));

            
        }
        if (multiErrer!=null)
        {
            setFailed(true);
            throw multiErrer;
        }

    }//end add ERPS Vlans

    public void updateERPSVLAN(Integer vid, String ports, String name, boolean forceEnter, boolean isEdit)
    {
        // Creates or edits the ERPS VLAN with the same steps as the PWE variant: forced ERPS type,
        // enabled when a new object is being edited, old ERPS entry removed silently on edit, then
        // added if enabled.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
            vlan = new VLAN(getMetaLightNE(), vid);
            if(isEdit)
                vlan.setEnabled(true);
        }
        vlan.setType(VLANType.ERPS);
        vlan.setPorts(ports);
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setForceEnter(forceEnter);
        vlan.setEdit(isEdit);
        try{
            vlan.updateAgent();

            if(isEdit && getERPSVLAN()!=null)
                removeVLAN(getERPSVLAN().getVID(), false);
            if(vlan.isEnabled())
                addVLAN(vid, vlan);
        }catch(TL1ErrorException e)
        {
            setFailed(true);
            throw e;
        }

    }

    /** Add or modify one Vlan  and refresh data   */
	public void updateMgmtVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter){
	    // Updates the management VLAN. If the VID is not cached, the current management VLAN
	    // object is reused, which moves it to the new VID; this needs a management VLAN to be in
	    // the map.
	    VLAN vlan =  (VLAN)vidToVLAN.get(vid);
		setFailed(false);
		if(vlan == null)
        {
            vlan = (VLAN)getMGMTVLAN();
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        // The old VID is captured before setVID so the entry under the old key can be removed.
        // Example: management VLAN at 1, call with VID 10 not cached: oldVid 1, the command is
        // sent, key 1 is removed and the object is added under 10.
        Integer oldVid = vlan.getVID();
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        vlan.setForceEnter(forceEnter);
        
        try{
            vlan.updateAgent();
            
            // When the edited object is the management VLAN its old key is removed; otherwise the
            // entry of the current management VLAN is removed. Removal comes before addVLAN
            // because addVLAN ignores VIDs already mapped.
            removeVLAN(vlan == getMGMTVLAN() ? oldVid : getMGMTVLAN().getVID(), false);
            if(vlan.isEnabled()){
                addVLAN(vlan.getVID(), vlan);
            }
        }catch(TL1ErrorException e)
        {
        	setFailed(true);
        	throw e;
        }
        finally
        {
	        // Runs on success and on error: a VLAN left disabled by the command means it was
	        // deleted, so the whole table is reloaded.
	        if(!vlan.isEnabled())
	        {
	            //if vlan was deleted, refresh all vlans
	            refresh();
	        }
           
        }
	}

    public void updateMgmtVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter,String eringAid){

        // Same as the other updateMgmtVLAN, with the ERPS aid also set before sending.
        VLAN vlan =  (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
            vlan = (VLAN)getMGMTVLAN();
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        Integer oldVid = vlan.getVID();
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        vlan.setForceEnter(forceEnter);
        vlan.setErpsAid(eringAid);

        try{
            vlan.updateAgent();

            // Removes the old key of the moved management VLAN, or the current management VLAN's
            // entry, before adding the edited object back.
            removeVLAN(vlan == getMGMTVLAN() ? oldVid : getMGMTVLAN().getVID(), false);
            if(vlan.isEnabled()){
                addVLAN(vlan.getVID(), vlan);
            }
        }catch(TL1ErrorException e)
        {
            setFailed(true);
            throw e;
        }
        finally
        {
            // A disabled VLAN after the command causes a full reload, even when an error is being
            // thrown.
            if(!vlan.isEnabled())
            {
                //if vlan was deleted, refresh all vlans
                refresh();
            }

        }
    }
    /** update the PWE vlan  */
	public void updatePWEVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter)
    {
        // Updates the PWE VLAN, falling back to the current PWE VLAN object when the VID is not
        // cached; isolated ports are cleared to null for PWE.
        VLAN vlan =  (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
           vlan = (VLAN)getPWEVLAN();
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        // The old VID is kept so the entry can be moved when the VID changes, as for the
        // management VLAN.
        Integer oldVid = vlan.getVID();
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setForceEnter(forceEnter);
        vlan.setIsolatedPorts(null);
        
        try{
            vlan.updateAgent();
            
            // Removes the previous key of this PWE VLAN, or the current PWE VLAN's entry, before
            // re-adding under the new VID.
            removeVLAN(vlan == getPWEVLAN() ? oldVid : getPWEVLAN().getVID(), false);
            if(vlan.isEnabled()){
                addVLAN(vlan.getVID(), vlan);
            }
        }catch(TL1ErrorException e)
        {
        	setFailed(true);
        	throw e;
        }
        finally
        {
	        // A deleted VLAN, seen as disabled, leads to a full reload.
	        if(!vlan.isEnabled())
	        {
	            //if vlan was deleted, refresh all vlans
	            refresh();
	        }
        }
	}

    /**
     * update the PWE vlan
     * @param vid
     * @param ports
     * @param uports
     * @param sports
     * @param name
     * @param evcAid
     * @param forceEnter
     * @param erpsAid
     * @param isEdit
     */
    public void updatePWEVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter,String erpsAid, boolean isEdit)
    {
        // Same flow as the shorter updatePWEVLAN, also setting the ERPS aid and the edit flag
        // before sending.
        VLAN vlan =  (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
            vlan = (VLAN)getPWEVLAN();
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        vlan.setSports(sports);
        vlan.setName(name);
        Integer oldVid = vlan.getVID();
        vlan.setVID(vid);
        vlan.setEvcAid(evcAid);
        vlan.setForceEnter(forceEnter);
        vlan.setIsolatedPorts(null);
        vlan.setErpsAid(erpsAid);
        vlan.setEdit(isEdit);

        try{
            vlan.updateAgent();

            // The old PWE key is removed before the object is added under its possibly new VID.
            removeVLAN(vlan == getPWEVLAN() ? oldVid : getPWEVLAN().getVID(), false);
            if(vlan.isEnabled()){
                addVLAN(vlan.getVID(), vlan);
            }
        }catch(TL1ErrorException e)
        {
            setFailed(true);
            throw e;
        }
        finally
        {
            // A disabled VLAN after the command leads to a full reload.
            if(!vlan.isEnabled())
            {
                //if vlan was deleted, refresh all vlans
                refresh();
            }
        }
    }

	/** edit one TRFC  Vlan, refresh data  */
	public void editVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid){
	    // Edits a traffic VLAN for a single port; a VID not cached falls back to the first TRFC
	    // VLAN found.
	    VLAN vlan = (VLAN)vidToVLAN.get(vid);
		setFailed(false);
	    if(vlan == null)
	    {
	        vlan = (VLAN)getTRFCVLAN();
	    }
	    vlan.setPort(port);
	    vlan.setName(name);
	    vlan.setTag(tag);
	    vlan.setVID(vid);
	    vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        vlan.setIgmpSnoop(igmpSnoop);
        // Double stacking values are copied only with NE support and only when staged.
        if (getMetaLightNE().isSupported(SupportItem.DOUBLE_STACKING_VLAN)){
        	if (doubleStackingPorts!=null)
        		vlan.setDSPorts(doubleStackingPorts);
        	if (doubleStackingInnerVIDs!=null)
        		vlan.setDSInVIDs(doubleStackingInnerVIDs);
        	if(doubleStackingInnerCOS!=null)
        		vlan.setDSInCOSs(doubleStackingInnerCOS);
        }
        // Conditional stacking ports are copied only when staged and non-empty.
        if(csPorts!=null && !csPorts.isEmpty())
            vlan.setCSports(csPorts);
        // The first TRFC VLAN's entry is removed before the command is sent; on success the edited
        // object is added back under its VID.
        removeVLAN(getTRFCVLAN().getVID(), false);
	    try{
	    	vlan.updateAgent();
	        if(vlan.isEnabled()){
	            addVLAN(vlan.getVID(), vlan);
	        }
	    }catch(TL1ErrorException e)
	    {
	        setFailed(true);
	        throw e;
	    }
	    finally
        {
            // A disabled VLAN after the command means it was deleted, so the whole table is
            // reloaded.
            if(!vlan.isEnabled())
            {
                //if vlan was deleted, refresh all vlans
                refresh();
            }
        }
	}
	

	/** edit one MGMT but in VLAN format, refresh data  */
	public void editMGMTVLAN(Integer vid, CAid port, String name, BoolYN tag, BoolYN colantag, String evcAid){
        // Edits the management VLAN through a single port with tag and COLAN tag; a VID not cached
        // falls back to the current management VLAN.
        IVLAN vlan = vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
            vlan = (VLAN) getMGMTVLAN();
        }
        vlan.setPort(port);
        vlan.setName(name);
        vlan.setTag(tag);
        vlan.setVID(vid);
        vlan.setCOLANTag(colantag);
        vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        // The management VLAN's entry is removed before the command so the edited object can be
        // added under its possibly new VID.
        removeVLAN(getMGMTVLAN().getVID(), false);
        try{
            vlan.updateAgent();
            if(vlan.isEnabled()){
                addVLAN(vlan.getVID(), vlan);

            }
        }catch(TL1ErrorException e)
        {
        	setFailed(true);
        	throw e;
        }
        finally
        {
	        // A disabled VLAN after the command causes a full reload, on success or error.
	        if(!vlan.isEnabled())
	        {
	            //if vlan was deleted, refresh all vlans
	            refresh();
	        }
        }
	}
	

	/** edit one MGMT but in VLAN format, refresh data  */
	public void editMGMTVLAN(Integer vid, String ports, String uports,String name, BoolYN colantag, String evcAid){
        // Port-list form of editMGMTVLAN: tagged and untagged lists replace the single port and
        // tag; the other steps are the same.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        setFailed(false);
        if(vlan == null)
        {
            vlan = (VLAN)getMGMTVLAN();
        }
        vlan.setPorts(ports);
        vlan.setUports(uports);
        
        vlan.setName(name);
        vlan.setVID(vid);
        vlan.setCOLANTag(colantag);
        vlan.setEvcAid(evcAid);
        vlan.setIsolatedPorts(isolatedPorts);
        // The old management entry is removed before sending, as in the single-port form.
        removeVLAN(getMGMTVLAN().getVID(), false);
        try{
            vlan.updateAgent();
            if(vlan.isEnabled()){
                addVLAN(vlan.getVID(), vlan);

            }
        }catch(TL1ErrorException e)
        {
        	setFailed(true);
        	throw e;
        }
        finally
        {
	        if(!vlan.isEnabled())
	        {
	            //if vlan was deleted, refresh all vlans
	            refresh();
	        }
        }
	}

	/**
     * Add SFP to Management VLAN
     * @param aid
     */
    public void addSFPToMGMTVLAN(CAid aid)
    {
        // Puts an SFP port into the management VLAN as a tagged member and takes it out of the
        // untagged, stacked and conditional stacking lists, so it ends up only tagged. Example:
        // tagged ports "A&B" and aid C give "A&B&C". The VLAN must exist and its ports string must
        // not be null.
        VLAN vlan =  (VLAN)getMGMTVLAN();
        String tagPorts = vlan.getPortsString();
        if(tagPorts.isEmpty()){
            vlan.setPorts(aid.toString());
        }else{
            tagPorts = tagPorts + "&" + aid.toString();
            vlan.setPorts(tagPorts);
        }

        String untagPorts  = vlan.getDecompUports();
        // The contains test is a substring check; removePortFromList then drops only entries
        // exactly equal to the aid, so a list where the aid is just part of another entry keeps
        // all its entries.
        if(untagPorts != null && untagPorts.contains(aid.toString())){
            untagPorts = removePortFromList(untagPorts, aid.toString());
            vlan.setUports(untagPorts);
        }

        String stackPorts  = vlan.getDecompSports();
        if(stackPorts != null && stackPorts.contains(aid.toString())){
            stackPorts = removePortFromList(stackPorts, aid.toString());
            vlan.setSports(stackPorts);
        }

        String conditionalStackPorts  = vlan.getDecompCSports();
        if(conditionalStackPorts != null && conditionalStackPorts.contains(aid.toString())){
            conditionalStackPorts = removePortFromList(conditionalStackPorts, aid.toString());
            vlan.setCSports(conditionalStackPorts);
        }
        
        // The entry is removed before the command and re-added in finally, whatever the outcome,
        // and then the whole table is reloaded.
        removeVLAN(vlan.getVID() , false);
        try{
            vlan.updateAgent();
        }
        finally
        {
            addVLAN(vlan.getVID(), vlan);
            refresh();
        }
    }

    /** @return the "&" separated list without the given port */
    private static String removePortFromList(String list, String port)
    {
        // Splits on "&", drops every entry equal to the port, and joins again: "X&Y&X" without "X"
        // gives "Y".
        List<String> ports = ParseUtil.convertString2List(list, "&");
        ports.removeAll(Collections.singleton(port));
        return ParseUtil.convertList2String(ports, "&");
    }

    /** Convert current vlan  to MGMT , hots within the same VID .  */
	public void setMgmt(Integer vid){
	    // Converts the VLAN with this VID to management in place; a VID not cached gets a new
	    // object, which is added only if it ends up enabled.
	    VLAN vlan = (VLAN)vidToVLAN.get(vid);
	    if(vlan  == null)
	    {
	        vlan = new VLAN(getMetaLightNE(), vid);
	    }
	    vlan.setVID(vid);
	    try{
	    	vlan.setMgmt();
	    	if(vlan.isEnabled())
	    	{
	    		addVLAN(vlan.getVID(), vlan);
	    	}
	    }catch(Throwable e)
	    {
	        throw e;
	    }

	}//end set mgmt


	
	/** @return  the Management VLAN or null  */
	public IVLAN getMGMTVLAN()
	{
		// Returns the first VLAN typed MGMT or TRFC_MGMT in map order, or null if there is none.
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    while(i.hasNext())
		    {
		        VLAN vlan = (VLAN)i.next();
		        if(vlan.getType() == VLANType.MGMT
			        || vlan.getType() == VLANType.TRFC_MGMT)
		        {
		            return vlan;
		        }
		    }
		    return null;
		}
	}
	
    
   
    /** @return the PWE VLAN or null */
    public  IVLAN getPWEVLAN() {
        // First PWE VLAN in map order, or null.
        synchronized (this) {
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while (i.hasNext()) {
                VLAN vlan = (VLAN) i.next();
                if (vlan.getType() == VLANType.PWE) {
                    return vlan;
                }
            }
            return null;
        }
    }

    /** @return the first TRFC VLAN or null */
    public IVLAN getTRFCVLAN()
    {
            // First TRFC VLAN in map order, or null; unlike its siblings it does not lock on this.
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while(i.hasNext())
            {
                IVLAN vlan =i.next();
                if(vlan.getType() == VLANType.TRFC)
                {
                    return vlan;
                }
            }
            return null;
    }

    /** @return the ERPS VLAN or null */
    public  IVLAN getERPSVLAN() {
        // First ERPS VLAN in map order, or null.
        synchronized (this) {
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while (i.hasNext()) {
                VLAN vlan = (VLAN) i.next();
                if (vlan.getType() == VLANType.ERPS) {
                    return vlan;
                }
            }
            return null;
        }
    }

    public List<Integer> getConditionalStackingVlans(){
	    // VIDs of all VLANs that have at least one conditional stacking port, sorted ascending.
	    List<Integer> vlansCS = new ArrayList<Integer>();

        Iterator<IVLAN> i = vidToVLAN.values().iterator();
        while(i.hasNext())
        {
            VLAN vlan = (VLAN)i.next();
            CAid[] csPort = vlan.getConditionalStackPorts();
            if (csPort!=null && csPort.length > 0){
                vlansCS.add(vlan.getVID());
            }
        }
        Collections.sort(vlansCS);
        return vlansCS;
    }

    public List<CAid> getCSPortsFromVlans(){
        // Distinct conditional stacking ports over all VLANs, in first-seen order; duplicates are
        // found with CAid equals.
        List<CAid> ports = new ArrayList<CAid>();
        Iterator<IVLAN> i = vidToVLAN.values().iterator();
        while (i.hasNext())
        {
            VLAN vlan = (VLAN) i.next();
            CAid[] csPort = vlan.getConditionalStackPorts();
            if (csPort != null && csPort.length > 0)
            {
                for (CAid cAid : csPort)
                {
                    if (!ports.contains(cAid))
                    {
                        ports.add(cAid);
                    }
                }

            }
        }

        return ports;
    }
    
 

	/** @return true if the port is an untagged member in a vlan  */
	public boolean isUntagged(CAid port)
	{
		// True as soon as any VLAN has the port untagged; false for an empty map.
		boolean bool=true;
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    while(i.hasNext())
		    {
		    	if (((VLAN)i.next()).isUntagged(port)){
		            return bool;
		    	}
		    	
		    }//end while
		    return false;
		}
	}

	 /** @return true if the port is member in an untagged MGMt vlan  */
	public boolean isMgmtUntagged(CAid port)
	{
               // Needs a management VLAN in the map, since the call is made on it directly.
               synchronized(this)
           {
            return getMGMTVLAN().isUntagged(port);
           }
	}
     
	/** @return true if the port is member in a stacked vlan  */
	public boolean isStacked(CAid port)
	{
		// True if any VLAN has the port as a stacked member.
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    while(i.hasNext())
		    {
		        if(((VLAN)i.next()).isStacked(port))
		            return true;

		    }
		    return false;
		}
	}
	

    /** @return vid of stacked vlan that contains a port */
    public Integer getVidOfStackedPort(String port)
    {
        // Turns the port text into a CAid through CEthAid.valueOf with this class's package, then
        // returns the VID of the first VLAN where it is stacked, or null.
        CAid aid=null;
        synchronized(this)
		{
            aid = CEthAid.valueOf(this.getClass().getPackage(), port);
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while(i.hasNext())
            {
                VLAN vlan = (VLAN)i.next();
                if(vlan.isStacked(aid))
                    return vlan.getVID();

            }
            return null;

		}

    }

    /** @return true if the port is member in a conditional stacked vlan  */
    public boolean isConditionalStacked(CAid port){
        // True if any VLAN has the port as a conditional stacking member.
        synchronized(this)
        {
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while(i.hasNext())
            {
                if(((VLAN)i.next()).isConditionalStacked(port))
                    return true;

            }
            return false;
        }
    }

	/** @return true if the port is member in tagged,untagged or both   */
	public boolean isContainsPort(CAid port)
	{
		// True if any VLAN has the port as a member of any kind.
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    while(i.hasNext())
		    {
		        if(((VLAN)i.next()).isContainsPort(port))
		        {
		            return true;
		        }
		    }
		    return false;
		}
	}

    /** @return true if the port is member in a doubleStack vlan  */
    public boolean isDoubleStacked(CAid port)
    {
        // True if any VLAN has the port as a double stacking member.
        synchronized(this)
        {
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while(i.hasNext())
            {
                if(((VLAN)i.next()).isDoubleStacked(port))
                    return true;

            }
            return false;
        }
    }

    /** @return vid of dstack vlan that contains a port */
    public  Integer getVidOfDoubleStackedPort(String port){
        // Parses the port text as getVidOfStackedPort does and returns the VID of the first VLAN
        // where it is double stacked, or null.
        CAid aid=null;
        synchronized(this)
        {
            aid = CEthAid.valueOf(this.getClass().getPackage(), port);
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while(i.hasNext())
            {
                VLAN vlan = (VLAN)i.next();
                if(vlan.isDoubleStacked(aid))
                    return vlan.getVID();

            }
            return null;

        }
    }

    /** @return vid and type of vlan(STACKED or DOUBLE STACK)  */
    public Object[] getVidOfStackedOrDSPort(String port)
    {
        CAid aid=null;
        // Two slots: the VID, then STACKED or DOUBLE_STACK. Within each VLAN stacked is tested
        // before double stack; null means neither was found in any VLAN.
        Object[] arr= new Object[2];
        synchronized(this)
        {
            aid = CEthAid.valueOf(this.getClass().getPackage(), port);
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while(i.hasNext())
            {
                VLAN vlan = (VLAN)i.next();
                if(vlan.isStacked(aid)) {
                    arr[0] = vlan.getVID();
                    arr[1] = PortVlanMember.STACKED;
                    return arr;
                }
                if(vlan.isDoubleStacked(aid)) {
                    arr[0] = vlan.getVID();
                    arr[1] = PortVlanMember.DOUBLE_STACK;
                    return arr;
                }

            }
            return null;

        }
    }

	/** @return the TRFC, MGMT or PWE vlan (in this order) that contains the port, or null   */
	public VLAN getVLANContainsPort(CAid port)
	{
		// Three passes over the map make the preference order independent of map order: any TRFC
		// VLAN holding the port wins over MGMT, and MGMT over PWE. Other types such as TRFC_MGMT
		// or ERPS are never returned. The nested locks are on the same object and so add nothing.
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    VLAN vlan;
		    while(i.hasNext())
		    {
		    	vlan = (VLAN)i.next();
		        if(vlan.getType() == VLANType.TRFC && vlan.isContainsPort(port))
		        {
		            return vlan;
		        }
		    }
		    synchronized(this)
			{
			    i = vidToVLAN.values().iterator();
			    while(i.hasNext())
			    {
			    	vlan = (VLAN)i.next();
			        if(vlan.getType() == VLANType.MGMT && vlan.isContainsPort(port))
			        {
			            return vlan;
			        }
			    }
			}
				synchronized(this)
				{
				    i = vidToVLAN.values().iterator();
				    while(i.hasNext())
				    {
				    	vlan = (VLAN)i.next();
				        if(vlan.getType() == VLANType.PWE && vlan.isContainsPort(port))
				        {
				            return vlan;
				        }
				    }

				    return null;

				}

			
		}
	}

    /** @return the TRFC, MGMT or PWE vlan (in this order) that has the port as conditional stacked, or null   */
    public VLAN getVLANContainsCSPort(CAid port){
        // Same three-pass TRFC, MGMT, PWE preference as getVLANContainsPort, but testing
        // conditional stacking membership.
        synchronized(this)
        {
            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            VLAN vlan;
            while(i.hasNext())
            {
                vlan = (VLAN)i.next();
                if(vlan.getType() == VLANType.TRFC && vlan.isConditionalStacked(port))
                {
                    return vlan;
                }
            }
            synchronized(this)
            {
                i = vidToVLAN.values().iterator();
                while(i.hasNext())
                {
                    vlan = (VLAN)i.next();
                    if(vlan.getType() == VLANType.MGMT && vlan.isConditionalStacked(port))
                    {
                        return vlan;
                    }
                }
            }
            synchronized(this)
            {
                i = vidToVLAN.values().iterator();
                while(i.hasNext())
                {
                    vlan = (VLAN)i.next();
                    if(vlan.getType() == VLANType.PWE && vlan.isConditionalStacked(port))
                    {
                        return vlan;
                    }
                }

                return null;

            }


        }
    }
   
	 
	
	/**
	 * First VLAN in map order that holds the EVC, or null.
	 */
	public VLAN getVLANContainsEVC(String evcAid){
		
		synchronized(this)
		{
		   
			Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    VLAN vlan;
		    while(i.hasNext())
		    {
		    	vlan = (VLAN)i.next();
		    	if (vlan.isContainsEVC(evcAid)){ 
		    		return vlan;
		    	}
		    }//end while
		    
		}//end sync
	return null;	
	}	
	
	
	public  IVLAN[] getVLANsContainsEVC(String evcAid)
	{
		IVLAN[] ret;
		// Collects every VLAN holding the EVC, in map order; the result is empty, not null, when
		// none does.
		ArrayList<IVLAN> vlansArray = new ArrayList<IVLAN>();
		
		synchronized(this)
		{
			
			Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    VLAN vlan;
		    while(i.hasNext())
		    {
		    	vlan = (VLAN)i.next();
		    	if (vlan.isContainsEVC(evcAid)) 
		    		vlansArray.add(vlan);
		    }//end while
		    
		}//end sync
		ret = new IVLAN[vlansArray.size()];
		vlansArray.toArray(ret);
		return ret;
	}
	
 	/** @return true if the port is tagged member in a vlan  */
	public boolean isTagged(CAid port)
	{
		// Tagged here means a member that is neither untagged nor stacked in that VLAN.
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    VLAN vlan;
		    while(i.hasNext())
		    {
		    	vlan = (VLAN)i.next();
		        if((vlan.isContainsPort(port)) && (vlan.isUntagged(port) == false) && ( vlan.isStacked(port)==false))
		        {
		        	return true;
		        }
	        	
		    }
		}
		return false;
	}
  
	 /** @return true if the port is tagged member in another vlan besides the one given */
	public boolean isTaggedExceptVid(CAid port,Integer vid)
	{
		// Same test as isTagged, skipping the VLAN whose VID equals the given one.
		synchronized(this)
		{
			 Iterator<IVLAN>i = vidToVLAN.values().iterator();
		    VLAN vlan;
		    while(i.hasNext())
		    {
		    	vlan = (VLAN)i.next();
		    	if(vlan.getVID().equals(vid))
		    		continue;
		    	if((vlan.isContainsPort(port)) && (vlan.isUntagged(port) == false) && ( vlan.isStacked(port)==false))
		    		{
		    			return true;
		    		}	
		    }
		}

		return false;
	}
	
    /** @return true if the port is member in General Vlan */
    public boolean isContainsPortQuick(CAid port){
        // Matches the port text as a substring of each VLAN's ports string instead of comparing
        // parsed AIDs, so a port whose name is part of a longer port name also matches.
        synchronized(this)
        {
        	Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while (i.hasNext())
            {
            	VLAN vlan = (VLAN) i.next();
                if (vlan != null && vlan.getPortsString() != null
                        && vlan.getPortsString().indexOf(port.toString()) != -1) {
                    return true;
                }
            }//end while
            return false;
        }
        
    }
    /** @return port apperance.  */
	public int getPortApperance(CAid port)
	{
		// Counts, case-insensitively, how often the port appears in the VLANs' port arrays and
		// stops as soon as the count passes 1, so the result is 0, 1 or 2.
		int counter=0;
		synchronized(this)
		{
		    Iterator<IVLAN> i = vidToVLAN.values().iterator();
		    VLAN vlan;
		    
		    while(i.hasNext())
		    {
		    	vlan = (VLAN)i.next();
		    	if(vlan!=null)
		    	{ 
		    		CAid[] vlanPorts = vlan.getPorts();
		    	    if (vlanPorts!=null)
		    	    {
					     for (int j=0;j<vlanPorts.length;j++)
					     {
					    	if (vlanPorts[j]!=null)
					    	{  
					    		if (vlanPorts[j].toString().equalsIgnoreCase(port.toString()))
					    		{
					    		   counter++;
					    		   if (counter>1)
				    		       		return counter;
					    		}
					    	}
					     }//end for
		    	    }//end if vlanPorts!=null
		    	}//ene if vlan!=null 
		    }
		    return counter;
		}
	}
	
    /** delete one Vlan , remove from database */
	public void deleteVLAN(Integer vid){
	    // An unknown VID is a no-op. The delete command is sent through the VLAN, and the entry is
	    // removed with an event only if the VLAN reports itself disabled afterwards.
	    VLAN vlan = (VLAN)vidToVLAN.get(vid);
	    if(vlan == null)
	    {
	        return;
	    }
	    try{
		    vlan.delete();
		    if(!vlan.isEnabled())
		    {
		        removeVLAN(vid);
		    }
	    }catch(Throwable e)
	    {
	        throw e;
	    }
	    
	}
	

    /** delete one PWE Vlan , remove from database */
    public void deletePWEVLAN(Integer vid){
        // Like deleteVLAN, but sends the PWE delete through the VLAN.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        if(vlan == null)
        {
            return;
        }//end if
        try{
            vlan.deletePWE();
            if(!vlan.isEnabled())
            {
                removeVLAN(vid);
            }//end if
        }catch(Throwable e)
        {
            throw e;
        }//end try

    }//end function deletePWEVLAN
    /** delete one ERPS Vlan , remove from database */
    public void deleteERPSVLAN(Integer vid){
        // Like deleteVLAN, but sends the ERPS delete through the VLAN.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        if(vlan == null)
        {
            return;
        }//end if
        try{
            vlan.deleteERPS();
            if(!vlan.isEnabled())
            {
                removeVLAN(vid);
            }//end if
        }catch(Throwable e)
        {
            throw e;
        }//end try

    }//end function deleteERPSVLAN

    /**
     * Single-VLAN changes from the update methods go through here, so each fires a change event.
     */
    private void addVLAN(Integer vid, IVLAN vlan)
	{	
	    addVLAN(vid, vlan, true);

	}
	
	private void addVLAN(Integer vid, IVLAN vlan, boolean dispatchEvent)
	{
        // A VID already mapped is left as is: the new object is neither stored nor registered as
        // listened to. New VLANs get this set as listener and the in-rule flag from
        // listVlansInRule before they become visible in the map.
        if(vidToVLAN.get(vid) == null)
        {
            vlan.addAgentChangeListener(this);
            synchronized(this){
                if (listVlansInRule.contains(vid)){
                    vlan.setVlanInRule(true);
                }
                vidToVLAN.put(vid,vlan);
            }
            if(dispatchEvent)
            {
                // The event is fired outside the lock, once per inserted VLAN.
                entityChanged = true;
                super.manageEvents();
            }
        }
	}
	
	private void removeVLAN(Integer vid)
	{
	    removeVLAN(vid, true);
	}
	
	/**
	 * A null VID is ignored. The listener is removed before the entry so a VLAN that has been
	 * dropped no longer calls agentChanged; the event fires only when asked for.
	 */
	private void removeVLAN(Integer vid, boolean dispatchEvent)
	{
		synchronized(this)
		{
			if(vid == null)
			{	
				return;
			}
		    VLAN vlan;
		    if((vlan = (VLAN)vidToVLAN.get(vid)) != null)
		    {
		       vlan.removeAgentChangeListener(this);
		       vidToVLAN.remove(vid);
		       if(dispatchEvent)
		       {
			        entityChanged = true;
			        super.manageEvents();
		       }
		    }
		}
	}
	
    /** delete all VLANs */
    public void deleteAll()
    {
        // Sends DLT-VLAN-ALL and reloads the table in finally, so the map matches the NE even when
        // the command fails.
        try
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ALL);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
        }catch(TL1ErrorException e)
        {
        	throw e;
        }
        finally
        {
        	refresh();
        }
    }
    
   	/** filter out vlans streams  */
	public void filter(CAid port){
		// The port is not used; the whole table is reloaded.
		refresh();
	}
    
    /**
     * Called by VLANs this set listens to: a VLAN that became disabled is removed, which fires its
     * own event, and any other change just fires a change event. Events from other kinds of entity
     * are ignored.
     */
    public void agentChanged(AgentChangeEvent e)
    {
    	if(e.getEntity() instanceof VLAN)
    	{
		    if(!((VLAN)e.getEntity()).isEnabled()) //remove vlan
		    {
		        removeVLAN(((VLAN)e.getEntity()).getVID());
		    }else
		    {
		        entityChanged = true;
		        super.manageEvents();
		    }
    	}
    }
	
    
    /** called when agent should be removed and removed as listener */
    public void destroy()
    {
    	// Each VLAN is removed without an event so its listener is detached, then the map is
    	// cleared, set to null, and this NE's entities are deleted from the VLAN multi-agent
    	// before the base class is destroyed.
    	if(vidToVLAN != null)
    	{
	    	IVLAN[] vlans = getVLANs();
	    	int i= vlans.length;
	    	while(i-->0)
	    	{
	    	    removeVLAN(vlans[i].getVID(), false);
	    	}
    		vidToVLAN.clear();
    	}
    	vidToVLAN = null;
    	IMultiAgent vlanMulti = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
    	if(vlanMulti != null)
    	{
    		vlanMulti.deleteEntities(getNETid());
    	}
    	super.destroy();
    }
    
    
    /**
     * Expands a DBCHG AID string into VIDs: "&&" marks a range, "&" alone a list, anything else
     * one VID. Text that is not a number throws NumberFormatException.
     */
    private static Integer[] vidRangeToArray(String vids_str)
    {
    	final String LIST_DELIM = "&";
    	final String RANGE_DELIM = "&&";
    	
    	final boolean isRange = (vids_str.indexOf(RANGE_DELIM) >= 0);
    	final boolean isList = ((vids_str.indexOf(LIST_DELIM) >= 0) && (isRange == false));
    	
    	Integer[] ret = null;
    	
    	if(isList && isRange) // this is bad, do not handle
    	{
    		ret = new Integer[0];
    	}else if(isList)
    	{
    		// List form: "5&7&9" gives 5, 7 and 9, filled from the last token back to the first.
    		Tokenizer t = new Tokenizer(vids_str, LIST_DELIM);
    		ret = new Integer[t.countTokens()];
		    int i = t.countTokens();
	    	while(i-->0)
	    	{
	    		ret[i] = Integer.valueOf(t.getTokenAt(i));
	    	}
    	}else if(isRange)
    	{
	    	Tokenizer t = new Tokenizer(vids_str, RANGE_DELIM);
	    	// A range needs exactly two tokens, otherwise the result is empty. The bounds are
	    	// ordered with min and max, so first 20 and last 18 give 18, 19 and 20.
	    	if(t.countTokens() == 2)
	    	{
	    		String s1 = t.nextToken();
	    		String s2 = t.nextToken();
	    		int first = Integer.parseInt(s1);
	    		int last = Integer.parseInt(s2);
	    		int from = Math.min(first,last);
	    		int to = Math.max(first,last);
		    	ret = new Integer[to - from +1];
		    	for(int i=from;i<=to;i++)
		    	{
		    		ret[i-from] = new Integer(i);
		    	}
	    	}else
	    	{
	    		ret = new Integer[0];
	    	}
    	}else
    	{
    		// One VID: "42" gives a single element 42.
    		ret = new Integer[]{Integer.valueOf(vids_str)};
    	}
    	
    	return ret;
    }
    
    public boolean shouldAcceptTL1Autonomous(Object object){
    	// Every autonomous message is accepted.
    	return true;
    }

	 public boolean isRefreshInProgress()
    {
        return refreshInProgress;
    }

    public void setName(String name, MetaLightCommand cmd)
    {
        // A null or empty name is sent as an empty NAME.
        if(name == null || name.equals("")){
            cmd.setProperty(EthBridgeProperty.NAME, "");
        }
        else{
            cmd.setProperty(EthBridgeProperty.NAME, name);
        }
    }

    public void setPorts(String ports, MetaLightCommand cmd)
    {
        // ports must not be null; an empty string is sent as NONE.
        if(ports.equals("")){
            cmd.setProperty(EthBridgeProperty.TRFC_PORTS, "NONE");
        }
        else{
            cmd.setProperty(EthBridgeProperty.TRFC_PORTS, ports);
        }
    }

    public void setUports(String uports, MetaLightCommand cmd)
    {
        // uports must not be null; an empty string is sent as NONE.
        if(uports.equals("")){
            cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, "NONE");
        }
        else{
            cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, uports);
        }
    }


    public void setSports(String sports, MetaLightCommand cmd)
    {
        // Null sends nothing, empty sends NONE, anything else is sent as given.
        if (sports!=null){
            if(sports.equals("")){
                cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, "NONE");
            }
            else{
                cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, sports);
            }
        }
    }

    public void setEvcAid(String evcAid, MetaLightCommand cmd)
    {
        // Null sends nothing; empty and other values are sent as given.
        if (evcAid!=null){
            if(evcAid.equals("")){
                cmd.setProperty(EthBridgeProperty.EVC_AID, "");
            }
            else{
                cmd.setProperty(EthBridgeProperty.EVC_AID, evcAid);
            }
        }
    }

    public void setEringAid(String eringAid, MetaLightCommand cmd)
    {
        // Null sends nothing; empty and other values are sent as given.
        if (eringAid!=null){
            if(eringAid.isEmpty()){
                cmd.setProperty(EthBridgeProperty.ERPS_AID, "");
            }
            else{
                cmd.setProperty(EthBridgeProperty.ERPS_AID, eringAid);
            }
        }
    }

    public void setIsolatedPorts(BoolYN isoaltedPort, MetaLightCommand cmd)
    {
        // Null leaves the protected-ports property out of the command.
        if (isoaltedPort!=null){
            cmd.setProperty(EthBridgeProperty.VLAN_PROTECTEDPORTS,isoaltedPort);
        }
    }

    public void setIgmpSnoop(BoolYN igmpSnoop,MetaLightCommand cmd)
    {
        // Null leaves the IGMP snooping property out of the command.
        if (igmpSnoop!=null){
            cmd.setProperty(EthBridgeProperty.IGMP_SNOOP,igmpSnoop);
        }
    }

    public void setDoubleStackingPorts(String doubleStackingPorts,MetaLightCommand cmd)
    {
        // Null leaves the double stacking ports out of the command.
        if(doubleStackingPorts != null) {
            cmd.setProperty(EthBridgeProperty.TRFC_DSPORTS, doubleStackingPorts);
        }
    }

    public void setDoubleStackingInnerVIDs(String dsInnerVids,MetaLightCommand cmd)
    {
        // The property is written only while the doubleStackingPorts field is set, so inner VIDs
        // go out together with double stacking ports.
        if(doubleStackingPorts != null) {
            cmd.setProperty(EthBridgeProperty.TRFC_DSINVIDS, dsInnerVids);
        }
    }

    public void setDoubleStackingInnerCOS(String dsInnerCos,MetaLightCommand cmd)
    {
        // Like the inner VIDs, inner COS is written only while the doubleStackingPorts field is
        // set.
        if(doubleStackingPorts != null) {
            cmd.setProperty(EthBridgeProperty.TRFC_DSINCOSS, dsInnerCos);
        }
    }

    public void setCsPorts(String csPorts, MetaLightCommand cmd){

        // Null leaves conditional stacking ports out of the command.
        if (csPorts!=null){
            cmd.setProperty(EthBridgeProperty.TRFC_CSPORTS, csPorts);
        }
    }

    public String getCsPorts(){
        return this.csPorts;
    }
    public void setCsPorts(String csPorts){
        this.csPorts = csPorts;
    }

	 /**
	  * One timeout entry of 4500 * 10 = 45000, passed to executeCommand for range adds and
	  * deletes.
	  */
	 private static final int[] VLAN_TIMEOUTS = {4500*10};
	 
	public void addVlans( Integer startVid,Integer endVid, String ports, String uports, String sports, String name, String evcAid)
	{
		// Uses the default VLAN_TIMEOUTS.
		addVlans(startVid,endVid, ports, uports, sports, name, evcAid, VLAN_TIMEOUTS);
	}

    public void addVlans( Integer startVid,Integer endVid, String ports, String uports, String sports, String name, String evcAid,String eringAid)
    {
        // Uses the default VLAN_TIMEOUTS.
        addVlans(startVid,endVid, ports, uports, sports, name, evcAid,eringAid, VLAN_TIMEOUTS);
    }

	

	public void deleteVlans( Integer startVid,Integer endVid)
	{
		// The timeout overload updates the map itself only on a partial reply, so the whole table
		// is reloaded afterwards.
		deleteVlans(startVid,endVid, VLAN_TIMEOUTS);
        refresh();
	}

	public void addVlans( Integer startVid,Integer endVid, String ports, String uports, String sports, String name, String evcAid, int[] timeouts ) throws RuntimeException
	{
		// Adds a range of traffic VLANs with one ENT-VLAN command carrying the arguments and every
		// staged field. A PRTL reply becomes a TL1MultiErrorsException listing the lines that are
		// not COMPLD, thrown only after the finally block has re-read the range.
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
		TL1MultiErrorsException multiErrer = null;
		setFailed(false);
        try {
			if (startVid!=null && endVid!=null)
    		{
    			// Start 200 and end 209 give "200&&209", and the finally block re-reads 209 - 200
    			// + 1 = 10 VIDs.
    			String vidRange = startVid.toString()+"&&"+endVid.toString();
    			cmd.setCommandVerb(CommandVerb.ENT);
        		cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);
        		setPorts(ports, cmd);
        		setUports(uports, cmd);
        		setSports(sports,cmd);
        		setName(name, cmd);
        		setEvcAid(evcAid,cmd);
        		if(isolatedPorts != null){
        			setIsolatedPorts(isolatedPorts, cmd);
        		}
        		if (igmpSnoop != null){
        			setIgmpSnoop(igmpSnoop, cmd);
        		}

                if (doubleStackingPorts!=null)
                    setDoubleStackingPorts(doubleStackingPorts, cmd);
                if (doubleStackingInnerVIDs!=null)
                    setDoubleStackingInnerVIDs(doubleStackingInnerVIDs, cmd);
                if (doubleStackingInnerCOS!=null)
                    setDoubleStackingInnerCOS(doubleStackingInnerCOS, cmd);
                if (csPorts!=null && !csPorts.isEmpty())
                    setCsPorts(csPorts, cmd);
                TL1Response resp;
                // A null timeouts array falls back to VLAN_TIMEOUTS.
                if(timeouts!=null)
                {
                	resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),timeouts);
                }else
                {
                	resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
                }
                // A PRTL report builds a localized header followed by each reply line without
                // COMPLD.
                if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL") )
                {
                    ArrayList <String> arrayCommand = new ArrayList<String> ();
                    multiErrer= new TL1MultiErrorsException();

                    arrayCommand.add(GlobalResources.getLocalString("VlanSet.PartialError.Add"));
                    for (int i=0;i<resp.getLines().length;i++)
                    {
                        if (!resp.getLines()[i].toString().contains("COMPLD"))
                        {
                            arrayCommand.add(resp.getLines()[i].toString());
                        }

                    }//end for

                    multiErrer.setArrayCommand(arrayCommand);

                }//end if

            }//end if (startVid!=null && endVid!=null)
		

    	}finally
        {
            // The range is re-read even when the command throws, before any exception reaches the
            // caller.
            if (startVid!=null && endVid!=null)
				refreshChunk(startVid, new Integer(endVid.intValue()-startVid.intValue()+1));
            
    	}
        if (multiErrer!=null)
        {
            setFailed(true);
            throw multiErrer;
        }
	}//end addVLans

    public void addVlans( Integer startVid,Integer endVid, String ports, String uports, String sports, String name, String evcAid, String eringAid, int[] timeouts ) throws RuntimeException
    {
        // Same as the other addVlans with timeouts, also sending the ERPS aid.
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
        TL1MultiErrorsException multiErrer = null;
        setFailed(false);
        try {
            if (startVid!=null && endVid!=null)
            {
                String vidRange = startVid.toString()+"&&"+endVid.toString();
                cmd.setCommandVerb(CommandVerb.ENT);
                cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);
                setPorts(ports, cmd);
                setUports(uports, cmd);
                setSports(sports,cmd);
                setName(name, cmd);
                setEvcAid(evcAid,cmd);
                setEringAid(eringAid,cmd);
                if(isolatedPorts != null){
                    setIsolatedPorts(isolatedPorts, cmd);
                }
                if (igmpSnoop != null){
                    setIgmpSnoop(igmpSnoop, cmd);
                }

                if (doubleStackingPorts!=null)
                    setDoubleStackingPorts(doubleStackingPorts, cmd);
                if (doubleStackingInnerVIDs!=null)
                    setDoubleStackingInnerVIDs(doubleStackingInnerVIDs, cmd);
                if (doubleStackingInnerCOS!=null)
                    setDoubleStackingInnerCOS(doubleStackingInnerCOS, cmd);
                if (csPorts!=null && !csPorts.isEmpty())
                    setCsPorts(csPorts, cmd);
                TL1Response resp;
                // A null timeouts array falls back to VLAN_TIMEOUTS.
                if(timeouts!=null)
                {
                    resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),timeouts);
                }else
                {
                    resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
                }
                if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL") )
                {
                    ArrayList <String> arrayCommand = new ArrayList<String> ();
                    multiErrer= new TL1MultiErrorsException();

                    arrayCommand.add(GlobalResources.getLocalString("VlanSet.PartialError.Add"));
                    for (int i=0;i<resp.getLines().length;i++)
                    {
                        if (!resp.getLines()[i].toString().contains("COMPLD"))
                        {
                            arrayCommand.add(resp.getLines()[i].toString());
                        }

                    }//end for

                    multiErrer.setArrayCommand(arrayCommand);

                }//end if

            }//end if (startVid!=null && endVid!=null)


        }finally
        {
            // The range is re-read in every case before errors are passed on.
            if (startVid!=null && endVid!=null)
                refreshChunk(startVid, new Integer(endVid.intValue()-startVid.intValue()+1));
            
        }
        if (multiErrer!=null)
        {
            setFailed(true);
            throw multiErrer;
        }
    }//end addVLans

	public void deleteVlans( Integer startVid,Integer endVid,int[] timeouts)
	{
		// The command is built with ENT and switched to DLT once the range is known. On a fully
		// successful reply nothing is changed locally; on PRTL the user is notified and only the
		// VIDs whose lines report COMPLD are removed from the map.
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
		if (startVid!=null && endVid!=null)
		{
			String vidRange = startVid.toString()+"&&"+endVid.toString();
			cmd.setCommandVerb(CommandVerb.DLT);
			cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);
			

			TL1Response response = null;
			try
			{
				if(timeouts!=null)
				{
					response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),timeouts);
				}else
				{
					// With null timeouts the command uses the interface's default timeout, not
					// VLAN_TIMEOUTS.
					response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				}
				
				
			}catch(TL1ErrorException e)
			{
				throw e;
			}

			if(response.getHeader().getMainReport().toUpperCase().equals("PRTL") )
			{//can delete more/less than asked vlans
				// The dialog is posted to the Swing event thread, since this method may run on the
				// TL1 worker.
				SwingUtilities.invokeLater(new Runnable()
				{   public void run()
					{
						
						 MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("VlanSet.PartialError.Delete"));
					}//end run
				});
				
				CLine [] lines = response.getLines();
				for(CLine line : lines)
				{
					// A line whose error description equals COMPLD means that VID was deleted, so
					// its entry is removed with an event.
					String error = line.getProperty(Property.ERR_DESC_VER);
					if("COMPLD".equals(error))
					{
						Integer vid = (Integer)line.getPropertyValue(EthBridgeProperty.VID);
						removeVLAN(vid);
					}
				}//enmd for
			}//end if ("PRTL")
		}//end if (startVid!=null && endVid!=null)
	}
	
	
	public void deletePWEVlans( Integer startVid,Integer endVid)
	{
		// Deletes a range of PWE VLANs with DLT-VLAN-PWE. As in deleteVlans, the map changes only
		// on a PRTL reply, where the VIDs of the COMPLD lines are removed.
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.VLAN, CommandModifier.PWE);
		if (startVid!=null && endVid!=null)
		{
			String vidRange = startVid.toString()+"&&"+endVid.toString();
			cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);
			
			TL1Response response = null;
			try
			{
			
				response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
				
			}catch(TL1ErrorException e)
			{
				throw e;
			}

			// PRTL can mean more or fewer VLANs were deleted than asked for; the user is notified
			// on the event thread.
			if(response.getHeader().getMainReport().toUpperCase().equals("PRTL") )
			{//can delete more/less than asked vlans
				SwingUtilities.invokeLater(new Runnable()
				{   public void run()
					{
						
						 MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("VlanSet.PartialError.Delete"));
					}//end run
				});
				
				CLine [] lines = response.getLines();
				for(CLine line : lines)
				{
					String error = line.getProperty(Property.ERR_DESC_VER);
					if("COMPLD".equals(error))
					{
						Integer vid = (Integer)line.getPropertyValue(EthBridgeProperty.VID);
						removeVLAN(vid);
					}
				}//enmd for
			}//end if ("PRTL")
		}//end if (startVid!=null && endVid!=null)
	}

    public void deleteERPSVlans( Integer startVid,Integer endVid)
    {
        // Deletes a range of ERPS VLANs with DLT-VLAN-ERPS, with the same PRTL handling as the PWE
        // range delete.
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.VLAN, CommandModifier.ERPS);
        if (startVid!=null && endVid!=null)
        {
            String vidRange = startVid.toString()+"&&"+endVid.toString();
            cmd.setProperty(EthBridgeProperty.VID_RANGE,vidRange);

            TL1Response response = null;
            try
            {

                response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);

            }catch(TL1ErrorException e)
            {
                throw e;
            }

            // On PRTL the user is notified and only the COMPLD lines' VIDs are removed from the
            // map.
            if(response.getHeader().getMainReport().toUpperCase().equals("PRTL") )
            {//can delete more/less than asked vlans
                SwingUtilities.invokeLater(new Runnable()
                {   public void run()
                {

                    MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("VlanSet.PartialError.Delete"));
                }//end run
                });

                CLine [] lines = response.getLines();
                for(CLine line : lines)
                {
                    String error = line.getProperty(Property.ERR_DESC_VER);
                    if("COMPLD".equals(error))
                    {
                        Integer vid = (Integer)line.getPropertyValue(EthBridgeProperty.VID);
                        removeVLAN(vid);
                    }
                }//enmd for
            }//end if ("PRTL")
        }//end if (startVid!=null && endVid!=null)
   }
    
    public void removeDeleteVlans(Integer startVid, Integer endVid)
    {
    	// Removes every VID from startVid to endVid inclusive except the management VLAN's,
    	// without per-VID events, then fires one event. A management VLAN must be in the map.
    	// Example: range 5 to 7 with management VID 6 removes 5 and 7.
    	int mgmtVlanId=getMGMTVLAN().getVID();
    	for(int vid=startVid ; vid <= endVid ;vid++) 
    		if (mgmtVlanId!=vid) removeVLAN(new Integer(vid),false);
                entityChanged = true;
                super.manageEvents();

    }

    public BoolYN getIsolatedPorts(){
        // Staged value read by later adds and updates.
        return this.isolatedPorts;
    }

    public void setIsolatedPorts(BoolYN isolatedPorts){
        // Staged for the following add or update; null means the property is not sent.
        this.isolatedPorts = isolatedPorts;
    }

    public void setIgmpSnoop(BoolYN igmpSnoop){
        // Staged for the following add or update; null means the property is not sent.
        this.igmpSnoop = igmpSnoop;
    }
    public void setDoubleStackingPort(String dsports){
        // Staged double stacking ports; a non-null value also allows inner VIDs and COS to be
        // written into range commands.
        this.doubleStackingPorts = dsports;
    }

    public void setDoubleStackingInnerVIDs(String doubleStackingInnerVIDs) {
        // Staged inner VIDs, sent only together with double stacking ports.
        this.doubleStackingInnerVIDs = doubleStackingInnerVIDs;
    }

    public void setDoubleStackingInnerCOS(String doubleStackingInnerCOS) {
        // Staged inner COS, sent only together with double stacking ports.
        this.doubleStackingInnerCOS = doubleStackingInnerCOS;
    }

    public void setVlanInRule(Integer vid, boolean inRule){
        // Adding a VID twice keeps two list entries, and remove with an Integer argument drops one
        // occurrence by value, not by index. A cached VLAN is updated at once; later VLANs get the
        // flag from addVLAN.
        if (inRule){
           listVlansInRule.add(vid);
        } else
            listVlansInRule.remove(vid);

        IVLAN vlan = getVLAN(vid);
        if (vlan!=null){
            vlan.setVlanInRule(inRule);
        }
    }

    public void refreshVlanSC(final Object vlanObj, final String port) {
        // Refreshes conditional stacking data. On the event thread it re-posts itself to the TL1
        // worker. An Integer argument refreshes just that cached VLAN; any other value reads
        // RTRV-VLAN-CS for all VLANs, clears every VLAN's CS list and rebuilds the lists from the
        // reply.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refreshVlanSC(vlanObj, port);
                }
            });
            return;
        }

        MetaLightCommand cmd = null;

        try{
            if (vlanObj instanceof Integer){
                final VLAN vlan = (VLAN) vidToVLAN.get(vlanObj);
                if (vlan != null){
                    vlan.refreshVlanSC();
                }
            }else{
                cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.CS);
                CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
                Iterator keys = vidToVLAN.keySet().iterator();
                while (keys.hasNext())
                {
                    final VLAN vlan = (VLAN) vidToVLAN.get(keys.next());
                    // Every list is cleared before the reply is applied, so VLANs missing from the
                    // reply end with an empty list.
                    vlan.clearVlanCSList();
                }
                if (resp != null) {
                    for (int i = 0; i < resp.length; i++) {
                        // Lines are grouped by VID_SC; each line becomes a VLANCS attached to the
                        // VLAN with that VID.
                        Integer vid = (Integer) resp[i].getPropertyValue(EthBridgeProperty.VID_SC);
                        if (vid != null) {
                            VLAN vlan = (VLAN) vidToVLAN.get(vid);
                            VLANCS vlancs = new VLANCS(getMetaLightNE(), vid);
                            resp[i].applyProperties(vlancs, vlancs.getProperties());
                            // The VLAN for the VID must be cached; a missing one throws, and the
                            // outer catch then skips the remaining lines.
                            vlan.addVlanCSToList(vlancs);
                        }//if vid !=null
                    }//end for
                }//end if resp !=null
            } //end else

        }catch(Exception e){}

        // The change event fires even when an exception was caught above.
        entityChanged = true;
        manageEvents();
    }

    public List<IRule> getRulesCSByVIDAndPorts(Object vid , String port){
        // With conditional stacking support the rules come from the VLANCS entries: those of the
        // given VLAN object, or of every cached VLAN when vid is not a VLAN. With modification
        // stacking they come from the MEF rule set, matched on the extended VID when a VLAN is
        // given. A port equal to ALL accepts every port. With neither feature the list is empty.
        List<IRule> listOfRules = new ArrayList<IRule>();
        if (getIMetaLightNE().isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
        {
            if (vid instanceof VLAN) {
                List<VLANCS> vlanCSList = ((VLAN) vid).getListVlanConditionStacking();

                for (VLANCS vlancs : vlanCSList) {
                    if (port.equalsIgnoreCase(AIDPrefix.ALL.toString())) {
                        listOfRules.addAll(vlancs.getRulesCSList());
                    } else if (vlancs.getPort().equalsIgnoreCase(port))
                        listOfRules.addAll(vlancs.getRulesCSList());

                }//end for
                return listOfRules;
            }//end if

            Iterator<IVLAN> i = vidToVLAN.values().iterator();
            while (i.hasNext()) {
                VLAN vlan = (VLAN) i.next();
                List<VLANCS> vlanCSList = vlan.getListVlanConditionStacking();

                for (VLANCS vlancs : vlanCSList) {
                    if (port.equalsIgnoreCase(AIDPrefix.ALL.toString())) {
                        listOfRules.addAll(vlancs.getRulesCSList());
                    } else if (vlancs.getPort().equalsIgnoreCase(port))
                        listOfRules.addAll(vlancs.getRulesCSList());

                }//end for
            }//end while
        }else if (getMetaLightNE().isSupported(SupportItem.VLAN_MODIFICATION_STACKING)){
            IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
            if (vid instanceof VLAN) {
                for (IRule iRule : rules) {
                    // The VLAN's VID is compared as text with the rule's extended VID.
                    if (((VLAN) vid).getVID().toString().equals(iRule.getExtVid())) {
                        if (port.equalsIgnoreCase(AIDPrefix.ALL.toString())) {
                            listOfRules.add(iRule);
                        } else if (port.equalsIgnoreCase(iRule.getPort())) {
                            listOfRules.add(iRule);
                        }
                    }
                }//end for
            }else{
                for (IRule iRule : rules) {
                    if (port.equalsIgnoreCase(AIDPrefix.ALL.toString())) {
                        listOfRules.add(iRule);
                    } else if (port.equalsIgnoreCase(iRule.getPort())) {
                        listOfRules.add(iRule);
                    }
                }//end for
            }

        }

        return listOfRules;
    }

    public String getEringAid(Integer vid){
        // The VID must be cached, since the lookup result is used directly.
        VLAN vlan = (VLAN)vidToVLAN.get(vid);
        return vlan.getEringAid();
    }

    public void updateVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid) {

    }

    public void updateVLAN(Integer vid, CAid srcport, CAid dstport, String name, BoolYN srcTag, String evcAid) {

    }

    public void updateVLAN(Integer vid, String ports, String uports, String name, BoolYN srcTag, String evcAid) {

    }

    public int getVLANsPweCount() {
        return 0;
    }

}//end
