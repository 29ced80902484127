/*
 * Boot phases as TL1 values. PHASE_0, PHASE_1 and PHASE_2 send the digits "0", "1" and "2", while
 * every other constant sends its name; display text is localized, with the name as the fallback.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum BootPhase implements ITL1Enumeration
{
	COLD,
	FACTORY,
	UPGRADE,
	PARTIAL,
	DUPLICATE,
	RESTORE,
	PHASE_0("0"),
	PHASE_1("1"),
	PHASE_2("2"),
	CURRENT;
	
	private String tl1Value;
	private String displayName;
	
	BootPhase()
	{
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	BootPhase(String tl1Value)
	{
		this.tl1Value = tl1Value;
		displayName = GlobalResources.getLocalString(this);
	}
	
	public String toString()
	{
		if(displayName != null)return displayName;
		else return name();
	}
	
	public String getTl1value()
	{
		if(tl1Value != null)return tl1Value;
		else return name();
	}
	
	public static BootPhase getDefaultValue()
	{
		// COLD is returned as the default boot phase.
		return COLD;
	}
}
