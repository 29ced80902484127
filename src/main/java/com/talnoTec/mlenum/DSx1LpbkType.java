/*
 * Fixed string enumeration of LINE and INWARD; the private constructor keeps these as the only
 * instances, and valueOf finds one by its string through the inherited getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LpbkType extends StringEnumeration {
	
	public static final DSx1LpbkType LINE   = new DSx1LpbkType("LINE");
	public static final DSx1LpbkType INWARD   = new DSx1LpbkType("INWARD");
	
	private DSx1LpbkType(String value) { super(value); }

	public static DSx1LpbkType valueOf(String s) {
		return (DSx1LpbkType) getByValue(s, DSx1LpbkType.class);
	}

}
