/*
 * Two modes, OFF and CLIENT, sent over TL1 by name with localized labels; getDefaultValue returns
 * OFF.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DHCP implements ITL1Enumeration {
	OFF, 
	CLIENT;
	
	private final String tl1Value;
	private final String displayName;
	
	DHCP() {
		tl1Value = this.name();
		displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		// Shows the localized label, or "OFF" or "CLIENT" when GlobalResources gave none.
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}
	
	public static DHCP getDefaultValue()
	{
		return DHCP.OFF;
	}
}
