/*
 * Collects the MEF sets of several network elements, registered with MultiAgentManager under the
 * MEF key, and answers questions across them. Each entity from getEntityList is cast to IMEFSet,
 * so every registered entity must implement it or the cast throws. Lists and TID-keyed maps of
 * MEF, EVC and service sets are rebuilt on every call, and the EVC queries walk those sets
 * comparing EVCs with equals.
 */
package com.zalvaLix.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MEFMultiAgent extends com.dalmetro.metalight.MultiAgent {
	
	/**
	 * Creates a new instance and registers it under the MEF key.
	 */
	public void initMultiAgent() {
		MultiAgentManager.getInstance().addMultiAgent(new MEFMultiAgent(), MultiAgentManager.MEF_MULTI_AGENT_KEY);
	}
	
	public MEFMultiAgent() {
		// Each constructed instance registers itself with the manager under the MEF key.
		MultiAgentManager.getInstance().addMultiAgent(this, MultiAgentManager.MEF_MULTI_AGENT_KEY);
	}
	
	public ArrayList<IMEFSet> getMEFAgentsList() {
		
		ArrayList<IAgentEntity> entityList = this.getEntityList();
		ArrayList<IMEFSet> mefAgentList = new ArrayList<IMEFSet>();
		for (IAgentEntity entity : entityList) {
			mefAgentList.add((IMEFSet)entity);
		}
		return mefAgentList;
	}
	
	/**
	 * Keyed by each entity's NE TID; when two entities share a TID, the later one in the list
	 * replaces the earlier.
	 */
	public Map<String, IMEFSet> getMEFAgentsMap() {
		
		ArrayList<IAgentEntity> entityList = this.getEntityList();
		Map<String, IMEFSet> mefAgents = new HashMap<String, IMEFSet>();
		for (IAgentEntity entity : entityList) {
			mefAgents.put(entity.getNETid(), (IMEFSet)entity);
		}
		return mefAgents;
	}
	
	@Override
	public void refreshMEFAgents(){
		ArrayList<IAgentEntity> entityList = this.getEntityList();;
		// A null or empty entity list means nothing to refresh; null entries are skipped.
		if (entityList == null || entityList.isEmpty()){
			return;
		}
		int size = entityList.size();
		for ( int i = 0; i < size; ++i){
			IMEFSet entity = (IMEFSet)entityList.get(i);
			if (entity != null){
				entity.refresh();				
			}
		}
	}
	
	@Override
	public boolean hasEntities() {
		// Builds the whole MEF map to decide; true when at least one entity is registered.
		return !getMEFAgentsMap().isEmpty();
	}

	public IMEFSet getAgentMEFSet(String key) {
		// Returns the first entity found for the key, or null when none match.
		ArrayList<IAgentEntity> result = this.getEntities(key);
		if (!result.isEmpty()) {
			return (IMEFSet)result.get(0);
		}
		return null;
	}
	
	public Map<String, IEVCSet> getEVCAgentsMap() {
		
		ArrayList<IAgentEntity> entityList = this.getEntityList();
		Map<String, IEVCSet> evcAgents = new HashMap<String, IEVCSet>();
		for (IAgentEntity entity : entityList) {
			evcAgents.put(entity.getNETid(), ((IMEFSet)entity).getEVCSet());
		}
		return evcAgents;
	}
	
	public ArrayList<IEVCSet> getEVCAgentsList() {
		
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
		for (IAgentEntity entity : entityList) {
			evcAgentList.add(((IMEFSet)entity).getEVCSet());
		}
		return evcAgentList;
	}
	
	@Override 
	public Map<String, IServiceSet> getServiceAgentsMap(){
		
		ArrayList<IAgentEntity> entityList = this.getEntityList();
		Map<String, IServiceSet> serviceAgents = new HashMap<String, IServiceSet>();
		for (IAgentEntity entity : entityList) {
			serviceAgents.put(entity.getNETid(), ((IMEFSet)entity).getServiceSet());
		}
		return serviceAgents;
	}
	
	@Override
	public String[] getNEsHasEVC(IEVC evc){

		ArrayList<String> stringArray = new ArrayList<String>();
		ArrayList<IEVCSet> evcSetsMap = this.getEVCAgentsList();
		for (IEVCSet evcSet : evcSetsMap) {
			if (evcSet == null)
				continue;
			ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
			if (evcs != null){
				for (int i = 0; i < evcs.size(); ++i){
					if (evcs.get(i).equals(evc)){
						stringArray.add(evcs.get(i).getNEKey());
						break;
					}
				}
			}
		}
		if (stringArray.size() == 0){
			return null;
		}
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;	
	}
	
	@Override
	public IEVC[] getMergedEVCForNEs(){
		
		ArrayList<IEVCSet> evcSets= this.getEVCAgentsList();
		ArrayList<IEVC> noDuplicate = new ArrayList<IEVC>();
		for (IEVCSet evcSet : evcSets) {
			ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
			if (elementsList != null){
				for (IAgentEntity evc : elementsList){
					// Duplicates are found with equals through contains, so the result keeps the
					// first instance of each EVC in set order; e.g. sets [A, B] and [B, C] give
					// [A, B, C].
					if (!noDuplicate.contains(evc)){
						noDuplicate.add((IEVC)evc);							
					}
				}
			}
		}
		IEVC[] tempEvc = new IEVC[noDuplicate.size()];
		return noDuplicate.toArray(tempEvc); 
	}
	
	@Override
	public IService[] getServicesOfEVC(String tid, IEVC evc){

		// Only an element whose MEF set exists and reports service support is searched; the
		// services of the first equal EVC are returned, otherwise null.
		if ((getAgentMEFSet(tid) != null) && getAgentMEFSet(tid).isNESeupportService()){
			IEVC[] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
			for (int i = 0; i < evcs.length; ++i){
				if (evcs[i].equals(evc)){
					return evcs[i].getEVCServices();
				}
			}
		}		
		return null;		
	}
	
	public IEVC getEVC( String key, EVC evc) {
		if (key == null){
			return null;
		}
		// A key with no entry in the map gives null.
		IEVCSet evcSet = getEVCAgentsMap().get(key);
		if (evcSet == null){
			return null;
		}
		ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
		// Returns the first element of that element's EVC list that equals the given EVC; an empty
		// or null list, or no equal element, gives null.
		if (elementsList != null && !elementsList.isEmpty()){
			for (IAgentEntity tempEvc : elementsList){
				if (tempEvc.equals(evc)){
					return (IEVC)tempEvc;
				}
			}
			return null;
		}
		return null;
	}
}
