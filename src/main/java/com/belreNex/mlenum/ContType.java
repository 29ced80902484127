/*
 * Eight types, each sent over TL1 under its own name (for example, SPKLR sends "SPKLR"), with a
 * label from GlobalResources and name() as the fallback.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum ContType implements ITL1Enumeration {
	AIRCOND, 
	ENGINE, 
	FAN, 
	GEN, 
	HEAT,
	LIGHT, 
	MISC, 
	SPKLR;
	
	private String tl1Value;
	private String displayName;
	
	ContType() {
		tl1Value = this.name();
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
}
