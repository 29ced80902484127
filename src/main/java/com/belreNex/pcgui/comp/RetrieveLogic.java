package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;

/** A retrieval of a property value from an agent entity. */
public interface RetrieveLogic {
	/**
	 * Extract a property value from the given entity.
 	 */
	public Object getEntityProperty(IAgentEntity entity);
}
