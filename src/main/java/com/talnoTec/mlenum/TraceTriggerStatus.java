/*
 * Two trigger status constants, VALID and INVALID, each storing its own name as value; valueOf
 * hands a string to getByValue and casts the result.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TraceTriggerStatus extends StringEnumeration {

	
	public static final TraceTriggerStatus VALID = new TraceTriggerStatus("VALID");
	public static final TraceTriggerStatus INVALID = new TraceTriggerStatus("INVALID");
	
	
	private TraceTriggerStatus(String val){
		super(val);
	}
	
	public static TraceTriggerStatus valueOf(String val){
		return (TraceTriggerStatus) getByValue(val,TraceTriggerStatus.class);
	}
}
