/*
 * Keeps a local map from VID to VLAN entities for one network element and keeps it in step with
 * the element through TL1 retrieve, enter and delete commands. The map is filled either by one
 * full retrieval or by a loop of 100-VID chunks, chosen by whether property-100 formatting is
 * supported. It is then patched from DBCHG autonomous messages and from change events fired by the
 * VLANs it holds. Changes follow one pattern: look up or create the VLAN, set its attributes, push
 * it to the agent, then add it to the map if it ended up enabled. TL1 work started on the Swing
 * event thread is moved to the element's TL1 worker, map writes take this object's lock, and bulk
 * loads add entries without events and fire a single change event at the end.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMultiAgent;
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
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * 
 * Extends AgentEntity
 * <P>
 * The VLANSet class enables defining a VLANSet<br>
 * 
 */

public class VLANSet extends AgentEntity implements IVLANSet, AgentChangeListener
{
    /**
     * Number of VIDs asked for per chunked retrieve; a reply with fewer lines than this marks the
     * last chunk.
     */
    private final static int REFRESH_CHUNK_VID_STEP = 100;
    /**
     * VID (Integer) to VLAN entity; every entry has this set registered as its change listener for
     * as long as it stays in the map, and destroy sets the field to null.
     */
    private transient Map vidToVLAN = new Hashtable();
    /**
     * First VID of the next chunked retrieve; it starts at 1 and goes back to 1 whenever a chunked
     * refresh ends or is cancelled.
     */
    private transient int lastRefreshedVid = 0;
    /**
     * Ends the chunk loop in refreshPTMP once set by doRefreshChunk.
     */
    private transient boolean isLastChunk;
    /**
     * Only read and written inside synchronized accessors, so it is read and written under this
     * object's lock.
     */
    private transient boolean addingInRange;
    /**
     * True only while refreshPTMP runs its chunk loop; refreshPTP and refreshChunk leave it
     * unchanged.
     */
    private boolean refreshInProgress = false; 
    /**
     * Single-entry timeout array passed to the longer VLAN commands (range enter and delete,
     * delete-all) and used when a caller passes null timeouts to addVlans.
     */
    private final static int VLAN_TIMEOUTS[] = {45000};


    /**
     * Constructs a VLANSet for the specified MetaLightNE.
     *
     * @param ne The MetaLightNE containing the VLAN set.

     */
    public VLANSet (MetaLightNE ne)
    {
        super (ne);
     }


    /**
     * Callback for DBCHG autonomous messages arrived for this agent
     * @param msg TL1Autonomous for this agent
     */
	@Override
	public void handleDBCHG(TL1Autonomous msg) {

		// The order of these tests matters, because MGMTVLAN and DLT-VLAN-ALL both contain VLAN:
		// management changes and delete-all cause a full refresh, and only other VLAN commands get
		// the per-VID handling below. The two management tests and the VLAN test use "> 0", so
		// they do not match when the modifier starts the command text, while the delete-all test
		// accepts position 0.
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
				.indexOf(CommandModifier.MGMTVLAN.toString().toUpperCase()) > 0
				|| msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
						.indexOf(CommandModifier.MGMT.toString().toUpperCase()) > 0)
			refresh();
		else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
				.indexOf(CommandVerb.DLT.toString().toUpperCase() + "-" + CommandModifier.VLAN.toString().toUpperCase()
						+ "-" + CommandModifier.ALL.toString().toUpperCase()) >= 0)
			refresh();
		else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
				.indexOf(CommandModifier.VLAN.toString().toUpperCase()) > 0) {
			// check vid aids
			// vlan cmd is vlan specific - check aid
			String vids_str = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			// With no AIDs in the message there is no VID to refresh, so the message is ignored.
			if (vids_str == null || vids_str.equals(""))
				return;

			// StringTokenizer treats each '&' as its own delimiter and skips empty tokens, so
			// "10&&20" gives the two tokens "10" and "20".
			if (vids_str.indexOf("&&") != -1) {
				// contains range

				// handle ranges
				StringTokenizer strtok = new StringTokenizer(vids_str, "&&");
				// A range that does not split into exactly two numbers is ignored.
				if (strtok.countTokens() == 2) {
					// tokens
					Integer startVid = new Integer(strtok.nextToken());
					Integer endVid = new Integer(strtok.nextToken());

					// An enter re-reads just the range: for "10&&20" this calls refreshChunk(10,
					// 11), so VIDs 10 through 20 are retrieved.
					if (((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase()
							.indexOf(CommandVerb.ENT.toString()) >= 0) {
						refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
					} else if (((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase()
							.indexOf(CommandVerb.DLT.toString()) >= 0) {
						// A delete drops the range from the local map without contacting the
						// element; the management VLAN is kept.
						removeDeleteVlans(startVid, endVid);
					}
				}

			} else {

				// not contain range
				// handle id list
				Integer[] vids = vidRangeToArray(vids_str);
				// Here vids_str is a single VID or an '&' list, since ranges were handled above.
				for (int i = vids.length; i-- > 0;) {
					// refresh vids one by one
					VLAN vlan;
					// A VLAN already in the map re-reads its own data from the element.
					if ((vlan = (VLAN) vidToVLAN.get(vids[i])) != null) {
						vlan.refresh();
					}
					else {
						// The VID is copied into a final local so the Runnable can use it.
						final Integer vid = vids[i];
						// unknown vid - create the entity and refresh its data
						final VLAN newVlan = new VLAN(getMetaLightNE(), vid);
						// The new VLAN is enabled, added without an event and refreshed later on
						// the TL1 worker; until that task runs, the VID is still missing from the
						// map.
						getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

							@Override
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
		return;
	}

	@Override
	public void refresh() {
		
		// Elements with property-100 formatting are read with a single retrieve, and all others in
		// 100-VID chunks.
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
		{
			refreshPTP();
		}
		else
		{
			refreshPTMP();
		}
	}

	/**
	 * Refresh the VLAN object from the NE.
	 */
	public void refreshPTP()
	{
		/*
		 * Worker thread is nested, refresh Vlan Entity in separate task
		 */
		if(SwingUtilities.isEventDispatchThread()){

			// Requeues the whole refresh() on the TL1 worker, so the blocking TL1 command never
			// runs on the Swing event thread.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){

				@Override
				public void run() {
					refresh();
				}});
			return;
		}

		// Plain RTRV-VLAN with no count or start VID, so one reply is expected to hold every VLAN.
		MetaLightCommand cmd = new MetaLightCommand (CommandVerb.RTRV, CommandModifier.VLAN);
		TL1Response resp;

		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		// The map is cleared after the command returns, so it holds the old VLANs until the reply
		// arrives and is then rebuilt from the reply lines only.
		synchronized (this) {
			vidToVLAN.clear();
		}
		// Each reply line becomes a fresh VLAN with its properties applied, marked enabled and
		// added without an event; a VID that appears twice keeps the first one added.
		for (int i = resp.getLines().length; i-- > 0;)
		{
			Integer vid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(), vid);
			resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
			vlan.updateEnabledState(true);
			addVLAN(vid, vlan, false);
		}
		// One change event is fired for the whole reload instead of one per VLAN.
		entityChanged = true;
		super.manageEvents();   

	}


	private void refreshPTMP()
	{
		// refresh in chunks

		if(SwingUtilities.isEventDispatchThread()){

			// refresh VLANSET in separate thread
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){

				@Override
				public void run() {
					refresh();
				}});
			return;
		}

		// The reset happens under the lock so readers never see a half-reset state. The loop that
		// follows calls doRefreshChunk until it sets isLastChunk, because of a short reply, a
		// cancel or a missing interface.
		synchronized (this) {
			// reset state to "start of refresh"
			lastRefreshedVid = 1;
			isLastChunk = false;
			// clear current vlan set
			if (vidToVLAN != null)
				vidToVLAN.clear();

			refreshInProgress = true;
		}
		// loop on vids (default chunk size 100 vids)
		while (!isLastChunk)
			doRefreshChunk();

		// The flag is cleared only after the loop ends; if a chunk throws, this line is not
		// reached and refreshInProgress stays true.
		synchronized (this) {

			refreshInProgress = false;
		}
		//update listeners on vlanSet change
		entityChanged = true;
		super.manageEvents();   
	}

	private void doRefreshChunk()
	{

		MetaLightCommand cmd = null;
		TL1Response resp = null;

		// check if operation canceled - than end refresh as last chunk
		if (ProcessWindow.isCancelButtonPressed())
		{

			// A cancel ends the loop as if this were the last chunk; VLANs already read stay in
			// the map, and refreshPTMP still fires its change event.
			synchronized (this) {
				lastRefreshedVid = 1;
				isLastChunk = true;
			}

			return;
		}

		//call a regular refresh(chunk size default = 100 ) 
		cmd = new MetaLightCommand(CommandVerb.RTRV , CommandModifier.VLAN, CommandModifier.MA);

		// set start vid refresh
		cmd.setProperty(EthBridgeProperty.COUNT, new Integer(REFRESH_CHUNK_VID_STEP));
		// The chunk starts at lastRefreshedVid and asks for at most REFRESH_CHUNK_VID_STEP VLANs
		// from there.
		cmd.setProperty(EthBridgeProperty.VID, new Integer(lastRefreshedVid));

		// Without an interface no command can be sent, so the loop is stopped here instead of
		// failing on a null interface.
		if (getMetaLightNE().getInterface() != null)
		{
			resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		else
		{
			synchronized (this) {
				lastRefreshedVid = 1;
				isLastChunk = true;
			}
			return;
		}

		// - check if vids returned are less than Default REFRESH_CHUNK_VID_STEP - set as "is last chunk"
		// - if some or all returned > set next refresh starting vid as (last vid retrieved + 1)
		if (resp.getLines().length >= REFRESH_CHUNK_VID_STEP &&  resp.getLines().length != 0)
		{
			// refresh all VLAN's chunk by chunk
			// take the vid of the last returned line

			int  respLastVid = (Integer) resp.getLines()[resp.getLines().length - 1].getPropertyValue(EthBridgeProperty.VID);
			// With a full chunk, the next start is one past the last VID returned: if the 100th
			// line has VID 250, the next chunk asks from 251. A reply of exactly 100 lines
			// therefore causes one more request, which may come back short or empty and end the
			// loop.
			synchronized (this) {
				lastRefreshedVid = respLastVid + 1;
				isLastChunk = false;
			}

		}
		else
		{
			// A reply shorter than the chunk size means there is nothing beyond it, so the loop
			// stops and the start VID is reset for the next refresh.
			synchronized (this) {
				lastRefreshedVid = 1;
				isLastChunk = true;
			}
			
		}

		// Lines are added after the next start VID is worked out; entries go in without events,
		// because refreshPTMP fires one event at the end.
		for (int i = resp.getLines().length; i-- > 0;)
		{
			Integer vid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(), vid);
			resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
			vlan.updateEnabledState(true);
			addVLAN(vid, vlan, false);
		}

	}


	/**
	 * Refresh only the chunk of vlans (from startVid for the range defined by "count").
	 */
	private void refreshChunk(final Integer startVid, final Integer count)
	{

		// On the Swing event thread the same call is requeued on the TL1 worker with the same
		// arguments.
		if(SwingUtilities.isEventDispatchThread()){
			//refresh in separate task runnable
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){

				@Override
				public void run() {
					refreshChunk(startVid, count);
				}});
			return;					
		}

		MetaLightCommand cmd = null;
		TL1Response resp = null;

		cmd = new MetaLightCommand(CommandVerb.RTRV , CommandModifier.VLAN, CommandModifier.MA);
		// set chunk range

		cmd.setProperty(EthBridgeProperty.COUNT, count);
		// The map is not cleared here. VIDs already present keep their existing entity, because
		// addVLAN ignores duplicates, so only VIDs that are new to the map are added from this
		// reply.
		cmd.setProperty(EthBridgeProperty.VID, startVid);
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		for (int i = resp.getLines().length; i-- > 0;)
		{
			Integer vid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(), vid);
			resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
			vlan.updateEnabledState(true);
			addVLAN(vid, vlan, false);
		}

		// Unlike the chunks of a full refresh, a targeted chunk fires its own change event.
		entityChanged = true;
		super.manageEvents();  
	}

	/**
	 * Return  VLAN to which that belongs to the specified VID.  
	 * @param vid VID attribute of the searched VLAN.
	 * @return VLAN to which that belongs to the specified VID.
	 */
	@Override
	public IVLAN getVLAN(Integer vid)
	{
		// Null when the map has already been released by destroy, or when the VID is not present.
		if (vidToVLAN != null)
		{
			IVLAN vlan = (IVLAN)vidToVLAN.get(vid);
			if (vlan != null)
			{
				return vlan;
			}
		}
		return null;
	}

	/**
	 * Return  VLAN to which the specified port belongs.  
	 * @param port The port belongs to the VLAN returned. 
	 * @return VLAN to which the specified port belongs.
	 */
	@Override
	public IVLAN getPVID(CAid  port)
	{	
		// Returns the first VLAN in the Hashtable's iteration order that has the port untagged;
		// that order is not defined, so with several matches any one may come back.
		synchronized (this) {
			for (Iterator i = vidToVLAN.keySet().iterator(); i.hasNext();)
			{
				IVLAN vlan = (IVLAN)vidToVLAN.get(i.next());
				if (vlan.isUntagged(port))
				{
					return vlan;
				}
			}
			return null;
		}

	}


	/**
	 * Return  VLAN to which that belongs to the specified port.  
	 * @param port The port belongs to the VLANs returned. 
	 * @return VLAN to which that belongs to the specified port.
	 */
	@Override
	public IVLAN[] getVLANs(CAid port)
	{
		// Ports are compared by their string form, so distinct CAid objects that print the same
		// count as equal.
		ArrayList list = new ArrayList();
		synchronized (this) {
			for (Iterator i = vidToVLAN.keySet().iterator(); i.hasNext();)
			{
				IVLAN vlan = (IVLAN)vidToVLAN.get(i.next());
				CAid[] ports = vlan.getAllPorts();
				for  (int j = ports.length; j-- > 0;)
				{
					if (ports[j].toString().equals(port.toString()))
					{
						list.add(vlan);
					}
				}
			}
		}
		IVLAN vlans[] = new  IVLAN[list.size()];
		list.toArray(vlans);
		return vlans;
	}    

	/**
	 * Return array of all AgentEntity which represents a VLAN in the VLANSet. 
	 * @return array of all AgentEntity which represents a VLAN in the VLANSet.
	 */
	@Override
	public IAgentEntity[] getVLANsAgents()
	{
		// Copies the map values into a new array, so callers can iterate without holding the lock;
		// later map changes do not affect the returned array.
		IAgentEntity[] ret = new IAgentEntity[vidToVLAN.size()];
		vidToVLAN.values().toArray(ret);
		return ret;
	}


	/**
	 * Return array of all VLANs which are in the VLANSet. 
	 * @return array of all VLANs which are in the VLANSet.
	 */
	@Override
	public IVLAN[] getVLANs()
	{
		// Same snapshot as getVLANsAgents, typed as IVLAN.
		IVLAN[] ret = new IVLAN[vidToVLAN.size()];
		vidToVLAN.values().toArray(ret);
		return ret;
	}


	/**
	 * @return true if VLANs are currently being added in range.
	 */
	@Override
	public synchronized boolean isAddingInRange() {
		return addingInRange;
	}

	/**
	 * Return  Maximum number of VLAN for MetaLight
	 * @return Maximum number of VLAN.
	 */
	@Override
	public int getMaxVLAN()
	{
		// Checked in order, with the first match winning. PPP bridge encapsulation gives 254 even
		// on cards that match later tests, then each card support item has its own limit, and 4093
		// applies when none match.
		final int maxVlansForPpp = 254;
		final int maxVLANsFor60 = 256;
		final int maxVLANsFor50 = 63;
		final int maxVLANsFor1300 = 4093;
		if ((getMetaLightNE().getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) && (getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP))){
			return maxVlansForPpp;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD)) 
		{
			return maxVLANsFor60;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
		{
			return maxVLANsFor50;
		}
		else
		{
			return maxVLANsFor1300;
		}
	}    

	@Override
	public int getMaxRange()
	{
		final int maxRangeFor60 = 255;
		final int maxRangeFor50 = 62;
		final int maxRangeFor1300FixRelease = 500;
		final int maxRangeFor1300 = 100;

		// The card support items are tested before VLAN_500_RANGE, so a card match returns its own
		// limit even when the 500-range item is also supported; without any match the limit is
		// 100.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD))
		{
			return maxRangeFor60;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
		{
			return maxRangeFor50;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.VLAN_500_RANGE))
		{
			return maxRangeFor1300FixRelease;
		}
		else
		{
			return maxRangeFor1300;
		}
	}

	/**
	 * @param isAddingInRange true while VLANs are being added in range;
	 * this set then acts as the logic agent for autonomous messages.
	 */
	@Override
	public synchronized void setAddingInRange(boolean isAddingInRange) {
		addingInRange = isAddingInRange;
		if (isAddingInRange)
		{
			// While a range add is in progress, this set becomes the autonomous dispatcher's logic
			// agent, and shouldAcceptTL1Autonomous accepts every object it is offered; passing
			// false clears the logic agent again.
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(this);
		}
		else
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(null);
		}
	}

	/**
	 * Update the VLAN attributes according to those in the specified parameters.
	 * This method may create a new VLAN entity in AgentList.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param port Port Name (CAid) of the port with which the VLAN to update is associated.
	 * @param tag Value of the VLAN tag to update.
	 */
	@Override
	public void updateVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid)
	{
		// A VID not yet in the map gets a new VLAN, which enters the map only if it is enabled
		// after updateAgent.
		IVLAN vlan = (IVLAN)vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setPort(port);
		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setEvcAid(evcAid);
		// The finally block runs even when updateAgent throws, so an enabled VLAN is still
		// registered before the exception propagates; addVLAN ignores it if the VID is already
		// mapped.
		try
		{
			vlan.updateAgent();
		}
		finally
		{
			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
			}
		}
	}

		
	/**
	 * Update the VLAN attributes according to those in the specified parameters.
	 * This method may create a new VLAN entity in AgentList.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param srcport Source port of the VLAN to update.
	 * @param dstport Destination port of the VLAN to update.
	 * @param srcTag Value of the source tag to update.
	 */
	@Override
	public void updateVLAN(Integer vid, CAid srcport, CAid dstport, String name, BoolYN srcTag, String evcAid)
	{
		// Same look-up-or-create and register-if-enabled pattern, here for a VLAN defined by
		// source and destination ports.
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setSrcAid(srcport);
		vlan.setDstAid(dstport);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		
		try
		{
			vlan.updateAgent();
		}
		finally
		{

			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
			}
		}
	}

	
	/**
	 * Update the VLAN attributes according to those in the specified parameters.
	 * This method may create a new VLAN entity in AgentList.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param ports Ports of the VLAN to update.
	 * @param uports Untagged ports of the VLAN to update.
	 * @param srcTag Value of the source tag to update.
	 */
	@Override
	public void updateVLAN(Integer vid, String ports, String uports, String name, BoolYN srcTag, String evcAid)
	{
		// Same pattern, with the ports and untagged ports given as strings and handed to the VLAN
		// unparsed.
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		
		try
		{
			vlan.updateAgent();
		}
		finally
		{

			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
			}
		}
	}

	
	/**
	 * Update the VLAN attributes according to those in the specified parameters.
	 * This method may create a new VLAN entity in AgentList.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param ports Ports of the VLAN to update.
	 * @param uports Untagged ports of the VLAN to update.
	 * @param sports Stacked ports of the VLAN to update.
	 */
	@Override
	public void updateVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter)
	{
		// The stacked-port variant also sets the VID explicitly and passes forceEnter through to
		// the VLAN before pushing it.
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setSports(sports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setEvcAid(evcAid);
		vlan.setForceEnter(forceEnter);
		try
		{
			vlan.updateAgent();
		}
		finally
		{

			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
				// After being added, the VLAN re-reads itself from the element, so the entity
				// reflects what the element stored rather than only the values sent.
				vlan.refresh();

			}
		}
	}


	/**
	 * Update the MGMT attributes according to those in the specified parameters.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param ports Ports of the VLAN to update.
	 * @param uports Untagged ports of the VLAN to update.
	 * @param sports Stacked ports of the VLAN to update.
	 */
	@Override
	public void updateMgmtVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter)
	{
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			// An unknown VID reuses the current management VLAN object, so the management VLAN is
			// moved to the new VID instead of a second management VLAN being created.
			vlan = (VLAN) getMGMTVLAN();
		}

		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setSports(sports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setEvcAid(evcAid);
		vlan.setForceEnter(forceEnter);
		// The entry keyed by the management VLAN's VID is dropped without an event, so the object
		// can be re-added below under its updated VID.
		removeVLAN(getMGMTVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();
		}
		finally
		{

			// If the VLAN is enabled, it goes back into the map under its new VID and fires an
			// event; otherwise a full refresh rebuilds the map from the element, since the entry
			// was already removed.
			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
			else
			{
				refresh();
			}
		}
	}


	/**
	 * Edit the TRFC VLAN in the specified parameters.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param port Port Name (CAid) of the port with which the VLAN to update is associated.
	 * @param name name of VLAN to edit.
	 * @param tag Value of the VLAN tag to edit.
	 */
	@Override
	public void editVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid)
	{
		// An unknown VID falls back to the current traffic VLAN, so editing moves that VLAN to the
		// new VID.
		VLAN vlan = (VLAN)vidToVLAN.get(vid);
		if (vlan == null) {
			vlan = (VLAN) getTRFCVLAN();
		}
		vlan.setPort(port);

		vlan.setName(name);
		vlan.setTag(tag);
		if (vlan == null)
		{
			vlan = (VLAN) getTRFCVLAN();
		}

		vlan.setPort(port);

		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setVID(vid);
		vlan.setEvcAid(evcAid);

		// The traffic VLAN's entry is removed without an event; the finally block either re-adds
		// it under its current VID or refreshes everything.
		removeVLAN(getTRFCVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();
		}
		finally
		{
			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
			else
			{
				refresh();
			}
		}
	}

	/**
	 * Edit the MGMT VLAN in the specified parameters.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param port Port Name (CAid) of the port with which the VLAN to update is associated.
	 * @param name name of VLAN to edit.
	 * @param tag Value of the VLAN tag to edit.
	 */
	@Override
	public void editMGMTVLAN(Integer vid, CAid port, String name, BoolYN tag, BoolYN colantag, String evcAid)
	{
		// Same flow as editVLAN, applied to the management VLAN, with the COLAN tag also set.
		IVLAN vlan = (IVLAN)vidToVLAN.get(vid);
		if (vlan == null) {
			vlan = (VLAN) getMGMTVLAN();
		}

		vlan.setPort(port);

		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setVID(vid);
		vlan.setCOLANTag(colantag);
		vlan.setEvcAid(evcAid);

		// After the old management entry is removed, the map has no management VLAN until the
		// finally block re-adds it or the refresh reloads it.
		removeVLAN(getMGMTVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();
		}
		finally
		{
			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
			else
			{
				refresh();
			}
		}
	}

	
	/**
	 * Edit the MGMT VLAN in the specified parameters.
	 *
	 * @param vid VID of the VLAN to update.
	 * @param ports Ports of the VLAN to edit.
	 * @param uports Untagged ports of the VLAN to edit.
	 * @param name name of VLAN to edit.
	 */
	@Override
	public void editMGMTVLAN(Integer vid, String ports, String uports, String name, BoolYN colantag, String evcAid)
	{
		// String-ports form of editMGMTVLAN; it leaves the tag and stacked ports untouched and
		// sets the ports and untagged ports instead.
		VLAN vlan = (VLAN) vidToVLAN.get(vid);
		if (vlan == null) {
			vlan = (VLAN) getMGMTVLAN();
		}

		vlan.setPorts(ports);
		vlan.setUports(uports);

		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setCOLANTag(colantag);
		vlan.setEvcAid(evcAid);

		// The old management entry is removed before updateAgent, so a failed update ends in a
		// full refresh rather than leaving a stale entry.
		removeVLAN(getMGMTVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();
		}
		finally
		{
			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
			else
			{
				refresh();
			}
		}
	}


	/**
	 * Sets the specified VLAN to be the management VLAN.
	 *
	 * @param vid VID of the VLAN to set as management VLAN.
	 */
	@Override
	public void setMgmt(Integer vid)
	{
		// A VLAN not yet in the map is created so the management change can be sent for any VID.
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setVID(vid);

		try
		{
			vlan.setMgmt();
		}
		finally
		{

			// The VLAN is registered only if it is enabled after setMgmt; an existing VID is left
			// as it is by addVLAN.
			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
		}

	}

	/**
	 * Return the management VLAN.
	 * @return the management VLAN.
	 */
	@Override
	public IVLAN getMGMTVLAN()
	{
		// Returns the first VLAN of type MGMT or TRFC_MGMT in the Hashtable's iteration order, or
		// null when there is none; several callers dereference the result directly.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				// TRFC_MGMT also counts as management, so a combined traffic and management VLAN
				// is found here but not by getTRFCVLAN.
				if (vlan.getType() == VLANType.MGMT || vlan.getType() == VLANType.TRFC_MGMT) {
					return vlan;
				}
			}
			return null;
		}
	}

	/**
	 * Returns the traffic VLAN.
	 * 
	 * @return the traffic VLAN.
	 */
	@Override
	public IVLAN getTRFCVLAN()
	{
		// Returns the first VLAN of type TRFC exactly, or null; this loop runs without taking this
		// object's lock.
		for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
		{
			IVLAN vlan = (IVLAN)i.next();
			if (vlan.getType() == VLANType.TRFC)
			{
				return vlan;
			}
		}
		return null;
	}

	/**
	 * Return TRUE if the specified VID is untagged for the specified port.<br>
	 * @param port The Aid of the port to verify.
	 * @return TRUE if the specified VID is untagged for the specified port.
	 */
	@Override
	public boolean isUntagged(CAid port)
	{
		// True if any VLAN in the set has the port untagged.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.isUntagged (port))
					return true;
			}
			return false;
		}

	}


	/**
	 * Return TRUE if the MGMT VID is untagged for the specified port.<br>
	 * @param port The Aid of the port to verify.
	 * @return TRUE if the MGMT VID is untagged for the specified port.
	 */
	@Override
	public boolean isMgmtUntagged(CAid port)
	{
		// Delegates to the management VLAN, so the set must contain one when this is called.
		synchronized (this) {
			return getMGMTVLAN().isUntagged (port);
		}

	}


	/**
	 * Return TRUE if the specified VID is stacked for the specified port.<br>
	 * @param port The Aid of the port to verify.
	 * @return TRUE if the specified VID is stacked for the specified port.
	 */
	@Override
	public boolean isStacked(CAid port)
	{
		// True if any VLAN in the set has the port stacked.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.isStacked(port))
					return true;
			}
			return false;
		}
	}


	/**
	 * Return TRUE if the specified VID contains the specified port.<br>
	 * @param port The Aid of the port to verify.
	 * @return TRUE if the specified VID contains the specified port.
	 */
	@Override
	public boolean isContainsPort(CAid port)
	{
		// Membership test that uses each VLAN's own isContainsPort.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.isContainsPort(port))
					return true;
			}
			return false;
		}
	}



	/**
	 * Return the VLAN currently managing the specified port.<br>
	 * TRFC VLANs are searched first, then MGMT VLANs.
	 * @param port The Aid of the port to get VLAN for.
	 * @return the VLAN currently managing the specified port,
	 * or null if no such VLAN is found.
	 */
	@Override
	public VLAN getVLANContainsPort(CAid port)
	{
		// look for TRFC vlan that contains the port
		synchronized (this) {
			// The traffic VLANs are searched first, so a port in both a TRFC and an MGMT VLAN
			// resolves to the TRFC one.
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.getType() == VLANType.TRFC && vlan.isContainsPort(port))
				{
					return vlan;
				}
			}

			// look for MGMT vlan that contains the port
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				// Only type MGMT is matched here, so a port that is only in a TRFC_MGMT VLAN gives
				// null.
				VLAN vlan = (VLAN)i.next();
				if (vlan.getType() == VLANType.MGMT &&  vlan.isContainsPort(port))
				{
					return vlan;
				}
			}

			return null;
		}
	}
	

	/**
	 * Return the VLAN currently containing the specified EVC aid.<br>
	 * @param evcAid The EVC Aid of the VLAN to get.
	 * @return the VLAN currently containing the specified EVC aid.<br>
	 */
	@Override
	public VLAN getVLANContainsEVC(String evcAid)
	{
		// Returns the first VLAN in iteration order whose EVC matches, or null.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.isContainsEVC(evcAid))
					return vlan;
			}
			return null;
		}
	}

	/**
	 * Return all VLANs currently containing the specified EVC aid.<br>
	 * @param evcAid The EVC Aid of the VLAN to get.
	 * @return all VLANs currently containing the specified EVC aid.<br>
	 */
	@Override
	public IVLAN[] getVLANsContainsEVC(String evcAid)
	{
		// Matches are collected under the lock and copied to an array after it is released.
		ArrayList<IVLAN> vlansArray = new ArrayList<IVLAN>();
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.isContainsEVC(evcAid))
					vlansArray.add(vlan);
			}
		}
		IVLAN[] ret = new  IVLAN[vlansArray.size()];
		vlansArray.toArray(ret);
		return ret;
	}

	
	/**
	 * Return TRUE if the specified VID is tagged for the specified port.<br>
	 * @param port The Aid of the port to verify.
	 * @return TRUE if the specified VID is tagged for the specified port.
	 */
	@Override
	public boolean isTagged(CAid port)
	{
		// A port counts as tagged in a VLAN when the VLAN contains it and has it neither untagged
		// nor stacked; one such VLAN is enough.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan.isContainsPort(port))
				{
					// For example, a port that is untagged in VLAN 10 and plain member of VLAN 20
					// returns true because of VLAN 20.
					if (!vlan.isUntagged(port) && !vlan.isStacked(port)) {
						return true;
					}
				}
			}
			return false;
		}
	}


	@Override
	public boolean isTaggedExceptVid(CAid port, Integer vid)
	{
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				// VLANs whose VID equals vid are skipped, so a port's membership in the VLAN being
				// edited does not count toward the tagged result.
				if (!vlan.getVID().equals(vid))
				{
					if (vlan.isContainsPort(port))
					{
						if (!vlan.isUntagged(port) && !vlan.isStacked(port)) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Return TRUE if the specified VID contains the specified port.<br>
	 * @param port The Aid of the port to verify.
	 * @return TRUE if the specified VID contains the specified port.
	 */
	@Override
	public boolean isContainsPortQuick(CAid port)
	{
		// Searches each VLAN's raw ports string for the port's text instead of parsing it into
		// CAids; VLANs with a null entry or a null ports string are skipped.
		synchronized (this) {
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan == null )
					continue;

				if (vlan.getPortsString() == null)
					continue;

				// This is a plain substring test on the unparsed string.
				if (vlan.getPortsString().indexOf(port.toString()) != -1)
				{
					return true;
				}
			}
			return false;
		}
	}


	/**
	 * Return the number of times specified port occures in VLAN set
	 * without parse to CAids array twice 
	 * @param port The Aid of the port to verify.
	 * @return the number of times specified port occures in VLAN set.
	 */
	@Override
	public int getPortApperance(CAid port)
	{
		// Counts one for every matching entry across all VLANs, so a port listed in three VLANs
		// gives 3.
		synchronized (this) {
			int counter = 0;
			for (Iterator i = vidToVLAN.values().iterator(); i.hasNext();)
			{
				VLAN vlan = (VLAN)i.next();
				if (vlan != null) {
					if(vlan.getPorts() == null)
						continue;
					CAid[] aids = vlan.getPorts();
					for(int j = 0; j < aids.length; j++) {
						if(aids[j] == null)
							continue;
						// Ports are compared case-insensitively by their string form.
						if(aids[j].toString().equalsIgnoreCase(port.toString()))
							counter ++;
					}
				}

			}
			return counter;
		}
	}


	/**
	 * Delete the VLAN to which that belongs to the specified VID.  
	 * @param vid VID attribute of the VLAN to delete.
	 */
	@Override
	public void deleteVLAN(Integer vid)
	{
		// Unknown VIDs do nothing and send no command.
		VLAN vlan = (VLAN)vidToVLAN.get(vid);
		if (vlan != null)
		{
			try
			{
				vlan.delete();
			}
			finally
			{
				// remove the vlan if no longer enabled.
				// otherwise, nothing has happened
				if (!vlan.isEnabled())
				{
					// The removal fires a change event; the same VLAN may also fire its own change
					// event and reach agentChanged, which finds the entry already gone.
					removeVLAN(vid);
				}
			}
		}
	}


	/**
	 * Adds the specified VLAN indexed by VID in VID list.
	 * @param vid
	 * @param vlan
	 */
	private void addVLAN(Integer vid, IVLAN vlan)
	{
		// Default form that fires a change event after a successful insert.
		addVLAN(vid, vlan, true);
	}
	/**
	 * Adds the specified VLAN indexed by VID in VID list.
	 * @param vid
	 * @param vlan
	 */
	private void addVLAN(Integer vid, IVLAN vlan, boolean dispatchEvent)
	{	
		// Only absent VIDs are inserted; a duplicate keeps the existing entity and its listener
		// and fires no event.
		if (vidToVLAN.get(vid) == null)
		{
			// The listener is attached before the entity is put in the map, so a change it fires
			// right away already reaches this set.
			vlan.addAgentChangeListener(this);
			synchronized (this) 
			{
				vidToVLAN.put(vid, vlan);
			}

			if (dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();   
			}

		}

	}

	/**
	 * @param vid
	 */
	private void removeVLAN(Integer vid) {
		removeVLAN(vid, true);
	}
	/**
	 * Removes the listener before the entry, so the removed entity no longer reports to this set.
	 */
	private void removeVLAN(Integer vid, boolean dispatchEvent) {

		synchronized (this) {
			// A null VID is ignored, which covers management or traffic VLANs whose VID was never
			// set.
			if (vid == null)
				return;
			VLAN vlan;
			if ((vlan = (VLAN) vidToVLAN.get(vid)) != null) {
				vlan.removeAgentChangeListener(this);
				vidToVLAN.remove(vid);
				if (dispatchEvent) {
					entityChanged = true;
					super.manageEvents();
				}
			}

		}
	}

	@Override
	public void deleteAll () {

		// DLT-VLAN-ALL is sent with the long timeout array.
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), VLAN_TIMEOUTS);  
		}finally{
			// The refresh runs even if the delete command throws, so the map matches whatever the
			// element really holds.
			refresh();
		}

	}

	/**
	 * Refreshes the VLAN set when a filter occurs
	 * @param port
	 */
	@Override
	public void filter(CAid port) {
		// The port is not used; a filter reloads the whole set.
		refresh();
	}

	/**
	 * Callback for event fired by Objects in the model to notify change in state
	 * @param e event fired
	 */
	@Override
	public void agentChanged(AgentChangeEvent e)
	{
		System.out.println("agentChanged in VLANSet !!!!!! ") ;
		// A VLAN that reports itself disabled is removed from the map; any other VLAN change is
		// passed on as a change of this set.
		if (e.getEntity() instanceof VLAN) {
			if (!((VLAN)e.getEntity()).isEnabled()) {
				removeVLAN(((VLAN)e.getEntity()).getVID());
			}		
			else {
				entityChanged = true;
				super.manageEvents();   
			}
		}
		else if (e.getEntity() instanceof Bridge && getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)){
			// On property-100 elements, a bridge change triggers a full reload of the VLANs; on
			// others, bridge events are ignored.
			refresh();
		}
	}

	/**
	 * @see AgentEntity#destroy()
	 */
	@Override
	public void destroy() {
		// Each VLAN is removed without an event so its listener is detached before the map is
		// cleared and released.
		if (vidToVLAN != null) {
			IVLAN[] vlans = getVLANs();
			for (int i = 0; i < vidToVLAN.size(); i++) {
				removeVLAN(vlans[i].getVID(), false);
			}
			vidToVLAN.clear();
		}
		// After this, getVLAN returns null, and most other map-based methods would fail on the
		// null map.
		vidToVLAN = null;
		// VLAN entries held by the shared VLAN multi-agent are deleted for this element's TID
		// before the base class is destroyed.
		IMultiAgent vlanMulti = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		if (vlanMulti != null) {
			vlanMulti.deleteEntities(getNETid());
		}
		super.destroy();
	}

	/**
	 * Turns a DBCHG AID string into VIDs: an '&' list, an '&&' range or a single number.
	 */
	private static Integer[] vidRangeToArray(String vids_str) {
		String LIST_DELIM = "&";
		String RANGE_DELIM = "&&";
		// The range delimiter also contains the list delimiter, so isList is true only when no
		// '&&' is present.
		boolean isRange = vids_str.indexOf(RANGE_DELIM)>=0;
		boolean isList = vids_str.indexOf(LIST_DELIM)>=0 && !isRange;

		Integer[] ret = null;
		if (isList && isRange) {
			ret = new Integer[0];
		}else if (isList) {
			Tokenizer t = new Tokenizer(vids_str, LIST_DELIM);
			ret = new Integer[t.countTokens()];
			// Each list token is parsed with Integer.valueOf; a non-numeric token throws
			// NumberFormatException.
			for (int i = t.countTokens(); i-->0;) {
				ret[i] = Integer.valueOf(t.getTokenAt(i));
			}
		}else if (isRange){
			// A range must split into exactly two tokens.
			Tokenizer t = new Tokenizer(vids_str, RANGE_DELIM);
			if (t.countTokens()==2) {
				String s1 = t.nextToken();
				String s2 = t.nextToken();

				int first = Integer.parseInt(s1);
				int last = Integer.parseInt(s2);
				// The ends are put in order, so if the tokens are 20 and 18 the result is 18, 19,
				// 20.
				int from = Math.min(first, last);
				int to = Math.max(first, last);

				ret = new Integer[to - from + 1];
				for (int i = from;i <= to;i++) {
					ret[i - from] = new Integer(i);
				}
			}else {
				// A range with more or fewer than two parts yields an empty array.
				ret = new Integer[0];
			}
		}else {
			// Anything without '&' is parsed as one VID.
			ret = new Integer[]{Integer.valueOf(vids_str)};
		}
		return ret;
	}


	/**
	 * Check for complete/partial list of AIDs which identifies the listened agents.
	 * @param object event object delivered by master agent
	 * @return always true
	 */
	@Override
	public boolean shouldAcceptTL1Autonomous(Object object) {
		// Accepts every object, so while this set is the logic agent no autonomous message is
		// filtered out by it.
		return true;
	}

	/**
	 * Indicates whether refresh op. is in progress.
	 * @return true if refresh op. is in progress.
	 */
	@Override
	public boolean isRefreshInProgress() {
		// Reads the flag without synchronization; it reflects chunked refreshes only.
		return refreshInProgress;
	}

	@Override
	public void setName(String name, MetaLightCommand cmd) {
		// Null and empty names both send an empty NAME value.
		if(name == null || name.equals(""))
			cmd.setProperty(EthBridgeProperty.NAME, "");
		else
			cmd.setProperty(EthBridgeProperty.NAME, name);
	}

	@Override
	public void setPorts(String ports, MetaLightCommand cmd) {
		// An empty ports string is sent as "NONE"; ports must not be null, since equals is called
		// on it directly.
		if (ports.equals("")) 
			cmd.setProperty(EthBridgeProperty.TRFC_PORTS, "NONE");					
		else
			cmd.setProperty(EthBridgeProperty.TRFC_PORTS, ports);
	}

	@Override
	public void setUports(String uports, MetaLightCommand cmd) {
		if(uports.equals("")) 
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, "NONE");
		else
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, uports);
	}

	@Override
	public void setSports(String sports, MetaLightCommand cmd) {
		// Null stacked ports leave TRFC_SPORTS unset, and an empty string sends "NONE".
		if (sports != null){
			if(sports.equals("")) 
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, "NONE");
			else 
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, sports);
		}
	}
	
	@Override
	public void setEvcAid(String evcAid, MetaLightCommand cmd) {
		// A null EVC AID leaves EVC_AID unset, while an empty one is sent as an empty value.
		if (evcAid != null){
			if(evcAid.equals(""))
				cmd.setProperty(EthBridgeProperty.EVC_AID, "");
			else 
				cmd.setProperty(EthBridgeProperty.EVC_AID, evcAid);
		}
	}
	
	@Override
	public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, String name,String evcAid)
	{
		// Uses the set's own timeout array.
		addVlans(startVid, endVid, ports, uports, sports, name, evcAid, VLAN_TIMEOUTS);
	}
	
	@Override
	public void deleteVlans(Integer startVid, Integer endVid)
	{
		deleteVlans(startVid, endVid, VLAN_TIMEOUTS);
	}


	@Override
	public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, String name, String evcAid, int timeouts[])
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);
		TL1Response resp;

		try{
			// With either bound null, no command is sent and the finally block does nothing.
			if(startVid != null && endVid != null) {

				// The range goes into VID_RANGE as start, "&&", end, which is the same form
				// handleDBCHG parses from DBCHG AIDs.
				String vidRange = (startVid.toString() + "&&" + endVid.toString());
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);
				setPorts(ports, cmd);
				setUports(uports, cmd);
				setSports(sports, cmd);
				setName(name, cmd);
				setEvcAid(evcAid, cmd);
				// Null timeouts fall back to VLAN_TIMEOUTS, so a range add always uses an explicit
				// timeout.
				if (timeouts != null) {
					resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);  

				}
				else {
					resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), VLAN_TIMEOUTS);  
				}

				// check if partial completion return code
				// handle return code
				if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL")) {

					// update UI for partial completion
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// A "PRTL" main report only shows a notification, queued on the Swing
							// event thread; the refresh below then loads whatever VLANs were
							// actually created.
							MessageDialog.showNotificationDialog(
									GlobalResources.getComTopFrame(), 
									GlobalResources.getLocalString("VlanSet.PartialError"));					
						}
					});
				}
			}

		}finally {
			//refresh the requested vlan range
			if (startVid != null && endVid != null)
				refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));

		}

		// This runs only when the command and the chunk refresh did not throw, because it sits
		// after the finally block.
		MultiAgentManager.getInstance();
		MultiAgentManager.getVLANMultiAgent().refresh();
	}

	@Override
	public void deleteVlans(Integer startVid, Integer endVid, int timeouts[])
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);

		// A missing bound makes the call do nothing.
		if(startVid==null || endVid==null)
			return;


		String vidRange = (startVid.toString() + "&&" + endVid.toString());
		// The command is built with ENT and then switched to DLT before any property is set.
		cmd.setCommandVerb(CommandVerb.DLT);
		cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);

		// Null timeouts use the interface's default-timeout overload, unlike addVlans, which falls
		// back to VLAN_TIMEOUTS.
		if (timeouts != null) {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);
		}
		else {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		// The range is dropped locally only once the element has accepted the delete.
		removeDeleteVlans(startVid, endVid);
	}
	@Override
	public void removeDeleteVlans(Integer startVid, Integer endVid) {

		// The management VLAN must exist, since its VID is read directly.
		int mgmtVlanId = getMGMTVLAN().getVID();
		// Both bounds are inclusive: for 1..5 with management VLAN 3, VIDs 1, 2, 4 and 5 are
		// removed, each without an event.
		for(int vid = startVid; vid <= endVid ; vid++){
			//keep the management vlan
			if (mgmtVlanId != vid) {
				removeVLAN(new Integer(vid), false);
			}
		}
		// A single change event covers the whole removed range.
		entityChanged = true;
		super.manageEvents();   

	}
	
	

	/**
	 * This set reports no PWE or ERPS VLANs: both lookups return null, and every limit and count
	 * returns zero.
	 */
	@Override
	public IVLAN getPWEVLAN() {
		return null;
	}

	@Override
	public int getMaxVlanErps() {
		return 0;
	}

	@Override
	public int getVLANsErpsCount() {
		return 0;
	}

	@Override
	public IVLAN getERPSVLAN() {
		return null;
	}

	@Override
	public int getMaxVlanPwe() {
		return 0;
	}

	@Override
	public int getVLANsPweCount() {
		return 0;
	}
}
