/*
 * Single-constant TL1 enum: UNFR sends its name as TL1 text and shows a label from
 * GlobalResources, or its name if none is found. It is also what getDefaultValue returns.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum E1FormatSignal implements ITL1Enumeration {
	UNFR;
	
	private final String tl1Value = name();
	private final String displayName;
	
	E1FormatSignal() {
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
	
	public static E1FormatSignal getDefaultValue() {
		return UNFR;
	}
}
