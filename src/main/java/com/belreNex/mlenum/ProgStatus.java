/*
 * Progress and result states as an ITL1Enumeration, with several overlapping spellings kept apart.
 * The TL1 value is the constant name, and toString prefers the localized text.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/** Readable values for ProgStatus*/
public enum ProgStatus implements ITL1Enumeration {
	COMPLETED, COMPL, 
	FAILED, IN_PROGRESS,
	FAIL, FLT,
	IPRG, PROG,
	PASS, IDLE, NONE;
	
	private final String tl1Value=name();
	private final String displayName= GlobalResources.getLocalString(this);

	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return name();
}

	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}	
}
