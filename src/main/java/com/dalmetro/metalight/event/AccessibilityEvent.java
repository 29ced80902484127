package com.dalmetro.metalight.event;

import com.dalmetro.metalight.CAgentEntity;

import java.util.EventObject;

/**
 * An AccessibilityEvent is fired when a object needs to notify it's interested listeners
 * that its status or existence have changed (was added or removed). The event
 * carries a reference to the object that has changed
 */

public class AccessibilityEvent extends EventObject {
    private CAgentEntity entity;
    private CAgentEntity[] entities;


    /**
     * Only the single-entity field is set here, so getEntities returns null for events built this
     * way.
     */
    public AccessibilityEvent(CAgentEntity e) {
        super(e);
        entity = e;
    }

    /**
     * Only the array field is set here, so getEntity returns null; the array itself becomes the
     * event source.
     */
    public AccessibilityEvent(CAgentEntity[] e) {
        super(e);
        entities = e;
    }

    public CAgentEntity getEntity() {
        return entity;
    }

    public CAgentEntity[] getEntities() {
        return entities;
    }
}
