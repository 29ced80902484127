package com.zalvaLix.metalight.event;

import com.zalvaLix.metalight.AgentEntity;

import java.util.EventObject;

/**
 * Represents information about ML network element accessibility status.
 * Notifications are sent for each group of ML network elements accessibility 
 * status change.
 * 
 */
public class AccessibilityEvent extends EventObject {
    
    /**
     * The only entity which is mentioned in this event. 
     */
    private AgentEntity entity;
    
    /**
     * The entities which are mentioned in this event.
     */
    private AgentEntity[] entities;
    
    /**
     * The entity becomes the event source; getEntities() returns null for events built this way.
     */
    public AccessibilityEvent(AgentEntity entity) {
        super(entity);
        this.entity = entity;
    }
    
    /**
     * The array becomes the event source; getEntity() returns null for events built this way.
     */
    public AccessibilityEvent(AgentEntity[] entities) {
        super(entities);
        this.entities = entities;
    }

    public AgentEntity getEntity() {
        return entity;
    }
    
    public AgentEntity[] getEntities() {
        return entities;
    }
}
