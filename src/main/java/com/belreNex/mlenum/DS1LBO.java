package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS1 LBO 'Line Build Out' - Signal Attenuation parameters 
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>(Cable length / attenuation in db) (<it>LBO_133</it>, <it>LBO_266</it>,
 *  <it>LBO_399</it>, <it>LBO_533</it>, <it>LBO_655</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS1LBO implements ITL1Enumeration {
	/** 1. LBO_133 - Cable length 133 / 0 to -7.5dB */
	LBO_133("133"),
	/** 2. LBO_266 - Cable length 266 / -7.5 to -15dB */
	LBO_266("266"),
	/** 3. LBO_399 - Cable length 399 / -15 to -22.5dB */
	LBO_399("399"),
	/** 4. LBO_533 - Cable length 533 / -22.5 to -30dB */
	LBO_533("533"),
	/** 5. LBO_655 - Cable length 655 / -30 to -36dB */
	LBO_655("655");
	
	private final String tl1Value;
	private final String displayName;
	
	/**
	 * The TL1 value is the numeric string alone; for example LBO_266 is sent as "266".
	 */
	DS1LBO(String value) {
		this.tl1Value = value;
		// Runs after tl1Value is set; a null label falls back to name().
		this.displayName = GlobalResources.getLocalString(this);
	}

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
	 * The preset is the shortest range, LBO_133.
	 */
	public static DS1LBO getDefaultValue() {
		return LBO_133;
	}
}
