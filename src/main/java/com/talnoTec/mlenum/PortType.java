/*
 * Holds the LAN and WAN port kinds as string constants, resolved from text through valueOf.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PortType extends StringEnumeration {
	public static final PortType LAN = new PortType("LAN");
	public static final PortType WAN = new PortType("WAN");

	private PortType(String value){
	    super(value);
	   }
	
    public static PortType valueOf(String value)
    {
        return (PortType) getByValue(value, PortType.class);
    }
}
