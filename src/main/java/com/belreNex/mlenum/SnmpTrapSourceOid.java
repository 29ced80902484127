/*
 * Enum of the two trap source OID options, with localized display text and the constant name as
 * the TL1 value.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * This is the list of SNMP trap source OID options
 */

public enum SnmpTrapSourceOid implements ITL1Enumeration {
	MIB,
	ENTERPRISE;
	
	private final String tl1Value;
    private final String displayName;
   
    private SnmpTrapSourceOid() 
    	{ tl1Value = name(); displayName = GlobalResources.getLocalString(this);}
	
	public String toString()
    	{ if( displayName != null ) return displayName; else return name(); }
    public String getTl1value()
	    { if( tl1Value != null ) return tl1Value; else return name(); }
}
