/*
 * Holds one process-wide map from string keys to IMultiAgent objects. Agents register through
 * getInstance().addMultiAgent, and the static getters look them up by fixed keys, returning null
 * for any key nothing has registered. destroy calls destroy on every registered agent, then
 * empties the map.
 */
package com.dalmetro.metalight;

import java.util.HashMap;
import java.util.Iterator;

public class MultiAgentManager {
	
	public static final String CFM_MULTI_AGENT_KEY = new String("CFM_MULTI_AGENT");
	public static final String MEF_MULTI_AGENT_KEY = new String("MEF_MULTI_AGENT");
	public static final String EVC_MULTI_AGENT_KEY = new String("EVC_MULTI_AGENT");
	public static final String SERVICE_MULTI_AGENT_KEY = new String("SERVICE_MULTI_AGENT");
	public static final String VLAN_MULTI_AGENT_KEY = new String("VLAN_MULTI_AGENT");
	
	public static HashMap map = new HashMap();
	private static MultiAgentManager manager = new MultiAgentManager();

	public static IMultiAgent getCFMMultiAgent() {
		return manager.getMultiAgent(CFM_MULTI_AGENT_KEY);
	}

	public static IMultiAgent getMEFMultiAgent(String packageName) {
		return manager.getMultiAgent(MEF_MULTI_AGENT_KEY);
	}

	public static IMultiAgent getEVCMultiAgent(String packageName) {
		return manager.getMultiAgent(EVC_MULTI_AGENT_KEY);
	}

	public static IMultiAgent getServiceMultiAgent(String packageName) {
		// The key is the constant with the package name appended, e.g. SERVICE_MULTI_AGENT_KEY +
		// "X" gives "SERVICE_MULTI_AGENTX", so each package name gets its own entry.
		return manager.getMultiAgent(SERVICE_MULTI_AGENT_KEY + packageName);
	}

	public static IMultiAgent getVLANMultiAgent() {
		return manager.getMultiAgent(VLAN_MULTI_AGENT_KEY);
	}

	protected MultiAgentManager() {
	}

	public static MultiAgentManager getInstance() {
				return manager;
		}

	/**
	 * Adding a second agent under a key that is already used replaces the first agent.
	 */
	public void addMultiAgent(IMultiAgent newAgent, String key) {
		map.put(key, newAgent);
	}


	public synchronized IMultiAgent getMultiAgent(String key) {
		return (IMultiAgent)map.get(key);
	}

	public void destroy() {
		Iterator keys = map.keySet().iterator();
		while(keys.hasNext()) {
			IMultiAgent agent = (IMultiAgent)map.get(keys.next());
			agent.destroy();
		}
		map.clear();
	}

}
