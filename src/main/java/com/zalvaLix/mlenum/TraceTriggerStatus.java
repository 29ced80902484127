/*
 * A two-value status, VALID or INVALID, kept as string constants with lookup from text through the
 * inherited getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Trace trigger status
 */
public class TraceTriggerStatus extends StringEnumeration
{
	public static final TraceTriggerStatus VALID   = new TraceTriggerStatus("VALID");
	public static final TraceTriggerStatus INVALID = new TraceTriggerStatus("INVALID");
	
	
	/**
	 * Private, so the two constants are the only instances this class makes.
	 */
	private TraceTriggerStatus(String value)
	{
		super(value);
	}
	
	
	public static TraceTriggerStatus valueOf(String value)
	{
		return (TraceTriggerStatus)getByValue(value, TraceTriggerStatus.class);
	}
}
