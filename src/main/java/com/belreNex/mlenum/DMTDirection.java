/*
 * Two directions, US and DS, sent over TL1 by name; toString shows the GlobalResources label, or
 * the name when the lookup returned null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTDirection implements ITL1Enumeration {
	US,
	DS;
	
	private final String tl1Value;
	private final String displayName;
	
	DMTDirection() {
		tl1Value = this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}  


}
