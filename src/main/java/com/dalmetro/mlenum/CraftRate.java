/*
 * Bit rates as an enum implementing ITL1Enumeration: each constant stores its rate as TL1 text and
 * fetches a localized display name once, when it is constructed.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum CraftRate implements ITL1Enumeration {
	BitPS_4800(4800), BitPS_9600(9600), BitPS_19200(19200), BitPS_38400(38400), BitPS_57600(57600), BitPS_115200(115200);
	
	
	private String tl1Value;
	private String displayName;
	/**
	 * The int becomes decimal text, so BitPS_9600 carries "9600"; toString falls back to name()
	 * when GlobalResources returns null.
	 */
	private CraftRate(int rate) {
		tl1Value = String.valueOf(rate);
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}
	
	/**
	 * Parses the stored text back to an int, so "115200" gives 115200.
	 */
	public int getRate() {
		return Integer.valueOf(tl1Value);
	}

}
