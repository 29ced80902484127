/*
 * Holds the four DSX1 timing reference constants and looks them up by string value through
 * getByValue. Two of the values are prefixed and hyphenated, so they differ from their field
 * names.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1TimingReference extends StringEnumeration
{
	/**
	 * The value is "INT-FREERUN", and HOLD_OVER below uses "INT-HOLDOVER"; lookups by string need
	 * these exact values.
	 */
	public static final DSx1TimingReference FRRE_RUN 		= new DSx1TimingReference("INT-FREERUN");
	public static final DSx1TimingReference PRI 			= new DSx1TimingReference("PRI");
	public static final DSx1TimingReference SEC 			= new DSx1TimingReference("SEC");
	public static final DSx1TimingReference HOLD_OVER		= new DSx1TimingReference("INT-HOLDOVER");
	
	private DSx1TimingReference(String value) 
	{
		super(value);
	}

	public static DSx1TimingReference valueOf(String s) 
	{
        return (DSx1TimingReference)getByValue(s, DSx1TimingReference.class);		
	}
}
