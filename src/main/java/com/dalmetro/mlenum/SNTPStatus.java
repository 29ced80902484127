/*
 * String enumeration of SNTP client states; valueOf matches case-insensitively and gives null for
 * unknown text. NA stores the text N/A, so valueOf("NA") returns null.
 */
package com.dalmetro.mlenum;

/**
 * Status of the SNTP client.
 * 
 * 
 */
public class SNTPStatus extends StringEnumeration {

	public static final SNTPStatus SYNCED = new SNTPStatus("SYNCED");
	public static final SNTPStatus NOTSYNCED = new SNTPStatus("NOTSYNCED");
	public static final SNTPStatus ALERT = new SNTPStatus("ALERT");
	public static final SNTPStatus NA = new SNTPStatus("N/A");

	private SNTPStatus(String value) {
		super(value);
	}

	public static SNTPStatus valueOf(String s) {
		return ((SNTPStatus) getByValue(s, SNTPStatus.class));
	}
}
