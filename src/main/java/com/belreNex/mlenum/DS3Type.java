package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS3 Type
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>(1) CHANN - CHANNELLIZED</li>
 * <li>(2) UNCHANN - UNCHANNELLIZED</li>
 * <li>(3) ATM - ASYNCHRONOUS TRANSFER MODE</li>
 * <li>(4) NONE</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS3Type implements ITL1Enumeration {
	/** 1. CHANN - CHANNELLIZED */
	CHANN,
	/** 2. UNCHANN - UNCHANNELLIZED */
	UNCHANN,
	/** 3. ATM - ASYNCHRONOUS TRANSFER MODE */
	ATM,
	/** 4. NONE */
	NONE;
	
	/**
	 * The constant name is the TL1 token; NONE is sent literally as "NONE".
	 */
	private final String	tl1Value	= name();
	/**
	 * A missing localized label falls back to the constant name.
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
	
}
