/*
 * Three relay constants, each carrying a number as its value and a word as its description.
 * valueOf passes its text to getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LinkTraceRelay extends StringEnumeration
{
	/**
	 * String.valueOf turns the int into the value text, so HIT is "1", FRWDB is "2" and MIPFRWDB
	 * is "3".
	 */
	private LinkTraceRelay(int a_value, java.lang.String a_desc) { super(String.valueOf(a_value), a_desc);}
    
    public final static LinkTraceRelay HIT = new LinkTraceRelay(1, "HIT");
    public final static LinkTraceRelay FRWDB = new LinkTraceRelay(2, "FRWDB ");
    public final static LinkTraceRelay MIPFRWDB = new LinkTraceRelay(3, "MIPFRWDB");

	public static LinkTraceRelay valueOf(java.lang.String a_value)
	{
		return (LinkTraceRelay)getByValue(a_value, LinkTraceRelay.class);
	}

	
}
