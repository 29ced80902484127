package com.dalmetro.metalight.event;

/**
 * A listener for AgentChangeEvent. An object that needs to be
 * notified when an Dalmetro Agent object changed, should implement
 * this interface.
 */

public interface AgentChangeListener extends java.util.EventListener {
    /**
     * The changed entity is reachable through the event's getEntity.
     */
    public void agentChanged(AgentChangeEvent evt);
}
