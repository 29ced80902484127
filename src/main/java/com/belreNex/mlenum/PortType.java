/*
 * LAN and WAN string constants. valueOf resolves the text to the matching instance through
 * getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Type of port: LAN or WAN
 */
public class PortType extends StringEnumeration {
	public final static PortType LAN = new PortType("LAN");
	public final static PortType WAN = new PortType("WAN");

	private PortType(String value) {
		super(value);
	}
	
	public static PortType valueOf(String s) {
		return (PortType) getByValue(s, PortType.class);
	}	
}
