/*
 * Declares DSFacility, an empty interface that adds no methods to its implementers.
 */
package com.talnoTec.metalight;

public interface DSFacility {

}
