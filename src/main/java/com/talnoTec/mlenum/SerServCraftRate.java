/*
 * Enumerates serial craft port bit rates for TL1. Each constant stores its rate as decimal text
 * for the TL1 value and holds a localized label for display.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SerServCraftRate implements ITL1Enumeration
{
	BitPS_300(300),
	BitPS_600(600),
	BitPS_1200(1200),

	BitPS_2400(2400),
	BitPS_4800(4800),
	BitPS_9600(9600),

	BitPS_19200(19200),
	BitPS_38400(38400),
	BitPS_57600(57600),

	BitPS_115200(115200),
	BitPS_230400(230400),

	;

	private String tl1Value;

	private String displayName;

	SerServCraftRate(int intValue)
	{
		// String.valueOf turns the rate into decimal text, so BitPS_9600 sends "9600"; the result
		// is never null.
		this.tl1Value = String.valueOf(intValue);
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
