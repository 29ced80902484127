/*
 * A single-method callback that reads a property from an agent entity and returns it as an Object.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;

public interface RetrieveLogic {
    public Object getEntityProperty(IAgentEntity entity);
}
