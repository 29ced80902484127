/*
 * Seven filter choices sent over TL1 under their own names with localized labels; getDefault picks
 * BITSALLOC, the sixth constant, rather than the first.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTFilter implements ITL1Enumeration {
	LINEARREAL, 
	LINEARIMAGE, 
	LOGREAL, 
	QUIETLINENOISE, 
	SNR, 
	BITSALLOC, 
	GAINALLOC;
	
	private final String tl1Value;
	private final String displayName;
	
	DMTFilter() {
		// name() is also the fallback in getTl1value, so both paths give the same text.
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
	
	public static DMTFilter getDefault() {
		return DMTFilter.BITSALLOC;
	}

}
