/*
 * Twenty-one mask choices: NONE plus EU and ADLU variants from 32 to 128. Each is sent over TL1 by
 * its constant name and shown through a GlobalResources label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTUS0Mask implements ITL1Enumeration{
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

	private DMTUS0Mask() {
		tl1Value = this.name();	
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

	/**
	 * The default is EU32, not NONE, and it is sent as "EU32".
	 */
	public static DMTUS0Mask getDefaultValue() {
		return EU32;
	}
	
}
