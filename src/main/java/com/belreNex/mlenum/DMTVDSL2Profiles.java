package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">VDSL2 PROFILES
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>The profile list that the port is limited to: (<it>NONE</it>, <it>PROFILE8A</it>,
 * <it>PROFILE8A12B</it>, <it>PROFILE8B</it>,</li>
 * <li><it>PROFILE8C</it>, <it>PROFILE8D</it>, <it>PROFILE12A</it>, <it>PROFILE12B</it>,
 * <it>PROFILE17A</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */

public enum DMTVDSL2Profiles implements ITL1Enumeration {
	
	/** 1. NONE */
	NONE("NONE"),
	/** 2. PROFILE8A - 8a */
	PROFILE8A("profile8a"),
	/** 3. PROFILE8A12B - 8a and 12b */
	PROFILE8A12B("profile8a&profile12b"),
	/** 4. PROFILE8B - 8b */
	PROFILE8B("profile8b"),
	/** 5. PROFILE8C - 8c */
	PROFILE8C("profile8c"),
	/** 6. PROFILE8D - 8d */
	PROFILE8D("profile8d"),
	/** 7. PROFILE12A- 12a */
	PROFILE12A("profile12a"),
	/** 8. PROFILE12B - 12b */
	PROFILE12B("profile12b"),
	/** 9. PROFILE17A - 17a */
	PROFILE17A("profile17a");

	private final String tl1Value;
	private final String displayName;

	/**
	 * The TL1 string differs from the constant name; for example PROFILE8A12B is sent as
	 * "profile8a&profile12b".
	 */
	DMTVDSL2Profiles(String value) {
		this.tl1Value = value;
		// The lookup runs in the constructor, after tl1Value is set, once per constant.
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
		// The constructor always passes a literal, so the name() fallback is only a guard.
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}
}
