/*
 * Three calibration levels whose TL1 value is the constant name and whose toString gives the
 * localized label, or that name when the lookup returns null; DIAG is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CalibLevel implements ITL1Enumeration
{
	DIAG,FULL,FORCE;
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
	
	public static CalibLevel getDefaultValue()
	{
		return DIAG;
	}
}
