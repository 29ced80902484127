package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS3 LBO 'Line Build Out' - Signal Attenuation parameters 
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>LBO_100 (Cable length / attenuation in db) (<it>0 - 100 feet / 0 to -7.5dB</it>)</li>
 * <li>LBO_450 (Cable length / attenuation in db) (<it>100 - 450 feet / -7.5 to -15dB</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS3LBO implements ITL1Enumeration {

	/** 1. LBO_100 - Cable length 100 / 0 to -7.5dB */
	LBO_100,
	/** 2. LBO_450 - Cable length 450 / -7.5 to -15dB*/
	LBO_450;
	
	/**
	 * The constant name, such as "LBO_100", is sent as is, unlike DS1LBO, which sends only the
	 * number.
	 */
	private final String	tl1Value	= name();
	/**
	 * A null localized label makes toString show the name.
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
	 * The preset is the short range, LBO_100.
	 */
	public static DS3LBO getDefaultValue() {
		return LBO_100;
	}
}
