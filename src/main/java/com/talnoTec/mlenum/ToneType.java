/*
 * Two tone constants, REGULAR and DISTINCT, each holding its own name as value; valueOf casts the
 * result of the inherited getByValue lookup.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * the tone class
 *
 */
public class ToneType extends StringEnumeration{

	
	public static final ToneType REGULAR = new ToneType("REGULAR");
	public static final ToneType DISTINCT  = new ToneType("DISTINCT");
	
	private ToneType(String tone){
		super(tone);
	}
	
	public static ToneType valueOf(String val) {
		return (ToneType) getByValue(val, ToneType.class);
	}
	
}
