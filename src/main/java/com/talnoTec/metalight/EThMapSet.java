package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.EthMapProperty;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * 	The EthMapSet class holds the list of ethernet maps retrieved from the system.
 */
public class EThMapSet extends AgentEntity {
	/**
	 * A list rather than a map: lookups scan it linearly and duplicates are not rejected. Set to
	 * null by destroy.
	 */
	private transient ArrayList<EthMap> idToEthMap = new ArrayList<EthMap>();

	public EThMapSet(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Refresh EthMapSet
	 */
	@Override
	public void refresh() {
		 // TL1 commands must not run on the Swing event thread, so the call is re-queued on the
		 // TL1 worker and this call returns.
		 if (SwingUtilities.isEventDispatchThread()) {
	            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
	                @Override
	                public void run() {
	                    refresh();
	                }
	            });
	            return;
	        }

	        // first retrieve using the TL1 command the EThMap entities
	        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_MAP)){
	        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ETHMAP);
	            // The command runs on the calling TL1 worker thread; only rebuilding the list runs
	            // in the SwingWorker.
	            final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

	            new SwingWorker<Void, Void>() {
	                @Override
	                protected Void doInBackground() throws Exception {
	                    // The list is cleared and rebuilt asynchronously, under the lock that
	                    // addEthMapToMap takes; the event is sent once the list is refilled.
	                    synchronized (EThMapSet.this) {
	                    idToEthMap.clear();
	                    for (int i = 0; i < resp.getLines().length; i++) {
	                        CEthAid ethMapId = (CEthAid) resp.getLines()[i].getEthPropertyValue(EthMapProperty.ENTITY_VER);
	                        EthMap ethMap = new EthMap(getMetaLightNE(), ethMapId);
	                        resp.getLines()[i].applyProperties(ethMap, ethMap.getProperties());
	                        ethMap.updateEnabledState(true);
	                        // Events are suppressed per entry; one event is sent for the whole
	                        // refresh.
	                        addEthMapToMap(ethMapId.toString(), ethMap, false);
	                    }
	                    }
	                    entityChanged = true;
	                    EThMapSet.super.manageEvents();
	                    return null;
	                }
	            }.execute();
	        }
	}

	/**
	 * Get the EthMap
	 * @param ethMapId
	 * @return EthMap
	 */
	public synchronized EthMap getEthMap(CAid ethMapId) {
		// Linear scan; returns the first entry whose eth aid equals the given one, or null.
		for (int i = 0; i < idToEthMap.size(); i++) {
			final EthMap ethMap = idToEthMap.get(i);
			if (ethMap.getEth() != null && ethMap.getEth().equals(ethMapId)) {
				return ethMap;
			}
		}
		return null;
	}

	/**
	 * Get the EthMap
	 * @return Array of EthMap
	 */
	public synchronized EthMap[] getEthMaps() {
		final EthMap[] ret = new EthMap[idToEthMap.size()];
		idToEthMap.toArray(ret);
		return ret;
	}

	/**
	 * Get the EthMap as AgentEntity
	 * @return IAgentEntity
	 */
	public synchronized IAgentEntity[] getEthMapsAsAgentEntity() {
		final IAgentEntity[] ret = new AgentEntity[idToEthMap.size()];
		idToEthMap.toArray(ret);
		return ret;
	}

	/**
	 * Add the EthMap to the EthMapSet
	 * @param ethMapId : the id of ethMap
	 * @param ethMap : the EthMap object
	 * @param dispatchEvent: if events are to be dispatched
	 */
	public void addEthMapToMap(String ethMapId, EthMap ethMap, boolean dispatchEvent) {
		// After destroy the list is null, so later adds are silently ignored.
		if (idToEthMap == null)
			return;
		synchronized (this) {
			idToEthMap.add(ethMap);
		}

		if (dispatchEvent) {
			entityChanged = true;
			super.manageEvents();
		}
	}

	@Override
	public void destroy() {

		if (idToEthMap != null) {
			EthMap[] ethMap = getEthMaps();
			for (int i = 0; i < ethMap.length; i++) {
				// Each entry is removed and destroyed without events, then the list is dropped.
				removeEthMapFromMap(ethMap[i].getEth(), false);
			}
			idToEthMap.clear();
			idToEthMap = null;
		}
		super.destroy();
	}

	/**
	 * Remove the EthMap from EthMapSet
	 * @param eth : the id of ethMap
	 * @param dispatchEvent: if events are to be dispatched
	 */
	private void removeEthMapFromMap(CAid eth, boolean dispatchEvent) {
		synchronized (this) {
			// A null aid cannot match any entry, so nothing is removed.
			if (eth == null)
				return;
			final EthMap ethMap = getEthMap(eth);
			if (ethMap != null) {
				idToEthMap.remove(ethMap);
				ethMap.destroy();
			}

		}

	}


	/**
	 *Update EthMap
	 * @param eth : the id of ethMap
	 * @param oldSdu1Ports :Old Sdu1 port
	 * @param oldSdu2Ports :Old Sdu2 port
	 */
	public void updateEthMap(CEthAid eth,  String oldSdu1Ports, String oldSdu2Ports) {
		// A new EthMap is built when none matches, and is added in finally even when the update
		// fails.
		EthMap ethMap = getEthMap(eth);
		if (ethMap == null) {
			ethMap = new EthMap(getMetaLightNE(), eth);
		}

		ethMap.setOldSdu1Ports(oldSdu1Ports);
		ethMap.setOldSdu2Ports(oldSdu2Ports);
		try {
			ethMap.updateAgent();
		} catch (Exception e) {
			refresh();
			new ExcHandler().handle(e);
		} finally {
			// Adds without checking for an existing entry, so the list may briefly hold duplicates
			// until the refresh rebuilds it.
			addEthMapToMap(eth.toString(), ethMap, true);
			refresh();
		}
	}

	/**
	 *Default EthMap on port
	 * @param eth : the id of ethMap
	 */
	public void defaultEthMap(CEthAid eth) {
		EthMap ethMap = getEthMap(eth);
		if (ethMap == null) {
			ethMap = new EthMap(getMetaLightNE(), eth);
		}
		try {
			ethMap.defaultEthMap();
		} catch (Exception e) {
			refresh();
			new ExcHandler().handle(e);
		} finally {
			addEthMapToMap(eth.toString(), ethMap, true);
			refresh();
		}
	}

	/**
	 * Default all EthMaps
	 */
	public void defaultAllEthMap() {
		// A map with a null aid is used only to issue the default-all command.
		final EthMap ethMap = new EthMap(getMetaLightNE(), null);
		try {
			ethMap.defaultAllEthMap();
		} catch (Exception e) {
			new ExcHandler().handle(e);
		} finally {
			refresh();
		}
	}

}
