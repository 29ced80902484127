/*
 * Three modes, NONE, DEI and COS, whose TL1 value is the constant name; toString shows the
 * localized label from GlobalResources, or that name when none exists.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ColorAware implements ITL1Enumeration
{
	NONE,DEI,COS;

	private final String tl1Value=name();
	
	
	@Override
	public String toString()
	{
		if (displayName!=null)
			return displayName;
		return name();
	}

	private final String displayName=GlobalResources.getLocalString(this);

	@Override
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		else
			return name();
	}
	
}
