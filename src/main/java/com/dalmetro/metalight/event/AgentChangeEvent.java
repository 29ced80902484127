package com.dalmetro.metalight.event;

import com.dalmetro.metalight.IAgentEntity;

import java.util.EventObject;

/**
 * An AgentChangeEvent is fired when a object needs to notify it's interested listeners
 * that it needs to be refreshed. The event carries a reference to the object that has changed
 */

public class AgentChangeEvent extends EventObject {

    public AgentChangeEvent(IAgentEntity e) {
        super(e);
    }

    /**
     * The cast always succeeds because the only constructor takes an IAgentEntity as the source.
     */
    public IAgentEntity getEntity() {
        return (IAgentEntity) getSource();
    }
}
