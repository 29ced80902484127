/*
 * Distinguishes the pending and running software revisions, each with a value and description;
 * valueOf maps the value back.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class RevType extends StringEnumeration {
	public static final RevType PENDING = new RevType("PENDING", "Pending for SW Upgrade Revision");
	public static final RevType RUNNING = new RevType("RUNNING", "Running SW Revision");

	private RevType(String value, String desc) {
		super(value, desc);
	}

	public static RevType valueOf(String value) {
		return (RevType) getByValue(value, RevType.class);
	}
}
