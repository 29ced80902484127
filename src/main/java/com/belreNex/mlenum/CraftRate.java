/*
 * Six rate choices, highest first, whose TL1 value is the integer argument rendered as decimal
 * text, while the label comes from GlobalResources.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CraftRate implements ITL1Enumeration {

	BitPS_115200(115200), 
	BitPS_57600(57600), 
	BitPS_38400(38400), 
	BitPS_19200(19200), 
	BitPS_9600(9600), 
	BitPS_4800(4800);

	private String tl1Value;
	private String displayName;
	
	CraftRate(int value) {
		// String.valueOf turns the int into its decimal text, so BitPS_9600 sends "9600".
		tl1Value = String.valueOf(value);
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
