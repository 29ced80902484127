/*
 * Five modes, AUTOCO, AUTOCPE, AUTOMINCOCPE, AUTOMAXCOCPE and FORCE, each with TL1 text equal to
 * the constant name; toString returns the GlobalResources label if found and the name otherwise.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTUpboModeEWL  implements ITL1Enumeration{

	 AUTOCO,
	 AUTOCPE,
	 AUTOMINCOCPE,
	 AUTOMAXCOCPE,
	 FORCE;

	private final String tl1Value; 
	private final String displayName;

	private DMTUpboModeEWL() {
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
