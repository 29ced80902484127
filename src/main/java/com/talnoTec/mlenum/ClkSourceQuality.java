/*
 * Clock source qualities as string-valued instances: a base set and a matching set suffixed
 * ".PWE". valueOf finds an instance by its text, and getPweClkSource converts a base level into
 * its PWE counterpart.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ClkSourceQuality extends StringEnumeration
{
	public static final ClkSourceQuality ST3=new ClkSourceQuality("ST3");
	public static final ClkSourceQuality SMC=new ClkSourceQuality("SMC");
	public static final ClkSourceQuality T1=new ClkSourceQuality("T1");
	public static final ClkSourceQuality E1=new ClkSourceQuality("E1");
	
	/**
	 * PWE counterparts of the four base levels above, produced by getPweClkSource.
	 */
	public static final ClkSourceQuality ST3_PWE=new ClkSourceQuality("ST3.PWE");
	public static final ClkSourceQuality SMC_PWE=new ClkSourceQuality("SMC.PWE");
	public static final ClkSourceQuality T1_PWE=new ClkSourceQuality("T1.PWE");
	public static final ClkSourceQuality E1_PWE=new ClkSourceQuality("E1.PWE");
	
	
	
	private ClkSourceQuality(String value)
	{
		super(value);
	}
	
	public static ClkSourceQuality valueOf(String value)
	{
		return (ClkSourceQuality)StringEnumeration.getByValue(value, ClkSourceQuality.class);
	}
	
	public static ClkSourceQuality getPweClkSource(ClkSourceQuality clkSrc)
	{
		// Matches with equals, so ST3 becomes ST3_PWE. A value already in the PWE set, any other
		// value, or null comes back unchanged.
		if(ST3.equals(clkSrc))
			return ST3_PWE;
		else if (SMC.equals(clkSrc))
			return SMC_PWE;
		else if(T1.equals(clkSrc))
			return T1_PWE;
		else if(E1.equals(clkSrc))
			return E1_PWE;
		else
			return clkSrc;
	}
}
