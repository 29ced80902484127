/*
 * Two period constants whose text is a count and a unit, with lookup from that text.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TimePer extends StringEnumeration
{
	public static final TimePer DAY_1 = new TimePer("1-DAY");
	public static final TimePer MIN_15 = new TimePer("15-MIN");
	
	private TimePer(String value)
	{
		super(value);
	}
	
	
	/**
	 * Text such as "15-MIN" is passed with this class to the inherited getByValue, and the result
	 * is cast.
	 */
	public static TimePer valueOf(String value)
	{
		return (TimePer)getByValue(value, TimePer.class);
	}
}
