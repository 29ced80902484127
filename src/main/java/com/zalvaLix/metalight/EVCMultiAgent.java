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

/** The MultiAgent that encapsulate all EVCSet's.
    Each element of the list is a IMEFSet which thus encapsulate a IEVCSet
*/
public class EVCMultiAgent extends MultiAgent
{

    /** Initialize the instance, registering it only if not yet registered */
    public synchronized static void initMultiAgent()
    {
	    // Synchronized check-then-add, so only one instance is registered for each package jar,
	    // under the EVC key plus the jar name.
	    if (MultiAgentManager.getEVCMultiAgent(GlobalResources.getPackageJar()) == null)
		{
            MultiAgentManager.getInstance().addMultiAgent(new EVCMultiAgent(), 
                         MultiAgentManager.EVC_MULTI_AGENT_KEY +
                         GlobalResources.getPackageJar());
        }
     }
	
	/** EVCMultiAgent constructor */
	protected EVCMultiAgent()
	{}


	
    //--------------------------------------------------------------

    /** @return returns a arraylist of IMEFSet */
    public ArrayList<IMEFSet> getMEFAgentsList()
    {
        ArrayList<IMEFSet> entityList = this.getEntityList();
        ArrayList<IMEFSet> mefAgentList = new ArrayList<IMEFSet>();
        for (IMEFSet entity: entityList)
        {
            mefAgentList.add(entity);
        }
        return mefAgentList;
    }

    public void updateModel()
    {}

    //--------------------------------------------------------------
    /** @return returns a Map  key = NETId, value = IMEFSet  */
    public Map<String, IMEFSet> getMEFAgentsMap()
    {
        ArrayList<IMEFSet> entityList = this.getEntityList();
        Map<String, IMEFSet> mefAgents = new HashMap<String, IMEFSet>();
        for (IMEFSet entity: entityList)
        {
            // Keyed by NE TID; if two sets share a TID, the later one replaces the earlier.
            mefAgents.put( entity.getNETid(),entity);
        }
        return mefAgents;
    }

    public void refreshEVCAgents()
    {
        // This cast assumes every entity is also an IEVCSet, although the other methods in this
        // class treat entities as IMEFSet.
        ArrayList<IEVCSet> entityList = this.getEntityList();
        for (IEVCSet entity: entityList)
            entity.refresh();
    }

	//*******************************************************************
    /**
     * @return true if entities should be used
     */
    public boolean hasEntities()
    {
        // True when at least one MEF set is registered.
        return !getMEFAgentsMap().isEmpty();
    }

    //--------------------------------------------------------------
    /** @param key the key that represents the agent to return
    */
    public IMEFSet getAgentMEFSet(String key)
    {
        ArrayList<IMEFSet> result = this.getEntities(key);
        if(!result.isEmpty())
        {
            // Only the first match for the key is returned; any further matches are ignored.
            return result.get(0);
        }
        return null;
    }

    /** Gets the EVC Agent elements.
     * @return the EVCSets map
     * Key = NE TID
     * Object = IEVCSet
     */
    public Map<String, IEVCSet> getEVCAgentsMap()
    {
        ArrayList<IMEFSet> entityList = this.getEntityList();
        Map<String, IEVCSet> evcAgents = new HashMap<String, IEVCSet>();
        for (IMEFSet entity: entityList)
        {
            evcAgents.put(entity.getNETid(),entity.getEVCSet());
        }
        return evcAgents;
    }
    
    /** Gets the EVC Agent elements.
     * @return the EVCSets list
     */
    public ArrayList<IEVCSet> getEVCAgentsList()
    {
        ArrayList<IMEFSet> entityList = this.getEntityList();
        ArrayList<IEVCSet> evcAgentList = new ArrayList<IEVCSet>();
        for (IMEFSet entity: entityList)
        {
            evcAgentList.add(entity.getEVCSet());
        }
        return evcAgentList;
    }
      
    public Map<String, IServiceSet> getServiceAgentsMap()
    {
        ArrayList<IMEFSet> entityList = this.getEntityList();
        Map<String, IServiceSet> serviceAgents = new HashMap<String, IServiceSet>();
        for (IMEFSet entity: entityList)
        {
            serviceAgents.put(entity.getNETid(),entity.getServiceSet());
        }
        return serviceAgents;
    }
 
    /** Returns the Network Elements that have this EVC.
     * @return
     * array of NE keys   - return null if NEs does not exist.<BR>
     */
    public String[] getNEsHasEVC(IEVC evc)
    {
        ArrayList<String> stringArray = new ArrayList<String>();
        //evcs in the current MEFSet
        ArrayList<IEVCSet> evcSetsMap = getEVCAgentsList();
        //for each evcSet from the list
        for (IEVCSet evcSet : evcSetsMap)
        {
            ArrayList<IAgentEntity> evcs = evcSet.getEVCList();
            if (evcs != null)
            {
                for (int i = 0; i < evcs.size(); i++)
                {
                    // Matching uses EVC.equals, so EVCs with the same evcId on different elements
                    // count as the same EVC. The break records each element at most once.
                    if (evcs.get(i).equals(evc))
                    {
                        stringArray.add(evcs.get(i).getNEKey());
                        break;
                    }
                }
            }
        }
        if (stringArray.size() == 0)
        {
            // No match gives null, not an empty array.
            return (String[]) null;
        }
        else
        {
            String[] ret = new String[stringArray.size()];
            stringArray.toArray(ret);
            return ret;
        }
    }

    /**
     * Gets all the EVCs associated to the current MEFSet.
     * @return EVC array with no duplicate EVCs
     */
    public IEVC[] getMergedEVCForNEs()
    {
        //evcs in the current MEFSet
        ArrayList<IEVCSet> evcSets = getEVCAgentsList();
        ArrayList<IEVC> noDuplicate = new ArrayList<IEVC>();
        for (IEVCSet evcSet : evcSets) //foreach evcSet in the EVCSets
        {
            ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
            if (elementsList != null)//must be a list
            {
                for (IAgentEntity evc : elementsList) //foreach evc in the list
                {
                    // contains relies on equals, so only the first of several EVCs with the same
                    // id is kept, in order of the set list.
                    if (!noDuplicate.contains(evc)) //ensure noduplicity
                    {
                        noDuplicate.add((IEVC) evc);
                    }
                }
            }
        }
        IEVC[] tempEvc = new IEVC[noDuplicate.size()];
        return noDuplicate.toArray(tempEvc);
    }

    /**
     * Gets the services that belong to the evc and are part of the deviceUx40.
     * @param tid
     * @param evc
     * @return IService [] - the services of the evc.
     */
    public IService[] getServicesOfEVC(String tid, IEVC evc)
    {
        // The lookup is repeated for each use; null is returned when the TID is unknown or the
        // element does not support services.
        if(getAgentMEFSet(tid) != null && getAgentMEFSet(tid).isNESeupportService())
        {
            IEVC[] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
            for (int i = 0; i < evcs.length; i++)
            {
                if (evcs[i].equals(evc))
                {
                    return evcs[i].getEVCServices();
                }
            }
        }
        return (IService[]) null;
    }

    /** Get the EVC according to the NEKey and EVC values
     * @param key the network element's TID String value
     * @param evc the evc object
     * @return IEVC desired evc
     */
    public IEVC getEVC(String key, IEVC evc)
    {
        if(key == null)
        {
            return null;
        }
        // A key with no registered EVC set returns null.
        IEVCSet evcSet = getEVCAgentsMap().get(key);
        if(evcSet == null)
        {
            return null;
        }
        ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
        if(elementsList == null || elementsList.isEmpty())
        {
            return null;
        }
        else
        {
            for (IAgentEntity tempEvc:elementsList)
            {
                if (tempEvc.equals(evc))
                {
                    return (IEVC)tempEvc;
                }
            }
            return null;
        }
    }
}
