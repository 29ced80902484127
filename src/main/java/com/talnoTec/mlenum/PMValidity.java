package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The TL1 value is the constant's name, so these names must match the strings the device sends.
 */
public enum PMValidity implements ITL1Enumeration
{
	/**
	 * the PM data have been accumulated over an interval which is different from
	 * the PM reporting period to which they belong
	 */
	ADJ,
	/**
	 *  Full 15min interval e.g. "1234"
	 */
	COMPL,
	/**
	 * the PM data do not all have the same accumulation period e.g. 540 for PIP and 900 for primary
	 * bucket; valid only when UDS RTRV-CTRS is specified
	 */
	LONG,
	/**
	 * not applicable when the PM data are not meaningful, e.g., for an entity
	 * configured as a production device
	 */
	NA,
	/**
	 * tha PM data are not accumulated as the monitoring function is turned off
	 * (at the level of the NE rather than from the interval based activation
	 * service)
	 */
	OFF,
	/**
	 * partial 15min e.g. "PRTL-6-304"
	 */
	PRTL;
	
	private final String tl1Value;
	private final String displayName;
	
	/**
	 * GlobalResources is called during enum initialisation. A null result is tolerated by
	 * toString.
	 */
	private PMValidity()
	{
		tl1Value=this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		// Without localised text the raw name is shown, for example "PRTL".
		if(displayName!=null)
			return displayName;
		return this.name();
	}
	
	/**
	 * tl1Value is always set from name() here, so the fallback only matters if the constructor
	 * changes.
	 */
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		return this.name();
	}
}
