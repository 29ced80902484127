/*
 * Three copy operations whose TL1 value is the constant name, with HOSTTOLOCAL as the default.
 * toString returns the GlobalResources label, or the constant name when that label is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CopyRevOperation implements ITL1Enumeration
{
	HOSTTOLOCAL,LOCALTOHOST,PEERTOLOCAL;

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
	public static CopyRevOperation getDefaultValue()
	{
		return HOSTTOLOCAL;
	}
}
