package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum StaticEntry implements ITL1Enumeration {
	STATIC,
	DYNAMIC;

	private final String tl1Value = name();
	/**
	 * Resolved once per constant when the enum is initialised; when it is null, toString returns
	 * the constant name.
	 */
	private final String displayName = GlobalResources.getLocalString(this); 
	
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	/**
	 * Returns the type of name of this enum constant, as contained in the
	 * declaration.
	 * 
	 * @return the name of this enum constant
	 */
	public String getTl1value() {
		// Always set from name(), so this matches the declared constant.
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

}
