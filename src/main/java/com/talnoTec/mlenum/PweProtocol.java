/*
 * Holds the three pseudowire protocol names as string constants, each value equal to its field
 * name; valueOf resolves received text to the constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PweProtocol extends StringEnumeration {
	public static final PweProtocol CESOETH = new PweProtocol("CESOETH");
	public static final PweProtocol CESOPSN = new PweProtocol("CESOPSN");
	public static final PweProtocol SATOP = new PweProtocol("SATOP");

	private PweProtocol(String value){
	    super(value);
	   }
	
    public static PweProtocol valueOf(String value)
    {
        return (PweProtocol) getByValue(value, PweProtocol.class);
    }
}
