/*
 * Four DS3Type codes, CHANN, UNCHANN, ATM and NONE, as StringEnumeration constants; valueOf looks
 * a code string up through StringEnumeration.getByValue and casts the result.
 */
package com.dalmetro.mlenum;

public class DS3Type extends StringEnumeration {
	public static final DS3Type CHANN = new DS3Type("CHANN");
	public static final DS3Type UNCHANN = new DS3Type("UNCHANN");
	public static final DS3Type ATM = new DS3Type("ATM");
	public static final DS3Type NONE = new DS3Type("NONE");

	private DS3Type(String code) {
		super(code);
	}

	public static DS3Type valueOf(String value) {
		return (DS3Type) StringEnumeration.getByValue(value, DS3Type.class);
	}
}
