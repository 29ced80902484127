/*
 * Four modes whose TL1 strings are given explicitly, and two of these differ from the constant
 * names.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTInpMode implements ITL1Enumeration {
	FAST_0_MS("FAST_0_MS"),
	FAST_1_MS("FAST_1_MS"), 
	/**
	 * INP_DELAY sends "INP" and INP_9984 sends "9984INP", so device text must be matched against
	 * getTl1value, not name().
	 */
	INP_DELAY("INP"), 
	INP_9984("9984INP");
	
	private final String tl1Value;
	private final String displayName;
	
	DMTInpMode(String value) {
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
