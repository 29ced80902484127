/*
 * Enum of L2CP handler types; toString shows a localized name from GlobalResources and getTl1value
 * the string given to each constant, both falling back to name() when the field is null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum L2CPHandlerType implements ITL1Enumeration {
	TUNNELBYMAC("TUNNELBYMAC"), TUNNELBYTAG("TUNNELBYTAG"), TUNNELBYMACANDVID("TUNNELBYMACANDVID"), TRANSP("TRANSP"),
	DISCARD("DISCARD"), PEER("PEER");

	L2CPHandlerType(String name) {
		tl1Value = name;
		displayName = GlobalResources.getLocalString(this);
	}

	private String tl1Value;
	private String displayName;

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
