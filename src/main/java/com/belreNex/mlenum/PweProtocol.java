/*
 * Pseudowire protocol types CESOETH, CESOPSN and SATOP. valueOf looks up the shared constant by
 * its exact string through getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/** Enumeration for PW Protocol Type */
public class PweProtocol extends StringEnumeration {
	public final static PweProtocol CESOETH = new PweProtocol("CESOETH");
	public final static PweProtocol CESOPSN = new PweProtocol("CESOPSN");
	public final static PweProtocol SATOP = new PweProtocol("SATOP");

	private PweProtocol(String value) {
		super(value);
	}
	public static PweProtocol valueOf(String s) {
		return (PweProtocol) getByValue(s, PweProtocol.class);
	}
}
