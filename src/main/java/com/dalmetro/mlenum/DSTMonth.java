/*
 * Twelve month codes JAN to DEC as StringEnumeration constants, created in calendar order during
 * class initialization; valueOf maps code text back to the matching constant through
 * StringEnumeration.getByValue.
 */
package com.dalmetro.mlenum;

public class DSTMonth extends StringEnumeration
{
	public static final DSTMonth JAN = new DSTMonth("JAN");
	public static final DSTMonth FEB = new DSTMonth("FEB");
	public static final DSTMonth MAR = new DSTMonth("MAR");
	public static final DSTMonth APR = new DSTMonth("APR");
	public static final DSTMonth MAY = new DSTMonth("MAY");
	public static final DSTMonth JUN = new DSTMonth("JUN");
	public static final DSTMonth JUL = new DSTMonth("JUL");
	public static final DSTMonth AUG = new DSTMonth("AUG");
	public static final DSTMonth SEP = new DSTMonth("SEP");
	public static final DSTMonth OCT = new DSTMonth("OCT");
	public static final DSTMonth NOV = new DSTMonth("NOV");
	public static final DSTMonth DEC = new DSTMonth("DEC");

	private DSTMonth(String description)
	{
		// The description string doubles as the enumeration code; String.valueOf turns a null into
		// the text "null" rather than passing null upward.
		super(String.valueOf(description));
	}
	
	/**
	 * Calling this static method initializes the class first, so all twelve constants exist before
	 * the lookup runs.
	 */
	public static DSTMonth valueOf (String value) {
		return (DSTMonth) StringEnumeration.getByValue(value, DSTMonth.class);
	}
}
