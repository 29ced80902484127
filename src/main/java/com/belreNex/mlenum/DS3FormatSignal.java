package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS3 Signal Format Type
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>DS3 Line Format (<it>CBIT (coded)</it>, <it>UNFR (Unframe)</it>, <it>M13</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS3FormatSignal implements ITL1Enumeration {

	/** 1. CBIT - (Coded)  */
	CBIT,
	/** 2. M13 - (Multiplexed)  */
	M13,
	/** 3. UNFR - (UNFrame)  */
	UNFR;
	
	/**
	 * The constant name is the TL1 token; the order of constants here differs from the list in the
	 * class header.
	 */
	private final String	tl1Value	= name();
	/**
	 * A missing label falls back to the constant name.
	 */
	private final String	displayName	= GlobalResources.getLocalString(this);
	
	@Override
	public String toString() {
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
	
	/**
	 * The preset is M13.
	 */
	public static DS3FormatSignal getDefaultValue() {
		return M13;
	}
}
