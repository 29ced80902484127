/*
 * Calibration qualification outcomes, each pairing a short TL1 code with a readable description.
 * valueOf finds the shared constant by the code, not by the description.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Qual extends StringEnumeration {
	public final static Qual NONE = new Qual("NONE", "No calibration done");
	public final static Qual EXEC = new Qual("EXEC", "Executing calibration");
	public final static Qual FLTLOWRATE = new Qual("FLTLOWRATE", "Calibration failed - low SNR");
	public final static Qual FLTNOSYNC = new Qual("FLTNOSYNC", "No synchronization");
	public final static Qual FLTEXCT = new Qual("FLTEXCT", "Excessive Crass Talk");
	public final static Qual OK = new Qual("OK", "Calibration succeeded");
	public final static Qual ADD = new Qual("ADD", "Add modem on calibration");
	public final static Qual BADRATIO = new Qual("BADRATIO", "Failed, Low Rate [MN] compared in ratio with other MLP(s)");
	
	/**
	 * The private constructor limits the set to the eight constants above.
	 */
	private Qual(String value, String desc) {
		super(value, desc);
	}
	/**
	 * For example, "FLTNOSYNC" gives FLTNOSYNC. The cast assumes getByValue returns an instance of
	 * this class.
	 */
	public static Qual valueOf(String s) {
		return (Qual) getByValue(s,Qual.class);
	}
}
