package com.dalmetro.metalight;

import java.util.Map;

/**
 * The public interface of all Agent Entities.
 *
 */
public interface IAgent extends IAgentEntity {
    /**
     * Delete this agent from both the GUI and the physical device.
     */
    public void delete();
    
    /**
     * Return the properties handled by this agent. The key of the map represents the name of the property. The value
     * represents the InfoField object corresponding to the field associated with this property.
     * 
     * @return the properties handled by this agent. The key of the map represents the name of the property. The value
     *         represents the InfoField object corresponding to the field associated with this property.
     */
    public Map getProperties();

    /**
     * Remove this agent from the agents list, and free the cross-reference between the agent and its parent network
     * element.
     */
    @Override
    public void destroy();

    
    /**
     * Instruct the AgentEntity object to update the physical entity that it is an image of, by the fields and the values
     * retrieved from the agent table. In configurable entities, the agent table is not the same as transaction.
     */
    public void updateAgent();
    
    /**
     * Returns the agent entity of the agent
     * @return the agent entity of the agent
     */
    public CAgentEntity getAgentEntity();
    
}
