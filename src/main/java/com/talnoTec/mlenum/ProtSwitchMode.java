/*
 * Distinguishes forced from normal protection switching; the TL1 value is the constant name and
 * display text is localized with a fallback to that name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ProtSwitchMode implements ITL1Enumeration
{
	/**
	 * Forced
	 */
	FRCD,
	/**
	 * Normal
	 */
	NORM;
	
	private final String tl1Value;
	private final String displayName;
	
	private ProtSwitchMode()
	{
		tl1Value=this.name();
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
		if(tl1Value!=null)
			return tl1Value;
		return this.name();
	}
}
