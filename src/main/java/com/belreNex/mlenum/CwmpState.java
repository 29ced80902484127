/*
 * Six states, from OFF to OK, mapped to TL1 by their names and labeled from GlobalResources; the
 * final fields are fixed once the enum class initializes.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CwmpState implements ITL1Enumeration
{
	OFF,
	NOURL,
	NONE,
	FAIL,
	FAILED,
	OK;

	private final String tl1Value;
	private final String displayName;

	CwmpState() {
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
