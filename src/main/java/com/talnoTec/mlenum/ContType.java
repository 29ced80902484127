/*
 * Eight types, AIRCOND through SPKLR, whose TL1 value is the constant name; toString gives the
 * localized label or, when the lookup returns null, that name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ContType implements ITL1Enumeration
{
	AIRCOND,ENGINE,FAN,GEN,HEAT,LIGHT,MISC,SPKLR;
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
