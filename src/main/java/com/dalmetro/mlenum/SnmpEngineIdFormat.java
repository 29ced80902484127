/*
 * Enum of IP and MAC whose TL1 text is the constant name and whose toString uses the
 * GlobalResources display text, falling back to the name; MAC is the default.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum SnmpEngineIdFormat implements ITL1Enumeration {
	IP,
	MAC;

	private final String tl1Value;
	private final String displayName;
	
	SnmpEngineIdFormat() {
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
	
	public static SnmpEngineIdFormat getDefaultValue() {
		return MAC;
	}
}
