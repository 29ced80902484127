package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * Several constants have similar meanings, such as COMPL and COMPLETED, or FAIL and FLT. They are
 * distinct wire values and must not be merged.
 */
public enum ProgStatus implements ITL1Enumeration
{
	/**
	 * Progress alarm cleared (used to clear progress alarm)
	 */
	COMPLETED, 
	/**
	 * Prog Completed
	 */
	COMPL, 
	/**
	 * Progress alarm cleared (used to clear progress alarm)
	 */
	FAILED,
	/**
	 * Progress alarm asserted (used to assert a progress alarm)
	 */
	IN_PROGRESS,
	/**
	 * Prog Failed
	 */
	FAIL,
	/**
	 * Prog failed
	 */
	FLT,
	/**
	 * The TL1 value is the raw name, so IPRG and INPROGRESS are separate values.
	 */
	IPRG, // Initialize in Progress
	/**
	 * Progress alarm asserted (used to assert a progress alarm)
	 */
	PROG,
	/**
	 * Progress Passed
	 */
	PASS,
	IDLE,
	NONE,
	/**
	 * Prog Failed - Partial
	 */
	PARTIAL,
	/**
	 * Progress cleared after completely finished(after computing PIP after
	 * around 4 hours)
	 */
	FINISHED,
	/**
	 * Initialize in Progress
	 */
	INPROGRESS,
	/**
	 * Progress alarm is in progress
	 */
		RUN;
	
	private final String tl1Value;
	private final String displayName;
	
	/**
	 * tl1Value is always name(), so IN_PROGRESS is sent with its underscore.
	 */
	private ProgStatus()
	{
		tl1Value=this.name();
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
