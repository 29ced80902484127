/*
 * Maps a LAG's enabled flag and secondary-state (SST) string to one of the status constants
 * defined here.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.LAG;

public class LAGStatus extends StringEnumeration
{
	public static final LAGStatus IDLE		= new LAGStatus("IDLE");
	public static final LAGStatus UP		= new LAGStatus("UP");
	public static final LAGStatus DOWN		= new LAGStatus("DOWN");
	public static final LAGStatus AINS		= new LAGStatus("AINS");
	public static final LAGStatus PARTIAL	= new LAGStatus("PARTIAL");
	
	public LAGStatus(String value){
		super(value);
	}
	
	public static LAGStatus getLAGStatus(CAid aid, IMetaLightNE ne)
	{
		LAG lag = (LAG)ne.getEntity(aid);
		// "IDLE" must match exactly, while AINS and PARTIAL match as substrings and are tested in
		// that order, so "AINS&PARTIAL" gives AINS; a disabled LAG or a null SST falls through to
		// UP.
		if(lag.isEnabled() && lag.getSST() != null)
		{
			if(lag.getSST().equals("IDLE")) return IDLE;
			if(lag.getSST().indexOf("AINS") >= 0) return AINS;
			if(lag.getSST().indexOf("PARTIAL") >= 0) return PARTIAL;
			return UP;
		}
		return UP;
	}
}
