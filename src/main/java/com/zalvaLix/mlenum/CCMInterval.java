/*
 * Holds interval constants whose value is a count turned into a string, with a label as
 * description; valueOf finds one and getDefaultValue returns MIN_1.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class CCMInterval extends StringEnumeration {
	public static final CCMInterval SEC_1 = new CCMInterval(1, "1_SEC");
	public static final CCMInterval SEC_10 = new CCMInterval(10, "10_SEC");
	public static final CCMInterval MIN_1 = new CCMInterval(60, "1_MIN");
	public static final CCMInterval MIN_10 = new CCMInterval(600, "OOS_MT");
	
	/**
	 * For example, MIN_1 is stored with value "60" and description "1_MIN", so valueOf expects
	 * "60".
	 */
	private CCMInterval(int value,String desc) {
		super(String.valueOf(value),desc);
	}

	/** @return the enumeration object corresponding to the specified string s */
	public static CCMInterval valueOf(String s) {
		return (CCMInterval)getByValue(s, CCMInterval.class);
	}

	public static CCMInterval getDefaultValue() {
		return MIN_1;
	}
	
}
