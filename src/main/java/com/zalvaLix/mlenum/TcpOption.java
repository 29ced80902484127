/*
 * Two string constants, TELNET and SSH, with lookup from text and TELNET as the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class TcpOption extends StringEnumeration
{
	public static final TcpOption TELNET = new TcpOption("TELNET");
	public static final TcpOption SSH = new TcpOption("SSH");
	
	private TcpOption(String val)
	{
		super(val);
	}
	
	
	public static TcpOption valueOf(String v)
	{
		return (TcpOption)getByValue(v, TcpOption.class);
	}
	
	
	/**
	 * The return type is the parent enumeration type, so callers that need a TcpOption must cast.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return TELNET;
	}
}
