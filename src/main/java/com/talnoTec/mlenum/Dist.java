/*
 * String enumeration of five single-token values, including UNKNOWN; the private constructor fixes
 * the set, and valueOf maps a string back to the matching constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Dist extends StringEnumeration {

	public final static Dist L    = new Dist("L");
	public final static Dist I    = new Dist("I");
	public final static Dist S    = new Dist("S");
	public final static Dist V    = new Dist("V");
	public final static Dist UNKNOWN    = new Dist("UNKNOWN");
	
	
	private Dist(String value) {
		super(value);
	}

	public static Dist valueOf(String s) {
		return (Dist) getByValue(s, Dist.class);
	}

}
