/*
 * Three L3Template constants, IPV4, IPV6 and UNKNOWN, named after their values; valueOf maps a
 * string back to one of them.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class L3Template extends StringEnumeration {

	public static final L3Template IPV4 = new L3Template("IPV4");
	public static final L3Template IPV6 = new L3Template("IPV6");
	public static final L3Template UNKNOWN = new L3Template("UNKNOWN");

	private L3Template(String value) {
		super(value);
	}

	public static L3Template valueOf(String s) {
		return (L3Template) getByValue(s, L3Template.class);
	}

	/**
	 * The default is IPV4, not UNKNOWN, and comes back typed as ObjectEnumerationType.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return IPV4;
	}

}
