/*
 * Enumerates the two ERPS port directions, EASTLINK and WESTLINK. toString gives a localized name
 * when GlobalResources supplies one, and the TL1 value is the name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ERPSPortDirection implements ITL1Enumeration  
{
	EASTLINK,  
	WESTLINK;
	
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
