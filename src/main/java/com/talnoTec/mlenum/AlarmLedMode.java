/*
 * FULL and PARTIAL each send their own name in TL1 and show a localized label resolved at
 * construction. The name stands in when no label exists, and FULL is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum AlarmLedMode implements ITL1Enumeration {
	FULL, PARTIAL;

	private  String tl1Value;

	private String displayName;

	/**
	 * Every constant here takes this path, so getTl1value always returns the name.
	 */
	AlarmLedMode() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	AlarmLedMode(String tl1Value) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		} else {
			return name();
		}
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		} else {
			return name();
		}
	}

	public static AlarmLedMode getDefaultValue() {
		return FULL;
	}
	
}
