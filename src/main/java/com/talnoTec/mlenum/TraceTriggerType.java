package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The type of traffic that triggers the collection
 *
 */
public enum TraceTriggerType implements ITL1Enumeration {

	NONE,
	VLAN,
	MACSA,
	MACDA;

	
	private final String tl1Value;
	
	private final String displayName;
	
	/**
	 * With no argument, the TL1 value is the constant name itself, e.g. "MACSA".
	 */
	private TraceTriggerType(){	
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);

	}
	
	/**
	 * Returns the display name of the enum
	 */
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return name();
	}
	
	/**
	 * returns the value to describe the enum as for tl1
	 */
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
	
};
