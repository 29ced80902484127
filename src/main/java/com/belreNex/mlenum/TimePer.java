package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * Allowed interval of measurement period
 */

public enum TimePer implements ITL1Enumeration {

	/**
	 * Measurement interval of one day.
	 */
	 DAY_1("1-DAY"),
	 /**
	 * Measurement interval of 15 minutes.
	 */ 
	 MIN_15("15-MIN");
	
	
	private final String tl1Value;
	private final String displayName;
	
	
	/**
	 * The TL1 text has a hyphen and puts the number first, e.g. DAY_1 sends "1-DAY" and MIN_15
	 * sends "15-MIN".
	 */
	private TimePer(String value){
		tl1Value = value;
		displayName = GlobalResources.getLocalString(this);
		}
	
	
	 @Override
	    public String toString() {
	    	if(displayName!=null) return displayName;
			return name();
		}
	 


	@Override
	public String getTl1value() {
		// Returns "1-DAY" or "15-MIN", not the constant name.
		if(tl1Value!=null) return tl1Value;
		return name();
	}
}
