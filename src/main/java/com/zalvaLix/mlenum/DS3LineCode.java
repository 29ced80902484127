/*
 * Defines the single DS3 line code, B3ZS, as a string enumeration and returns it from
 * getDefaultValue, so the default and a valueOf lookup of "B3ZS" give the same shared constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Line code specification for DS3 facilities (Tx)
 * 
 */
public class DS3LineCode extends StringEnumeration {
	
	public static final DS3LineCode B3ZS	= new DS3LineCode("B3ZS", "Bipolar with 3 zero substitution. Applicable for T3");

	
	private DS3LineCode(String value,String desc)
	{
		super(value,desc);
	}


	public static DS3LineCode valueOf (String s)
	{
		return (DS3LineCode) getByValue(s,DS3LineCode.class);
	}


	public static ObjectEnumerationType getDefaultValue(){
		return B3ZS ;
	}

}
