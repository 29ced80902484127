/*
 * Collects the per-element MEF sets held as entities of the base multi-agent and offers views of
 * them: as a list, as maps keyed by each entity's NET id, and as the EVC and service sets each one
 * owns. Every accessor builds a new list or map from getEntityList on each call, so nothing is
 * cached between calls. The EVC searches build on getEVCAgentsList or getEVCAgentsMap and compare
 * EVCs with equals rather than by identity. initMultiAgent registers an instance with
 * MultiAgentManager only when none is found under the package jar's key.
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
import java.util.Iterator;
import java.util.Map;

public class EVCMultiAgent extends MultiAgent {

	/**
	 * The check and the add both run under the class lock, so two threads calling this at once
	 * cannot both find no agent and register two; the key joins the EVC key constant with the
	 * package jar.
	 */
	static public synchronized void initMultiAgent() {
		if (MultiAgentManager.getEVCMultiAgent(GlobalResources.getPackageJar()) == null) {
			MultiAgentManager.getInstance().addMultiAgent(new EVCMultiAgent(),
					MultiAgentManager.EVC_MULTI_AGENT_KEY + GlobalResources.getPackageJar());
		}
	}

	protected EVCMultiAgent() {
	}

	/**
	 * Every entity must be an IMEFSet, since any other entity makes the cast throw
	 * ClassCastException; order follows getEntityList.
	 */
	public ArrayList<IMEFSet> getMEFAgentsList() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IMEFSet> mefAgentList = new ArrayList<IMEFSet>();
		Iterator<IAgentEntity> iterator = entityList.iterator();
		while (iterator.hasNext()) {
			IAgentEntity entity = iterator.next();
			mefAgentList.add((IMEFSet) entity);
		}
		return mefAgentList;
	}

	public void updateModel() {

	}

	/**
	 * Keys are NET ids; if two entities share one, put keeps the later and drops the earlier, so
	 * the map can hold fewer entries than the list.
	 */
	public Map<String, IMEFSet> getMEFAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String, IMEFSet> mefAgents = new HashMap<String, IMEFSet>();
		Iterator<IAgentEntity> iterator = entityList.iterator();
		while (iterator.hasNext()) {
			IAgentEntity entity = iterator.next();
			mefAgents.put(entity.getNETid(), (IMEFSet) entity);
		}
		return mefAgents;
	}
	
	public void refreshEVCAgents() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Iterator<IAgentEntity> iterator = entityList.iterator();
		while (iterator.hasNext()) {
			iterator.next().refresh();
		}
	}

	@Override
	public boolean hasEntities() {
		// Duplicate ids can shrink the map but never empty it, so this is true exactly when at
		// least one entity exists.
		return !getMEFAgentsMap().isEmpty();
	}

	/**
	 * Only the first entity found for the key is returned; null when none match.
	 */
	public IMEFSet getAgentMEFSet(String key) {
		ArrayList<IAgentEntity> result = getEntities(key);
		if (!result.isEmpty())
			return (IMEFSet) result.get(0);
		return null;
	}

	/**
	 * Values are each entity's EVC set, keyed by NET id with the same last-wins rule as
	 * getMEFAgentsMap.
	 */
	public Map<String, IEVCSet> getEVCAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String, IEVCSet> evcAgents = new HashMap<String, IEVCSet>();
		Iterator<IAgentEntity> iterator = entityList.iterator();
		while (iterator.hasNext()) {
			IAgentEntity entity = iterator.next();
			evcAgents.put(entity.getNETid(), ((IMEFSet) entity).getEVCSet());
		}
		return evcAgents;
	}

	public ArrayList<IEVCSet> getEVCAgentsList() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
		Iterator<IAgentEntity> iterator = entityList.iterator();
		while (iterator.hasNext()) {
			IAgentEntity entity = iterator.next();
			evcAgentList.add(((IMEFSet) entity).getEVCSet());
		}
		return evcAgentList;
	}

	public Map<String, IServiceSet> getServiceAgentsMap() {
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String, IServiceSet> serviceAgents = new HashMap<String, IServiceSet>();
		Iterator<IAgentEntity> iterator = entityList.iterator();
		while (iterator.hasNext()) {
			IAgentEntity entity = iterator.next();
			serviceAgents.put(entity.getNETid(), ((IMEFSet) entity).getServiceSet());
		}
		return serviceAgents;
	}

	/**
	 * The break lets each EVC set add at most one key, from its first element equal to evc.
	 * Example: of three sets, two holding an equal EVC, the result has two keys.
	 */
	public String[] getNEsHasEVC(IEVC evc) {
		ArrayList<String> stringArray = new ArrayList<String>();
		ArrayList<IEVCSet> evcSetsMap = getEVCAgentsList();
		Iterator<IEVCSet> iterator = evcSetsMap.iterator();
		while (iterator.hasNext()) {
			IEVCSet evcSet = iterator.next();
			ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
			if (evcs != null) {
				int size = evcs.size();
				for (int i = 0; i < size; i++) {
					if (evcs.get(i).equals(evc)) {
						stringArray.add(evcs.get(i).getNEKey());
						break;
					}
				}
			}
		}

		// Callers get null here, not an empty array, when no set holds the EVC.
		if (stringArray.size() == 0)
			return null;
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}

	/**
	 * Keeps the first instance of each group of equal EVCs, in the order the sets and their lists
	 * are walked; contains makes this quadratic in the EVC count. Unlike getNEsHasEVC, this
	 * returns an empty array when nothing is found.
	 */
	public IEVC[] getMergedEVCForNEs() {
		ArrayList<IEVCSet> evcSets = getEVCAgentsList();
		ArrayList<IEVC> noDuplicate = new ArrayList<IEVC>();
		Iterator<IEVCSet> iterator = evcSets.iterator();
		while (iterator.hasNext()) {
			IEVCSet evcSet = iterator.next();
			ArrayList elementsList = evcSet.getEVCList();
			if (elementsList != null) {
				Iterator<IAgentEntity> iterator1 = elementsList.iterator();
				IEVC evc = null;
				while (iterator1.hasNext()) {
					if (!noDuplicate.contains((evc = (IEVC) iterator1.next())))
						noDuplicate.add(evc);
				}
			}
		}
		IEVC[] tempEvc = new IEVC[noDuplicate.size()];
		return noDuplicate.toArray(tempEvc);
	}

	public IService[] getServicesOfEVC(final String tid, IEVC evc) {
		// Looks up the MEF set by tid up to three times; the result is null when tid is unknown,
		// the set reports no service support, or no EVC in it equals evc.
		if (getAgentMEFSet(tid) != null && getAgentMEFSet(tid).isNESeupportService()) {
			IEVC[] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
			for (int i = 0; i < evcs.length; ++i) {
				if (evcs[i].equals(evc))
					return evcs[i].getEVCServices();
			}
		}
		return null;
	}

	/**
	 * A null key, or a key that is not in the map, returns null.
	 */
	public IEVC getEVC(String key, IEVC evc) {
		if (key == null)
			return null;
		IEVCSet evcSet = getEVCAgentsMap().get(key);
		if (evcSet == null)
			return null;
		ArrayList elementsList = evcSet.getEVCList();
		if ((elementsList != null) && (!elementsList.isEmpty())) {
			Iterator iterator = elementsList.iterator();
			IEVC tempEvc = null;
			while (iterator.hasNext()) {
				// Returns the stored element that equals evc, not evc itself, so callers get the
				// set's own instance.
				if (!(tempEvc = (IEVC) iterator.next()).equals(evc))
					continue;
				return tempEvc;
			}
		} else {
			return null;
		}

		return null;
	}
}
