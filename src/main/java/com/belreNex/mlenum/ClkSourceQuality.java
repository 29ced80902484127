/*
 * Fixed set of clock source quality values on the StringEnumeration base, and valueOf maps a
 * string back to one of the eight constants.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ClkSourceQuality extends StringEnumeration
{
	public static final ClkSourceQuality ST3 = new ClkSourceQuality("ST3");
	public static final ClkSourceQuality SMC = new ClkSourceQuality("SMC");
	public static final ClkSourceQuality T1 = new ClkSourceQuality("T1");
	public static final ClkSourceQuality E1 = new ClkSourceQuality("E1");
	/**
	 * Each name swaps the value's dot for an underscore, so ST3_PWE holds "ST3.PWE".
	 */
	public static final ClkSourceQuality ST3_PWE = new ClkSourceQuality("ST3.PWE");
	public static final ClkSourceQuality SMC_PWE = new ClkSourceQuality("SMC.PWE");
	public static final ClkSourceQuality T1_PWE = new ClkSourceQuality("T1.PWE");
	public static final ClkSourceQuality E1_PWE = new ClkSourceQuality("E1.PWE");

	private ClkSourceQuality(String s) 
	{
		super(s);
	}

	public static ClkSourceQuality valueOf(String s)
	{
		// Delegates to the base getByValue for this class and casts its result.
		return (ClkSourceQuality) getByValue(s, ClkSourceQuality.class);
	}

}
