package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;

/**
 * The System SST enumeration class.
 */
public enum SysSST implements ITL1Enumeration {
	/**
	 * Probable hardware fault.
	 */
	FLT,
	
	/**
	 * Wrong system error.
	 */
	SYSMIS,
	
	/**
	 * Incompatible software version.
   	 */
	SWMIS,
	
	/**
	 * DS3 modules missing.
	 */
	DS3MIS,
	
	/**
	 * Missing.
	 */
	CTCMIS,
	
	/**
	 * SDU protection switch unavailable.
	 */
	SDUNOPROT,
	
	/**
	 * No ML protection.
	 */
	MLUNOPROT,
	
	/**
	 * SDU unit not mastering.
	 */
	MASTER,
	
	/**
	 * Potentially out of synchronization. This means the programed SDUs do not match
	 * the expected contents for the configuration (Default Product Options), as known
	 * by the CTSU
	 */
	PCALIBPRGS,
	
	/**
	 * Protection is blocked.
	 */
	PROTNBLK;
	
	/**
	 * Always set from name(); this enum has no localized display name, so toString is the plain
	 * name.
	 */
	private final String tl1Value = name();
	
	/**
	 * Returns the declared constant name, for example "PROTNBLK".
	 */
	public String getTl1value() {
		if(tl1Value != null){
			return tl1Value;
		}
		return name();
	}
	
}
