/*
 * Three fixed values, MAX, MIN and OFF, each stored under its own name; valueOf maps a value
 * string back to one of them through the StringEnumeration base.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class IntrlvrAct extends StringEnumeration {

	private IntrlvrAct(String value) {
		super(value);
	}

	public static IntrlvrAct valueOf(String s) {
		return (IntrlvrAct) getByValue(s, IntrlvrAct.class);
	}

	public static final IntrlvrAct MAX = new IntrlvrAct("MAX");
	public static final IntrlvrAct MIN = new IntrlvrAct("MIN");
	public static final IntrlvrAct OFF = new IntrlvrAct("OFF");

}
