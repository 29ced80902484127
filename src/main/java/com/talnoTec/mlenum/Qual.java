/*
 * Describes calibration results, each pairing a short TL1 value with a readable explanation. The
 * values match their field names, so valueOf accepts the same text as the field, for example
 * "FLTNOSYNC".
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Qual extends StringEnumeration {
	public static final Qual NONE = new Qual("NONE", "No calibration done");
	public static final Qual EXEC = new Qual("EXEC", "Executing calibration");
	public static final Qual FLTLOWRATE = new Qual("FLTLOWRATE", "Calibration failed - low SNR");
	public static final Qual FLTNOSYNC = new Qual("FLTNOSYNC", "No synchronization");
	public static final Qual FLTEXCT = new Qual("FLTEXCT", "Excessive Crass Talk");
	public static final Qual OK = new Qual("OK", "Calibration succeeded");
	public static final Qual ADD = new Qual("ADD", "Add modem on calibration");
	public static final Qual BADRATIO = new Qual("BADRATIO", "Failed, Low Rate [MN] compared in ratio with other MLP(s)");

	private Qual(String value, String desc) {
		super(value, desc);
	}

	/**
	 * Matches on the short value, not on the description text.
	 */
	public static Qual valueOf(String value) {
		return (Qual) getByValue(value, Qual.class);
	}
}
