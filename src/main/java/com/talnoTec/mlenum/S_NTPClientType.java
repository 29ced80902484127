/*
 * Enumerates the NTP and SNTP client types for TL1, sending each constant's name as its TL1 text.
 * toString shows a localized label, or the name when the lookup returned null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum S_NTPClientType implements ITL1Enumeration {

	NTP, SNTP;

	private String tl1Value;
	private String displayName;

	S_NTPClientType() {
		this.tl1Value = this.name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		return (this.displayName != null ? this.displayName : this.name());
	}

	@Override
	public String getTl1value() {
		return (this.tl1Value != null ? this.tl1Value : this.name());
	}
	
}
