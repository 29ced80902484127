/*
 * Enum of two kinds whose TL1 value is the constant's name and whose display text is a localized
 * string fetched once per constant.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum MegType implements ITL1Enumeration
{
	ERPS,
	TRFC;
	
	private final String tl1Value;
	private final String displayName;
	
	MegType()
	{
		tl1Value=name();
		displayName=GlobalResources.getLocalString(this);
	}

	public String toString()
	{
		if(displayName != null)
			return displayName;
		else
			return name();
	}
	
	public String getTl1value()
	{
		if(tl1Value != null)
			return tl1Value;
		else
			return name();
	}

}
