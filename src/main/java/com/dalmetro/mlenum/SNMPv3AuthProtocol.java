/*
 * Enum of NONE, MD5 and SHA whose TL1 strings are passed in and match the names; toString prefers
 * the GlobalResources display text and otherwise returns the name.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum SNMPv3AuthProtocol implements ITL1Enumeration {
	NONE("NONE"),
	MD5("MD5"),
	SHA("SHA");

	private final String tl1Value;
	private final String displayName;
	
	SNMPv3AuthProtocol(String value) {
		tl1Value = value;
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
