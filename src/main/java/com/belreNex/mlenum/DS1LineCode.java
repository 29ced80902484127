package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">DS1 Line Code
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>DS1 Line Code(Alternate Mark Inversion / Bipolar with 8 Zero Substitution)(<it>AMI</it>, <it>B8ZS</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DS1LineCode implements ITL1Enumeration {
	/** 1. AMI - Alternate Mark Inversion */
	AMI,
	/** 2. B8ZS - Bipolar with 8 Zero Substitution */
	B8ZS;
	
	/**
	 * The constant name is sent as the TL1 line-code token.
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
	 * The preset line code is B8ZS.
	 */
	public static DS1LineCode getDefaultValue() {
		return B8ZS;
	}
}
