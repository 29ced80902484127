/*
 * Lists the states a software key status can report as string enumeration instances. Each instance
 * carries the same text as its field name. valueOf maps a status string back to the shared
 * instance through the base class lookup.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SWkeyStatus extends StringEnumeration
{

	public static final SWkeyStatus NA = new SWkeyStatus("NA");
	public static final SWkeyStatus EXPR = new SWkeyStatus("EXPR");
	public static final SWkeyStatus ON = new SWkeyStatus("ON");
	public static final SWkeyStatus NONE = new SWkeyStatus("NONE");
	public static final SWkeyStatus NA_HW_MODEL = new SWkeyStatus("NA_HW_MODEL");
	public static final SWkeyStatus NA_OFF = new SWkeyStatus("NA_OFF");
	public static final SWkeyStatus NA_SWKEY_BLOCKED = new SWkeyStatus("NA_SWKEY_BLOCKED");
	public static final SWkeyStatus SUPPROT = new SWkeyStatus("SUPPROT");

	private SWkeyStatus(String SWKeyStatus) {
		super(SWKeyStatus);
	}

	public static SWkeyStatus valueOf(String SWKeyStatus) {
		return (SWkeyStatus) getByValue(SWKeyStatus, SWkeyStatus.class);
	}

}
