/*
 * Defines a fixed set of alarm LED behaviour values as string enumeration constants, each built
 * with a value and a description; valueOf looks a constant up by its string and getDefaultValue
 * returns FULL.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class  AlarmLedMode extends StringEnumeration {
	
	public static final AlarmLedMode FULL = new AlarmLedMode("FULL","Normal alarm LED behavior - alarm LED works according to raised alarms");
	
	public static final AlarmLedMode PARTIAL = new AlarmLedMode("PARTIAL","Limited alarm LED behavior - alarm LED is on only when limited of alarms is raised");
			
	/**
	 * Private, so FULL and PARTIAL are the only instances.
	 */
	private AlarmLedMode(String value, String desc){
		super(value, desc);	
	}

	/** @return the enumeration object corresponding to the specified string s */
	public static AlarmLedMode valueOf(String s) {
		return (AlarmLedMode)getByValue(s, AlarmLedMode.class);
	}

	/**
	 * @return the object enumeration default value
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return FULL;
	}

}
