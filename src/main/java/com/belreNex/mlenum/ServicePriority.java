/*
 * Enum of service priorities with localized display text and a TL1 value equal to the constant
 * name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ServicePriority implements ITL1Enumeration {
			HH,
			MH,
			L,
			LLL;
	
	private final String tl1Value;
    private final String displayName;
    private ServicePriority() 
    	{ tl1Value = name(); displayName = GlobalResources.getLocalString(this);}
	
	public String toString()
		{ if( displayName != null ) return displayName; else return name(); }
    public String getTl1value()
		{ if( tl1Value != null ) return tl1Value; else return name(); }
}
