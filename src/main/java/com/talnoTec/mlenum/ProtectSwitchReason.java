/*
 * Gives the protection switch reasons, where two constants carry an explicit hyphenated TL1 value
 * and MAN uses its own name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ProtectSwitchReason implements ITL1Enumeration
{
	/**
	 * Automatic Equipment Switch
	 */
	A_EQPT("A-EQPT"),
	/**
	 * Automatic Facility Switch
	 */
	A_FAC("A-FAC"),
	/**
	 * Manual Switch
	 */
	MAN;
	
	private final String tl1Value;
	private final String displayName;
	
	private ProtectSwitchReason()
	{
		tl1Value=this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	/**
	 * Used by A_EQPT and A_FAC so the sent text is "A-EQPT" and "A-FAC" while the Java names keep
	 * underscores.
	 */
	private ProtectSwitchReason(String val)
	{
		tl1Value=val;
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		if(displayName!=null)
			return displayName;
		return this.name();
	}
	
	public String getTl1value()
	{
		// The null check covers a constant built with a null explicit value, returning the name
		// instead.
		if(tl1Value!=null)
			return tl1Value;
		return this.name();
	}
}
