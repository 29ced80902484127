/*
 * Enumerates the seven weekdays, SUN through SAT, as three-letter string constants; valueOf
 * resolves a raw string to one of them.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 *Day of week
 * 
 */
public class DSTDay extends StringEnumeration {

	public final static DSTDay SUN	= new DSTDay ("SUN");
	public final static DSTDay MON	= new DSTDay ("MON");
	public final static DSTDay TUE	= new DSTDay ("TUE");
	public final static DSTDay WED	= new DSTDay ("WED");
	public final static DSTDay THU	= new DSTDay ("THU");
	public final static DSTDay FRI	= new DSTDay ("FRI");
	public final static DSTDay SAT	= new DSTDay ("SAT");
		
	/**
	 * String.valueOf leaves these non-null literals unchanged, so each constant's value is exactly
	 * its three-letter name.
	 */
	private DSTDay(String desc) { super(String.valueOf(desc)); }
	
	public static DSTDay valueOf (String s)
	{
		return (DSTDay) getByValue(s,DSTDay.class); 
	}
	

}
