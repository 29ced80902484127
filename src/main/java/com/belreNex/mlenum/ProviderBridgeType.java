/*
 * Bridge kinds, BRIDGE or PBRIDGE, sent by name over TL1 and shown with localized text when
 * available.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ProviderBridgeType implements ITL1Enumeration {
	BRIDGE,
	PBRIDGE;

	private final String tl1Value=name();
	private final String displayName= GlobalResources.getLocalString(this);
	
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return name();
	}

	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
	
	/**
	 * BRIDGE is returned when a default bridge type is needed.
	 */
	public static ProviderBridgeType getDefaultValue() {
		return BRIDGE;
	}
}
