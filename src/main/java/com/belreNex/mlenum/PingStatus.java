/*
 * PING test result, OK or TIMEOUT. toString gives the localized text, or the name when none is
 * found, and getTl1value gives the constant name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/** Readable values for PING test */
public enum PingStatus implements ITL1Enumeration {
	OK,
	TIMEOUT;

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
