/*
 * Closed set of three string-valued constants; the private constructor means no instances exist
 * beyond these.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MLPLineTestLoopBack extends StringEnumeration {

	public static final MLPLineTestLoopBack FACFLT = new MLPLineTestLoopBack("FACFLT");
	public static final MLPLineTestLoopBack EQPTFLT = new MLPLineTestLoopBack("EQPTFLT");
	public static final MLPLineTestLoopBack OK = new MLPLineTestLoopBack("OK");
	
	private MLPLineTestLoopBack( String value ) {
		super( value );
	}
	
	/**
	 * The lookup is given this class, and its result is cast to this type before returning.
	 */
	public static MLPLineTestLoopBack valueOf( String s ) {
		return (MLPLineTestLoopBack) getByValue( s, MLPLineTestLoopBack.class );
	}
}
