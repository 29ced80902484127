/*
 * Callback interface receiving agent software revision changes as AgentSWVersionEvent.
 */
package com.belreNex.metalight.event;

import java.util.EventListener;

public interface AgentSWVersionListener extends EventListener {
    public void agentSWVersionChanged(AgentSWVersionEvent e);
}
