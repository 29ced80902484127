/*
 * Carries either a single agent entity or an array of them to accessibility listeners; the
 * constructor used decides which getter returns non-null.
 */
package com.belreNex.metalight.event;

import com.belreNex.metalight.AgentEntity;

import java.util.EventObject;

public class AccessibilityEvent extends EventObject {
    private AgentEntity entity;
    private AgentEntity entities[];

    public AccessibilityEvent(AgentEntity ent) {
        super(ent);
        entity = ent;
    }

    public AccessibilityEvent(AgentEntity entities[]) {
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
