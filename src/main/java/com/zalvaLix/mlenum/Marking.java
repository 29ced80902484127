/*
 * Three marking modes, with NONE returned by getDefaultValue as the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class Marking extends StringEnumeration {
	
	public static final Marking NONE        = new Marking("NONE");
	/**
	 * Stored values use hyphens, so valueOf expects "CLASS-TO-COS", not the field name
	 * CLASS_TO_COS.
	 */
	public static final Marking CLASS_TO_COS        = new Marking("CLASS-TO-COS");
	public static final Marking COS_TO_COS        = new Marking("COS-TO-COS");



	private Marking(String value) {
		super(value);
	}

	public static Marking valueOf(String value){
 		return (Marking)getByValue(value, Marking.class);
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return NONE;
	}
}
