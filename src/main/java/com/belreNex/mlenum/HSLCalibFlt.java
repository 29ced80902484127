package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * <ul>
 * <li>CUTLINE - Incongruity between cut-line filter database and full SELT
 * results</li>
 * <li>MLPSWAP - MLP Swap issue</li>
 * <li>NOCOMM - Master EOC does not respond to calibration commands</li>
 * <li>NONQUAL - Current calibration statistics did not meet quality
 * requirements and appropriate data not found in the database</li>
 * <li>PROCERR - Calibration procedure error</li>
 * <li>SGEO - Possibly at SGEO limits</li>
 * </ul>
 */
public class HSLCalibFlt extends StringEnumeration {
	/**
	 * The value is the TL1 fault string and matches the constant name in every case below.
	 */
	private HSLCalibFlt(String value) {
		super(value);
	}

	/**
	 * The lookup goes by value string, so the argument must be spelled exactly as in the
	 * constants, such as "NOCOMM".
	 */
	public static HSLCalibFlt valueOf(String s) {
		return (HSLCalibFlt) getByValue(s, HSLCalibFlt.class);
	}

	/**
	 * The class comment above lists what each fault string means; a new fault needs a constant
	 * with its exact TL1 string.
	 */
	public static final HSLCalibFlt CUTLINE = new HSLCalibFlt("CUTLINE");

	public static final HSLCalibFlt MLPSWAP = new HSLCalibFlt("MLPSWAP");
	public static final HSLCalibFlt NOCOMM = new HSLCalibFlt("NOCOMM");
	public static final HSLCalibFlt NONQUAL = new HSLCalibFlt("NONQUAL");
	public static final HSLCalibFlt PROCERR = new HSLCalibFlt("PROCERR");
	public static final HSLCalibFlt SGEO = new HSLCalibFlt("SGEO");
}
