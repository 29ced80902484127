package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">Daylight Savings Time enumeration Day - Week
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>Weekdays: <it>Sunday / Monday / Tuesday / Wednesday / Thursday / Friday / Saturday</it></li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */

public enum DSTDay implements ITL1Enumeration {
	
	/** 1. SUN - Sunday */
	SUN,
	/** 2. MON - Monday */
	MON,
	/** 3. TUE - Tuesday  */
	TUE,
	/** 4. WED - Wednesday  */
	WED,
	/** 5. THU - Thursday  */
	THU,
	/** 6. FRI - Friday  */
	FRI,
	/** 7. SAT - Saturday  */
	SAT;
	
	/**
	 * Three-letter day names are sent as is, for example "SUN".
	 */
	private final String	tl1Value	= name();
	/**
	 * A null localized label makes toString show the constant name.
	 */
	private final String	displayName	= GlobalResources.getLocalString(this);
	
	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}
	
	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}
}
