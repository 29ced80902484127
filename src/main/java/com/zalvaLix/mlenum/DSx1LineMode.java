/*
 * Enumerates the two DSx1 line modes, SHORT and LONG, as string constants; valueOf maps a raw
 * string back to the shared constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LineMode extends StringEnumeration {
	
	public final static DSx1LineMode SHORT	 = new DSx1LineMode ("SHORT") ; 
	public final static DSx1LineMode LONG	 = new DSx1LineMode ("LONG") ; 
	
	private DSx1LineMode(String value) { super(value); }

	public static DSx1LineMode valueOf(String s)
	{
		return (DSx1LineMode)getByValue(s,DSx1LineMode.class);
	}

}
