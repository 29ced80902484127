/*
 * Declares a closed set of secondary state constants, each created once, shared, and stored under
 * a short string code. The constructor is private, so these fields are the only instances and code
 * can compare them by reference. The class declares no valueOf of its own.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MLPSecondaryState extends StringEnumeration {

	public static final MLPSecondaryState QUAL       = new MLPSecondaryState("QUAL");
	/**
	 * The field name ACTIVE differs from its stored code, so a lookup by value must use "ACT".
	 */
	public static final MLPSecondaryState ACTIVE     = new MLPSecondaryState("ACT");
	public static final MLPSecondaryState FLT        = new MLPSecondaryState("FLT");
	public static final MLPSecondaryState SGEO       = new MLPSecondaryState("SGEO");
	public static final MLPSecondaryState SYNC       = new MLPSecondaryState("SYNC");
	public static final MLPSecondaryState LOWRATE    = new MLPSecondaryState("LOWRATE");
	public static final MLPSecondaryState ADJUST     = new MLPSecondaryState("ADJUST");
	public static final MLPSecondaryState INIT       = new MLPSecondaryState("INIT");
	public static final MLPSecondaryState SGES       = new MLPSecondaryState("SGES");
	public static final MLPSecondaryState SWAPPED    = new MLPSecondaryState("SWAPPED");
	public static final MLPSecondaryState LOS        = new MLPSecondaryState("LOS");
	
	public static final MLPSecondaryState AINS       = new MLPSecondaryState("AINS");
	
	/**
	 * Every constant from here to the end stores its own field name as its value.
	 */
	public static final MLPSecondaryState TONE          = new MLPSecondaryState("TONE");
	public static final MLPSecondaryState TONERGL       = new MLPSecondaryState("TONERGL");
	public static final MLPSecondaryState TONEDIST      = new MLPSecondaryState("TONEDIST");
	public static final MLPSecondaryState TACC          = new MLPSecondaryState("TACC");
	public static final MLPSecondaryState LPBK          = new MLPSecondaryState("LPBK");
	public static final MLPSecondaryState LPBKPEND      = new MLPSecondaryState("LPBKPEND");
	public static final MLPSecondaryState TDR           = new MLPSecondaryState("TDR");
	public static final MLPSecondaryState LNTESTFLT     = new MLPSecondaryState("LNTESTFLT");
	public static final MLPSecondaryState LNTESTIP      = new MLPSecondaryState("LNTESTIP");
	public static final MLPSecondaryState LNTEST        = new MLPSecondaryState("LNTEST");
	
	
	public static final MLPSecondaryState XRLOADIP         = new MLPSecondaryState("XRLOADIP");
	public static final MLPSecondaryState XRLOADPEND       = new MLPSecondaryState("XRLOADPEND");
	
	public static final MLPSecondaryState CARD_MISMATCH       = new MLPSecondaryState("CARD_MISMATCH");

	private MLPSecondaryState(String value) {
		super(value);
	}
}
