/*
 * Software revision kinds, pending or running, each with a readable description. valueOf matches
 * the short code.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class RevType extends StringEnumeration {
	public final static RevType PENDING = new RevType("PENDING", "Pending for SW Upgrade Revision");
	public final static RevType RUNNING = new RevType("RUNNING", "Running SW Revision");

	private RevType(String value, String desc) {
		super(value, desc);
	}	
	
	public static RevType valueOf(String s) {
		return (RevType) getByValue(s,RevType.class);
	}
}
