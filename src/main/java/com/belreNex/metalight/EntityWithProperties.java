/*
 * Interface for entities that expose their property map.
 */
package com.belreNex.metalight;

import java.util.Map;

interface EntityWithProperties
{
    Map getProperties();
}
