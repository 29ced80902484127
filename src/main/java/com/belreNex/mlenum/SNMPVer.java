/*
 * SNMP versions as an ITL1Enumeration whose TL1 text is a digit rather than the name. toString
 * prefers localized display text and otherwise gives the name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum SNMPVer  implements ITL1Enumeration {
	SNMPv1("1"),
	SNMPv2("2");

	private final String tl1Value;
	private final String displayName;

	SNMPVer(){
		tl1Value=name();
		displayName= GlobalResources.getLocalString(this);
	}

	/**
	 * Sets the TL1 text explicitly, so SNMPv1 sends "1" and SNMPv2 sends "2".
	 */
	SNMPVer(String value){
		tl1Value=value;
		displayName= GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return name();
	}

	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}	
}
