/*
 * Single-constant enum R1 whose TL1 value is "R1"; toString gives the GlobalResources label for
 * it, or "R1" when that lookup returns null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTRegulator implements ITL1Enumeration {
	R1;
	
	private final String tl1Value;
	private final String displayName;
	
	DMTRegulator() {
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
