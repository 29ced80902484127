/*
 * Enum of three constants whose TL1 text is the constant name; toString returns the display text
 * GlobalResources supplied at construction, or the name when that text is null.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum SNMPv3Privilege implements ITL1Enumeration {
	NOTIFY,
	READNOTIFY,
	WRITEREADNOTIFY;
	
	private final String tl1Value;
	private final String displayName;
	
	SNMPv3Privilege() {
		tl1Value = this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		return this.name();
	}
}
