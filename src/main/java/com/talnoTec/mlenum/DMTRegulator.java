/*
 * A one-constant enum, R1, that follows the same scheme as its siblings: the TL1 text equals the
 * name, and toString prefers a GlobalResources label, falling back to "R1".
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTRegulator  implements ITL1Enumeration{

	R1;

	private final String tl1Value; 
	private final String displayName;

	private DMTRegulator() {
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
