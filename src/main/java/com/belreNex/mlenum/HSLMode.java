/*
 * Fixed set of HSL modes, three EU and eight US, each value string equal to its field name;
 * valueOf returns the constant matching a string through the StringEnumeration base.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLMode extends StringEnumeration {
	private HSLMode(String value) {
		super(value);
	}

	public static HSLMode valueOf(String s) {
		return (HSLMode) getByValue(s, HSLMode.class);
	}

	/**
	 * Declared after valueOf, but as static fields they exist once the class is initialised,
	 * before any call to valueOf can run.
	 */
	public static final HSLMode EU1 = new HSLMode("EU1");
	public static final HSLMode EU2 = new HSLMode("EU2");
	public static final HSLMode EU3 = new HSLMode("EU3");
	public static final HSLMode US1 = new HSLMode("US1");
	public static final HSLMode US2 = new HSLMode("US2");
	public static final HSLMode US3 = new HSLMode("US3");
	public static final HSLMode US4 = new HSLMode("US4");
	public static final HSLMode US5 = new HSLMode("US5");
	public static final HSLMode US6 = new HSLMode("US6");
	public static final HSLMode US7 = new HSLMode("US7");
	public static final HSLMode US8 = new HSLMode("US8");
}
