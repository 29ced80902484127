/*
 * Holds five string enumeration constants: four with single-letter values and UNKNOWN. Lookup by
 * string value goes through the inherited getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Dist extends StringEnumeration
{
	public static final Dist L		= new Dist("L");
	public static final Dist I 		= new Dist("I");
	public static final Dist S 		= new Dist("S");
	public static final Dist V 		= new Dist("V");
	public static final Dist UNKNOWN 		= new Dist("UNKNOWN");

	private Dist(String value) 
	{
		super(value);
	}

	public static Dist valueOf(String s) 
	{
        return (Dist)getByValue(s, Dist.class);		
	}
}
