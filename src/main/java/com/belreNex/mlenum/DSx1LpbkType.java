/*
 * Holds the two DSX1 loopback types, LINE and INWARD, as string enumeration constants, with lookup
 * by string value through getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LpbkType extends StringEnumeration
{
	public static final DSx1LpbkType LINE 		= new DSx1LpbkType("LINE");
	public static final DSx1LpbkType INWARD 	= new DSx1LpbkType("INWARD");


	private DSx1LpbkType(String value) 
	{
		super(value);
	}

	public static DSx1LpbkType valueOf(String s) 
	{
        return (DSx1LpbkType)getByValue(s, DSx1LpbkType.class);		
	}
}
