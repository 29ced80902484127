/*
 * TL1 enum in which each constant stores explicit TL1 text passed to its constructor, while
 * toString shows the label from GlobalResources, or the name when that is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum Encoding implements ITL1Enumeration{
	/**
	 * Identifiers cannot start with a digit, so _8b10b and _4b5b carry their TL1 text as an
	 * argument: _8b10b.getTl1value() returns "8B10B".
	 */
	UNKNOWN ("UNKNOWN"), _8b10b ("8B10B"), _4b5b ("4B5B"), NRZ ("NRZ"), MANCHESTER("MANCHESTER");

	private final String tl1Value;
	private final String displayName;
	
	Encoding(String value) {
		this.tl1Value = value;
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
	
}
