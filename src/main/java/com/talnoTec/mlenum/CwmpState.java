/*
 * Six state values whose TL1 text is exactly the constant name (OFF, NOURL, NONE, FAIL, FAILED or
 * OK); toString shows the GlobalResources label, or the name if that lookup returned null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CwmpState implements ITL1Enumeration {
	OFF,
	NOURL,
	NONE,
	FAIL,
	FAILED,
	OK;

	private final String tl1Value; 
	private final String displayName;

	private CwmpState() {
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
