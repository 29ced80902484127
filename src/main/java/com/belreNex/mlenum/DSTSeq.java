package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">Daylight Savings Time enumeration Day Sequence
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>Sequence: <it>First / Second / Third / Fourth / Last</it></li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */
//Daylight Savings Time enumerated day of month sequence (first, second...)
public enum DSTSeq implements ITL1Enumeration {
	/**
	 * The sequence names are sent verbatim; LAST stands for the final occurrence, whether that is
	 * the fourth or the fifth.
	 */
	FIRST,
	SECOND,
	THIRD,
	FOURTH,
	LAST;
	
	/**
	 * The constant name is the TL1 token.
	 */
	private final String	tl1Value	= name();
	/**
	 * A null label falls back to the constant name.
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
