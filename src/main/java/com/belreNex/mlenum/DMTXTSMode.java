/*
 * Maps each transmission-system mode to the string used in TL1 commands and to a localized label
 * for display. Most modes send their own constant name, while ADSL2X and ADSL2_ALL supply an
 * explicit wire string, so ADSL2_ALL goes out as "ADSL2/PLUS".
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">XTM TRANSMISSION SYSTEM MODE DEFINITION
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>(Trellis coded, synchronous)(<it>VDSL2</it>, <it>ADSL2</it>, <it>ADSL2X</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DMTXTSMode implements ITL1Enumeration {

	/** 1. VDSL2 */
	VDSL2,
	/** 2. ADSL2 */
	ADSL2,
	/** 3. ADSL2X */
	ADSL2X("ADSL2X"),
	/** 4. ADSL2_ALL */
	ADSL2_ALL("ADSL2/PLUS"),
	/** 5. ADSL2PLUS */
	ADSL2PLUS;

	private final String tl1Value;
	private final String displayName;
	
	/**
	 * Used by constants declared without an argument, so VDSL2, ADSL2 and ADSL2PLUS send their own
	 * names.
	 */
	DMTXTSMode() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	DMTXTSMode(String value) {
		this.tl1Value = value;
		this.displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		// When no localized string is found, the label falls back to the constant name.
		if (displayName != null) {
			return displayName;
		}
		return name();
	}
	
	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}
}
