/*
 * Four rate modes, MANUAL, RAINIT, DYNAMICRA and DYNAMICSRA, each sent over TL1 by its exact
 * constant name and displayed by a GlobalResources label, or by that name when the label is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTRateMode  implements  ITL1Enumeration{

	 MANUAL,
	 RAINIT,
	 DYNAMICRA,
	 DYNAMICSRA;

	private final String tl1Value; 
	private final String displayName;

	private DMTRateMode() {
		tl1Value = this.name();	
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
