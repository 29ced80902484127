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
 * Multi-agent that views every registered entity as an IMEFSet, one per NE, and derives EVC and
 * service views from them.
 */
public class ServiceMultiAgent extends com.dalmetro.metalight.MultiAgent {


	/**
	 * Crea l'agent i el registra en el manager general d'agents si encara no hi és
	 */
	public static synchronized void initMultiAgent() {
		// Synchronized check-then-add, so two callers racing here still register only one agent
		// per package jar key.
		if (MultiAgentManager.getServiceMultiAgent(GlobalResources.getPackageJar())==null) { 
			MultiAgentManager.getInstance().addMultiAgent(new ServiceMultiAgent(),MultiAgentManager.SERVICE_MULTI_AGENT_KEY+GlobalResources.getPackageJar());
		}
	}

	/**
	 * Protected so instances are created through initMultiAgent, which keeps one agent per key.
	 */
	protected ServiceMultiAgent() {}
	
	
	/**
	 * Retorna un array d'enabled agent Mef on cada agent MEF conté tota la seva porpia informació.
	 * @return ArrayList<IMEFSet>
	 */
	public ArrayList<IMEFSet> getMEFAgentsList() {
		ArrayList<IAgentEntity> entityList=getEntityList();
		ArrayList<IMEFSet> mefAgentList=new ArrayList<IMEFSet>();    
		for (IAgentEntity entity:entityList) {
			// Every entity is cast to IMEFSet; an entity of any other type throws
			// ClassCastException here.
			mefAgentList.add((IMEFSet)entity);
		}
		return mefAgentList;
	}


	/**
	 * Retorna un mapa format per nom de NE i els seus agent MEF, on cada agent MEF conté tota la seva propia informació.
	 * @return Map<String, IMEFSet>
	 */
	public Map<String, IMEFSet> getMEFAgentsMap() {
		ArrayList<IAgentEntity> entityList=getEntityList();
		Map<String, IMEFSet> mefAgents=new HashMap<String, IMEFSet>();
		for (IAgentEntity entity:entityList) {
			// Keyed by NE TID; two entities with the same TID leave only the last one in the map.
			mefAgents.put(entity.getNETid(),(IMEFSet)entity);
		}
		return mefAgents;
	}


	/**
	 * Refresca tots els agents MEF associats als NEs amb el refresh de cadascun dels agents.
	 */
	public void refreshServiceAgents() {
		ArrayList<IAgentEntity> entityList=getEntityList();
		for (IAgentEntity entity:entityList) {
			entity.refresh();
		}
	}


	/**
	 *	Métode que retorna true o false en funció de si existeix entitats al mapa de MEF agents.
	 * @return boolean
	 */
	@Override
	public boolean hasEntities() {
		// Builds the whole map just to test emptiness; entities that share a TID collapse, though
		// any entity still makes this true.
		return !getMEFAgentsMap().isEmpty();
	}

	/**
	 * Methode que retorna el MEFSet d'un NE del chassis carregat per la seva TIDKey
	 * @param key
	 * @return IMEFSet
	 */
	public IMEFSet getAgentMEFSet(String key)
	{
		ArrayList<IAgentEntity> result = getEntities(key);
		if (!result.isEmpty()){
			// Only the first match for the key is used; any further entities under the same key
			// are ignored.
			return (IMEFSet) result.get(0);
		}
		return null;
	}
	
	
	/**
	 * Retorna un hash amb les {@link IEVCSet} consultats per cada NE del CC
	 * @return Map<String, IEVCSet>
	 */
	public Map<String, IEVCSet> getEVCAgentsMap() {
		ArrayList<IAgentEntity> entityList=getEntityList();
		Map<String, IEVCSet> evcAgents=new HashMap<String, IEVCSet>();
		for (IAgentEntity entity:entityList) {
			// The value is whatever getEVCSet returns, so a map entry can hold null.
			evcAgents.put(entity.getNETid(),((IMEFSet)entity).getEVCSet());
		}
		return evcAgents;
	}


	/**
	 * Retorna un array amb els agents EVCSet de cada NE
	 * @return ArrayList<IEVCSet>
	 */
	public ArrayList<IEVCSet> getEVCAgentsList() {
		ArrayList<IAgentEntity> entityList=getEntityList();
		ArrayList<IEVCSet> evcAgentList=new ArrayList<IEVCSet>();
		for (IAgentEntity entity:entityList) {
			evcAgentList.add(((IMEFSet)entity).getEVCSet());
		}
		return evcAgentList;
	}



	/**
	 * Retorna un hash amb tots els {@link Service} consultats a cada NE del chassis
	 * @return Map<String, IServiceSet>
	 */
	@Override
	public Map<String, IServiceSet> getServiceAgentsMap() {
		ArrayList<IAgentEntity> entityList=getEntityList();
		Map<String, IServiceSet> serviceAgents=new HashMap<String, IServiceSet>();
		for (IAgentEntity entity:entityList) {
			serviceAgents.put(entity.getNETid(),((IMEFSet)entity).getServiceSet());
		}
		return serviceAgents;
	}

	/**
	 *	Retorna un array amb els NE's TIDs que coneixen un determinat EVC, en cas de no existir es retorna null
	 * @param evc
	 * @return String[] 
	 */
	@Override
	public String[] getNEsHasEVC(IEVC evc){
		ArrayList<String> stringArray = new ArrayList<String>();
		// Walks per-NE EVC sets, so each NE contributes at most one TID thanks to the break below.
		ArrayList <IEVCSet> evcSetsMap = getEVCAgentsList();
		for(IEVCSet evcSet :evcSetsMap){
			ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
			if(evcs != null){
				int size = evcs.size();
				for (int i=0; i<size; i++){
					if (evcs.get(i).equals(evc)) {
						stringArray.add(evcs.get(i).getNETid());
						break;
					}
				}
			}
		}
		// Callers get null, not an empty array, when no NE knows the EVC.
		if (stringArray.size()==0){
			return null;
		}else{
			String[] ret = new String[stringArray.size()];
			stringArray.toArray(ret);
			return ret;
		}
	}

	/**
	 * Métode que retorna tots les EVCs existents en la chassis fusionats
	 * @return IEVC[]
	 */
	@Override
	public IEVC[] getMergedEVCForNEs() {
		ArrayList<IEVCSet> evcSets = getEVCAgentsList();
		ArrayList<IEVC> noDuplicate = new ArrayList<IEVC>();
		for(IEVCSet evcSet : evcSets){
			ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
			if (elementsList != null){ 
				for(IAgentEntity evc:elementsList){
					// Deduplicates by equals, so EVCs seen on several NEs appear once; order
					// follows the first NE that lists each one, and the cost grows quadratically
					// with the count.
					if (!noDuplicate.contains(evc))		noDuplicate.add((IEVC)evc);
				}		
			}
		}
		IEVC[] tempEvc= new IEVC[noDuplicate.size()];
		return noDuplicate.toArray(tempEvc);
	}	

	
	/**
	 * Methode que retorna els serveis d'un evc concret per cada tid
	 * @param tid
	 * @param evc
	 * @return IService[]
	 */
	@Override
	public IService[] getServicesOfEVC(String tid, IEVC evc){
		// getAgentMEFSet is called three times; each call repeats the lookup by key.
		if (getAgentMEFSet(tid)!=null && getAgentMEFSet(tid).isNESeupportService()){
			IEVC[] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
			for (int i=0; i< evcs.length; i++){
				if (evcs[i].equals(evc))return evcs[i].getEVCServices();
			}
		}
		return null;
	}
	
	/**
	 * Methode que retorna una evc a partir del aid i del tid
	 * @param key
	 * @param evc
	 * @return IEVC
	 */
	public IEVC getEVC(String key, IEVC evc) {
		if (key == null)return null;
		// Rebuilds the whole EVC map for one lookup; a null key returns early because the map is
		// keyed by TID.
		IEVCSet evcSet = getEVCAgentsMap().get(key);
		if (evcSet == null)return null;
		ArrayList<IAgentEntity> elementsList =  evcSet.getEVCList();
		if(elementsList != null && !elementsList.isEmpty()){
			for(IAgentEntity tempEvc:elementsList){
				if (tempEvc.equals( evc))return (IEVC) tempEvc;
			}
			return null;
		}
		return null;
	}






	
}
