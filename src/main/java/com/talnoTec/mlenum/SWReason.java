/*
 * Names the reasons for a switch as string enumeration instances that valueOf resolves through the
 * base class.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SWReason extends StringEnumeration {
	/**
	 * The field names differ from their values: HARD carries "AUTO" and SOFT carries "MANUAL".
	 */
	public static final SWReason HARD = new SWReason("AUTO");
	public static final SWReason SOFT = new SWReason("MANUAL");
	public static final SWReason SSM = new SWReason("SSM");
	public static final SWReason AUTO_SSM = new SWReason("AUTO_SSM");


	private SWReason(String reason) {
		super(reason);
	}

	public static SWReason valueOf(String reason) {
		return (SWReason) getByValue(reason, SWReason.class);
	}

}
