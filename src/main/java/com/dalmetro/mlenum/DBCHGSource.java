/*
 * Enum of DBCHGSource values whose TL1 text is the constant name itself, so TL1 yields "TL1".
 * toString shows the localized name from GlobalResources when one exists.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

/**
 * Which entity is responsible for changing a parameter
 */

public enum DBCHGSource implements ITL1Enumeration {
	CLI, TL1, INTERNAL;

	private final String tl1Value;
	private final String displayName;
	/**
	 * Both fields are set once per constant during enum initialization; displayName may be null,
	 * which toString handles.
	 */
	private DBCHGSource() {
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}

}
