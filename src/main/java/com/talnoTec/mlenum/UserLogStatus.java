/*
 * Lists user login and logout events for TL1; each constant's name serves both as its TL1 value
 * and as its printed text, with no localization.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;

public enum UserLogStatus implements ITL1Enumeration
{
	LOGIN,
	LOGOUT,
	FRCDLOGOUT,
	TIMEOUT;

	private final String tl1Value;

	UserLogStatus()
	{
		tl1Value = name();
	}

	@Override
	public String toString()
	{
		return name();
	}

	@Override
	public String getTl1value()
	{
		if(tl1Value != null)
		{
			return tl1Value;
		}

		return name();
	}
}
