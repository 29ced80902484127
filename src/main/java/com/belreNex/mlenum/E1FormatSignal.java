/*
 * Enumerates one E1 signal format, UNFR, which is also the default. It has a localized display
 * string for toString and the constant name as TL1 value.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum E1FormatSignal implements ITL1Enumeration   
{
	UNFR;
	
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
	public static E1FormatSignal getDefaultValue()		
	{
		return UNFR;
	}
}
