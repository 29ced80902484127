/*
 * Enumerates five ERPS status values. toString shows a localized name from GlobalResources, or the
 * constant name when none exists, and the TL1 value is the name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ERPSStatus implements ITL1Enumeration   
{
	MANUALSWITCHLCL, 
	MANUALSWITCH, 
	PROTECTION, 
	PENDING, 
	IDLE;  
	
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
