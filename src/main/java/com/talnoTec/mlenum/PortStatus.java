/*
 * Lists the three port states as string-valued constants; valueOf maps received text back to the
 * matching shared instance.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PortStatus extends StringEnumeration {
	public static final PortStatus BLOCKED = new PortStatus("BLOCKED");
	public static final PortStatus NOSTATE = new PortStatus("NOSTATE");
	public static final PortStatus UP = new PortStatus("UP");

	private PortStatus(String value){
	    super(value);
	   }
	
    public static PortStatus valueOf(String value)
    {
        return (PortStatus) getByValue(value, PortStatus.class);
    }
}
