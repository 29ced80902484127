package com.dalmetro.metalight.event;

import com.dalmetro.metalight.MetaLightNE;

import java.util.EventObject;

/**
 * An AgentSWVersionEvent is fired when a NE discovers new Agent sw version
 * that needs to notify it's interested listeners that it needs to be changed
 * in the NE representation.
 */

public class AgentSWVersionEvent extends EventObject {

    private String newRevision;


    /**
     * Package-private, so only classes in this event package can fire the event.
     */
    AgentSWVersionEvent(MetaLightNE e, String ver) {
        super(e);
        newRevision = ver;
    }

    /**
     * The cast always succeeds because the constructor takes a MetaLightNE as the source.
     */
    public MetaLightNE getNE() {
        return (MetaLightNE) getSource();
    }

    public String getRevision() {
        return newRevision;
    }
}
