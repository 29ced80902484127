/*
 * Fixed set of eight interface status strings, each value identical to its field name; valueOf
 * turns a received string back into the matching constant via the StringEnumeration base, for
 * example "LLDOWN" into LLDOWN.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class IfInterfaceStatus extends StringEnumeration {

	/**
	 * Private, so these eight constants are the only instances.
	 */
	private IfInterfaceStatus(String value) {
		super(value);
	}

	public static IfInterfaceStatus valueOf(String s) {
		return (IfInterfaceStatus) getByValue(s, IfInterfaceStatus.class);
	}

	public static final IfInterfaceStatus DORMANT = new IfInterfaceStatus("DORMANT");
	public static final IfInterfaceStatus DOWN = new IfInterfaceStatus("DOWN");
	public static final IfInterfaceStatus LLDOWN = new IfInterfaceStatus("LLDOWN");
	public static final IfInterfaceStatus NONE = new IfInterfaceStatus("NONE");
	public static final IfInterfaceStatus NOT_PRESENT = new IfInterfaceStatus("NOT_PRESENT");
	public static final IfInterfaceStatus TESTING = new IfInterfaceStatus("TESTING");
	public static final IfInterfaceStatus UNKNOWN = new IfInterfaceStatus("UNKNOWN");
	public static final IfInterfaceStatus UP = new IfInterfaceStatus("UP");
}
