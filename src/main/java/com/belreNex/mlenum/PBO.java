/*
 * Deprecated PBO choices, ITUT or ETSI. toString shows the localized text for the constant, or its
 * name when none is found, and getTl1value returns the constant name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/** Readable values for PBO */
@Deprecated
public enum PBO implements ITL1Enumeration {
	ITUT,
	ETSI;
	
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
