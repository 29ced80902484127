package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TraceTriggerStatus extends StringEnumeration {

	/**
	 * EnumerationElement : Valid Definition, VMV Trigger is valid.
	 */
	public static final TraceTriggerStatus VALID = new TraceTriggerStatus("VALID");
	/**
	 * EnumerationElement : Invalid Definition, VMV Trigger is invalid.
	 */
	public static final TraceTriggerStatus INVALID = new TraceTriggerStatus("INVALID");

	/**
	 * Only VALID and INVALID are defined here.
	 */
	private TraceTriggerStatus(String value) {
		super(value);
	}

	/**
	 * Returns new or existing TraceTriggerStatus instance.
	 * 
	 * @param s
	 * @return TraceTriggerStatus
	 */
	public static TraceTriggerStatus valueOf(String s) {
		// Lookup is by exact value text, "VALID" or "INVALID".
		return (TraceTriggerStatus) getByValue(s, TraceTriggerStatus.class);
	}
}
