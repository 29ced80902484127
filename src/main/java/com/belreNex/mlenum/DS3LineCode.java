/*
 * Defines the DS3 line code, which has the single value B3ZS. B3ZS is sent under its own name,
 * shown with a localized label, and also returned as the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS3 Line Code
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>(B3ZS)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS3LineCode implements ITL1Enumeration {
	/** 1. B3ZS */
	B3ZS;
	
	private final String	tl1Value	= name();
	private final String	displayName	= GlobalResources.getLocalString(this);
	
	@Override
	public String toString() {
		// When the resource lookup gives null, the label falls back to "B3ZS".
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
	
	public static DS3LineCode getDefaultValue() {
		return B3ZS;
	}
}
