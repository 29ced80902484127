/*
 * Two states, OPER and RLS, each sent in TL1 as the constant name and displayed through a
 * localized label, or through the name when no label exists.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ContState implements ITL1Enumeration
{
	OPER,RLS;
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
