/*
 * Four constants each use their own constant name as TL1 value and give a localized label from
 * toString. The static helpers work on the DRBLevel type instead, giving M as its default and
 * testing whether a level counts as set.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CPEDRBLevel implements ITL1Enumeration
{
	NA,N, Y, F;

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
	public static DRBLevel getDefaultValue()
	{
		return DRBLevel.M;
	}
	
	public static boolean isDRBSet(DRBLevel drbLevel)
	{
		// Compares by TL1 text, not by identity. It is true only when that text equals the text of
		// L, H or M, and null gives false.
		if(drbLevel ==null)
			return false;
		else if(DRBLevel.L.getTl1value().equals(drbLevel.getTl1value()))
			return true;
		else if(DRBLevel.H.getTl1value().equals(drbLevel.getTl1value()))
			return true;
		else if(DRBLevel.M.getTl1value().equals(drbLevel.getTl1value()))
			return true;
		
		return false;
	}
}
