/*
 * Six balancing choices, each sent in TL1 under its constant name, with a localized label for
 * display that falls back to the name when no label is found; BYMACSRCDST is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum BalanceType implements ITL1Enumeration {
	BYMACSRC, BYMACDST, BYMACSRCDST, BYIPSRC, BYIPDST, BYIPSRCDST;

	private  String tl1Value;

	private String displayName;

	/**
	 * Every constant uses this constructor, so the TL1 text always equals the name.
	 */
	BalanceType() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	BalanceType(String tl1Value) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		} else {
			return name();
		}
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		} else {
			return name();
		}
	}

	public static BalanceType getDefaultValue() {
		return BYMACSRCDST;
	}
}
