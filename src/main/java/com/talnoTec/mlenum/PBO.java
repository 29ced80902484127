/*
 * Models the two power back off standards as an enum whose TL1 value is the constant name and
 * whose display text is looked up once per constant at class load.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

@Deprecated
public enum PBO implements ITL1Enumeration
{
	/**
	 * ITUT Power back off
	 */
	ITUT,
	/**
	 * ETSI Power back off
	 */
	ETSI;
	
	private final String tl1Value;
	private final String displayName;
	
	private PBO()
	{
		tl1Value=this.name();
		// When the lookup yields null, toString falls back to the constant name.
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
}
