package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The collection period
 *
 */
public enum TimePer implements ITL1Enumeration{

	/**
	 * The TL1 text starts with a digit, so it cannot be the constant name; name() holds DAY_1
	 * while TL1 sends "1-DAY".
	 */
	DAY_1("1-DAY"),
	MIN_15("15-MIN");
	
	private final String tl1Value;
	
	private final String displayName;
	
	TimePer(String value){
		tl1Value = value;
		displayName = GlobalResources.getLocalString(this);
	}
	
	/**
	 * Returns the display name of the enum
	 */
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return name();
	}
	
	/**
	 * returns the value to describe the enum as for tl1
	 */
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
	
	
}
