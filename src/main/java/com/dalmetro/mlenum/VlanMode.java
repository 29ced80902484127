/*
 * Enum of DOT1Q and DOT1D whose TL1 text is the constant name; toString prefers the
 * GlobalResources display text and falls back to the name when that is null.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

/*
 * VLAN tagging mode
 */
public enum VlanMode implements ITL1Enumeration {
	DOT1Q,
	DOT1D;

	private final String tl1Value;
	private final String displayName;
	
	VlanMode() {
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
