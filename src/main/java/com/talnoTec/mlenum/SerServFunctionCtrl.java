/*
 * Enumerates serial flow control choices for TL1. Each constant gets explicit TL1 text and a
 * localized label in the constructor.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SerServFunctionCtrl implements ITL1Enumeration
{
	NONE("NONE"),
	/**
	 * Hyphens are not allowed in identifiers, so RTS_CTS sends "RTS-CTS", while NONE and SW send
	 * their own names.
	 */
	RTS_CTS("RTS-CTS"),
	DTR_DSR("DTR-DSR"),
	SW("SW");

	private final String tl1Value;

	private final String displayName;

	SerServFunctionCtrl(String tl1Value)
	{
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString()
	{
		return (this.displayName != null ? this.displayName : this.name());
	}

	@Override
	public String getTl1value()
	{
		return (this.tl1Value != null ? this.tl1Value : this.name());
	}


}
