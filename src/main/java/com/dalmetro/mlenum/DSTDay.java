/*
 * Weekday codes SUN to SAT as StringEnumeration constants, with valueOf resolving a code string
 * through the shared lookup for this class.
 */
package com.dalmetro.mlenum;

public class DSTDay extends StringEnumeration
{
	public static final DSTDay SUN = new DSTDay("SUN");
	public static final DSTDay MON = new DSTDay("MON");
	public static final DSTDay TUE = new DSTDay("TUE");
	public static final DSTDay WED = new DSTDay("WED");
	public static final DSTDay THU = new DSTDay("THU");
	public static final DSTDay FRI = new DSTDay("FRI");
	public static final DSTDay SAT = new DSTDay("SAT");

	private DSTDay(String description)
	{
		// String.valueOf turns a null argument into the text "null", so the parent never receives
		// null here.
		super(String.valueOf(description));
	}

	public static DSTDay valueOf (String value) {
		return (DSTDay) StringEnumeration.getByValue(value, DSTDay.class);
	}
}
