package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * Each constant maps to TL1 by its own name. The constants whose names start with PREQFLT are the
 * failure results.
 */
@Deprecated
public enum Prequal implements ITL1Enumeration
{
	/**
	 * no prequal performed
	 */
	NOPREQ,
	/**
	 * prequal execution phase
	 */
	PREQEXEC,
	/**
	 * failed, attenuation level is too high
	 */
	PREQFLTATTHIGH,
	/**
	 * Failed, in spite of SNR measurement being sufficiently high far away from
	 * the minimum prequal SNR by at least minimum required SNR margin
	 */
	PREQFLTSNRDIF,
	/**
	 * failed, SNR is too low
	 */
	PREQFLTSNRLOW,
	/**
	 * failed, from some reason communication could not be established
	 */
	PREQFLTSYNC,
	/**
	 * Prequal execution succeded
	 */
	PREQOK;
	
	private final String tl1Value;
	private final String displayName;
	
	/**
	 * The same pattern as the other TL1 enums: the name is the wire value and the display text is
	 * localised.
	 */
	private Prequal()
	{
		tl1Value=this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		// Falls back to the name, so that the display is never null.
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
