/*
 * Lists the DS facility types ALL, T1 and T3. Each type is sent to TL1 under its own name and
 * shown with a localized label, which falls back to the name when none is found.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DSFacilityType implements ITL1Enumeration {
	
	/** 1. ALL */
	ALL, 
	/** 2. T1 */
	T1, 
	/** 3. T3 */
	T3;
	
	private final String	tl1Value	= name();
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
