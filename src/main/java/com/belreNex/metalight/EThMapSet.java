/*
 * Holds the Ethernet map entries of one network element in a list and rebuilds that list from a
 * retrieve command. refresh moves itself off the Swing event thread onto the element's TL1 worker,
 * sends the retrieve, and hands the response to a SwingWorker that refills the list under the
 * object's lock and then fires a single change event. updateEthMap and defaultEthMap send a
 * command through an EthMap, append it to the list and request a refresh. destroy empties the list
 * and sets it to null, after which addEthMapToMap ignores new entries.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.EthMapProperty;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class EThMapSet extends AgentEntity {
	/**
	 * Guarded by this object's monitor; null once destroy has run.
	 */
	private transient ArrayList<EthMap> idToEthMap = new ArrayList<EthMap>();
	
	public EThMapSet(MetaLightNE ne) {
		super(ne);
	}

	@Override
	public void refresh() {
		// executeCommand waits for the response, so a call from the event thread is re-queued on
		// the TL1 worker and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					 EThMapSet.this.refresh();
				}
			});
			return;			
		}
		// When the product does not support Ethernet maps, nothing is sent and the list keeps its
		// current contents.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_MAP)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETHMAP);
			final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The list is rebuilt on a background worker, which sends the change event once
			// the new entries are in the list.
			new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception {
					// The list is emptied without destroying the old EthMap objects, while
					// holding the lock that addEthMapToMap takes.
					synchronized (EThMapSet.this) {
					EThMapSet.this.idToEthMap.clear();				
					for(int i=0; i < resp.getLines().length; i++) {
						CEthAid ethMapId = (CEthAid)resp.getLines()[i].getEthPropertyValue(EthMapProperty.ENTITY_VER);
						EthMap ethMap = new EthMap(EThMapSet.this.getMetaLightNE(), ethMapId);
						resp.getLines()[i].applyProperties(ethMap, ethMap.getProperties());
						ethMap.updateEnabledState(true);
						// false suppresses a per-entry event; one event is sent for the whole
						// batch after the list is rebuilt.
						EThMapSet.this.addEthMapToMap(ethMapId.toString(), ethMap, false);
					}
					}
					// The flag and manageEvents run after the lock is released, so listeners see
					// the complete new list.
					EThMapSet.this.entityChanged = true;
					EThMapSet.super.manageEvents();
					return null;
				}
			
			}.execute();
		}	
	}
	
	public synchronized EthMap getEthMap(CAid ethMapId) {
		// Linear search by equals on each entry's AID; entries without an AID are skipped, and
		// null is returned when nothing matches.
		for(int i=0; i < this.idToEthMap.size(); i++) {
			EthMap ethMap = this.idToEthMap.get(i);
			if (ethMap.getEth()!= null && ethMap.getEth().equals(ethMapId)) {
				return ethMap;
			}
		}		
		return null;
	}

			
	public synchronized EthMap[] getEthMaps() {
		// Returns a copy taken under the lock, so callers can iterate it while the list is
		// rebuilt.
		EthMap ret[] = new EthMap[this.idToEthMap.size()];
		this.idToEthMap.toArray(ret);
		return ret;
	}

	public synchronized IAgentEntity[] getEthMapsAsAgentEntity() {
		IAgentEntity ret[] = new AgentEntity[this.idToEthMap.size()];
		this.idToEthMap.toArray(ret);
		return ret;
	}
	
	public void addEthMapToMap(String ethMapId, EthMap ethMap, boolean dispatchEvent){
		// A null list means destroy has run, so the entry is dropped.
		if (this.idToEthMap == null)
			return;
 		synchronized(this)  {
			// Appends without checking for an entry with the same AID; ethMapId is not stored.
			this.idToEthMap.add(ethMap);
		}		
		if (dispatchEvent) {
			this.entityChanged = true;
			super.manageEvents();
		}
	}

	@Override
	public void destroy() {
		if (this.idToEthMap != null) {
			// Iterates a copy because removeEthMapFromMap removes from the list during the loop.
			EthMap[] ethMap = getEthMaps();
			for (int i=0; i < ethMap.length; i++) {
				this.removeEthMapFromMap(ethMap[i].getEth(), false);
			}
			this.idToEthMap.clear();
			// A null list makes later addEthMapToMap calls return early.
			this.idToEthMap = null;
		}
		super.destroy();
	}

	private void removeEthMapFromMap(CAid eth, boolean dispatchEvent) {
 		synchronized(this)  {
			if (eth == null)
				return;

			EthMap ethMap = getEthMap(eth);
			if (ethMap != null) {
				this.idToEthMap.remove(ethMap);
				ethMap.destroy();
			}
		}
	}

	public void updateEthMap(CEthAid eth, String oldSdu1Ports, String oldSdu2Ports) {
		// An AID not in the list gets a new EthMap, which receives only the old port strings
		// before updateAgent.
		EthMap ethMap = getEthMap(eth);		
		if (ethMap == null) {
			ethMap = new EthMap(this.getMetaLightNE(), eth);
		}
		ethMap.setOldSdu1Ports(oldSdu1Ports);
		ethMap.setOldSdu2Ports(oldSdu2Ports);
		// On failure refresh is requested here and again in finally; the entry is appended and an
		// event fired whether or not updateAgent succeeded.
		try {
			ethMap.updateAgent();
		} catch(Exception e) {
			refresh();
			new ExcHandler().handle(e);
		}	
		finally {
			this.addEthMapToMap(eth.toString(), ethMap, true);
			refresh();
		}
	}
	
	public void defaultEthMap(CEthAid eth) {
		EthMap ethMap = getEthMap(eth);		
		if (ethMap == null) {
			ethMap = new EthMap(this.getMetaLightNE(), eth);
		}
		try {
			ethMap.defaultEthMap();
		} catch(Exception e) {
			refresh();
			new ExcHandler().handle(e);
		}	
		finally {
			this.addEthMapToMap(eth.toString(), ethMap, true);
			refresh();
		}
	}
	
	public void defaultAllEthMap() {
		// This EthMap has no AID and is never added to the list; only the refresh in finally
		// brings the result into the set.
		EthMap ethMap = new EthMap(this.getMetaLightNE(), null);		
		try {
			ethMap.defaultAllEthMap();
		} catch(Exception e) {
			new ExcHandler().handle(e);
		}
		finally {
			refresh();
		}
	}	
	
}
