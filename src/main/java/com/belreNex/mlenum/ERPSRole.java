/*
 * Enumerates ERPS roles NONE and OWNER, with a localized display string from GlobalResources for
 * toString and the constant name as the TL1 value.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ERPSRole implements ITL1Enumeration  
{
	NONE, 
	OWNER;  
	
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
