/*
 * Three string constants with lookup from their text.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TotalRateType extends StringEnumeration
{
	/**
	 * The names begin with an underscore because a Java identifier cannot start with a digit; the
	 * text itself, for example "56x89", has no underscore.
	 */
	public static final TotalRateType _56x89 = new TotalRateType("56x89");
	public static final TotalRateType _64x80 = new TotalRateType("64x80");
	public static final TotalRateType _64x89 = new TotalRateType("64x89");
	
	private TotalRateType(String value)
	{
		super(value);
	}
	
	
	public static TotalRateType valueOf(String value)
	{
		return (TotalRateType)getByValue(value, TotalRateType.class);
	}
}
