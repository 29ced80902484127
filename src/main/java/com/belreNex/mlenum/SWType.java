/*
 * Enum of software types whose display text is taken from GlobalResources at construction and
 * whose TL1 value is the constant's name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum SWType implements ITL1Enumeration{
	MLOLH,
	XR239,
	MAVUX,
	MAVPC,
	MAV;
	
	private final String tl1Value;
	private final String displayName;

	private SWType() { 
		tl1Value = name();
		// Runs once per constant during enum initialization; a null result makes toString fall
		// back to name().
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() { 
		if( displayName != null ) 
			return displayName; 
		else
			return name(); 
	}
	/**
	 * tl1Value is always set from name(), so MLOLH yields "MLOLH" whatever its localized display
	 * text is.
	 */
	public String getTl1value() { 
		if( tl1Value != null )
			return tl1Value; 
	    else
	    	return name(); 
	}
	
}
