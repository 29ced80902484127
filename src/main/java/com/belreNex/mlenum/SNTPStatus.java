/*
 * SNTP sync states as shared string constants. valueOf turns received text into the matching
 * instance through getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SNTPStatus extends StringEnumeration {
	public final static SNTPStatus SYNCED = new SNTPStatus("SYNCED");
	public final static SNTPStatus NOTSYNCED = new SNTPStatus("NOTSYNCED");
	public final static SNTPStatus ALERT = new SNTPStatus("ALERT");
	/**
	 * The value contains a slash, so it is looked up as "N/A".
	 */
	public final static SNTPStatus NA = new SNTPStatus("N/A");

	private SNTPStatus(String value) {
		super(value);
	}
	
	public static SNTPStatus valueOf(String s) {
		return (SNTPStatus) getByValue(s, SNTPStatus.class);
	}	
}
