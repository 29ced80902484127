/*
 * Single-value enum whose TL1 value is its constant name; toString shows the text GlobalResources
 * returns for it, or the name when that is null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ContDuration implements ITL1Enumeration {

	CONTS;

	private String tl1Value;
	private String displayName;
	
	ContDuration() {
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
