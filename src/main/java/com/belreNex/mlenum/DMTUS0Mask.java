/*
 * Twenty-one mask choices, NONE plus the EU and ADLU families from 32 to 128, each sent over TL1
 * under its own name with a localized label.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTUS0Mask implements ITL1Enumeration {
	NONE,
	EU32,
	EU36,
	EU40,		
	EU44,		
	EU48,		
	EU52,		
	EU56,		
	EU60,		
	EU64,		
	EU128,		
	ADLU32,		
	ADLU36,		
	ADLU40,		
	ADLU44,		
	ADLU48,		
	ADLU52,		
	ADLU56,
	ADLU60,
	ADLU64,
	ADLU128;
	
	private final String tl1Value;
	private final String displayName;
	
	DMTUS0Mask() {
		tl1Value = this.name();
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
	 * The default skips NONE, the first constant, in favour of EU32.
	 */
	public static DMTUS0Mask getDefaultValue()
	{
		return DMTUS0Mask.EU32;
	}
}
