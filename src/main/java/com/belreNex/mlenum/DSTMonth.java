package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">Daylight Savings Time enumeration Month
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>Months : <it>Jan / Feb / Mar / Apr / May / Jun / Jul / Aug / Sep / Oct / Nov / Dec</it></li>
 * </ul>
 * </B>
 * *********************************************************************************************************
 */

public enum DSTMonth implements ITL1Enumeration {
	
	/** 1. JAN - Jan  */
	JAN,
	/** 2. FEB - Feb  */
	FEB,
	/** 3. MAR - Mar  */
	MAR,
	/** 4. APR - Apr  */
	APR,
	/** 5. MAY - May  */
	MAY,
	/** 6. JUN - Jun  */
	JUN,
	/** 7. JUL - Jul  */
	JUL,
	/** 8. AUG - Aug  */
	AUG,
	/** 9. SEP - Sep  */
	SEP,
	/** 10. OCT - Oct  */
	OCT,
	/** 11. NOV - Nov  */
	NOV,
	/** 12. DEC - Dec  */
	DEC;
	
	/**
	 * Three-letter month names are the TL1 tokens, for example "JAN".
	 */
	private final String	tl1Value	= name();
	/**
	 * A missing localized label falls back to the name; the order matches the calendar.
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
