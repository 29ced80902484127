/*
 * Lists five LBO choices as an enum whose toString gives a localized display string and whose TL1
 * value is the constant name; MAX133 is the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DSx11LBO implements ITL1Enumeration   
{
	MAX133,  
	MAX266,  
	MAX399, 
	MAX533,
	MAX655;  

	private final String tl1Value 	= name();
	/**
	 * Resolved once per constant through GlobalResources while the enum initializes; toString
	 * falls back to name() when no localized string exists.
	 */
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
	public static DSx11LBO getDefaultValue()		
	{
		return MAX133;
	}	
}
