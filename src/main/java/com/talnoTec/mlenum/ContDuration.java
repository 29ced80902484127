/*
 * A single constant, CONTS, whose TL1 value is its name; toString shows the GlobalResources label,
 * or the name when that label is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ContDuration implements ITL1Enumeration
{
	CONTS;
	private String tl1Value=name();
	
	private String displayName=GlobalResources.getLocalString(this);
	
	
	@Override
	public String toString()
	{
		if (displayName != null)
			return displayName;
		return name();
	}

	@Override
	public String getTl1value()
	{
		if (tl1Value!=null)
			return tl1Value;
		else
			return name();
	}
	
}
