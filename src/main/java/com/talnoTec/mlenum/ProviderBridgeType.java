/*
 * Chooses between a standard single-tagged bridge and a provider bridge; TL1 text is the constant
 * name, display text is localized, and getDefaultValue returns BRIDGE.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ProviderBridgeType implements ITL1Enumeration
{
	/**
	 * single tagged (standard) bridge
	 */
	BRIDGE,
	/**
	 * provider bridge (double S-tags)
	 */
	PBRIDGE;
	
	private final String tl1Value;
	private final String displayName;
	
	private ProviderBridgeType()
	{
		tl1Value=this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		if(displayName!=null)
			return displayName;
		return this.name();
	}
	
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		return this.name();
	}
	
	
	/**
	 * Returns the enum type directly, so no cast is needed, unlike the string enumerations'
	 * defaults.
	 */
	public static ProviderBridgeType getDefaultValue()
	{
		return ProviderBridgeType.BRIDGE;
	}
}
