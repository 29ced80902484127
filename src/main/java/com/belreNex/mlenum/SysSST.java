/*
 * Ten enum constants whose TL1 text, as returned by getTl1value, is always the constant's own
 * name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;

public enum SysSST implements ITL1Enumeration{
	FLT,
	SYSMIS,
	SWMIS,
	DS3MIS,
	CTCMIS,
	SDUNOPROT,
	MLUNOPROT,
	MASTER,
	PCALIBPRGS,
	PROTNBLK;
	
	private final String tl1Value;
	private SysSST() {tl1Value =name();}
	
	@Override
	public String getTl1value() {
		if(tl1Value!=null)	return tl1Value;
		return name();
	}
}
