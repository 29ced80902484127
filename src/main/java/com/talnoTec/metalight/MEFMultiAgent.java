package com.talnoTec.metalight;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every instance registers itself with the MultiAgentManager under the plain MEF key as soon as it
 * is built.
 */
public class MEFMultiAgent extends com.dalmetro.metalight.MultiAgent {

    public MEFMultiAgent() {
        super();
        MultiAgentManager.getInstance().addMultiAgent(this, MultiAgentManager.MEF_MULTI_AGENT_KEY);
    }

    public void initMultiAgent() {
        // Creates a second agent only when none is registered for the current package jar. Its
        // constructor also registers it under the plain MEF key before it is added under the
        // jar-specific key.
        if (MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar()) == null) {
            MEFMultiAgent mefAgent = new MEFMultiAgent();
            MultiAgentManager.getInstance().addMultiAgent(mefAgent, MultiAgentManager.MEF_MULTI_AGENT_KEY + GlobalResources.getPackageJar());
        }
    }

    /**
     * Every entity is cast to IMEFSet, so an entity of another type fails here with a
     * ClassCastException.
     */
    public ArrayList<IMEFSet> getMEFAgentsList() {
        ArrayList<IAgentEntity> entityList = getEntityList();
        ArrayList<IMEFSet> mefAgentList = new ArrayList<>();
        for (IAgentEntity entity : entityList) {
            mefAgentList.add((IMEFSet) entity);
        }
        return mefAgentList;
    }
    
    /**
     * Returns a mapping between NetworkElements and their MEF set API.
     * I.e. an IMEFSet for each NetworkElement.
     * @return A mapping between NetworkElements and their MEF set API.
     */
    public Map<String,IMEFSet> getMEFAgentsMap(){
        // Keys are NE ids. If two entities share an id, the later one in the entity list replaces
        // the earlier one.
        ArrayList<IAgentEntity> entityList = getEntityList();
        Map<String,IMEFSet> mefAgents = new HashMap<String,IMEFSet>();
        for (IAgentEntity entity : entityList)
            mefAgents.put(entity.getNETid(), (IMEFSet) entity);
        return mefAgents;
    }
    
    /**
     * Refreshes all the MEF agents.
     */
    @Override
    public void refreshMEFAgents(){
        ArrayList<IAgentEntity> entityList = getEntityList();
        // A null or empty entity list leaves nothing to refresh. Null entries are skipped.
        if(entityList!=null && !entityList.isEmpty()){
            int size = entityList.size();
            for(int i=0; i<size; i++){
                IMEFSet entity = (IMEFSet) entityList.get(i);
                if(entity!=null)
                    entity.refresh();
            }   
        }
    }
    
    /**
     * Checks whether the Multiagent has entities.
     * @return  whether the Multiagent has entities.
     */
    @Override
    public boolean hasEntities(){
        // This builds the full map just to test it for emptiness. Entities that share one NE id
        // count once.
        return !getMEFAgentsMap().isEmpty();
    }
    
    /**
     * Returns the MEF set API of the input NetworkElement/agent id.
     * @param tid   input agent/NetworkElement id.
     * @return  the MEF set API of the input NetworkElement id.
     */
    public IMEFSet getAgentMEFSet(String tid){
        ArrayList<IAgentEntity> result;
        result = getEntities(tid);
        // Only the first matching entity is returned. Null means the tid has no entity.
        if(!result.isEmpty())
            return (IMEFSet) result.get(0);
        else
            return null;
    }

    /**
     * Returns the mapping between NetworkElements and their LIst of EVC.
     */
    public Map<String,IEVCSet> getEVCAgentsMap(){
        ArrayList<IAgentEntity> entityList = getEntityList();
        Map<String,IEVCSet> evcAgents = new HashMap<String,IEVCSet>();
        for (IAgentEntity entity : entityList){
            // The value is whatever getEVCSet returns for that entity, which may be null.
            evcAgents.put(entity.getNETid(), ((IMEFSet) entity).getEVCSet());
        } 
        return evcAgents;
    }

    /**
     * Returns the EVC agent set, i.e. EVCSet, for each NetworkElement as a list.
     */
    public ArrayList<IEVCSet> getEVCAgentsList(){
        ArrayList<IAgentEntity> entityList = getEntityList();
        ArrayList<IEVCSet> evcAgentList = new ArrayList<>();
        for(IAgentEntity entity : entityList){
            evcAgentList.add(((IMEFSet) entity).getEVCSet());
        }
        return evcAgentList;
    }
    
    /**
     * Returns the mapping between NetworkElements and their Services.
     */
    @Override
    public Map<String,IServiceSet> getServiceAgentsMap(){
        ArrayList<IAgentEntity> entityList = getEntityList();
        Map<String,IServiceSet> serviceAgents = new HashMap<String,IServiceSet>();
        for (IAgentEntity entity : entityList){
            serviceAgents.put(entity.getNETid(), ((IMEFSet) entity).getServiceSet());
        } 
        return serviceAgents;
    }
    
    /**
     * Returns the mapping between NetworkElements and their Rules.
     */
    @Override
    public Map<String,IRuleSet> getRuleAgentsMap(){
        ArrayList<IAgentEntity> entityList = getEntityList();
        Map<String,IRuleSet> ruleAgents = new HashMap<String,IRuleSet>();
        for (IAgentEntity entity : entityList){ 
            // Only NEs that support RULE or RULE_EXTENDED appear in the map. Each of them is
            // refreshed before its rule set is read, so every call to this map refreshes them.
            if (entity.getIMetaLightNE() != null
                    && (entity.getIMetaLightNE().isSupported(SupportItem.RULE)
                            || entity.getIMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))) {
                entity.refresh();
                ruleAgents.put(entity.getNETid(), ((IMEFSet) entity).getRuleSet());
            }
        } 
        return ruleAgents;
    }
    
    /**
     * Returns the list of NE tids that supports the input EVC
     * @param evc   EVC input
     * @return  Returns the list of NE tids that supports the input EVC
     */
    @Override
    public String[] getNEsHasEVC(IEVC evc){
        // Each EVC set adds at most one NE key, because the break stops at its first equal EVC.
        ArrayList<String> stringArray = new ArrayList<>();
        
        ArrayList<IEVCSet> evcSetsMap = getEVCAgentsList();
        for (IEVCSet evcSet : evcSetsMap) {
            if (evcSet == null) {
                continue;
            }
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
        
        // Returns null, not an empty array, when no NE holds the EVC.
        if(stringArray.size()==0)
            return null;
        
        String [] ret = new String [stringArray.size()];
        stringArray.toArray(ret);
        return ret;
    }
    
    /**
     * Get a reduced list of EVC from each NetworkElement
     */
    @Override
    public IEVC [] getMergedEVCForNEs(){
        // Duplicates are found with contains(), which uses equals() and scans the list each time.
        // The work grows with the square of the number of EVCs, and the first occurrence in the
        // list is the one kept.
        ArrayList<IEVCSet> evcSets = getEVCAgentsList();
        ArrayList<IEVC> noDuplicate = new ArrayList<>();
        
        for (IEVCSet evcSet : evcSets) {
            if (evcSet != null) {
                ArrayList<IAgentEntity> elementsList = evcSet.getEVCList();
                    if (elementsList != null) {
                        for(IAgentEntity evc :elementsList){
                            if(!noDuplicate.contains(evc))
                                noDuplicate.add((IEVC) evc);
                        }
                    }
                }
            }
        
        IEVC [] tempEvc = new IEVC[noDuplicate.size()];
        return noDuplicate.toArray(tempEvc);
    }
    
    /**
     * Returns the NE services involved in an EVC
     * @param tid   tid of NE
     * @param evc the evc
     */
    @Override
    public IService [] getServicesOfEVC(String tid, IEVC evc){
        // getAgentMEFSet is looked up again on each use. It must give the same set each time, or
        // the null check does not protect the later calls.
        if(getAgentMEFSet(tid)!=null && getAgentMEFSet(tid).isNESeupportService()){
            // The getEVCs array is indexed with no null check, so it must not be null here.
            IEVC [] evcs = getAgentMEFSet(tid).getEVCSet().getEVCs();
            for(int i=0; i<evcs.length; i++){
               if(evcs[i].equals(evc))
                   return evcs[i].getEVCServices();
            }
        }
        // Null means the NE is unknown, does not support services, or has no equal EVC.
        return null;
    } 
    
    /**
     * Returns the EVC of the given NE that equals the input EVC, or null.
     */
    public IEVC getEVC(String key, EVC evc){
        if (key == null) {
            return null;
        }
        // Builds the whole NE-id map for a single lookup. A null or unknown key gives null.
        IEVCSet evcSet = getEVCAgentsMap().get(key);
        if (evcSet == null) {
            return null;
        }
        ArrayList<IAgentEntity> elementsList =  evcSet.getEVCList();
        if (elementsList != null && !elementsList.isEmpty()) {
          for(IAgentEntity tempEvc : elementsList){
            if(tempEvc.equals(evc)){
              return (IEVC) tempEvc;
            }
          }
        }
        return null;
    }
    
    /**
     * Returns the rule with the given id of the given NE, or null.
     */
    public IRule getRule(String key,String ruleId){
        if (key == null) {
            return null;
        }
        // Goes through getRuleAgentsMap, so every rule-capable NE is refreshed on each call. An NE
        // without rule support gives null.
        IRuleSet ruleSet = getRuleAgentsMap().get(key);
        if (ruleSet != null) {
            return ruleSet.getRule(ruleId);
        }
        return null;
    
    }
    
    
    
}
