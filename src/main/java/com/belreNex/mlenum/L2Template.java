/*
 * Six L2Template constants, each value equal to its field name; valueOf turns a string back into a
 * constant and getDefaultValue supplies the fallback.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class L2Template extends StringEnumeration {
	public static final L2Template UNTAGGED = new L2Template("UNTAGGED");
	public static final L2Template SINGLETAG = new L2Template("SINGLETAG");
	public static final L2Template DOUBLETAG = new L2Template("DOUBLETAG");
	public static final L2Template UNKNOWN = new L2Template("UNKNOWN");
	public static final L2Template CESOETH = new L2Template("CESOETH");
	public static final L2Template CESOPSN = new L2Template("CESOPSN");

	private L2Template(String value) {
		super(value);
	}

	public static L2Template valueOf(String s) {
		return (L2Template) getByValue(s, L2Template.class);
	}

	/**
	 * Returned as ObjectEnumerationType, so a caller wanting an L2Template must cast; the default
	 * is UNKNOWN rather than UNTAGGED, the first constant.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return UNKNOWN;
	}
}
