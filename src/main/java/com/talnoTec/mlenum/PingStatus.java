/*
 * Gives the two ping results as an enum whose TL1 text is the constant name and whose display text
 * comes from a localized lookup, falling back to the name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum PingStatus implements ITL1Enumeration
{
	/**
	 * PING SW Upgrade Verification Result OK
	 */
	OK,
	/**
	 * Router is offline
	 */
	TIMEOUT;
	
	private final String tl1Value;
	private final String displayName;
	
	private PingStatus()
	{
		tl1Value=this.name();
		// Runs once per constant at class load, so later changes to localized text are not picked
		// up.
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
