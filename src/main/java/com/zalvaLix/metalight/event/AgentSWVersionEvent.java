package com.zalvaLix.metalight.event;

import com.zalvaLix.metalight.MetaLightNE;

import java.util.EventObject;

/**
 * Represents information about ML network element agent SW version status.
 * Notifications are sent for each ML network element agent SW version 
 * status change.
 * 
 */
public class AgentSWVersionEvent extends EventObject {
    
    /**
     * The new agent SW version status.
     */
    private String newRevision;
    
    /**
     * Package-private, so only this package creates these events.
     */
    AgentSWVersionEvent(MetaLightNE ne, String newRevision) {
        super(ne);
        this.newRevision = newRevision;
    }
    
    /**
     * Returns the ML network element which issued this event.
     */
    public MetaLightNE getNE() {
        // The source is always the network element passed to the constructor, so the cast holds.
        return (MetaLightNE)getSource();
    }

    /**
     * Returns the new agent SW version for the ML network element.
     */
    public String getRevision() {
        return newRevision;
    }
}
