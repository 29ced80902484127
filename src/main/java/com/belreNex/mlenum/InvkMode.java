/*
 * Two fixed values, FRCD and NORM, each stored under its own name and resolved from a string by
 * valueOf.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class InvkMode extends StringEnumeration {

	private InvkMode(String value) {
		super(value);
	}

	public static InvkMode valueOf(String s) {
		return (InvkMode) getByValue(s, InvkMode.class);
	}

	public static final InvkMode FRCD = new InvkMode("FRCD");
	public static final InvkMode NORM = new InvkMode("NORM");

}
