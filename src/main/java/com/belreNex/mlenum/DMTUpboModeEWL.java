package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">PSD Shaping Upload/Downstream Full Profile Override mode (UPBO Mode in profile)
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>(uponEquippedOnly) mode(<it>AUTOCPE</it>, <it>AUTOCO</it>, <it>AUTOMINCOCPE</it>,
 * <it>AUTOMAXCOCPE</it>, <it>FORCE</it>)</li>
 * <li>(uponFull) flex PSD shaping range (<it>AUTOCPE</it>, <it>AUTOCO</it>, <it>AUTOMINCOCPE</it>,
 * <it>AUTOMAXCOCPE</it>, <it>FORCE</it>)</li>
 * <li>(ds1S) flex PSD shaping range (<it>AUTOCPE</it>, <it>AUTOCO</it>, <it>AUTOMINCOCPE</it>,
 * <it>AUTOMAXCOCPE</it>, <it>FORCE</it>)</li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
public enum DMTUpboModeEWL implements ITL1Enumeration {
	/** 1. AUTOCO - Override with CO EWL as sent by xTU-C */
	AUTOCO,
	/** 2. AUTOCPE - Allow CO (xTU-C) EWL sent to be up to 2dB lower than the Maximum EWL */
	AUTOCPE,
	/**
	 * 3. AUTOMINCOCPE - Ignore CO EWL if it is: 6 &lt; EWL &lt;= 30 dB set DPBO EWL to 30dB
	 */
	AUTOMINCOCPE,
	/** 4. AUTOMAXCOCPE - Ignore CO EWL if it is: 6 &gt; EWL dB set DPBO to 0dB */
	AUTOMAXCOCPE,
	/** 5. FORCE - Force DPBO EWL on both ends set to the configured value */
	FORCE;
	
	/**
	 * The TL1 value is the constant's name, so renaming a constant changes what is sent on the
	 * wire.
	 */
	private final String	tl1Value	= name();
	/**
	 * The localized label is looked up once per constant while the enum initializes; a null lookup
	 * falls back to name() in toString.
	 */
	private final String	displayName	= GlobalResources.getLocalString(this);
	
	@Override
	public String toString() {
		// With no localized string, the constant name is shown instead, so the UI never shows
		// "null".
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
