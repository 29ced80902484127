/*
 * Port status constants, each keyed by its string. valueOf returns the matching shared instance
 * found through getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PortStatus extends StringEnumeration {
	public final static PortStatus BLOCKED = new PortStatus("BLOCKED");
	public final static PortStatus NOSTATE = new PortStatus("NOSTATE");
	public final static PortStatus UP = new PortStatus("UP");

	private PortStatus(String value) {
		super(value);
	}
	
	public static PortStatus valueOf(String s) {
		return (PortStatus) getByValue(s, PortStatus.class);
	}
}
