package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;

import java.util.EventListener;

/**
 * The listener interface for being notified when
 * the entities array (wrapped list of entities) inside
 * <code>EntityTable</code> was changed.
 */
public interface EntityListListener extends EventListener  {
    /**
     * This method called when
     * the entities array (wrapped list of entities) inside
     * <code>EntityTable</code> was changed.
     */
    public void entityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities);
}
