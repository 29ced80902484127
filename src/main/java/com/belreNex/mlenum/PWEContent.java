/*
 * Deprecated pseudowire content choices, clock only or data with clock. valueOf returns the shared
 * constant found by getByValue for its string.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/** Enumeration for PW Content */
@Deprecated
public class PWEContent extends StringEnumeration {
	public final static PWEContent CLOCKONLY = new PWEContent("CLOCKONLY");
	public final static PWEContent DATAANDCLOCK = new PWEContent("DATAANDCLOCK");

	private PWEContent(String value) {
		super(value);
	}
	public static PWEContent valueOf(String s) {
		return (PWEContent) getByValue(s, PWEContent.class);
	}
}
