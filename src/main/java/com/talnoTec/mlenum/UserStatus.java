/*
 * Enumerates user account states for TL1. Each constant sends its own name as its TL1 value and
 * displays a localized name from GlobalResources when one exists, otherwise its name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum UserStatus implements ITL1Enumeration
{
	LOCKED,
	INHIBITED,
	OK,
	DISABLED;

	private final String tl1Value;

	private final String displayName;

	UserStatus()
	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString()
	{
		if(displayName != null)
		{
			return displayName;
		}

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
