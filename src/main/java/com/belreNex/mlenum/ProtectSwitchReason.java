/*
 * Reasons for a protection switch. Two constructors let a constant carry TL1 text that differs
 * from its name, while both look up localized display text.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ProtectSwitchReason implements ITL1Enumeration {
	A_EQPT("A-EQPT"),
	A_FAC ("A-FAC"),
	MAN;

	private final String tl1Value;
	private final String displayName;
	
	ProtectSwitchReason(){
		tl1Value=name();
		displayName= GlobalResources.getLocalString(this);
	}
	
	/**
	 * Used when the TL1 form has a hyphen, which is not allowed in a name: A_EQPT sends "A-EQPT",
	 * whereas MAN uses the no-argument constructor and sends "MAN".
	 */
	ProtectSwitchReason(String value){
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
