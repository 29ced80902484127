/*
 * Pseudowire retiming modes, each a string constant. valueOf resolves text through getByValue, and
 * getDefaultValue supplies DIFF_ENH.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/** Enumeration for PW Retiming */
public class PweRetiming extends StringEnumeration {
	public final static PweRetiming ADAPTIVE = new PweRetiming("ADAPTIVE");
	/**
	 * The string uses a hyphen, so valueOf needs "DIFF-ENH" and not the field name.
	 */
	public final static PweRetiming DIFF_ENH = new PweRetiming("DIFF-ENH");

	private PweRetiming(String value) {
		super(value);
	}
	public static PweRetiming valueOf(String s) {
		return (PweRetiming) getByValue(s, PweRetiming.class);
	}
	public static PweRetiming getDefaultValue() {
		return DIFF_ENH;
	}
}
