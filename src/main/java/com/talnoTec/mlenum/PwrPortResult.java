/*
 * Two power port results as string constants; FORWORD stores the value "FRWD", which is the text
 * valueOf matches.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PwrPortResult extends StringEnumeration {
    
	public static final PwrPortResult LOOP=new PwrPortResult("LOOP");
	public static final PwrPortResult FORWORD=new PwrPortResult("FRWD");
	
	private PwrPortResult(String val)
	{
		super(val);
	}
    public static PwrPortResult valueOf(String value)
    {
        return (PwrPortResult) getByValue(value,PwrPortResult.class);
    }
}
