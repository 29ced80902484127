/*
 * Extends IAgentEntity only with adding and removing AgentChangeListener objects.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;

public interface IPort extends IAgentEntity {
    public void addAgentChangeListener(AgentChangeListener agentChangeListener);

    public void removeAgentChangeListener(AgentChangeListener agentChangeListener);

}
