/*
 * Event that reports a new agent software revision string for a network element, which is kept as
 * the event source and cast back to the element when read.
 */
package com.talnoTec.metalight.event;

import com.talnoTec.metalight.MetaLightNE;

import java.util.EventObject;

public class AgentSWVersionEvent extends EventObject {

    private String newRevision;

    /**
     * Package-private, so only code in this event package can create the event.
     */
    AgentSWVersionEvent(MetaLightNE source, String newRevision) {
        super(source);

        this.newRevision = newRevision;
    }

    public MetaLightNE getNE() {
        return (MetaLightNE)getSource();
    }

    public String getRevision() {
        return newRevision;
    }
}
