/*
 * Enumerates four status values, ACQUISITION, LOCKED, FREERUN and HOLDOVER, as string constants;
 * valueOf casts the result of getByValue to CESStatus for a given string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class CESStatus extends StringEnumeration {
	public static final CESStatus ACQUISITION = new CESStatus("ACQUISITION");
	public static final CESStatus LOCKED = new CESStatus("LOCKED");
	public static final CESStatus FREERUN = new CESStatus("FREERUN");
	public static final CESStatus HOLDOVER = new CESStatus("HOLDOVER");

	private CESStatus(String value) {
		super(value);
	}

	public static CESStatus valueOf(String s) {
		return (CESStatus) getByValue(s, CESStatus.class);
	}

}
