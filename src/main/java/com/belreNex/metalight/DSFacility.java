/*
 * Declares DSFacility, an empty interface with no methods.
 */
package com.belreNex.metalight;

public interface DSFacility
{
}
