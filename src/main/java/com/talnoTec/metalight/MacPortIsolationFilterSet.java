/*
 * Keeps a local map, keyed by MAC address, of the MAC filter entries on a network element and
 * keeps it in step with the device. refresh sends an RTRV ALLOWMAC command, clears the map and
 * rebuilds it from the response lines. The add, update and delete methods first change the device
 * and then end with refresh, even when the device call throws. Each change to the map sets
 * entityChanged and calls manageEvents so agent listeners are told.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MacPortIsolationFilterSet extends AgentEntity
{
	// data members
	private Map<String, MacFilterIsolationPort> macFilterMap = new HashMap<String, MacFilterIsolationPort>();

	// constructors
	protected MacPortIsolationFilterSet(MetaLightNE ne)
	{
		super(ne);
	}

	@Override
	public void refresh()
	{
		// A call made on the Swing event thread is re-queued on the TL1 worker and returns at
		// once, so the blocking command never runs on the UI thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALLOWMAC);
		TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		this.macFilterMap.clear();
		// Lines are walked from last to first and null lines are skipped. If two lines carry the
		// same address, the later line wins, because the earlier one is then rejected as a
		// duplicate.
		for (int i = resp.getLines().length; i-- > 0;)
		{
			CLine line = resp.getLines()[i];
			if (line != null)
			{
				MacFilterIsolationPort macFilter = new MacFilterIsolationPort(getMetaLightNE());
				line.applyProperties(macFilter, macFilter.getProperties());
				addMacFilter(macFilter);
			}
		}

		// Notify Agent Listeners of Agent Change
		this.entityChanged = true;
		// One final notification follows the rebuild, so listeners hear of it even when the
		// response held no lines.
		super.manageEvents();
	}

	private void addMacFilter(MacFilterIsolationPort macFilter)
	{
		addMacFilter(macFilter, true);
	}

	private void addMacFilter(MacFilterIsolationPort macFilter, boolean dispatchEvent)
	{
		if ((macFilter != null) && (this.macFilterMap.get(macFilter.getMacAddress()) == null))
		{
			this.macFilterMap.put(macFilter.getMacAddress(), macFilter);
			if (dispatchEvent)
			{
				this.entityChanged = true;
				super.manageEvents();
			}
		}
	}

	public void deleteMacFilter(String macAddress) throws TL1ErrorException
	{
		MacFilterIsolationPort macFilter = this.macFilterMap.get(macAddress);
		if (macFilter != null)
		{
			try
			{
				macFilter.delete();
			}
			catch (TL1ErrorException e)
			{
				throw (e);
			}
			finally
			{
				// This runs whether or not the device delete threw. The entry is dropped locally
				// and the device reread, and any TL1ErrorException still reaches the caller.
				removeMacFilterFromMap(macAddress);
				refresh();
			}
		}
	}

	private void removeMacFilterFromMap(String macAddress)
	{
		removeMacFilterFromMap(macAddress, true);
	}

	private void removeMacFilterFromMap(String macAddress, boolean dispatchEvent)
	{

		synchronized (this) {
			if (macAddress == null) return;
			MacFilterIsolationPort macFilter = this.macFilterMap.get(macAddress);
			if (macFilter != null)
			{
				this.macFilterMap.remove(macAddress);
				macFilter.destroy();
				if (dispatchEvent)
				{
					this.entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	public MacFilterIsolationPort[] getMacFilters()
	{
		MacFilterIsolationPort[] array = new MacFilterIsolationPort[this.macFilterMap.size()];
		// Callers get a copy that they can keep while refresh rebuilds the map. Its order follows
		// the HashMap and is not fixed.
		this.macFilterMap.values().toArray(array);
		return array;
	}

	public int getMacAllowedSize()
	{
		if (this.getMetaLightNE().getProductSupport().isML684M())
		{
			return 3;
		}
		return 3;
	}


	/**
	 * <b>Description:</b>handle DBCHG
	 */
	public void handleDBCHG(TL1Autonomous msg)
	{
		refresh();
	}

	public void updateMacFilter(String macAddress) throws TL1ErrorException
	{
		MacFilterIsolationPort macFilter = this.macFilterMap.get(macAddress);
		if(macFilter == null)
		{
			// Filter Does not exist in set then create it
			macFilter = new MacFilterIsolationPort(getMetaLightNE());
			macFilter.setIsEdit(false);
		}
		macFilter.setIsEdit(false);
		macFilter.setMacAddress(macAddress);

		try
		{
			// The finally block adds the filter locally and rereads the device even if this
			// throws. The add does nothing when the address is already mapped.
			macFilter.updateAgent(false);
		}
		finally
		{
			addMacFilter(macFilter);
			refresh(); // make sure that data is updated
		}
	}


	public void addMacFilter(String macAddress, String mask) throws TL1ErrorException
	{
		MacFilterIsolationPort macFilter = new MacFilterIsolationPort(getMetaLightNE());

		macFilter.setIsEdit(false);
		macFilter.setMacAddress(macAddress);

		try
		{
			macFilter.updateAgent();
		}
		finally
		{
			// The local add shows the entry at once. When refresh is deferred from the event
			// thread, the entry stays until the worker clears and rebuilds the map.
			addMacFilter(macFilter);
			refresh(); // make sure that data is updated
		}
	}

	public void destroy()
	{
		if (macFilterMap != null)
		{
			MacFilterIsolationPort macFilter;
			for (Map.Entry<String, MacFilterIsolationPort> entry : macFilterMap.entrySet())
			{
				macFilter = macFilterMap.get(entry.getKey());
				if (macFilter != null)
				{
					macFilter.destroy();
				}
			}
			macFilterMap.clear();
			// The map is nulled, so this set must not be used again after destroy.
			macFilterMap = null;
		}

		super.destroy();

	}

}
