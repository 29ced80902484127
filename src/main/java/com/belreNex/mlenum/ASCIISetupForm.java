package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ASCIISetupForm implements ITL1Enumeration
{
	BINARY,
	ASCII;
	
	/**
	 * These initializers run once per constant. A null localized string makes toString fall back
	 * to the constant name.
	 */
	private final String tl1Value = name();
	private final String displayName = GlobalResources.getLocalString(this);
	
	public String toString()
	{
		if (displayName != null)
			return displayName;
		else
			return name();
	}
	
	public String getTl1value()
	{
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
}
