/*
 * Three rate constants whose values are strings such as "64x80"; each field name starts with an
 * underscore because a Java identifier cannot start with a digit.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TotalRateType extends StringEnumeration {

	public static final TotalRateType _56x89  =  new TotalRateType("56x89");
	public static final TotalRateType _64x80  = new TotalRateType("64x80");
	public static final TotalRateType _64x89  = new TotalRateType("64x89");
	
	private TotalRateType(String val){
		super(val);
	}

public static TotalRateType valueOf(String val){
	return (TotalRateType)getByValue(val,TotalRateType.class);
}

	
}
