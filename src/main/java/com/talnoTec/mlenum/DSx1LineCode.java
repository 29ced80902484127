/*
 * Defines a fixed set of line-code constants, each pairing a string value with a description, on
 * the StringEnumeration base; valueOf maps a string back to one of them.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LineCode extends StringEnumeration {

	public final static DSx1LineCode AMI    = new DSx1LineCode("AMI","Alternate mark inversionn (bipolar).");
	public final static DSx1LineCode HDB3    = new DSx1LineCode("HDB3","High Density Bipolar - Three zeros. Applicable for E1");
	public final static DSx1LineCode B3ZS    = new DSx1LineCode("B8ZS","Bipolar with 3 zero substitution. Applicable for T1");
	
	private DSx1LineCode(String value, String desc) {
		super(value,desc);
	}
	
	public static DSx1LineCode valueOf(String s) {
		// The cast is needed because getByValue returns a general type; the class argument selects
		// which enumeration is searched.
		return (DSx1LineCode) getByValue(s, DSx1LineCode.class);
	}

}
