/*
 * Enum of two constants whose TL1 text is the constant name; display text is fetched from
 * GlobalResources during construction, and the name is used when it is null.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum SNMPv3Encrypt implements ITL1Enumeration {
	DES,
	AES;

	private final String tl1Value;
	private final String displayName;
	
	SNMPv3Encrypt() {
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
