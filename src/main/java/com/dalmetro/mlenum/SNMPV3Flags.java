/*
 * Enum whose TL1 strings, passed explicitly to the constructor, equal the constant names; toString
 * gives the GlobalResources display text, falling back to the name when the lookup returns null.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum SNMPV3Flags implements ITL1Enumeration {
	NOAUTHNOPRIV("NOAUTHNOPRIV"),
	AUTHNOPRIV("AUTHNOPRIV"),
	AUTHPRIV("AUTHPRIV");

	private final String tl1Value;
	private final String displayName;
	
	SNMPV3Flags(String value) {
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
