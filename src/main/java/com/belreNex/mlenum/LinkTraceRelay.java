package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * 1 - HIT (Hit), 2 - FRWDB (Forward to Bridging Function), 3 - MIPFRWDB (Forward to Bridging Function via MIP (Suppressed Link Trace))
 */
public class LinkTraceRelay extends StringEnumeration {

	/**
	 * The value is the relay number as text, "1" to "3", and the name is passed as the
	 * description.
	 */
	public static final LinkTraceRelay HIT = new LinkTraceRelay(1, "HIT");
	public static final LinkTraceRelay FRWDB = new LinkTraceRelay(2, "FRWDB ");
	public static final LinkTraceRelay MIPFRWDB = new LinkTraceRelay(3, "MIPFRWDB");

	private LinkTraceRelay(int value, String desc) {
		super(String.valueOf(value), desc);
	}

	/**
	 * Lookup uses the numeric text, such as "2", and not the name "FRWDB".
	 */
	public static LinkTraceRelay valueOf(String s) {
		return (LinkTraceRelay) getByValue(s, LinkTraceRelay.class);
	}

}
