/*
 * Two standard constants, each built with a value and an equal description; valueOf maps a value
 * string back to its constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class Standard extends StringEnumeration {
  	public static final Standard ANSI = new Standard("ANSI", "ANSI"); /* ANSI */
  	public static final Standard ETSI = new Standard("ETSI", "ETSI"); /* ETSI */

	private Standard(String value,String desc) {
		super(value,desc);
  	}
	public static Standard valueOf(String s){
		return (Standard)getByValue(s,Standard.class);
	}
	/**
	 * Declared as the wider ObjectEnumerationType, so callers needing a Standard must cast the
	 * result.
	 */
	public static ObjectEnumerationType getDefaultValue(){
		return ETSI;
	}
}
