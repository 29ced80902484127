/*
 * Lists time-zone offsets from -12:00 to +12:00 in half-hour steps as text-backed constants: 24
 * negative and 25 zero or positive, 49 in all. Each constant's text is an optional minus sign, the
 * whole hours, a hyphen and two-digit minutes. valueOf maps such text back to a constant through
 * the inherited lookup, which it scopes to this class.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class GMTOffset extends StringEnumeration
{
	
	/**
	 * For the non-null literals passed below, String.valueOf returns the same text, so each
	 * constant's value is exactly its literal.
	 */
	private GMTOffset(java.lang.String a_desc) { super(String.valueOf(a_desc));}
    
	/**
	 * Negative entries carry a leading minus and unpadded hours: GMT_MIN_12 is "-12-00" and
	 * GMT_MIN_9_30 is "-9-30".
	 */
	public final static GMTOffset GMT_MIN_12	= new GMTOffset("-12-00");	
	public final static GMTOffset GMT_MIN_11_30	= new GMTOffset("-11-30");	
	public final static GMTOffset GMT_MIN_11	= new GMTOffset("-11-00");	
	public final static GMTOffset GMT_MIN_10_30	= new GMTOffset("-10-30");	
	public final static GMTOffset GMT_MIN_10	= new GMTOffset("-10-00");	
	public final static GMTOffset GMT_MIN_9_30	= new GMTOffset("-9-30");	
	public final static GMTOffset GMT_MIN_9		= new GMTOffset("-9-00");
	public final static GMTOffset GMT_MIN_8_30	= new GMTOffset("-8-30");
	public final static GMTOffset GMT_MIN_8		= new GMTOffset("-8-00");
	public final static GMTOffset GMT_MIN_7_30	= new GMTOffset("-7-30");
	public final static GMTOffset GMT_MIN_7		= new GMTOffset("-7-00");
	public final static GMTOffset GMT_MIN_6_30	= new GMTOffset("-6-30");
	public final static GMTOffset GMT_MIN_6		= new GMTOffset("-6-00");
	public final static GMTOffset GMT_MIN_5_30	= new GMTOffset("-5-30");
	public final static GMTOffset GMT_MIN_5		= new GMTOffset("-5-00");	
	public final static GMTOffset GMT_MIN_4_30	= new GMTOffset("-4-30");	
	public final static GMTOffset GMT_MIN_4		= new GMTOffset("-4-00");	
	public final static GMTOffset GMT_MIN_3_30	= new GMTOffset("-3-30");	
	public final static GMTOffset GMT_MIN_3		= new GMTOffset("-3-00");	
	public final static GMTOffset GMT_MIN_2_30	= new GMTOffset("-2-30");	
	public final static GMTOffset GMT_MIN_2		= new GMTOffset("-2-00");	
	public final static GMTOffset GMT_MIN_1_30	= new GMTOffset("-1-30");	
	public final static GMTOffset GMT_MIN_1		= new GMTOffset("-1-00");	
	/**
	 * The half hour below zero keeps its minus on a zero hour, "-0-30", which is distinct from the
	 * "0-30" of GMT_POS_0_30.
	 */
	public final static GMTOffset GMT_MIN_0_30	= new GMTOffset("-0-30");	
	/**
	 * Zero and positive entries have no plus sign and no leading zero on the hour, as in "0-00",
	 * "5-30" and "12-00". Text such as "+5-30" or "05-30" is not among the values declared here.
	 */
	public final static GMTOffset GMT_POS_0		= new GMTOffset("0-00");	
	public final static GMTOffset GMT_POS_0_30	= new GMTOffset("0-30");	
	public final static GMTOffset GMT_POS_1		= new GMTOffset("1-00");	
	public final static GMTOffset GMT_POS_1_30	= new GMTOffset("1-30");	
	public final static GMTOffset GMT_POS_2		= new GMTOffset("2-00");	
	public final static GMTOffset GMT_POS_2_30	= new GMTOffset("2-30");	
	public final static GMTOffset GMT_POS_3		= new GMTOffset("3-00");	
	public final static GMTOffset GMT_POS_3_30	= new GMTOffset("3-30");	
	public final static GMTOffset GMT_POS_4		= new GMTOffset("4-00");	
	public final static GMTOffset GMT_POS_4_30	= new GMTOffset("4-30");	
	public final static GMTOffset GMT_POS_5		= new GMTOffset("5-00");	
	public final static GMTOffset GMT_POS_5_30	= new GMTOffset("5-30");	
	public final static GMTOffset GMT_POS_6		= new GMTOffset("6-00");	
	public final static GMTOffset GMT_POS_6_30	= new GMTOffset("6-30");	
	public final static GMTOffset GMT_POS_7		= new GMTOffset("7-00");	
	public final static GMTOffset GMT_POS_7_30	= new GMTOffset("7-30");	
	public final static GMTOffset GMT_POS_8		= new GMTOffset("8-00");	
	public final static GMTOffset GMT_POS_8_30	= new GMTOffset("8-30");	
	public final static GMTOffset GMT_POS_9		= new GMTOffset("9-00");	
	public final static GMTOffset GMT_POS_9_30	= new GMTOffset("9-30");	
	public final static GMTOffset GMT_POS_10	= new GMTOffset("10-00");	
	public final static GMTOffset GMT_POS_10_30	= new GMTOffset("10-30");	
	public final static GMTOffset GMT_POS_11	= new GMTOffset("11-00");	
	public final static GMTOffset GMT_POS_11_30	= new GMTOffset("11-30");	
	public final static GMTOffset GMT_POS_12	= new GMTOffset("12-00");


	/**
	 * Passes the text and this class to the inherited getByValue and casts the result. For
	 * example, "5-30" corresponds to GMT_POS_5_30.
	 */
	public static GMTOffset valueOf(java.lang.String a_value)
	{
		return (GMTOffset)getByValue(a_value, GMTOffset.class);
	}

	
}
