/*
 * Fixed string enumeration of SHORT and LONG; the private constructor keeps these as the only
 * instances, and valueOf looks one up by its string.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LineMode extends StringEnumeration {
	
	public static final DSx1LineMode SHORT   = new DSx1LineMode("SHORT");
	public static final DSx1LineMode LONG   = new DSx1LineMode("LONG");
	
	private DSx1LineMode(String value) { super(value); }
	public static DSx1LineMode valueOf(String s) {
		return (DSx1LineMode) getByValue(s, DSx1LineMode.class);
	}

}
