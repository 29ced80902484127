/*
 * Two-valued choice whose TL1 value is the constant name itself, LOCAL or DHCP, while toString
 * gives a GlobalResources label and falls back to the name when that lookup returned null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CwmpAcsUrlMethod implements ITL1Enumeration {
	LOCAL,
	DHCP;

	private final String tl1Value; 
	private final String displayName;

	private CwmpAcsUrlMethod() {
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
