/*
 * Maps the SNMP protocol versions to the bare version digits used on TL1. A localized display
 * label is built when each constant is created.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SNMPVer implements ITL1Enumeration {

	
	/**
	 * The TL1 text is the digit alone, so SNMPv3.getTl1value() gives "3".
	 */
	SNMPv1("1"),
	SNMPv2("2"),
	SNMPv3("3");

	private final String tl1Value;
	private final String displayName;

	SNMPVer() {
		this.tl1Value = this.name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	SNMPVer(String tl1Value) {
		this.tl1Value = tl1Value;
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
