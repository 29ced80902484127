/*
 * Holds the SNTP synchronization states as string enumeration instances. valueOf turns a status
 * string back into the matching shared instance through the base class lookup.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SNTPStatus extends StringEnumeration {

	public static final SNTPStatus SYNCED = new SNTPStatus("SYNCED");
	public static final SNTPStatus NOTSYNCED = new SNTPStatus("NOTSYNCED");
	public static final SNTPStatus ALERT = new SNTPStatus("ALERT");
	/**
	 * Its text is "N/A", which differs from the field name NA.
	 */
	public static final SNTPStatus NA = new SNTPStatus("N/A");
	public static final SNTPStatus CHNG = new SNTPStatus("CHNG");

	private SNTPStatus(String sSnTPStatus) {
		super(sSnTPStatus);
	}

	public static SNTPStatus valueOf(String sSnTPStatus) {
		return (SNTPStatus) getByValue(sSnTPStatus, SNTPStatus.class);
	}

}
