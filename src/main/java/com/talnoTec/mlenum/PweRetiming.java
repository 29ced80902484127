/*
 * Lists the pseudowire retiming modes; three values use hyphens ("DIFF-ENH") where the fields use
 * underscores. valueOf matches on those hyphenated values and getDefaultValue returns DIFF_ENH.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PweRetiming extends StringEnumeration {
	public static final PweRetiming ADAPTIVE = new PweRetiming("ADAPTIVE");
	public static final PweRetiming DIFF_ENH = new PweRetiming("DIFF-ENH");
	public static final PweRetiming DIFF_BASIC = new PweRetiming("DIFF-BASIC");
	public static final PweRetiming DIFF_INDEP = new PweRetiming("DIFF-INDEP");

	private PweRetiming(String value){
	    super(value);
	   }
	
    public static PweRetiming valueOf(String value)
    {
        return (PweRetiming) getByValue(value, PweRetiming.class);
    }


	/**
	 * Get the default Retiming
	 * 
	 * @return default value
	 */
	public static PweRetiming getDefaultValue()
	{
		// Typed as PweRetiming, so callers can use the result without casting.
		return PweRetiming.DIFF_ENH;
	}
    
}
