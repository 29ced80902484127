/*
 * Event whose source is a network element and which carries the new agent software revision; its
 * constructor is package-private, so only same-package code creates it.
 */
package com.belreNex.metalight.event;

import com.belreNex.metalight.MetaLightNE;

import java.util.EventObject;

public class AgentSWVersionEvent extends EventObject {
    private String newRevision;

    AgentSWVersionEvent(MetaLightNE ne, String versionRev) {
        super(ne);
        newRevision = versionRev;
    }

    public MetaLightNE getNE() {
        return (MetaLightNE) getSource();
    }

    public String getRevision() {
        return newRevision;
    }
}
