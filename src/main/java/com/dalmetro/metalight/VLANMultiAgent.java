/*
 * Treats the entities held by the base MultiAgent as IVLANSet objects, and registers itself in
 * MultiAgentManager under the VLAN key when constructed. Because registering again under the same
 * key replaces the entry, the most recently constructed instance is the one getVLANMultiAgent
 * returns.
 */
package com.dalmetro.metalight;

import java.util.ArrayList;

public class VLANMultiAgent extends MultiAgent  {

	public VLANMultiAgent(){
		MultiAgentManager.getInstance().addMultiAgent(this, MultiAgentManager.VLAN_MULTI_AGENT_KEY);
	}
	
	public static synchronized void initMultiAgent() {
	}
	
	/**
	 * Every entity is cast, so an entity of another type throws ClassCastException here and in
	 * hasEntities.
	 */
	public ArrayList<IVLANSet> getVLANAgentsList(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IVLANSet> vlanAgentList = new ArrayList<IVLANSet>();
		for(IAgentEntity entity : entityList){
			vlanAgentList.add((IVLANSet)entity);
		}
		return vlanAgentList;
	}
	
	/**
	 * Refreshes each VLAN set in list order, skipping null entries.
	 */
	public void refresh(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		if(entityList == null || entityList.isEmpty())
			return;
		int size = entityList.size();
		for(int i=0;i<size;i++){
			IVLANSet entity = (IVLANSet)entityList.get(i);
			if(entity != null)
				entity.refresh();
		}
	}
	
	public boolean hasEntities(){
		ArrayList<IVLANSet> vlanSetList = getVLANAgentsList();
		if(vlanSetList.isEmpty())
			return false;
		return true;
	}
	
	/**
	 * Returns the first entity matching the key, or null when none matches.
	 */
	public IVLANSet getAgentVLANSet(String key) {
		ArrayList<IAgentEntity> result = getEntities(key);
		if(!result.isEmpty())
			return (IVLANSet)result.get(0);
		return null;
	}
	
	
}
