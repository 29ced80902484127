/*
 * Keeps one multi-agent per package jar in MultiAgentManager and exposes its inherited entity list
 * as MEF sets, each expected to implement IMEFSet. Map views key each set, or its EVC or service
 * set, by getNETid, while list views keep entity-list order. EVC queries walk the EVC lists of
 * those sets and match by equals, so they depend on IEVC's equals rather than on identity. No
 * state is held here; every call rebuilds its result from getEntityList.
 */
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
 * <P>Title: 			Carrier Ethernet Subsystem </p>
 * <P>Description:  	EVCs Agent Multi
 *</p>
 */
public class EVCMultiAgent extends MultiAgent {
  /**
   * the initializer of EVCMultiAgent
   */
  public static synchronized void initMultiAgent() {
    // The check and the add run inside a static synchronized method, so concurrent callers
    // register at most one instance per jar key.
    if (MultiAgentManager.getEVCMultiAgent(GlobalResources.getPackageJar()) == null) {
      MultiAgentManager.getInstance().addMultiAgent(new EVCMultiAgent(),
          							MultiAgentManager.EVC_MULTI_AGENT_KEY + GlobalResources.getPackageJar());
    }

  }

  /**
   * the EVCMultiAgent constructor
   */
  protected EVCMultiAgent() {
  }

  public ArrayList<IMEFSet> getMEFAgentsList() {
	  ArrayList<IAgentEntity> entityList = getEntityList();
	  ArrayList<IMEFSet> mefAgentList = new ArrayList<IMEFSet>();
	  for (IAgentEntity entity : entityList) {
		  // Every entity is cast to IMEFSet; an entity of any other type throws
		  // ClassCastException.
		  mefAgentList.add((IMEFSet) entity);
	  }
	  return mefAgentList;
  }

  public void updateModel() {

  }

  public Map<String, IMEFSet> getMEFAgentsMap() {
	  ArrayList<IAgentEntity> entityList = getEntityList();
	  Map<String, IMEFSet> mefAgents = new HashMap<String, IMEFSet>();
	  for (IAgentEntity entity : entityList) {
		  // Entities that share a NE id collapse to one entry, and the last one in list order
		  // wins.
		  mefAgents.put(entity.getNETid(), (IMEFSet) entity);
	  }
	  return mefAgents;
  }

  public void refreshEVCAgents() {
	  ArrayList<IAgentEntity> entityList = getEntityList();
	  for (IAgentEntity entity : entityList) {
		  entity.refresh();
	  }
  }

  public boolean hasEntities() {
    // The map is empty exactly when the entity list is empty, since every entity adds a map entry.
    return !getMEFAgentsMap().isEmpty();
  }

  public IMEFSet getAgentMEFSet(String key) {
    ArrayList<IAgentEntity> result = getEntities(key);
    if (!result.isEmpty()) {
      // Only the first entity found for the key is returned, and null is returned when none match.
      return (IMEFSet) result.get(0);
    }
    return null;
  }

  public Map<String, IEVCSet> getEVCAgentsMap() {
      ArrayList<IAgentEntity> entityList = getEntityList();
      Map<String, IEVCSet> evcAgents = new HashMap<String, IEVCSet>();
	  for (IAgentEntity entity : entityList) {
		  // A null EVC set from getEVCSet is stored as a null value under that NE id.
		  evcAgents.put(entity.getNETid(), ((IMEFSet) entity).getEVCSet());
	  }
	  return evcAgents;
  }

  public ArrayList<IEVCSet> getEVCAgentsList() {
	  ArrayList<IAgentEntity> entityList = getEntityList();
	  ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
	  for (IAgentEntity entity : entityList) {
		  evcAgentList.add(((IMEFSet) entity).getEVCSet());
	  }
	  return evcAgentList;
  }

  public Map<String, IServiceSet> getServiceAgentsMap() {
      ArrayList<IAgentEntity> entityList = getEntityList();
      Map<String, IServiceSet> serviceAgents = new HashMap<String, IServiceSet>();
	  for (IAgentEntity entity : entityList) {
		  serviceAgents.put(entity.getNETid(), ((IMEFSet) entity).getServiceSet());
	  }
	  return serviceAgents;
 }

  public String[] getNEsHasEVC(IEVC evc) {
	  ArrayList<String> stringArray = new ArrayList<String>();
	  ArrayList<IEVCSet>      evcSetsMap = getEVCAgentsList();
	  for (IEVCSet evcSet : evcSetsMap)   {
		  ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
		  if (evcs != null) {
			  int size = evcs.size();
			  for (int i = 0; i < size; ++i) {
				  // The break stops at the first equal EVC, so each set contributes at most one NE
				  // key.
				  if (evcs.get(i).equals(evc)) {
					  stringArray.add(evcs.get(i).getNEKey());
					  break;
				  }
			  }
		  }
	  }
	  if (stringArray.size() == 0) {
		  // When nothing matches, the result is null rather than an empty array, so callers must
		  // check for null.
		  return null;
	  }
	  String[] ret = new String[stringArray.size()];
	  stringArray.toArray(ret);
	  return ret;
  }

  public IEVC [] getMergedEVCForNEs() {
	  ArrayList<IEVCSet>     evcSets = getEVCAgentsList();
	  ArrayList<IEVC>		 noDuplicate = new ArrayList<IEVC>();

	  for (IEVCSet evcSet : evcSets) {
		  ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
		  if (elementsList != null) {
			  for (IAgentEntity evc : elementsList) {
				  // contains compares with equals, so when several EVCs are equal across NEs, only
				  // the first one seen is kept, in set order.
				  if (!noDuplicate.contains(evc)) {
					  noDuplicate.add((IEVC) evc);
				  }
			  }
		  }
	  }

	  IEVC[] tempEvc = new IEVC[noDuplicate.size()];
      return noDuplicate.toArray(tempEvc);
  }

  public IService [] getServicesOfEVC(String tid, IEVC evc) {
	  // Returns null unless the tid resolves to a set whose isNESeupportService is true.
	  if ((getAgentMEFSet(tid) != null)  && getAgentMEFSet(tid).isNESeupportService()){
		  IEVC [] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
		  for (int i = 0; i < evcs.length; i++) {
				if (evcs[i].equals(evc)) {
					return evcs[i].getEVCServices();
				}
		}
	  }
	  return null;
  }
  /**
   * A null key, or a key whose EVC set is absent from the EVC map, returns null early.
   */
  public IEVC getEVC(String key, IEVC evc) {

	  if (key == null) {
		  return null;
	  }
	  IEVCSet evcSet = getEVCAgentsMap().get(key);
	  if (evcSet == null) {
		  return null;
	  }
	  ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
	  // An empty or null EVC list returns null, the same result as finding no equal EVC.
	  if ((elementsList == null) || (elementsList.isEmpty())){
		  return null;
	  }

	  for (IAgentEntity tempEvc : elementsList) {
		  if (tempEvc.equals(evc)) {
			  return (IEVC) tempEvc;
		  }
	  }
	  return null;
  }
}
