/*
 * Holds the DSX1 line code constants, each with a value and a description, and looks them up by
 * string. Per the note below, T1 uses AMI or B8ZS and E1 uses AMI or HDB3.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

// T1: AMI,B8ZS. E1: AMI,HDB3

public class DSx1LineCode extends StringEnumeration
{
	
	public static final DSx1LineCode AMI 		= new DSx1LineCode("AMI","Alternate mark inversionn (bipolar).");
	public static final DSx1LineCode HDB3 		= new DSx1LineCode("HDB3","High Density Bipolar - Three zeros. Applicable for E1");
	/**
	 * The field is named B3ZS, but its string value is "B8ZS".
	 */
	public static final DSx1LineCode B3ZS 		= new DSx1LineCode("B8ZS","Bipolar with 3 zero substitution. Applicable for T1");


	private DSx1LineCode(String value,String strDesc) 
	{
		super(value, strDesc);
	}

	public static DSx1LineCode valueOf(String s) 
	{
        return (DSx1LineCode)getByValue(s, DSx1LineCode.class);		
	}
}
