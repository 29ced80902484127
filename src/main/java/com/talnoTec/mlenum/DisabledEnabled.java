/*
 * Two-value TL1 enum: getTl1value sends the constant's name, and toString shows the label from
 * GlobalResources, or the name when no label is returned.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DisabledEnabled implements ITL1Enumeration {
	ENABLED, DISABLED;
	private final String tl1Value = name();
	private final String displayName;

	DisabledEnabled() {
		displayName=GlobalResources.getLocalString(this);
	}

	public String toString(){
		if (displayName!=null)
			return displayName;
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		return this.name();
	}
	
}
