/*
 * Closed set of two string-valued constants; valueOf turns text back into one of them through the
 * inherited lookup, keyed by this class.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MDIType extends StringEnumeration {

	public static final MDIType MDI = new MDIType("MDI");
	public static final MDIType MDIX = new MDIType("MDIX");
	
	private MDIType( String value ) {
		super( value );
	}
	
	public static MDIType valueOf( String s ) {
		return (MDIType) getByValue( s, MDIType.class );
	}
}
