/*
 * Enumerates the line codes for T1 and E1 facilities, AMI, HDB3 and the T1 substitution code, each
 * with a description.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Line code specification for E1 or T1 facilities 
 * 
  */
public class DSx1LineCode extends StringEnumeration {
	
	public final static DSx1LineCode AMI	= new DSx1LineCode ("AMI", "Alternate mark inversionn (bipolar).");
	public final static DSx1LineCode HDB3	= new DSx1LineCode ("HDB3", "High Density Bipolar - Three zeros. Applicable for E1");
	/**
	 * A lookup by value must use the string given here, since valueOf matches on the value string
	 * rather than on the field name.
	 */
	public final static DSx1LineCode B3ZS	= new DSx1LineCode ("B8ZS", "Bipolar with 3 zero substitution. Applicable for T1");

	







	private DSx1LineCode(String value,String desc)
	{
		super(value,desc);
	}


	public static DSx1LineCode valueOf (String s)
	{
		return (DSx1LineCode) getByValue(s,DSx1LineCode.class);
	}

	
}
