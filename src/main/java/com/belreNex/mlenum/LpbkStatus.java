/*
 * Closed set of loopback status values built on the string enumeration base, with each constant's
 * stored string equal to its name. valueOf hands a string to the inherited getByValue lookup for
 * this class and casts the result to this type.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LpbkStatus extends StringEnumeration {
	public static final LpbkStatus INITLPBK=new LpbkStatus("INITLPBK");
	public static final LpbkStatus LOCLPBK=new LpbkStatus("LOCLPBK");
	public static final LpbkStatus NOLPBK=new LpbkStatus("NOLPBK");
	public static final LpbkStatus RLPBKFROMPEER=new LpbkStatus("RLPBKFROMPEER");
	public static final LpbkStatus RLPBKTOPEER=new LpbkStatus("RLPBKTOPEER");

	public static final LpbkStatus MDM_LPBK_ACTIVE=new LpbkStatus("MDM_LPBK_ACTIVE");
	public static final LpbkStatus MDM_LPBK_INACTIVE=new LpbkStatus("MDM_LPBK_INACTIVE");
	public static final LpbkStatus MDM_LPBK_ACTIVATING=new LpbkStatus("MDM_LPBK_ACTIVATING");
	/**
	 * UNKNOWN is an ordinary constant, and nothing in this class returns it on its own.
	 */
	public static final LpbkStatus UNKNOWN=new LpbkStatus("UNKNOWN");

	private LpbkStatus(String s){
		super(s);
	}

	public static LpbkStatus valueOf(String s) { return (LpbkStatus) getByValue(s, LpbkStatus.class); }

}
