/*
 * Declares an empty interface with no methods or constants.
 */
package com.zalvaLix.metalight;

public interface DSFacility {
}
