/*
 * Defines HDB3 as the only E1 line code and returns it from getDefaultValue, so the default and a
 * valueOf lookup of "HDB3" give the same shared constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class E1LineCode extends StringEnumeration {

	public final static E1LineCode HDB3	= new E1LineCode ("HDB3", "High Density Bipolar - Three zeros. Applicable for E1");
	
	private E1LineCode(String value, String desc) {super(value,desc); }
	
	public static E1LineCode valueOf (String s)
	{
		return (E1LineCode) getByValue(s,E1LineCode.class); 
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return HDB3;
	}

}
