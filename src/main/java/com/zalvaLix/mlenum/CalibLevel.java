package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Calibration depth used when bringing up the HSL.
 */
public class CalibLevel extends StringEnumeration {

	public static final CalibLevel DIAG = new CalibLevel("DIAG", "Bring up HSL as quick as possible with all modems on minRate");
	public static final CalibLevel FULL = new CalibLevel("FULL", "Execute pre-qualification and extensive modem lines calibration");
	public static final CalibLevel FORCE = new CalibLevel("FORCE", "Bring up HSL as quick as possible with all modems on requested Rate");
	
	private CalibLevel(String value, String desc) {
		super(value, desc);
	}
	/** @return the enumeration object corresponding to the specified string s */
	public static  CalibLevel  valueOf(String s){
		// Looks up the level by its value string.
		return (CalibLevel)getByValue(s, CalibLevel.class);
	}

	/**
	 * @return the default value of this object enumeration
	 */
	public static ObjectEnumerationType getDefaultValue() {
		// DIAG, the fastest bring-up, is the default.
		return DIAG;
	} 
}
