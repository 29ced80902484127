/*
 * Eleven band identifiers: plain US and DS plus numbered US0 through US4 and DS1 through DS4. Each
 * is sent over TL1 by its constant name and shown by its GlobalResources label, or by the name
 * when no label exists.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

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

	private DMTBandID() {
		tl1Value = this.name();	
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}
}
