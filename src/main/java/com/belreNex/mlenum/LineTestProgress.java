/*
 * Enum of line test progress steps whose instance initialiser sets the TL1 value to name() and the
 * display name from GlobalResources; toString and getTl1value fall back to name() when those are
 * null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum LineTestProgress implements ITL1Enumeration {

	HS, SYNC, FACLPBK, EQPTLPBK;

	private String tl1Value;
	private String displayName;

	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}

}
