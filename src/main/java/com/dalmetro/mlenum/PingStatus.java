/*
 * Two ping outcomes kept as a string enumeration; valueOf matches text case-insensitively and
 * returns null for unknown text.
 */
package com.dalmetro.mlenum;

/**
 * ping status
 * 
 * 
 */
public class PingStatus extends StringEnumeration {
	public static final PingStatus OK = new PingStatus("OK");
	public static final PingStatus TIMEOUT = new PingStatus("TIMEOUT");

	private PingStatus(String value) {
		super(value);
	}

	public static PingStatus valueOf(String s) {
		return ((PingStatus) getByValue(s, PingStatus.class));
	}

}
