/*
 * Callback that receives an element's new agent software revision through an agent software
 * version event.
 */
package com.talnoTec.metalight.event;

import java.util.EventListener;

public interface AgentSWVersionListener extends EventListener {
    void agentSWVersionChanged(AgentSWVersionEvent event);
}
