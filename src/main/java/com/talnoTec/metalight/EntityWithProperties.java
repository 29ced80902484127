/*
 * Declares a package-private accessor for an entity's raw property map.
 */
package com.talnoTec.metalight;

import java.util.Map;

interface EntityWithProperties {
	
	Map getProperties();
	
}
