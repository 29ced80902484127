/*
 * Deprecated enum whose TL1 text is each constant's name; unlike its siblings it holds no display
 * text.
 */
package com.dalmetro.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;

@Deprecated
public enum SysSST  implements ITL1Enumeration{
	FLT,
	SYSMIS,
	SWMIS,
	DS3MIS,
	CTCMIS,
	SDUNOPROT,
	MLUNOPROT;
	
	private final String tl1Value;
	
	SysSST () {
		tl1Value = this.name();
	}
	
	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		return this.name();
	}
}
