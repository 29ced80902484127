/*
 * Derives a LAG's status from its secondary-state (SST) text: getLAGStatus fetches the entity from
 * ne by aid and tests that string in a fixed order.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.LAG;

public class LAGStatus extends StringEnumeration
{
	public static final LAGStatus IDLE    = new LAGStatus("IDLE");
	public static final LAGStatus UP      = new LAGStatus("UP");
	public static final LAGStatus DOWN    = new LAGStatus("DOWN");
	public static final LAGStatus AINS    = new LAGStatus("AINS");
	public static final LAGStatus PARTIAL = new LAGStatus("PARTIAL");

	public LAGStatus(String s)
	{
		super(s);
	}

	public static LAGStatus getLAGStatus(CAid aid, IMetaLightNE ne)
	{
		LAG lag = (LAG) ne.getEntity(aid);
		// A disabled entity or a missing SST reports UP. IDLE needs an exact match, while AINS and
		// PARTIAL are substring tests, so "AINS&PARTIAL" gives AINS.
		if (!lag.isEnabled() || lag.getSST() == null)
		{
			return UP;
		}
		else if (lag.getSST().equals("IDLE"))
		{
			return IDLE;
		}
		else if (lag.getSST().indexOf("AINS") >= 0)
		{
			return AINS;
		}
		else if (lag.getSST().indexOf("PARTIAL") >= 0)
		{
			return PARTIAL;
		}
		else
		{
			return UP;
		}
	}
}
