/*
 * Holds four DSX1 type constants, T1 and E1 each in an unframed and a framed form, with lookup by
 * string value and a test for the T1 pair.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSX1TYPE extends StringEnumeration
{
	public static final DSX1TYPE T1UNF 		= new DSX1TYPE("T1UNF");
	public static final DSX1TYPE T1F 		= new DSX1TYPE("T1F");
	public static final DSX1TYPE E1UNF		= new DSX1TYPE("E1UNF");
	public static final DSX1TYPE E1F		= new DSX1TYPE("E1F");

	private DSX1TYPE(String value) 
	{
		super(value);
	}

	/**
	 * Delegates to the inherited getByValue, searching this class's constants.
	 */
	public static DSX1TYPE valueOf(String s) 
	{
        return (DSX1TYPE)getByValue(s, DSX1TYPE.class);		
	}
	
	public static boolean isT1(DSX1TYPE type)
	{
		// True for T1UNF and T1F, false for E1UNF and E1F; a null type throws NullPointerException
		// because equals is called on it.
		return ((type.equals(DSX1TYPE.T1UNF)) || (type.equals(DSX1TYPE.T1F)));
	}
}
