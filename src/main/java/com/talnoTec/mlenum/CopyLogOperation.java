/*
 * Four copy operations whose TL1 value is the constant name, with LOCALTOHOST as the default.
 * toString returns the localized label from GlobalResources, or the constant name when that lookup
 * gives null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CopyLogOperation implements ITL1Enumeration
{
	LOCALTOHOST,PEERTOHOST,LOCALSTBYTOHOST,PEERSTBYTOHOST;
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
	public static CopyLogOperation getDefaultValue()
	{
		return LOCALTOHOST;
	}
	
}
