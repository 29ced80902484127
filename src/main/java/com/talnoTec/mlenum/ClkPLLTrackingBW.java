/*
 * Five fixed PLL tracking bandwidths, each an instance holding its TL1 text; the private
 * constructor stops any others from being made.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ClkPLLTrackingBW extends StringEnumeration
{
	public static final ClkPLLTrackingBW Hz8=new ClkPLLTrackingBW("8HZ");
	public static final ClkPLLTrackingBW Hz1_2=new ClkPLLTrackingBW("1.2HZ");
	public static final ClkPLLTrackingBW Hz0_1=new ClkPLLTrackingBW("0.1HZ");
	public static final ClkPLLTrackingBW Hz30m=new ClkPLLTrackingBW("30mHZ");
	public static final ClkPLLTrackingBW Hz8m=new ClkPLLTrackingBW("8mHZ");
	
	private ClkPLLTrackingBW(String value)
	{
		super(value);
	}
	
	public static ClkPLLTrackingBW valueOf(String value)
	{
		// Looks up text such as "1.2HZ" through StringEnumeration.getByValue for this class; the
		// cast relies on that lookup returning this class.
		return (ClkPLLTrackingBW)StringEnumeration.getByValue(value, ClkPLLTrackingBW.class);
	}
}
