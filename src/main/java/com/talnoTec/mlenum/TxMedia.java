/*
 * Enumerates the transmission media codes used in TL1. Each constant sends its own name as its TL1
 * value and shows a localized display name when GlobalResources supplies one.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum TxMedia implements ITL1Enumeration
{
	TW,
	TP,
	MI,
	TC,
	M6,
	M5,
	SM,
	UNKNOWN;

	private final String tl1Value;

	private final String displayName;

	TxMedia()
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
