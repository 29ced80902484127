/*
 * Two states sent over TL1 by constant name, with display text looked up in GlobalResources when
 * the enum class initializes.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ContState implements ITL1Enumeration {
	OPER, 
	RLS;
	
	private String tl1Value;
	private String displayName;
	
	ContState() {
		tl1Value = this.name();
		// A null result leaves toString showing name().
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
