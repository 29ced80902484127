/*
 * FRWD and DROP are each sent in TL1 as their name, with a display label looked up once at
 * construction; the name is used when that lookup yields null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum BridgeLimitHdlr implements ITL1Enumeration {
	 FRWD,DROP;
	 
	 private  String tl1Value;

	private String displayName;

	/**
	 * Both constants use this constructor, so their TL1 text is always their name.
	 */
	BridgeLimitHdlr() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	BridgeLimitHdlr(String tl1Value) {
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
}
