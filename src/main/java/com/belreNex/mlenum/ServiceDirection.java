/*
 * Enum of service directions that shows localized display text and sends the constant name as its
 * TL1 value.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ServiceDirection implements ITL1Enumeration{
	INGRESS,
    EGRESS;
	
	private final String tl1Value;
    private final String displayName;
   
    private ServiceDirection()
    	{ tl1Value = name(); displayName = GlobalResources.getLocalString(this);}
	
	public String toString()
    	{ if( displayName != null ) return displayName; else return name(); }
    public String getTl1value()
	    { if( tl1Value != null ) return tl1Value; else return name(); }
}
