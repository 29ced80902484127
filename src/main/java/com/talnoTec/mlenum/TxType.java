/*
 * Enumerates the transmission types used in TL1. Each constant gets its TL1 text from the
 * constructor it uses, and a localized display name when GlobalResources has one; otherwise it
 * falls back to the constant name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum TxType implements ITL1Enumeration
{

	LC,
	EL,
	/**
	 * These two types use a hyphen in TL1, so getTl1value returns "EL-INTER" while name() stays
	 * "EL_INTER".
	 */
	EL_INTER("EL-INTER"),
	EL_INTRA("EL-INTRA"),
	SN,
	SL,
	LL,
	UNKNOWN;

	private final String tl1Value;

	private final String displayName;

	TxType()
	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}

	TxType(String value)
	{
		tl1Value = value;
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
