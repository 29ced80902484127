/*
 * Ten alarm entries whose TL1 value is a position number from 0 to 9; ALARMS_LIST holds them in
 * that same order, and the two static helpers expose the array and its length.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DDMAlarmsMap implements ITL1Enumeration {
	TEMPHATH(0), 
	TEMPLATH(1), 
	VCCHATH(2), 
	VCCLATH(3), 
	BIASHATH(4), 
	BIASLATH(5), 
	TXPOWERHATH(6),
	TXPOWERLATH(7),
	RXPOWERHATH(8),
	RXPOWERLATH(9);
	
	private final String tl1Value;
	private final String displayName;
	
	DDMAlarmsMap(int value) {
		tl1Value = String.valueOf(value);
		displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}

	/**
	 * Index i holds the entry whose TL1 value is i, so ALARMS_LIST[6] is TXPOWERHATH with "6".
	 */
	public static final DDMAlarmsMap[] ALARMS_LIST = {
			TEMPHATH,
			TEMPLATH,
			VCCHATH, 
			VCCLATH, 
			BIASHATH, 
			BIASLATH, 
			TXPOWERHATH,
			TXPOWERLATH,
			RXPOWERHATH,
			RXPOWERLATH
	};
	
	public static DDMAlarmsMap[] getAllAsList() {
		// Returns the shared array itself, so a write into it is seen by every caller.
		return ALARMS_LIST;
	}
	
	public static int getCountOfAlarms()
	{
		return ALARMS_LIST.length;
	}

}
