/*
 * Holds the two pseudowire content choices as string-valued constants, with valueOf mapping a text
 * back to its constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

@Deprecated
public class PWEContent extends StringEnumeration {
	public static final PWEContent CLOCKONLY = new PWEContent("CLOCKONLY");
	public static final PWEContent DATAANDCLOCK = new PWEContent("DATAANDCLOCK");

	private PWEContent(String value){
	    super(value);
	   }
	
    public static PWEContent valueOf(String value)
    {
        return (PWEContent) getByValue(value, PWEContent.class);
    }
}
