package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * Signal format choices; the TL1 value is the constant name, and a missing localised label makes
 * toString fall back to name().
 */
public enum DSx1FormatSignal implements ITL1Enumeration   
{
	NONE, 	// None/Auto Detect Signal Format
	SF, 	// Super Frame Signal Format
	ESF,  	// Extended Super Frame Signal Format
	E1,  	// E1 Signal Format
	E1CRC, 	// E1 CRC-4 Signal Format
	MF, 	// Multiframe
	MFCRC, 	// Multiframe CRC-4
	T1UNF,   
	E1UNF;  

	private final String tl1Value 	= name();
	private final String displayName	= GlobalResources.getLocalString(this);
	
	public String toString()
	{		
		if (displayName != null)
			return displayName;
		return 	name();
	}

	public String getTl1value() 
	{
		if (tl1Value != null)
			return tl1Value;
		return name();
	}
}
