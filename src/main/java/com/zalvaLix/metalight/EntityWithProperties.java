package com.zalvaLix.metalight;

import java.util.Map;

// This interface is used for entities that add properties to the properties of AgentEntity.
// It can be used by subclasses of AgentEntity that add their own entities.

interface EntityWithProperties {

    /**
     * Maps each Property to the reflective Field that receives its value.
     */
    Map getProperties ();

}
