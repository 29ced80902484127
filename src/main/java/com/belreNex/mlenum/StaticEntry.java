/*
 * Enum of static and dynamic entry kinds with localized display text and the constant name as the
 * TL1 value.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum StaticEntry implements ITL1Enumeration {
	STATIC,
	DYNAMIC;
	
	private final String tl1Value;
    private final String displayName;
    
    private StaticEntry() 
    	{ tl1Value = name(); displayName = GlobalResources.getLocalString(this);}
	public String toString()
    	{ if( displayName != null ) return displayName; else return name(); }
    public String getTl1value()
	    { if( tl1Value != null ) return tl1Value; else return name(); }
}
