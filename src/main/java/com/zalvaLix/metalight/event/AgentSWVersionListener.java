package com.zalvaLix.metalight.event;

import java.util.EventListener;

/**
 * The interface representing listener to information about ML network element
 * agent SW version status.
 * 
 */
public interface AgentSWVersionListener extends EventListener {
    
    /**
     * Called with the network element and its new agent SW version.
     */
    public void agentSWVersionChanged(AgentSWVersionEvent event);
}
