/*
 * Load-balancing criteria as TL1 values, each sent as its constant name and shown through a
 * localized string, with BYMACSRCDST as the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum BalanceType
	implements ITL1Enumeration
{
	BYMACSRC,
	BYMACDST,
	BYMACSRCDST,
	BYIPSRC,
	BYIPDST,
	BYIPSRCDST;
	
	private String tl1Value;
	private String displayName;
	
	BalanceType()
	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	BalanceType(String tl1Value)
	{
		this.tl1Value = tl1Value;
		// A null localized string makes toString fall back to the constant name.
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
	
	public static BalanceType getDefaultValue()
	{
		return BYMACSRCDST;
	}
}
