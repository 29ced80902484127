package com.zalvaLix.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceMultiAgent extends com.dalmetro.metalight.MultiAgent {
	
	/**
	 * creates the global Service MultiAgent if not already created
	 */
	public static synchronized void initMultiAgent(){
		 if(MultiAgentManager.getServiceMultiAgent(GlobalResources.getPackageJar()) == null) {
			 // The registry key joins the service key with the package jar, so each jar gets its
			 // own service multi-agent; synchronized keeps two callers from both creating one.
			 MultiAgentManager.getInstance().addMultiAgent(new ServiceMultiAgent(), MultiAgentManager.SERVICE_MULTI_AGENT_KEY+ GlobalResources.getPackageJar());
		 }
	}
	
	protected ServiceMultiAgent() {
		
	}
	
	public ArrayList<IMEFSet> getMEFAgentsList(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IMEFSet> mefAgentList = new ArrayList<IMEFSet>();
		for (IAgentEntity entity : entityList) {
			// Every entity held by this multi-agent is assumed to be an IMEFSet; any other type
			// throws ClassCastException here and in the other TID maps.
			mefAgentList.add((IMEFSet)entity);
		}
		return mefAgentList;
	}
	
	
	public Map<String,IMEFSet> getMEFAgentsMap(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IMEFSet> mefAgents = new HashMap<String,IMEFSet>();
		for (IAgentEntity entity : entityList) {
			// Keyed by NE TID; if two entities share a TID, the later one replaces the earlier.
			mefAgents.put(entity.getNETid(), (IMEFSet)entity);
		}
		return mefAgents;
	}
	
	/**
	 * Refresh all the service agents of all the NEs
	 */
	public void refreshServiceAgents(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		for (IAgentEntity entity : entityList) {
  			entity.refresh();
		}
	}
	
	/**
	 * @return true if there is at least one MEF agent, false otherwise
	 */
	@Override
	public boolean hasEntities() {
		// Builds the full map just to test for emptiness. Entities with the same TID collapse into
		// one, but any entity at all gives true.
		return !getMEFAgentsMap().isEmpty();
	}
	
	/**
	 * Get NE agent from the TID given in input.
	 * @param key TID of the NE which we want to get the agent from
	 * @return the MEF set agent of the NE, or null if none
	 */
	public IMEFSet getAgentMEFSet(String key){
		ArrayList<IAgentEntity> result = getEntities(key);
 		if (!result.isEmpty()){
 			// Only the first entity registered for the TID is returned.
 			return (IMEFSet) result.get(0);
 		}
		return null;
	}
	
	/**
	 * Return the map of evc set for each agent.
	 * @return Map of TID to evc set for each agent.
	 */
	public Map<String, IEVCSet> getEVCAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IEVCSet> evcAgents = new HashMap<String,IEVCSet>();
		for (IAgentEntity entity : entityList) {
			evcAgents.put(entity.getNETid(), ((IMEFSet)entity).getEVCSet());
		}
		return evcAgents;
	}
	

	/**
	 * Return the List of evc agent set.
	 * This method should be used when there is not needed for the TID but only the list of the EVC are required
	 * @return ArrayList of evc agent set regardless of the TID.
	 */
	public ArrayList<IEVCSet> getEVCAgentsList() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
		for (IAgentEntity entity : entityList) {
			evcAgentList.add(((IMEFSet)entity).getEVCSet());
		}
		return evcAgentList;
	}
	
	/**
	 * Return the map of service set for each agent.
	 * @return Map of TID to service set for each agent.
	 */
	@Override
	public Map<String, IServiceSet> getServiceAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IServiceSet> serviceAgents = new HashMap<String,IServiceSet>();
		for (IAgentEntity entity : entityList) {
			serviceAgents.put(entity.getNETid(),((IMEFSet)entity).getServiceSet());
		}
		return serviceAgents;
	}
	
	
	/**
	 * Method used to find the NEs which has a specific EVC.
	 */
	@Override
	public String[] getNEsHasEVC(IEVC evc){
		ArrayList stringArray= new ArrayList();
		ArrayList<IEVCSet> evcSetsMap = getEVCAgentsList();

		for (IEVCSet evcSet : evcSetsMap) {
			
			ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
			if (evcs!=null) {
				for (int i=0;i<evcs.size();i++){
					// The break stops after the first match in each EVC set, so each NE is listed
					// at most once per set. The method returns null, not an empty array, when no
					// NE holds the EVC.
					if( evcs.get(i).equals(evc) ){
						stringArray.add(evcs.get(i).getNETid());
						break;
					}
				}
			}
		}
		if (stringArray.size()==0){
			return null;
		}else{
		    String[] ret=new String[stringArray.size()];
    		stringArray.toArray((Object[])ret);
	    	return ret;
		}
	}
	
	
	/**
	 * Merge all EVC of the agent and remove duplicates
	 */
	@Override
	public IEVC[] getMergedEVCForNEs(){
		ArrayList<IEVCSet> evcSets = getEVCAgentsList();

		ArrayList<IEVC> noDuplicate = new ArrayList<IEVC>();
		for (IEVCSet evcSet : evcSets) {
			ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
			if(elementsList != null) {
				for (IAgentEntity evc : elementsList) {
					// Duplicates are found with equals, so EVCs reported by several NEs appear
					// once, kept in first-seen order. This is a linear scan, quadratic in the
					// total EVC count.
					if(!noDuplicate.contains(evc)){
						noDuplicate.add((IEVC) evc);
					}
				}
			}
		}
		IEVC[] tempEvc = new IEVC[noDuplicate.size()]; 
		return noDuplicate.toArray(tempEvc);
	}
	
	/**
	 * Get service related to an EVC
	 * @param tid TID of the NE
	 * @param evc EVC to search for
	 * @return the services of the EVC, or null if not found
	 */
	@Override
	public IService[] getServicesOfEVC(String tid, IEVC evc){
		// The NE must be known and must report service support; otherwise the result is null, as
		// it is when the EVC is not found.
		if ( (getAgentMEFSet(tid)!=null) && (getAgentMEFSet(tid).isNESeupportService()) ) {
			
			  IEVC[] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
			  for (int i=0;i<evcs.length;i++){
				  if( evcs[i].equals(evc) ){
					  return evcs[i].getEVCServices();
				  }
			  }
			  
		}    		
        return null;
	}
	
	/**
	 * Get the EVC object about an evc
	 * @param key TID to get the EVCSet of an NE
	 * @param evc EVC key to search in to EVCSet
	 * @return IEVC if a matching EVC is found, otherwise null
	 */
	public IEVC getEVC(String key, IEVC evc) {
		if(key == null) {
			return null;
		}
		
		// A TID with no agent makes get return null, and then null is returned.
		IEVCSet evcSet = getEVCAgentsMap().get(key);
		if(evcSet == null) {
			return null;
		}
		ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
		
		if(elementsList == null || elementsList.isEmpty()) {
			return null;
		}
		for (IAgentEntity tempEvc : elementsList) {
			if (tempEvc.equals(evc)){
				return (IEVC) tempEvc;
			}
		}
		return null;
	}
	
}
