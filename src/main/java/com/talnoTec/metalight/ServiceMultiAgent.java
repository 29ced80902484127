/*
 * Registers one service multi-agent per package jar with MultiAgentManager and exposes views over
 * its agent entities, each cast to IMEFSet. Every list or map is rebuilt on each call from
 * getEntityList(), so it reflects the current entities, and the maps are keyed by getNETid(). The
 * EVC and service views reach through each MEF set's getEVCSet() or getServiceSet(). The EVC
 * searches match with equals, so the outcome depends on how IEVC entities define equality.
 */
package com.talnoTec.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceMultiAgent extends com.dalmetro.metalight.MultiAgent{
	protected ServiceMultiAgent() {
		//disallow creation of this class from other then initMultiAgent
	}
	
	/**
	 * Being static synchronized makes the check-then-add atomic among callers of this method, so
	 * concurrent first calls cannot register two instances for the same jar.
	 */
	static public synchronized void initMultiAgent() {
		if(MultiAgentManager.getServiceMultiAgent(GlobalResources.getPackageJar()) == null) {//check if already initiated.
			MultiAgentManager.getInstance().addMultiAgent(
					new ServiceMultiAgent(),MultiAgentManager.SERVICE_MULTI_AGENT_KEY + GlobalResources.getPackageJar()); 
		}
	}
	
	public ArrayList<IMEFSet> getMEFAgentsList() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IMEFSet> MEFAgentList = new ArrayList<IMEFSet>();
		for (IAgentEntity iAgentEntity : entityList) {
			// Any entity that is not an IMEFSet makes this cast throw ClassCastException, which
			// aborts the whole list; the same cast appears in every view below.
			MEFAgentList.add((IMEFSet) iAgentEntity);
		}
		return MEFAgentList;
	}
	
	public Map<String,IMEFSet> getMEFAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IMEFSet> MEFAgents= new HashMap<String, IMEFSet>();
		for (IAgentEntity iAgentEntity : entityList) {
			// If two entities share a NETid, the later one in the entity list overwrites the
			// earlier one.
			MEFAgents.put(iAgentEntity.getNETid(), (IMEFSet) iAgentEntity);
		}
		return MEFAgents;
	}
	
	public void refreshServiceAgents(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		for (IAgentEntity iAgentEntity : entityList) {
			iAgentEntity.refresh();
		}
	}
	
	public boolean hasEntities() {
		// Builds the full map only to test it for emptiness; an empty entity list gives false.
		if (getMEFAgentsMap().isEmpty()) {
			return false;
		}
		return true;
	}
	
	public IMEFSet getAgentMEFSet(String key) {
		ArrayList<IAgentEntity> result =  getEntities(key);
		if (!result.isEmpty()) {
			// Only the first entity returned for the key is used; any further matches are ignored.
			return (IMEFSet) result.get(0);
		}
		return null;
	}
	
	public Map<String,IEVCSet> getEVCAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IEVCSet> evcAgents= new HashMap<String, IEVCSet>();
		for (IAgentEntity iAgentEntity : entityList) {
			evcAgents.put(iAgentEntity.getNETid(), ((IMEFSet)iAgentEntity).getEVCSet());
		}
		return evcAgents;
	}
	
	public ArrayList<IEVCSet> getEVCAgentsList() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
		for (IAgentEntity iAgentEntity : entityList) {
			evcAgentList.add(((IMEFSet)iAgentEntity).getEVCSet());
		}
		return evcAgentList;
	}
	
	public Map<String,IServiceSet> getServiceAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IServiceSet> serviceAgents= new HashMap<String, IServiceSet>();
		for (IAgentEntity iAgentEntity : entityList) {
			serviceAgents.put(iAgentEntity.getNETid(), ((IMEFSet)iAgentEntity).getServiceSet());
		}
		return serviceAgents;
	}

	/**
	 * The break stops after the first equal EVC in each set, so the result holds at most one id
	 * per EVC set. It returns null rather than an empty array when no set holds the EVC.
	 */
	public String[] getNEsHasEVC(IEVC evc) {
		ArrayList<String> stringArray = new ArrayList<String>();
		ArrayList<IEVCSet> evcSetsMap = getEVCAgentsList();
		for (IEVCSet evcSet : evcSetsMap) {
			ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
			if(evcs != null) {
				int size = evcs.size();
				for(int i=0; i< size; i++){
					if(evcs.get(i).equals(evc)) {
						stringArray.add(evcs.get(i).getNETid());//TODO: Make sure if it is NETId indeed.
						break;
					}
				}
			}
		}
		if (stringArray.size() == 0) {
			return null;
		}
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	public IEVC[] getMergedEVCForNEs() {
		ArrayList<IEVCSet> evcSets = getEVCAgentsList();
		ArrayList<IEVC> noDuplicate = new ArrayList<IEVC>();
		for (IEVCSet evcSet : evcSets) {
			ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
			if(elementsList != null){
				for (IAgentEntity evc : elementsList) {
					// contains uses equals, so the first-seen instance of each EVC is kept. The
					// scan is linear per element, giving quadratic cost in the total EVC count.
					if(!noDuplicate.contains(evc)){
						noDuplicate.add((IEVC) evc);
					}
				}
			}
		}
		IEVC[] tempEvc = new IEVC[noDuplicate.size()];
		return noDuplicate.toArray(tempEvc);
	}
	
	public IService[] getServicesOfEVC(String tid, IEVC evc){
		
		// Returns null when the tid has no MEF set, the NE does not support services, or no EVC
		// equals the one given. getAgentMEFSet is looked up again on each use rather than stored.
		if((getAgentMEFSet(tid) != null) && (getAgentMEFSet(tid).isNESeupportService()))
		{
			IEVC[] evcs =  getAgentMEFSet(tid).getEVCSet().getEVCs();
			for (int i = 0; i < evcs.length; i++) {
				if(evcs[i].equals(evc))
				{
					return evcs[i].getEVCServices();
				}
			}
			
		}
		return null;
		
	}

	public IEVC getEVC(String key, IEVC evc){
		if (key == null) {
			return null;
		}
		// A key with no entry in the map gives no EVC set here, and null is returned.
		IEVCSet evcSet = getEVCAgentsMap().get(key);
		if (evcSet == null) {
			return null;
		}
		ArrayList<IAgentEntity> elementsList =  evcSet.getEVCList();	

		// A null or empty EVC list returns null, the same result as an EVC that is not found.
		if(elementsList == null || elementsList.isEmpty()) {
			return null;
		}
		
		for (IAgentEntity tempEvc : elementsList) {
			if(tempEvc.equals(evc)) {
				return (IEVC) tempEvc;
			}
		}
		
		return null;
	}

}
