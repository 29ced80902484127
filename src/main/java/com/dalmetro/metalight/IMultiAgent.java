/*
 * Declares a holder of agent entities: entities are added one at a time, removed in bulk by an
 * agent type string, and queried through EVC, service and rule views, with AgentChangeListener
 * registration also part of the contract.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;

import java.util.Map;

public interface IMultiAgent {

    void refreshMEFAgents();

    void destroy();

    void refresh();

    void addEntity(IAgentEntity entity);
    
    void deleteEntities(String agentType);

    boolean hasEntities();

    IEVC[] getMergedEVCForNEs();

    String[] getNEsHasEVC(IEVC evc);

    IService[] getServicesOfEVC(String srvContainer, IEVC evc_);
    /**
     * Service and rule agents are returned as maps with String keys.
     */
    Map<String,IServiceSet> getServiceAgentsMap();
    
    Map<String,IRuleSet> getRuleAgentsMap();

    void addAgentChangeListener(AgentChangeListener agentChangeListener);

    void removeAgentChangeListener(AgentChangeListener agentChangeListener);
}
