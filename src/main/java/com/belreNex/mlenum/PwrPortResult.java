/*
 * Power port results, each keyed by the string that valueOf matches.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PwrPortResult extends StringEnumeration {
	public final static PwrPortResult LOOP = new PwrPortResult("LOOP");
	/**
	 * Looked up by "FRWD", not by the field name.
	 */
	public final static PwrPortResult FORWORD = new PwrPortResult("FRWD");
	
	private PwrPortResult(String val) {
		super(val);
	}	
	
	public static PwrPortResult valueOf(String s) {
		return (PwrPortResult)getByValue(s,PwrPortResult.class);
	}
}
