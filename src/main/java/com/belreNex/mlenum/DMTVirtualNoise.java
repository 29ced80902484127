package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">Virtual Noise
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>Virtual noise mode ( <it>DISABLE</it> , <it>ENABLE</it> )
 * </li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DMTVirtualNoise implements ITL1Enumeration {

	/** 1. VIRTUALNOISEDISABLED - Disable VirtualNoise */
	VIRTUALNOISEDISABLED,
	/** 2. VIRTUALNOISEENABLED - Enable VirtualNoise */
	VIRTUALNOISEENABLED;
	
	/**
	 * The constant name doubles as the TL1 token, so renaming a constant changes the command text.
	 */
	private final String	tl1Value	= name();
	/**
	 * A null localized label makes toString fall back to the constant name.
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
