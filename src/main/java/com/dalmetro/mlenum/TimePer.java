package com.dalmetro.mlenum;

/**
 * This object is associated with performance monitoring, it describes the Time period, for which statistics has been accumulated (e.g. 15min/1day)
 * 
 * 
 */
public class TimePer extends StringEnumeration {

	/**
	 * The lookup strings begin with digits, for example "1-DAY", so they cannot serve as field
	 * names.
	 */
	public static final TimePer DAY_1 = new TimePer("1-DAY");
	public static final TimePer MIN_15 = new TimePer("15-MIN");

	private TimePer(String value) {
		super(value);
	}

	public static TimePer valueOf(String s) {
		return ((TimePer) getByValue(s, TimePer.class));
	}

}
