package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ToneType extends StringEnumeration {

	/**
	 * EnumerationElement : RegularTone Definition, 2100Hz.
	 */
	public static final ToneType REGULAR = new ToneType("REGULAR");
	/**
	 * EnumerationElement : DistinctTone Definition, 2225Hz.
	 */
	public static final ToneType DISTINCT = new ToneType("DISTINCT");

	/**
	 * Only REGULAR and DISTINCT are defined here; the value is the constant's own name.
	 */
	private ToneType(String value) {
		super(value);
	}

	/**
	 * Returns new or existing ToneType instance.
	 * 
	 * @param s
	 * @return ToneType
	 */
	public static ToneType valueOf(String s) {
		// Lookup is by exact value text, "REGULAR" or "DISTINCT".
		return (ToneType) getByValue(s, ToneType.class);
	}
}
