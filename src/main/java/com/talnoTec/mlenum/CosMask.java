/*
 * Mask choices: NONE plus every three-bit pattern from 000 to 111, each sent in TL1 as its own
 * text. toString gives the localized label or falls back to the constant name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CosMask implements ITL1Enumeration
{
	
	NONE("NONE"),
	CosMask_000("000"),
	CosMask_001("001"),
	CosMask_010("010"),
	CosMask_011("011"),
	CosMask_100("100"),
	CosMask_101("101"),
	CosMask_110("110"),
	CosMask_111("111");
	
	private String tl1Value;
	private String displayName;
	
	/**
	 * Every constant passes its TL1 text. So getTl1value returns "101" for CosMask_101, while
	 * toString without a label shows "CosMask_101".
	 */
	CosMask(String value)
	{
		tl1Value=value;
		displayName=GlobalResources.getLocalString(this);
		
	}
	
	@Override
	public String toString()
	{
		if (displayName!=null)
			return displayName;
		return name();
	}

	@Override
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		else
			return name();
	}
}
