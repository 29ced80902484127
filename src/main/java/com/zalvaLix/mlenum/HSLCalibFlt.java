/*
 * Six text-backed constants behind a private constructor. valueOf maps text back to one of them
 * through the inherited lookup, which it scopes to this class and then casts.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLCalibFlt extends StringEnumeration
{
	private HSLCalibFlt(java.lang.String a_value) { super(a_value);}
    
	public static HSLCalibFlt valueOf(java.lang.String a_value)
	{
		return (HSLCalibFlt)getByValue(a_value, HSLCalibFlt.class);
	}

	public final static HSLCalibFlt CUTLINE = new HSLCalibFlt("CUTLINE");
	public final static HSLCalibFlt MLPSWAP = new HSLCalibFlt("MLPSWAP");
	public final static HSLCalibFlt NOCOMM = new HSLCalibFlt("NOCOMM");
	public final static HSLCalibFlt NONQUAL = new HSLCalibFlt("NONQUAL");
	public final static HSLCalibFlt PROCERR = new HSLCalibFlt("PROCERR");
	/**
	 * "SGEO" is also a HSLSecondaryState value, but the two are separate objects of distinct
	 * types.
	 */
	public final static HSLCalibFlt SGEO = new HSLCalibFlt("SGEO");

}
