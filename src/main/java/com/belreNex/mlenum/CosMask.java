/*
 * Nine mask choices whose TL1 value differs from the constant name: NONE sends "NONE", and the
 * rest send a three-digit string.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CosMask implements ITL1Enumeration {
	NONE("NONE"),
	CosMask_000("000"), 
	CosMask_001("001"),
	CosMask_010("010"), 
	CosMask_011("011"),
	CosMask_100("100"),
	CosMask_101("101"),
	CosMask_110("110"),
	CosMask_111("111");
	
	private String tl1Value;
	private String displayName;
	
	CosMask(String value) {
		// getTl1value returns the string argument, not name(), so CosMask_101 sends "101" rather
		// than "CosMask_101".
		tl1Value = value;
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
