/*
 * Event that carries either one agent entity or an array of them. Each constructor fills only its
 * own field and leaves the other null, so callers must check which getter returns a value.
 */
package com.talnoTec.metalight.event;

import com.talnoTec.metalight.AgentEntity;

import java.util.EventObject;

public class AccessibilityEvent extends EventObject {

    private AgentEntity entity;
    private AgentEntity[] entities;

	public AccessibilityEvent(AgentEntity source) {
		super(source);
		entity = source;
	}

    /**
     * The array itself becomes the event source, so getSource returns an array and getEntity
     * returns null.
     */
    public AccessibilityEvent(AgentEntity[] source) {
        super(source);
        entities = source;
    }

    public AgentEntity getEntity() {
		return entity;
	}

    public AgentEntity[] getEntities() {
        return entities;
    }

}
