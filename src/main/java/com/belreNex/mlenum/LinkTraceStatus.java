/*
 * Five link trace status constants; INPROGRESS holds "PROGRESS" and INSUFFICIENT holds "INSUFF",
 * so valueOf must be given those shorter strings rather than the field names.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LinkTraceStatus extends StringEnumeration {

	public static final LinkTraceStatus IDLE = new LinkTraceStatus("IDLE");
	public static final LinkTraceStatus TMO = new LinkTraceStatus("TMO");
	public static final LinkTraceStatus OK = new LinkTraceStatus("OK");
	public static final LinkTraceStatus INPROGRESS = new LinkTraceStatus("PROGRESS");
	public static final LinkTraceStatus INSUFFICIENT = new LinkTraceStatus("INSUFF");

	private LinkTraceStatus(String value) {
		super(value);
	}

	public static LinkTraceStatus valueOf(String s) {
		return (LinkTraceStatus) getByValue(s, LinkTraceStatus.class);
	}

}
