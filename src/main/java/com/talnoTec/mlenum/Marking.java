/*
 * Closed set of three string-valued constants whose values use hyphens where the field names use
 * underscores, with a text lookup and NONE as the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public  class Marking extends StringEnumeration {

	public static final Marking NONE = new  Marking("NONE");
	public static final Marking CLASS_TO_COS = new  Marking("CLASS-TO-COS");
	public static final Marking COS_TO_COS = new  Marking("COS-TO-COS");
	
	private  Marking( String value ) {
		super( value );
	}
	

	
	public static  Marking valueOf( String s ) {
		return (Marking) getByValue( s, Marking.class );
	}
	
	/**
	 * Declared as the broader ObjectEnumerationType, so a caller needing a Marking must cast the
	 * returned NONE.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return Marking.NONE;
	}
	
}
