/*
 * Four choices sent over TL1 as their position numbers 0 to 3 rather than their names, with
 * localized labels; the default is DONT_USE_CLUSTER.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTINPEquivalent implements ITL1Enumeration {
	DONT_USE_CLUSTER(0), 
	UPPER_BOUND(1), 
	LOWER_BOUND(2), 
	BEST_ESTIMATION(3);
	
	private final String tl1Value;
	private final String displayName;
	
	DMTINPEquivalent(int value) {
		// For example, BEST_ESTIMATION sends "3", while toString still shows its label or name.
		tl1Value = String.valueOf(value);
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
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

	public static DMTINPEquivalent getDefaultValue()
	{
		return DONT_USE_CLUSTER;
	}
}
