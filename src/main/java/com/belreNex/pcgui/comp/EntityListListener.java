/*
 * Callback receiving the previous and new entity arrays when an entity list changes.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;

import java.util.EventListener;

public interface EntityListListener extends EventListener{
    public void entityListChanged(IAgentEntity[] oldEntityList, IAgentEntity[] newEntityList);
}
