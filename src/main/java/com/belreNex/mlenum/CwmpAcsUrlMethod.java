/*
 * Two choices, LOCAL and DHCP, sent over TL1 by name; both fields are final, so each is set once
 * in the constructor and never changes.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CwmpAcsUrlMethod implements ITL1Enumeration {
	LOCAL, DHCP;

	private final String tl1Value;
	private final String displayName;

	CwmpAcsUrlMethod() {
		tl1Value = this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}
}
