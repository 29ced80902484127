/*
 * Single-constant TL1 enum: HDB3 sends its name as TL1 text, displays a label from GlobalResources
 * or falls back to its name, and is returned by getDefaultValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum E1LineCode implements ITL1Enumeration {
	HDB3;
	private final String tl1Value = name();
	private final String displayName;
	
	E1LineCode() {
		displayName=GlobalResources.getLocalString(this);
	}
	
	public String toString(){
		if (displayName!=null)
			return displayName;
		return this.name();
	}
	
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		return this.name();
	}
	
	public static E1LineCode getDefaultValue() {
		return HDB3;
	}
}
