/*
 * Four modes whose TL1 strings are given explicitly and differ from some constant names: INP_DELAY
 * sends "INP" and INP_9984 sends "9984INP", while toString shows a GlobalResources label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTInpMode implements ITL1Enumeration {
	FAST_0_MS("FAST_0_MS"),
	FAST_1_MS("FAST_1_MS"),
	INP_DELAY("INP"),
	INP_9984("9984INP");

	private final String tl1Value;
	private final String displayName;

	private DMTInpMode(final String param) {
		tl1Value = param;
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

}
