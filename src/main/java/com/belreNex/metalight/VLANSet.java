package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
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
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 *  Aggregates information about all the VLANs configured on the NetworkElement.
 */

public class VLANSet extends AgentEntity implements IVLANSet, AgentChangeListener
{

	/**
	 * Number of VIDs refreshed in each partial RTRV-VLAN=::MA.
	 */
	private static final int REFRESH_CHUNK_VID_STEP = 100;

	private			  transient ConcurrentHashMap<Integer, IVLAN> vidToVLAN = new ConcurrentHashMap<Integer, IVLAN>();

	//The VID to be refreshed in the next RTRV-VLAN=::MA
	private transient int	   lastRefreshedVid = 0;
	//Is current refresh sequence over
	private transient boolean  isLastChunk;
	private transient boolean  addingInRange;

	private boolean refreshInProgress = false;
	//specifies if the VLANs will be isolated from one another
	private BoolYN isolatedPorts;

	private BoolYN igmpSnoop;

	//Timeout in milliseconds related to vlan commands
	private static final int[] VLAN_TIMEOUTS = { 45000 };

	private List<Integer> listVlansInRule = new ArrayList<Integer>();

	public VLANSet(MetaLightNE object)
	{
		super(object);
	}

	public void handleDBCHG(TL1Autonomous msg)
	{
		/** Handles DBCHG message */
		String dbchgCommand  = msg.getLine().getPropertyValue(com.belreNex.formatter.properties.LogProperty.
			DBCHG_COMMAND)
							   .toString().toUpperCase();

		// Order matters in this chain. MGMTVLAN is tested before MGMT and before VLAN because its
		// text contains both. DLT-VLAN-ALL is tested before the plain VLAN branch so a delete-all
		// causes a full refresh. The "> 0" tests match a modifier only when it is not at the very
		// start of the command text.
		if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandModifier.MGMTVLAN.toString().toUpperCase()) > 0)
		{
			refresh();
		} else if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandModifier.MGMT.toString().toUpperCase()) > 0)
		{
			refresh();
		} else if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandModifier.PWE.toString().toUpperCase()) > 0)
		{
			refresh();
		} else if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandModifier.ERPS.toString().toUpperCase()) > 0)
		{
			refresh();
		} else if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandVerb.DLT.toString().toUpperCase() + "-"
				+ com.dalmetro.mlenum.CommandModifier.VLAN.toString().toUpperCase() + "-"
				+ com.dalmetro.mlenum.CommandModifier.ALL.toString().toUpperCase()) >= 0)
		{
			refresh();
		} else if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandModifier.VLAN.toString().toUpperCase()) > 0)
		{
			String	  vids_str	= (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			if (vids_str == null || vids_str.equals(""))
			{
				return;
			}

			// A "&&" in the AIDs means a range "start&&end". ENT refreshes just that range, so
			// "10&&19" refreshes 10 VLANs starting at VID 10. DLT drops the range locally without
			// asking the NE.
			if (vids_str.indexOf("&&") != -1)
			{
				StringTokenizer strtok = new StringTokenizer(vids_str, "&&");
				if (strtok.countTokens() == 2)
				{
					Integer startVid = new Integer(strtok.nextToken());
					Integer endVid	 = new Integer(strtok.nextToken());

					//get the role of that DBCHG
					if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandVerb.ENT.toString()) >= 0)
					{
						// Count is inclusive of both ends: end - start + 1.
						refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
					} else if (((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase().
							   indexOf(com.dalmetro.mlenum.CommandVerb.DLT.toString()) >= 0)
					{
						removeDeleteVlans(startVid, endVid);
					}
				}

			} else
			{ // old handling, fine for a singular vlan that got deleted

				// Handles a single VID or an "&" list. A malformed value makes vidRangeToArray
				// throw NumberFormatException.
				Integer [ ] vids = vidRangeToArray(vids_str);
				for (int i = vids.length; i-- > 0; )
				{
					VLAN vlan;

					// For DLT the VID is dropped locally. Otherwise a known VLAN is re-read from
					// the NE, and an unknown one is created.
					if (dbchgCommand.indexOf(com.dalmetro.mlenum.CommandVerb.DLT.toString()) >= 0)
					{
						removeVLAN(vids[ i ]);
					} else if ((vlan = (VLAN) vidToVLAN.get(vids[ i ])) != null)
					{
						vlan.refresh();
					} else
					{
						/*
						 * The new VLAN is created locally and then refreshed
						 * from the NE.
						 */

						final Integer vid = vids[ i ];
						if (vid != null)
						{
							// The new VLAN is only added to the map on the TL1 worker, right
							// before its refresh. Until then getVLAN(vid) still returns null.
							final VLAN newVlan = new VLAN(
								getMetaLightNE(), vid);

							//enqueues the refresh for the vlan.
							getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
								invokeLater(new Runnable()
							{
								public void run()
								{
									newVlan.updateEnabledState(true);
									addVLAN(vid,
										newVlan, false);
									newVlan.refresh();
								}
							});
						}

					}
				}
			}
		}
	}

	/**
	 * Units that support FORMATER_PROPERTY_100 are read with one RTRV-VLAN. Others are read in
	 * chunks of REFRESH_CHUNK_VID_STEP VIDs.
	 */
	public void refresh()
	{
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
		{
			refreshPTP();
		} else
		{
			refreshPTMP();
		}
	}

	/**
	 * enqueues the refresh of the VLAN set in the tl1 worker thread
	 */
	public void refreshPTP()
	{
		// TL1 commands block, so a call from the Swing thread is re-posted to the TL1 worker and
		// returns at once.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
				invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The map must be cleared first because addVLAN ignores VIDs already present. Without
		// this, stale VLAN objects would survive the refresh.
		synchronized (this)
		{
			vidToVLAN.clear();
		}
		for (int i = resp.getLines().length; i-- > 0; )
		{
			Integer vid = (Integer) resp.getLines()[ i ].getPropertyValue(EthBridgeProperty.VID);
			if (vid != null)
			{
				VLAN vlan = new VLAN(getMetaLightNE(), vid);

				//note - it's okay that some might not have name and prots
				// if not supplied it leaves the fields blank.
				resp.getLines()[ i ].applyProperties(vlan, vlan.getProperties());
				vlan.updateEnabledState(true);
				addVLAN(vid, vlan, false);

			}
		}

		// schedules the update of listeners


		entityChanged = true;
		// Listeners are notified once for the whole refresh, since each addVLAN here passes
		// dispatchEvent false.
		super.manageEvents();
	}

	/**
	 * enqueues the refresh of the VLAN set in the tl1 worker thread
	 */
	private void refreshPTMP()
	{
		// Same hand-off to the TL1 worker as in refreshPTP, so the chunk loop never runs on the
		// Swing thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
				invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});

			return;
		}

		/*
		 *            Most 100 VLANs (VIDs) are refreshed in one TL1 RTRV-VLAN.
		 *            If there are VLAN's to refresh beyond 100 then they
		 *            are refreshed by additional RTRV-VLAN's.
		 */
		synchronized (this)
		{
			// A full chunked refresh always starts from VID 1 with an empty map. refreshInProgress
			// stays true until the loop ends.
			lastRefreshedVid = 1;
			isLastChunk		 = false;
			if (vidToVLAN != null)
			{
				vidToVLAN.clear();
			}
			refreshInProgress = true;
		}

		// Each pass fetches one chunk and moves lastRefreshedVid forward. The loop stops when a
		// chunk comes back short or the ProcessWindow cancel button is pressed.
		while (!isLastChunk)
		{
			doRefreshChunk();
		}

		synchronized (this)
		{
			refreshInProgress = false;
		}
		// schedules the update of listeners

		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * Executed inside tl1 worker thread, refresh 1 chunk of vlans
	 */
	private void doRefreshChunk()
	{
		MetaLightCommand cmd  = null;
		TL1Response  resp = null;
		int			 respLastVid;

		// On cancel the sequence is marked finished and the cursor reset to 1. VLANs already read
		// stay in the map.
		if (ProcessWindow.isCancelButtonPressed())
		{
			synchronized (this)
			{
				lastRefreshedVid = 1;
				isLastChunk		 = true;
			}
			return;
		}

		// Asks the NE for at most REFRESH_CHUNK_VID_STEP VLANs starting at lastRefreshedVid.
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
		cmd.setProperty(EthBridgeProperty.COUNT, new Integer(REFRESH_CHUNK_VID_STEP));
		cmd.setProperty(EthBridgeProperty.VID, new Integer(lastRefreshedVid));

		if (getMetaLightNE().getInterface() != null)
		{
			resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		else
		{
			synchronized (this)
			{
				lastRefreshedVid = 1;
				isLastChunk		 = true;
			}
			return;
		}

		// A chunk with fewer than REFRESH_CHUNK_VID_STEP lines ends the sequence, and so does an
		// empty one. A full chunk means more may follow.
		if ((resp.getLines().length < REFRESH_CHUNK_VID_STEP) || (resp.getLines().length == 0))
		{
			//This chunk is last
			synchronized (this)
			{
				lastRefreshedVid = 1;
				isLastChunk		 = true;
			}
		} else
		{
			//Find VID to begin with next time
			respLastVid = ((Integer) resp.getLines()[ resp.getLines().length - 1 ].getPropertyValue(EthBridgeProperty.
				VID)).intValue();

			synchronized (this)
			{
				// Example: a full chunk of 100 lines whose last VID is 250 makes the next request
				// start at 251. Any gap in VIDs is skipped over by the NE's reply.
				lastRefreshedVid = respLastVid + 1; // continue from next vlan not yet refreshed
				isLastChunk		 = false;
			}
		}

		for (int i = resp.getLines().length; i-- > 0; )
		{
			Integer vid = (Integer) resp.getLines()[ i ].getPropertyValue(EthBridgeProperty.VID);
			if (vid != null)
			{
				VLAN vlan = new VLAN(getMetaLightNE(),
					vid);

				//note - it's okay that some might not have name and prots
				// if not supplied it leaves the fields blank.
				resp.getLines()[ i ].applyProperties(vlan, vlan.getProperties());
				vlan.updateEnabledState(true);
				// Events are suppressed per VLAN. refreshPTMP notifies once after the last chunk.
				addVLAN(vid, vlan, false);   //	addVLAN(vid, vlan, false) is used contrary
				// to addVLAN(vid, VLAN) except that the event
				// upadate is not triggered.
			}
		}
	}

	/**
	 * enqueues the refresh of the VLAN set in the tl1 worker thread
	 */
	private void refreshChunk(Integer startVid, Integer count)
	{
		// Posted to the TL1 worker when called on the Swing thread, like the full refreshes.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
				invokeLater(new Runnable()
			{
				public void run()
				{
					refreshChunk(startVid, count);
				}
			});

			return;
		}

		MetaLightCommand cmd  = null;
		TL1Response  resp = null;

		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
		cmd.setProperty(EthBridgeProperty.COUNT, count);
		cmd.setProperty(EthBridgeProperty.VID, startVid);

		// z keeps the index of the line being parsed, so the catch block can print the line that
		// failed. A bad line is skipped and the rest are still added.
		int z=0;
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		for (int i = resp.getLines().length; i-- > 0; )
		{
			try
			{
				Integer vid = (Integer) resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
				VLAN    vlan = new VLAN(getMetaLightNE(),vid);
				z=i;
				resp.getLines()[i].applyProperties(vlan, vlan.getProperties());
				vlan.updateEnabledState(true);
				addVLAN(vid, vlan, false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(resp.getLines().length>z && resp.getLines()[z] != null)
				{
					DebugUtil.println(resp.getLines()[z]);
				}

			}
		}

		// schedules the update of listeners
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * returns the VLAN with given vid or null if not exist.
	 * @param vid the vid of the VLAN
	 */
	public IVLAN getVLAN(Integer vid)
	{
		if (vidToVLAN != null)
		{
			IVLAN vlan;
			if ((vlan = vidToVLAN.get(vid)) != null)
			{
				return vlan;
			}
		}
		return null;
	}

	/**
	 * Returns the VLAN who's pvid is given port or null if not exist.
	 * A port is allowed to be the pvid of only one VLAN.
	 */
	public IVLAN getPVID(CAid port)
	{
		synchronized (this)
		{
			// Returns the first VLAN in which the port is untagged. Map iteration order is not by
			// VID.
			for (Iterator keys = ((AbstractMap) vidToVLAN).keySet().iterator(); keys.hasNext(); )
			{
				IVLAN vlan = vidToVLAN.get(keys.next());
				if (vlan.isUntagged(port))
				{
					return vlan;
				}
			}
			return null;
		}
	}

	public IVLAN[ ] getVLANs(CAid port)
	{
		IVLAN	   vlan;
		ArrayList<IVLAN> list = new ArrayList<IVLAN>();
		synchronized (this)
		{
			for (Iterator keys = ((AbstractMap) vidToVLAN).keySet().iterator(); keys.hasNext(); )
			{
				vlan = vidToVLAN.get(keys.next());

				CAid [ ] ports = vlan.getAllPorts();
				for (int i = ports.length; i-- > 0; )
				{
					// Ports are matched by their string form, not by object identity.
					if (ports[ i ].toString().equals(port.toString()))
					{
						list.add(vlan);
					}
				}
			}
		}
		IVLAN [ ] vlans = new IVLAN[ list.size() ];
		list.toArray(vlans);
		return vlans;
	}

	public IAgentEntity [ ] getVLANsAgents()
	{
		IAgentEntity [ ] ret = new IAgentEntity[ vidToVLAN.size() ];
		vidToVLAN.values().toArray(ret);
		return ret;
	}

	public IVLAN [ ] getVLANs()
	{
		IVLAN [ ] ret = new IVLAN[ vidToVLAN.size() ];
		vidToVLAN.values().toArray(ret);
		return ret;
	}

	public ArrayList<Integer> getVIDsVLANs()
    {
        return new ArrayList<Integer>(vidToVLAN.keySet());
    }

	public synchronized boolean isAddingInRange()
	{
		return addingInRange;
	}

	/**
	 * The VLAN count limit depends on the product. PPP encapsulation on the bridge is checked
	 * first, then card types; the default is 4093.
	 */
	public int getMaxVLAN()
	{
		int maxVlansForPpp = 254;
	    int maxVLANsFor60 = 256;
		int maxVLANsFor50 = 63;
		int maxVLANsFor1300 = 4093;
		int maxVLANsForSDU400 = 4094 ;

		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
			getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP))
		{
			return maxVlansForPpp;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD) ||
				getMetaLightNE().getProductSupport().isSupported(SupportItem.ML70_CARD))
		{
	 		return maxVLANsFor60;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
		{
	 		return maxVLANsFor50;
		}
		else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SDU400_CARD))
		{
			return maxVLANsForSDU400;
		}
		else
		{
			return maxVLANsFor1300;
		}
	}

	public int getMaxVlanErps()
	{
		int maxVlanErps1300 = 1;
		return maxVlanErps1300;
	}

	public int getVLANsErpsCount()
	{
		int countVlanErps = 0;
		for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
		{
			VLAN vlan = (VLAN) i.next();
			if (vlan.getType() == VLANType.ERPS)
			{
			    countVlanErps++;
			}
		}
		return countVlanErps;
	}
	
	public int getVLANsPweCount()
	{
		return 0;
	}
	
	public int getMaxVlanPwe()
	{
		return 0;
	}

	/**
	 * The limit on how many VIDs one range command may cover, chosen by card type. VLAN_500_RANGE
	 * raises the default of 100 to 500.
	 */
	public int getMaxRange()
	{
		int maxRangeFor60 = 256;
		int maxRangeFor50 = 62;
		int maxRangeFor1300FixRelease = 500;
		int maxRangeFor1300 = 100;

		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD) ||
			getMetaLightNE().getProductSupport().isSupported(SupportItem.ML70_CARD))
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
	 * While a range is being added, this set is registered as the dispatcher's logic agent.
	 * Clearing the flag unregisters it.
	 */
	public synchronized void setAddingInRange(boolean isAddingInRange)
	{
		addingInRange = isAddingInRange;

		if (isAddingInRange)
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(this);

		} else
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(null);
		}
	}

	/**
	 * @param vid The VLAN's id
	 * @param port The port that will be added to the VLAN
	 * @param tag Is the port a tagged one
	 */
	public void updateVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid)
	{
		IVLAN vlan;

		// An existing VLAN object is reused, otherwise a new one is built. It enters the map only
		// if it is enabled after updateAgent. Exceptions from updateAgent pass to the caller
		// unchanged.
		if ((vlan = vidToVLAN.get(vid)) == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setPort(port);
		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setEvcAid(evcAid);
		vlan.setIsolatedPorts(isolatedPorts);
		vlan.setIgmpSnoop(igmpSnoop);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
			}
		} catch (Throwable e)
		{
			throw e;
		}

	}

	/**
	 * @param vid The VLAN's id
	 * @param srcport The source port of the VLAN
	 * @param dstport The destination port of the VLAN
	 * @param srcTag Is the source port a tagged one
	 */
	public void updateVLAN(Integer vid, CAid srcport, CAid dstport, String name,	BoolYN srcTag, String evcAid)
	{
		VLAN vlan;

		if ((vlan = (VLAN) vidToVLAN.get(vid)) == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setSrcAid(srcport);
		vlan.setDstAid(dstport);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		vlan.setIsolatedPorts(isolatedPorts);
		vlan.setIgmpSnoop(igmpSnoop);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vid,vlan);
			}
		} catch (Throwable e)
		{
			throw e;
		}
	}

	/**
	 * @param vid The VLAN's id
	 * @param ports Comma delimited string of ports to be added to the VLAN
	 * @param srcTag Are ports tagged
	 */
	public void updateVLAN(Integer vid, String ports, String uports, String name, BoolYN srcTag, String evcAid)
	{
		VLAN vlan;

		if ((vlan = (VLAN) vidToVLAN.get(vid)) == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		vlan.setIsolatedPorts(isolatedPorts);
		vlan.setIgmpSnoop(igmpSnoop);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				// addVLAN does nothing when the VID is already mapped, so an edited existing VLAN
				// keeps its entry and no event is sent from here.
				addVLAN(vid, vlan);
			}
		} catch (Throwable e)
		{
			throw e;
		}
	}

	/**
	 * @param vid The VLAN's id
	 * @param ports Comma delimited string of ports to be added to the VLAN
	 * @param name Name of vlan
	 */
	public void updateVLAN(Integer vid, String ports, String uports, String sports, String name, String evcAid, boolean forceEnter)
	{
		VLAN vlan;

		if ((vlan = (VLAN) vidToVLAN.get(vid)) == null)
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
		vlan.setIgmpSnoop(igmpSnoop);
		vlan.setForceEnter(forceEnter);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
			}
		}
		catch (Throwable e)
		{
			throw e;
		}
	}

	/**
	 * @param vid The VLAN's id
	 * @param ports Comma delimited string of ports to be added to the VLAN
	 * @param name Name of vlan
	 */
	public void updateERPSVLAN(Integer vid, String ports, String name, boolean forceEnter)
	{
		VLAN vlan;

		if ( (vlan = (VLAN) vidToVLAN.get(vid)) == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}
		// The ERPS type is set before updateAgent so the NE command is built as an ERPS VLAN.
		vlan.setType(VLANType.ERPS);
		vlan.setPorts(ports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setForceEnter(forceEnter);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vid, vlan);
			}
		}
		catch (Throwable e)
		{
			throw e;
		}
	}

	public void updateMgmtVLAN(Integer vid, String ports, String uports,
		String sports, String name, String evcAid, boolean forceEnter)
	{
		// If the VID is new, the current MGMT VLAN object is moved to the new VID instead of
		// building a new one.
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = (VLAN) getMGMTVLAN();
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

		try
		{
			vlan.updateAgent();

		// The old MGMT entry is removed without an event, then re-added under its possibly new VID
		// with an event. If the VLAN ends up disabled, the finally block re-reads everything from
		// the NE.
		removeVLAN(vlan == getMGMTVLAN() ? oldVid : getMGMTVLAN().getVID(), false);

		if (vlan.isEnabled())
		{
			addVLAN(vlan.getVID(), vlan);
		}
		}
		finally
		{
			if (!vlan.isEnabled())
			{
				this.refresh();
			}
		}
	}

	public void updatePWEVLAN(Integer vid, String ports, String uports,
			String sports, String name, String evcAid, boolean forceEnter)
		{
			VLAN vlan = (VLAN) vidToVLAN.get(vid);

			if (vlan == null)
			{
				vlan = (VLAN) getPWEVLAN();
			}

			vlan.setPorts(ports);
			vlan.setUports(uports);
			vlan.setSports(sports);
			vlan.setName(name);
			Integer oldVid = vlan.getVID();
			vlan.setVID(vid);
			vlan.setEvcAid(evcAid);
			vlan.setForceEnter(forceEnter);
			// Isolated ports are never sent for the PWE VLAN.
			vlan.setIsolatedPorts(null);

			try
			{
				vlan.updateAgent();

				removeVLAN(vlan == getPWEVLAN() ? oldVid : getPWEVLAN().getVID(), false);

				if (vlan.isEnabled())
				{
					addVLAN(vlan.getVID(), vlan);
				}
			}
			finally
			{
				if (!vlan.isEnabled())
				{
					this.refresh();
				}
			}
		}

	public void editVLAN(Integer vid, CAid port, String name, BoolYN tag, String evcAid)
	{
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = (VLAN) getTRFCVLAN();
		}

		vlan.setPort(port);
		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setVID(vid);
		vlan.setEvcAid(evcAid);
		vlan.setIsolatedPorts(isolatedPorts);
		vlan.setIgmpSnoop(igmpSnoop);

		// In this method the old TRFC entry is removed before updateAgent. A failure therefore
		// leaves it out of the map until the refresh in finally.
		removeVLAN(getTRFCVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
		}
		finally
		{
			if (!vlan.isEnabled())
			{
				this.refresh();
			}
		}
	}

	public void editMGMTVLAN(Integer vid, CAid port, String name, BoolYN tag, BoolYN colantag, String evcAid)
	{
		IVLAN vlan;

		if ((vlan = vidToVLAN.get(vid)) == null)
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

		removeVLAN(getMGMTVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
		}
		finally
		{
			if (!vlan.isEnabled())
			{
				this.refresh();
			}
		}
	}

	public void editMGMTVLAN(Integer vid, String ports, String uports, String name, BoolYN colantag, String evcAid)
	{
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan == null)
		{
			vlan = (VLAN) getMGMTVLAN();
		}

		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setCOLANTag(colantag);
		vlan.setEvcAid(evcAid);
		vlan.setIsolatedPorts(isolatedPorts);

		removeVLAN(getMGMTVLAN().getVID(), false);

		try
		{
			vlan.updateAgent();

			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
		}
		finally
		{
			if (!vlan.isEnabled())
			{
				this.refresh();
			}
		}
	}

	public void setMgmt(Integer vid)
	{
		VLAN vlan;

		if ((vlan = (VLAN) vidToVLAN.get(vid)) == null)
		{
			vlan = new VLAN(getMetaLightNE(), vid);
		}

		vlan.setVID(vid);

		try
		{
			vlan.setMgmt();

			if (vlan.isEnabled())
			{
				addVLAN(vlan.getVID(), vlan);
			}
		} catch (Throwable e)
		{
			throw e;
		}

	}

	/**
	 * Both MGMT and TRFC_MGMT count as the management VLAN; the first found is returned.
	 */
	public IVLAN getMGMTVLAN()
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.getType() == VLANType.MGMT || vlan.getType() == VLANType.TRFC_MGMT)
				{
					return vlan;
				}
			}
			return null;
		}
	}

	public IVLAN getPWEVLAN()
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.getType() == VLANType.PWE)
				{
					return vlan;
				}
			}
			return null;
		}
	}

	public IVLAN getTRFCVLAN()
	{
		for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
		{
			IVLAN vlan = i.next();
			if (vlan.getType() == VLANType.TRFC)
			{
				return vlan;
			}
		}
		return null;
	}

	public IVLAN getERPSVLAN()
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.getType() == VLANType.ERPS)
				{
					return vlan;
				}
			}
			return null;
		}
	}


	public boolean isUntagged(CAid port)
	{
		synchronized (this)
		{

			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.isUntagged(port))
				{
				   return true;

			}
		}
			return false;
		}
	}

	public boolean isMgmtUntagged(CAid port)
	{
		synchronized (this)
		{
			IVLAN vlan = getMGMTVLAN();
			// This assumes a management VLAN exists in the map.
			return vlan.isUntagged(port);
		}
	}

	public boolean isStacked(CAid port)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.isStacked(port))
				{
						return true;
				}
			}
			return false;
		}
	}

	public boolean isContainsPort(CAid port)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.isContainsPort(port))
				{
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Returns the first VLAN that contains the given port, looking at TRFC, then MGMT,
	 * then PWE VLANs, or null if not found
	 */
	public VLAN getVLANContainsPort(CAid port)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.getType() == VLANType.TRFC && vlan.isContainsPort(port))
				{
					return vlan;
				}
			}
		}

		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.getType() == VLANType.MGMT && vlan.isContainsPort(port))
				{
					return vlan;
				}
			}
		}

		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.getType() == VLANType.PWE && vlan.isContainsPort(port))
				{
					return vlan;
				}
			}
			return null;
		}
	}

	/** Returns the first VLAN that contains the given EVC
	 */
	public VLAN getVLANContainsEVC(String evcAid)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.isContainsEVC(evcAid))
				{
					return vlan;
				}
			}
		}

		return null;
	}


	/** Returns the array of VLANs that contain the given EVC, empty if none found */
	public IVLAN [ ] getVLANsContainsEVC(String evcAid)
	{
		ArrayList<IVLAN> vlansArray = new ArrayList<IVLAN>();

		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan.isContainsEVC(evcAid))
				{
					vlansArray.add(vlan);
				}
			}

		}

		IVLAN [ ] ret = new IVLAN[ vlansArray.size() ];
		vlansArray.toArray(ret);
		return ret;

	}

	/**
	 * returns true if the port is tagged in one of the VLANs
	 */
	public boolean isTagged(CAid port)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				// A port counts as tagged only if it is in the VLAN and neither untagged nor
				// stacked there.
				if (vlan.isContainsPort(port))
				{
					if (!vlan.isUntagged(port) && !vlan.isStacked(port))
					{
						return true;
					}
				}
			}
			return false;
		}
	}

	public boolean isTaggedExceptVid(CAid port, Integer vid)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				// The VLAN with the given VID is ignored, so callers can check the other VLANs
				// while editing that one.
				if (vlan.getVID().equals(vid))
				{
					continue;
				}
				if (vlan.isContainsPort(port))
				{
					if (!vlan.isUntagged(port) && !vlan.isStacked(port))
					{
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Returns true if any of the VLAN's contains the given port. (does not use type specific API)
	 */
	public boolean isContainsPortQuick(CAid port)
	{
		synchronized (this)
		{
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				IVLAN vlan = i.next();
				if (vlan != null)
				{
					String vlanPortsString = ((VLAN) vlan).getPortsString();
					if (vlanPortsString != null)
					{
						String vlanString = ((VLAN) vlan).getPortsString();
						// This is a plain substring test on the ports string. One port name
						// contained in another also matches.
						if (vlanString.indexOf(port.toString()) != -1)
						{
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * The amount of  a single port's availability in the total list of all vlans.
	 */
	public int getPortApperance(CAid port)
	{
		synchronized (this)
		{
			int counter = 0;
			for (Iterator<IVLAN> i = vidToVLAN.values().iterator(); i.hasNext(); )
			{
				VLAN vlan = (VLAN) i.next();
				if (vlan != null)
				{
					CAid [ ] vlanPorts = vlan.getPorts();
					if (vlanPorts != null)
					{
						for (int j = 0; j < vlanPorts.length; j++)
						{
							if (vlanPorts[ j ] != null)
							{
								if (vlanPorts[ j ].toString().equalsIgnoreCase(port.toString()))
								{
									counter++;

									// Counting stops at 2, so callers can tell only 0, 1 or "more
									// than one".
									if (counter > 1)
									{
										return counter;
									}
								}
							}
						}
					}
				}
			}
			return counter;
		}
	}

	/**
	 * The VLAN is removed locally only if the NE delete left it disabled. An unknown VID does
	 * nothing.
	 */
	public void deleteVLAN(Integer vid)
	{
		//delete the port from the VLAN & update the agent
		VLAN vlan = (VLAN) vidToVLAN.get(vid);

		if (vlan != null)
		{
			try
			{
				vlan.delete();

				if (!vlan.isEnabled())
				{

					//no more ports in VLAN - delete it (optimistic)
					removeVLAN(vid);
				}

			} catch (Throwable e)
			{
				throw e;
			}
		}
	}

	private void addVLAN(Integer vid, IVLAN vlan)
	{
		addVLAN(vid, vlan, true);
	}

	private void addVLAN(Integer vid, IVLAN vlan, boolean dispatchEvent)
	{
		// A VID already in the map is ignored, and the new object is dropped. On first insert this
		// set starts listening to the VLAN, and the VLAN is marked in-rule if its VID was flagged
		// earlier through setVlanInRule.
		if (vidToVLAN.get(vid) == null)
		{
			vlan.addAgentChangeListener(this);
			synchronized (this)
			{
				if (this.listVlansInRule.contains(vid))
				{
					vlan.setVlanInRule(true);
				}
				vidToVLAN.put(vid, vlan);
			}

			if (dispatchEvent)
			{
				// schedules the update of listeners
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
	 * Stops listening before removing, so later events from a removed VLAN are not handled here. A
	 * null VID is a no-op.
	 */
	private void removeVLAN(Integer vid, boolean dispatchEvent)
	{
		VLAN vlan;
		synchronized (this)
		{
			if (vid == null)
			{
				return;
			}

			if ((vlan = (VLAN) vidToVLAN.get(vid)) != null)
			{
				vlan.removeAgentChangeListener(this);
				vidToVLAN.remove(vid);

				if (dispatchEvent)
				{
					// schedules the update of listeners
					entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	/**
	 * The set is re-read even when DLT-VLAN-ALL fails, so the map reflects whatever the NE
	 * actually deleted.
	 */
	public void deleteAll()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), VLAN_TIMEOUTS);
		} catch (TL1ErrorException e)
		{
			throw e;
		} finally
		{
			refresh();
		}
	}

	/**
	 * Refreshes the whole VLAN set; the given port is not used.
	 */
	public void filter(CAid port)
	{
		refresh();

	}

	/**
	 * A VLAN that became disabled is dropped from the set, and any other VLAN change is passed on
	 * to listeners. A Bridge change triggers a full re-read only on FORMATER_PROPERTY_100 units.
	 */
	public void agentChanged(AgentChangeEvent e)
	{
		if (e.getEntity() instanceof VLAN)
		{
			if (!((VLAN) e.getEntity()).isEnabled())
			{
				removeVLAN( ( (VLAN) e.getEntity()).getVID());
			} else
			{
				// schedules the update of listeners
				entityChanged = true;
				super.manageEvents();
			}
		} else if (e.getEntity() instanceof Bridge)
		{
			if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
			{
				refresh();
			}
		}
	}

	/**
	 * Each VLAN is unregistered without events before the map is dropped. After this, vidToVLAN is
	 * null; getVLAN and refreshPTMP check for that.
	 */
	public void destroy()
	{

		if (vidToVLAN != null)
		{
			IVLAN [ ] vlans = getVLANs();
			for (int i = 0; i < vlans.length; i++)
			{
				removeVLAN(vlans[ i ].getVID(), false);
			}

			vidToVLAN.clear();

		}
		vidToVLAN = null;

		//remove VLANs from the multi agent
		IMultiAgent vlanMulti = MultiAgentManager.getInstance().
			getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		if (vlanMulti != null)
		{
			vlanMulti.deleteEntities(getNETid());
		}
		super.destroy();
	}

	/**
	 * Returns an Integer[] array of VLAN ids.
	 * The passed string can be a single VID, a list or a range.<BR>
	 * Lists should be supplied delimited by '&'.
	 * Ranges should be supplied delimited by '&&', for example "3&&6" returns 3,4,5,6.
	 * <BR>Return an empty array (with no items) if a range is not made of exactly two VIDs.
	 */
	private static Integer [ ] vidRangeToArray(String vids_str)
	{
		String LIST_DELIM  = "&";
		String RANGE_DELIM = "&&";

		// The range test comes first because "&&" also contains "&". isList is forced false for
		// ranges, so the list-and-range branch can never be taken.
		boolean isRange    = (vids_str.indexOf(RANGE_DELIM) >= 0);
		boolean isList     = !isRange && (vids_str.indexOf(LIST_DELIM) >= 0);

		Integer [ ] ret = null;

		if (isList && isRange)
		{
			ret = new Integer[ 0 ];
		} else if (isList)
		{
			Tokenizer t = new Tokenizer(vids_str, LIST_DELIM);

			ret = new Integer[ t.countTokens() ];

			for (int i = t.countTokens(); i-- > 0; )
			{
				ret[ i ] = Integer.valueOf(t.getTokenAt(i));
			}
		} else if (isRange)
		{
			Tokenizer t = new Tokenizer(vids_str, RANGE_DELIM);
			if (t.countTokens() == 2)
			{
				String s1 = t.nextToken();
				String s2 = t.nextToken();

				int first = Integer.parseInt(s1);
				int last  = Integer.parseInt(s2);

				// The ends may come in either order: "6&&3" gives 3,4,5,6.
				int from  = Math.min(first, last);
				int to    = Math.max(first, last);

				ret = new Integer[ to - from + 1 ];
				for (int i = from; i <= to; i++)
				{
					ret[ i - from ] = new Integer(i);
				}
			} else
			{
				ret = new Integer[ 0 ];
			}
		} else
		{
			// With no delimiter the whole string must be one integer.
			ret = new Integer[ ] { Integer.valueOf(vids_str) };
		}

		return ret;
	}

	/**
	 * Accepts every autonomous message.
	 */
	public boolean shouldAcceptTL1Autonomous(Object object)
	{
		return true;
	}

	public boolean isRefreshInProgress()
	{
		return refreshInProgress;
	}

	/**
	 * This helper function is here in order to ensure that the name of the vlan is always
	 * added to the MetaLightCommand, even if it's just an empty string
	 * @param name name of vlan
	 * @param cmd the command to that has the name as an aid/property
	 * @see MetaLightCommand
	 * */
	public void setName(String name, MetaLightCommand cmd)
	{
		if (name != null && !name.equals(""))
		{
			cmd.setProperty(EthBridgeProperty.NAME, name);
		}
		else
		{
			cmd.setProperty(EthBridgeProperty.NAME, "");
		}
	}

	/**
	 * This helper function is here in order to ensure that the ports of the vlan are always
	 * added to the MetaLightCommand, "NONE" if it's an empty string
	 * @param ports The ports of the vlan
	 * @param cmd the command that has the ports_in_vlan as an aid/property
	 * @see MetaLightCommand
	 * */
	public void setPorts(String ports, MetaLightCommand cmd)
	{
		// ports must not be null. An empty string is sent as "NONE" so the property is always
		// present.
		if (ports.equals(""))
		{
			cmd.setProperty(EthBridgeProperty.TRFC_PORTS, "NONE");
		}
		else
		{
			cmd.setProperty(EthBridgeProperty.TRFC_PORTS, ports);
		}
	}

	/**
	 * This helper function is here in order to ensure that the uports of the vlan are always
	 * added to the MetaLightCommand, "NONE" if it's an empty string
	 * @param uports The untagged ports of the vlan
	 * @param cmd the command that has the ports_in_vlan as an aid/property
	 * @see MetaLightCommand
	 * */
	public void setUports(String uports, MetaLightCommand cmd)
	{
		if (uports.equals(""))
		{
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, "NONE");
		}
		else
		{
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, uports);
		}
	}

	/**
	 * A null sports leaves the property out. An empty string is sent as "NONE".
	 */
	public void setSports(String sports, MetaLightCommand cmd)
	{
		if (sports != null)
		{
			if (sports.equals(""))
			{
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, "NONE");
			}
			else
			{
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, sports);
			}
		}
	}

	/**
	 * Adds the evcAid of the vlan to the MetaLightCommand when it is not null,
	 * even if it's just an empty string
	 * @param evcAid The EVC of the vlan
	 * @param cmd the command that has the evcAid as an aid/property
	 * @see MetaLightCommand
	 * */
	public void setEvcAid(String evcAid, MetaLightCommand cmd)
	{
		if (evcAid != null)
		{
			if (evcAid.equals(""))
			{
				cmd.setProperty(EthBridgeProperty.EVC_AID, "");
			}
			else
			{
				cmd.setProperty(EthBridgeProperty.EVC_AID, evcAid);
			}
		}
	}

	public void setIsolatedPorts(BoolYN isoaltedPort, MetaLightCommand cmd)
	{
		if (isoaltedPort != null)
		{
			cmd.setProperty(EthBridgeProperty.VLAN_PROTECTEDPORTS, isoaltedPort);
		}

	}

	public void setIgmpSnoop(BoolYN igmpSnoop, MetaLightCommand cmd)
	{
		if (igmpSnoop != null)
		{
			cmd.setProperty(EthBridgeProperty.IGMP_SNOOP, igmpSnoop);
		}

	}

	public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, String name, String evcAid)
	{
		addVlans(startVid,endVid,ports, uports, sports, name, evcAid, VLAN_TIMEOUTS);
	}

	public void deleteVlans(Integer startVid, Integer endVid)
	{
		deleteVlans(startVid,endVid, VLAN_TIMEOUTS);
		refresh();
	}

	/**
	 * This method executes ENT-VLAN for a range of vids.
	 * @param ports Cannot be null!
	 * @param uports Cannot be null!
	 * @param sports Can be null
	 * @param name Name of the vlans; null is sent as an empty name
	 */
	public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, String name, String evcAid, int[] timeouts)
	throws RuntimeException
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);

		TL1MultiErrorsException multiErrer = null;

		try
		{
		    // Nothing is sent when either end of the range is null. The finally block then skips
		    // the refresh as well.
		    if (startVid != null && endVid != null)
		    {
				String vidRange = startVid.toString() + "&&" + endVid.toString();
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);

				setPorts(ports, cmd);

				setUports(uports, cmd);
				setSports(sports,cmd);


				/**
				 * This snippet of code is here in order to ensure that the name of the vlan is always
				 * added to the command, even if it's just an empty string
				 * */
				setName(name,cmd);
				setEvcAid(evcAid, cmd);


				if (isolatedPorts != null)
				{
					setIsolatedPorts(isolatedPorts,cmd);
				}
				if (igmpSnoop != null)
				{
					setIgmpSnoop(igmpSnoop, cmd);
				}

				TL1Response resp;
				if (timeouts != null)
				{
					resp = getMetaLightNE().getInterface().
							executeCommand(cmd.createTL1Command(), timeouts);
				}
				else
				{
					resp = getMetaLightNE().getInterface().
							executeCommand(cmd.createTL1Command(), VLAN_TIMEOUTS);
				}
				// On a PRTL reply the lines that are not COMPLD are collected. The exception is
				// thrown only after the range has been re-read in the finally block.
				if (resp.getHeader().getMainReport().toUpperCase().equals("PRTL"))
				{
					ArrayList<String> arrayCommand = new ArrayList<String>();
					multiErrer = new TL1MultiErrorsException();
					arrayCommand.add(GlobalResources.getLocalString("VlanSet.PartialError.Add"));
					for (int i = 0; i < resp.getLines().length; i++)
					{
						if (!resp.getLines()[i].toString().contains("COMPLD"))
						{
						    arrayCommand.add(resp.getLines()[i].toString());
						}
					}
					multiErrer.setArrayCommand(arrayCommand);
				}

		    }
		}
		finally
		{
			if (startVid != null && endVid != null)
			{
				// The requested range is always re-read, whether the command succeeded, partly
				// failed or threw.
				refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
			}
		}

		if (multiErrer != null)
		{
			throw multiErrer;
		}
	}

	public void deleteVlans(Integer startVid, Integer endVid, int[] timeouts)
	{
		// Built with ENT and switched to DLT below. The range is sent as "start&&end".
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);

		try
		{
		    if (startVid != null && endVid != null)
		    {
				String vidRange = startVid.toString() + "&&" + endVid.toString();
				cmd.setCommandVerb(CommandVerb.DLT);
				cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);

				try
				{
					TL1Response response = null;
					if (timeouts != null)
					{
						response = getMetaLightNE().getInterface().
								executeCommand(cmd.createTL1Command(), timeouts);
					}
					else
					{
						response = getMetaLightNE().getInterface().
								executeCommand(cmd.createTL1Command());
					}

					// On a PRTL reply the user is notified on the Swing thread, and only VIDs
					// whose line reports COMPLD are removed locally. A full success removes
					// nothing here; deleteVlans(start, end) refreshes afterwards.
					if (response.getHeader().getMainReport().toUpperCase().equals("PRTL"))
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
										GlobalResources.getLocalString("VlanSet.PartialError.Delete"));
							}
						});

						CLine [ ] lines = response.getLines();
						for (CLine line : lines)
						{
							String error = line.getProperty(Property.ERR_DESC_VER);
							if ("COMPLD".equals(error))
							{
								Integer vid = (Integer) line.getPropertyValue(EthBridgeProperty.VID);
								removeVLAN(vid);
							}
						}
					}

				} catch (TL1ErrorException e)
				{
					throw e;
				}

		    }
		}
		catch (Throwable e)
		{
			throw e;
		}
	}

	/**
	 * Drops the inclusive range from the map without per-VID events and keeps the management
	 * VLAN's VID. Listeners are notified once at the end.
	 */
	public void removeDeleteVlans(Integer startVid, Integer endVid)
	{
		int mgmtVlanId = 0;
		mgmtVlanId = getMGMTVLAN().getVID();
		for (int vid = startVid; vid <= endVid; vid++)
		{
			if (mgmtVlanId != vid)
			{
				removeVLAN(new Integer(vid), false);
			}
		}

		// schedules the update of listeners
		entityChanged = true;
		super.manageEvents();
	}

	public BoolYN getIsolatedPorts()
	{
		return isolatedPorts;
	}

	public void setIsolatedPorts(BoolYN isolatedPorts)
	{
		this.isolatedPorts = isolatedPorts;
	}

	public void setIgmpSnoop(BoolYN igmpSnoop)
	{
		this.igmpSnoop = igmpSnoop;
	}

	public void setVlanInRule(Integer vid, boolean inRule)
	{
		if (inRule)
		{
			this.listVlansInRule.add(vid);
		}
		else
		{
			this.listVlansInRule.remove(vid);
		}

		// The VLAN is looked up through the NE's VLAN set. If it is not loaded yet, the flag stays
		// in listVlansInRule and addVLAN applies it later.
		IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(vid);
		if (vlan != null)
		{
			vlan.setVlanInRule(inRule);
		}
	}
}
