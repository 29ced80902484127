package com.dalmetro.metalight.event;

/**
 * A listener for AgentSWVersionEvent. An object that needs to be
 * notified when new Agent sw version is discovered, should implement
 * this interface.
 */

public interface AgentSWVersionListener extends java.util.EventListener {
    /**
     * The new revision string is reachable through the event's getRevision.
     */
    public void agentSWVersionChanged(AgentSWVersionEvent evt);
}
