/*
 * Callback receiving both the previous and the new entity arrays on change.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;

import java.util.EventListener;

public interface EntityListListener extends EventListener {
	void entityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities);
}
