package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SyslogContent implements ITL1Enumeration {
	TL1ALARM,
	AUDIT,
	TL1CMD;

	private final String tl1Value = name();
	/**
	 * Resolved once per constant when the enum is initialised; a null result makes toString return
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
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}
	
	/**
	 * AUDIT is the default content, not the first constant, TL1ALARM.
	 */
	public static SyslogContent getDefaultValue(){
		return AUDIT;
	}
	
}
