package com.belreNex.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The MEFMultiAgent manged structure of MEF NEs.
 * MEF application is designed with MultiApplication.
 *
 */
public class MEFMultiAgent extends com.dalmetro.metalight.MultiAgent{

	/**
	 *  The MEFMultiAgent holds list of all the appearance to the MEF NEs that 
	 *  logged in to this application instance.
	 */
	public MEFMultiAgent(){
		// Every instance, including the one made in initMultiAgent, registers itself under the
		// plain MEF key in the constructor.
		super();
		//adding this instance of MEFMutiAgent to global MultiAgentManager using MEF_MULTI_AGENT_KEY as a unique
		//identifier for MEF instance
		MultiAgentManager.getInstance().addMultiAgent(this, MultiAgentManager.MEF_MULTI_AGENT_KEY);
	}

	/**
	 * The nested new MEFMultiAgent() also registers under the plain MEF key, before the
	 * jar-specific entry is added.
	 */
	public void initMultiAgent(){
		//registers a further instance keyed by the package jar, unless one is already registered
		if(MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar()) == null)
		MultiAgentManager.getInstance().addMultiAgent(new MEFMultiAgent(), MultiAgentManager.MEF_MULTI_AGENT_KEY+GlobalResources.getPackageJar());
	}

	public ArrayList<IMEFSet> getMEFAgentsList(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IMEFSet> mefAgentList = new ArrayList<IMEFSet>();
		// Every entity is cast to IMEFSet; a different entity type throws ClassCastException.
		for(IAgentEntity entity :entityList)
			mefAgentList.add((IMEFSet)entity);
		return mefAgentList;
	}

	/**
	 * Return all the NE agents that managed by this MEFMultiAgent.
	 * Map key is the network key.
	 * @return
	 */
	public Map<String, IMEFSet> getMEFAgentsMap(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String, IMEFSet> mefAgents = new HashMap<String,IMEFSet> ();
		for(IAgentEntity entity :entityList)
			mefAgents.put(entity.getNETid(), (IMEFSet)entity);
		return mefAgents;
	}

	/**
	 * Request to the entities to update their data.
	 */
	public void refreshMEFAgents(){

		ArrayList<IAgentEntity> entityList = getEntityList();
		if(entityList!=null && !entityList.isEmpty()){
			int size = entityList.size();
			IMEFSet entity;
			for(int i=0;i<size;i++){
				entity = (IMEFSet)entityList.get(i);
				if(entity!=null)
					entity.refresh();
			}
		}
	}

	public boolean hasEntities(){
		// Built from the map, so entities with duplicate TIDs count once; any entity makes this
		// true.
		return !getMEFAgentsMap().isEmpty();
	}

	/**
	 * Return the MEFSet agent associated with networkTid param.
	 * @param networkTid
	 * @return
	 */
	public IMEFSet getAgentMEFSet(String networkTid){
		// With several entities for one TID, the first one returned is used.
		ArrayList<IAgentEntity> result = getEntities(networkTid);
		if (!result.isEmpty())
			return (IMEFSet)result.get(0);
		return null;
	}

	/**
	 * Return all the NE agents evcSets that managed by this MEFMultiAgent.
	 * Map key is the network key.
	 * @return
	 */
	public Map<String,IEVCSet> getEVCAgentsMap(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IEVCSet> evcAgents = new HashMap<String,IEVCSet> ();
		for(IAgentEntity entity :entityList)
			evcAgents.put(entity.getNETid(), ((IMEFSet)entity).getEVCSet());
		return evcAgents;
	}

	public ArrayList<IEVCSet> getEVCAgentsList(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
		for(IAgentEntity entity :entityList)
			evcAgentList.add(((IMEFSet)entity).getEVCSet());
		return evcAgentList;
	}

	/**
	 * Return all the NE agents serviceSet that managed by this MEFMultiAgent.
	 * Map key is the network key.
	 * @return
	 */
	public Map<String,IServiceSet> getServiceAgentsMap(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String,IServiceSet> serviceAgents = new HashMap<String,IServiceSet> ();
		for(IAgentEntity entity :entityList)
			serviceAgents.put(entity.getNETid(), ((IMEFSet)entity).getServiceSet());
		return serviceAgents;
	}

	/**
	 * return network keys that NE is part of the evc
	 * @param evc
	 * @return
	 */
	public String[] getNEsHasEVC(IEVC  evc ){ //in case the evc not found returning null
		// Returns null rather than an empty array when no NE holds the EVC.
		ArrayList<String>	stringArray = new  ArrayList<String>() ;

		ArrayList<IEVCSet> evcSetsMap = getEVCAgentsList();

		for (IEVCSet evcSet: evcSetsMap){
			if(evcSet==null)
				continue;
			ArrayList<IAgentEntity> evcs = evcSet.getEVCList();

			if(evcs==null)
				continue;
			int size = evcs.size();
			for (int i=0;i<size;i++){
				// Only the first match per EVC set is taken, so each NE key is added at most once
				// per set.
				if(evcs.get(i).equals(evc)){
					stringArray.add(evcs.get(i).getNEKey());
					break;
				}
			}
		}

		if(stringArray.size() == 0)
			return null;

		String[] ret= new String[stringArray.size()];
		stringArray.toArray( ret );
		return ret;
	}

	/**
	 * collect all the EVC's from the agents (NE's) and returns them merged and without duplication
	 * @return
	 */
	public IEVC[] getMergedEVCForNEs() {

		ArrayList<IEVCSet> evcSets = getEVCAgentsList();
		ArrayList<IEVC>	noDuplicate = new  ArrayList<IEVC>();
		for (IEVCSet evcSet: evcSets){
			ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();

			if(elementsList==null)
				continue;
			for(IAgentEntity evc: elementsList) {
				// Duplicates are judged by equals, so EVCs that are equal across NEs appear once,
				// the first seen kept; the contains check makes this quadratic in the total EVC
				// count.
				if(!noDuplicate.contains(evc))
					noDuplicate.add((IEVC)evc);
			}
		}
		IEVC[]  tempEvc= new IEVC[noDuplicate.size()];
		return noDuplicate.toArray(tempEvc); 
	}
	/**
	 * returns the services for the evc of the NE
	 * @param NEkey
	 * @param evc
	 * @return
	 */
	public IService[] getServicesOfEVC( String NEkey,IEVC evc){
		// Null when the NE is unknown, does not support services, or has no EVC equal to the given
		// one.
		if(getAgentMEFSet(NEkey)==null || !getAgentMEFSet(NEkey).isNESeupportService())
			return null;

		IEVC[] evcs=getAgentMEFSet(NEkey).getEVCSet().getEVCs();
		for (int i=0;i<evcs.length;i++){
			if(evcs[i].equals(evc))
				return evcs[i].getEVCServices();
		}
		return null;
	}

	/**
	 * get the evc's for the NE (the network key)
	 * @param network
	 * @param evc
	 * @return
	 */
	public IEVC getEVC(String network, EVC evc){
		if(network==null)
			return null;
		// A network with no entry in the map gives null here and null is returned.
		IEVCSet evcSet = getEVCAgentsMap().get(network);
		if(evcSet==null)
			return null;
		ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();

		if(elementsList==null || elementsList.isEmpty())
			return null;

		for(IAgentEntity tempEvc:  elementsList){
			// Match uses equals against the given EVC; the stored element is what is returned.
			if(tempEvc.equals(evc))
				return (IEVC)tempEvc; 	
		}
		return null;
	}
}
