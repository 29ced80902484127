/*
 * Two TL1 values for the alarm LED mode, each sent as its constant name and shown through a
 * localized string, with FULL as the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum AlarmLedMode implements ITL1Enumeration
{
	FULL,
	PARTIAL;
	
	private String tl1Value;
	private String displayName;
	
	AlarmLedMode()
	{
		tl1Value = name();
		// A null localized string makes toString fall back to the constant name.
		displayName = GlobalResources.getLocalString(this);
	}
	
	AlarmLedMode(String tl1Value)
	{
		this.tl1Value = tl1Value;
		displayName = GlobalResources.getLocalString(this);
	}
	
	public static AlarmLedMode getDefaultValue()
	{
		return FULL;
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
