/*
 * TL1 verbs whose constructor argument is stored as the TL1 value, so getTl1value returns the full
 * word rather than the constant name; for example, DLT yields "Delete".
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum AlarmedEntityVerb implements ITL1Enumeration
{
	DLT("Delete"),
	ENT("Enter"),
	RMV("Remove"),
	RTRV("Retreive"),
	RST("Restore"),
	ED("Edit");
	
	private String tl1Value;
	private String displayName;
	
	AlarmedEntityVerb()
	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	AlarmedEntityVerb(String tl1Value)
	{
		this.tl1Value = tl1Value;
		// The display name comes from GlobalResources, and toString falls back to the constant
		// name when it is null.
		displayName = GlobalResources.getLocalString(this);
	}
	
	public String toString()
	{
		if(displayName != null) return displayName;
		else return name();
	}
	
	public String getTl1value()
	{
		if(tl1Value != null)return tl1Value;
		else return name();
	}
}
