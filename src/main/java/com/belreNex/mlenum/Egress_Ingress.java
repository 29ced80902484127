/*
 * Enumerates four egress or ingress states, with DOWN as the default. toString gives a localized
 * name from GlobalResources when one exists, and the TL1 value is the name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum Egress_Ingress implements ITL1Enumeration  
{
	OK,  
	DOWN,  
	BLOCKED, 
	VID;  
	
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
	public static Egress_Ingress getDefaultValue()		
	{
		return DOWN;
	}
}
