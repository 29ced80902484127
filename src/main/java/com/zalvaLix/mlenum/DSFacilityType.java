/*
 * Enumerates the DS facility selectors T1, T3 and ALL, the last covering both, each with
 * descriptive text; valueOf resolves a raw string to the matching constant through the inherited
 * lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * DS facilities
 * 
 */
public class DSFacilityType extends StringEnumeration {
		
	public final static DSFacilityType ALL  = new DSFacilityType ("ALL", "All MetaLIGHT DS Facilities (T1 & T3)");
	public final static DSFacilityType T1	= new DSFacilityType ("T1" , "T1 (DS1) Facility");	
	public final static DSFacilityType T3	= new DSFacilityType ("T3" , "T3 (DS3) Facility");
	
	private DSFacilityType(String value, String desc) { super(value,desc); }

	
	public static DSFacilityType valueOf (String s)
	{
		return (DSFacilityType) getByValue(s ,DSFacilityType.class); 
	}
	
}
