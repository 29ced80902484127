/*
 * Two-value direction, US or DS, whose TL1 text is the constant name; toString returns the
 * GlobalResources label when one exists, and otherwise the same name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTDirection implements ITL1Enumeration {
	US,
	DS;

	private final String tl1Value; 
	private final String displayName;

	private DMTDirection() {
		tl1Value = this.name();	
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}
	
}
