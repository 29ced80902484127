package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS1 Signal Format Type
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>((Extended Super Frame / Super Frame / UNFR = UNFrame(CEPT)))
 *  (<it>ESF</it>, <it>SF</it>, <it>UNFR</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS1FormatSignal implements ITL1Enumeration {

	/** 1. ESF - (Extended Super Frame) */
	ESF,
	/** 2. SF - (Super Frame) */
	SF,
	/** 3. UNFR - UNFrame (CEPT) */
	UNFR;
	
	/**
	 * The constant name is the TL1 token for the frame format.
	 */
	private final String	tl1Value	= name();
	/**
	 * Falls back to the name in toString when no localized text exists.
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
	 * The preset format is UNFR.
	 */
	public static DS1FormatSignal getDefaultValue() {
		return UNFR;
	}
}
