/*
 * Eleven band identifiers: US and DS, then alternating US0 to US4 and DS1 to DS4, each sent over
 * TL1 under its own name with a GlobalResources label.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTBandID implements ITL1Enumeration {
	US,
	DS,
	US0,
	DS1,
	US1,
	DS2,
	US2,
	DS3,
	US3,
	DS4,
	US4;
	
	private final String tl1Value;
	private final String displayName;
	
	DMTBandID() {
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
