/*
 * Enumerates serial parity settings for TL1. Each constant sends its own name as TL1 text and
 * shows a localized label, falling back to the name when the label is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SerServParity implements ITL1Enumeration
{
	NONE,
	EVEN,
	ODD,
	SPACE,
	MARK;

	private final String tl1Value = this.name();

	private final String displayName = GlobalResources.getLocalString(this);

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
