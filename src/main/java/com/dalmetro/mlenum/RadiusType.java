/*
 * Enum whose TL1 text is each constant's name and whose display text is looked up from
 * GlobalResources at construction, falling back to the name when that lookup gives null; LOCAL is
 * the default.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum RadiusType implements ITL1Enumeration {
	LOCAL,
	RADIUSANDLOCAL,
	RADIUS;
	
	private final String tl1Value;
	private final String displayName;
	
	RadiusType() {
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

	public static RadiusType getDefaultValue() {
		return LOCAL;
	}
}
