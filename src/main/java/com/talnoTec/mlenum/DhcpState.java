/*
 * Enum whose constants each use their own name as the TL1 value, while toString shows a label
 * looked up from GlobalResources, or the name when that lookup yields null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DhcpState implements ITL1Enumeration {
	OFF, INIT, BOND, RENEW, REBINDING, FLT;
	private final String tl1Value = name();
	private final String displayName;

	DhcpState() {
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
