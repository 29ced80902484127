/*
 * Two-valued string enumeration in which each constant also stores a description, read back
 * through getDesc; valueOf treats "sa" and "SA" alike and returns null otherwise.
 */
package com.dalmetro.mlenum;

/**
 * Describes whether a condition is service affecting or not.
 * 
 * 
 */
public class ServiceEffect extends StringEnumeration {

	public static final ServiceEffect SA = new ServiceEffect("SA", "Service affecting condition");

	public static final ServiceEffect NSA = new ServiceEffect("NSA", "Non-Service affecting condition");

	private ServiceEffect(String value, String desc) {
		super(value, desc);
	}

	public static ServiceEffect valueOf(String s) {
		return ((ServiceEffect) getByValue(s, ServiceEffect.class));
	}

}
