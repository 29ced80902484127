/*
 * Protection switch modes FRCD and NORM. The TL1 value is the name, and toString uses the
 * localized text when the lookup returns one.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ProtSwitchMode implements ITL1Enumeration {
	FRCD,
	NORM;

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
