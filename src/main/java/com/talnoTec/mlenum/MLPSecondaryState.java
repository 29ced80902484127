/*
 * Closed set of string-valued constants, each built once during class initialization through the
 * private constructor. Unlike its neighbours, this class declares no valueOf of its own, so
 * turning text into a constant relies on what StringEnumeration offers.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MLPSecondaryState extends StringEnumeration {

	/**
	 * Every constant below stores a value equal to its field name, except ACTIVE.
	 */
	public static final MLPSecondaryState QUAL = new MLPSecondaryState("QUAL");
	/**
	 * The stored value is "ACT", not "ACTIVE", so any text compared against this constant's value
	 * must use the shorter form.
	 */
	public static final MLPSecondaryState ACTIVE = new MLPSecondaryState("ACT");
	public static final MLPSecondaryState IDLE = new MLPSecondaryState("IDLE");
	public static final MLPSecondaryState FLT = new MLPSecondaryState("FLT");
	public static final MLPSecondaryState SGEO = new MLPSecondaryState("SGEO");

	public static final MLPSecondaryState SYNC = new MLPSecondaryState("SYNC");
	public static final MLPSecondaryState LOWRATE = new MLPSecondaryState("LOWRATE");
	public static final MLPSecondaryState ADJUST = new MLPSecondaryState("ADJUST");
	public static final MLPSecondaryState INIT = new MLPSecondaryState("INIT");

	public static final MLPSecondaryState SGES= new MLPSecondaryState("SGES");
	public static final MLPSecondaryState SWAPPED = new MLPSecondaryState("SWAPPED");

	public static final MLPSecondaryState LOS= new MLPSecondaryState("LOS");
	public static final MLPSecondaryState AINS = new MLPSecondaryState("AINS");
	public static final MLPSecondaryState TONE = new MLPSecondaryState("TONE");
	public static final MLPSecondaryState TONERGL= new MLPSecondaryState("TONERGL");
	public static final MLPSecondaryState TONEDIST = new MLPSecondaryState("TONEDIST");
	public static final MLPSecondaryState TACC = new MLPSecondaryState("TACC");

	/**
	 * LNTEST, LNTESTFLT and LNTESTIP share a prefix but are separate constants with distinct
	 * values.
	 */
	public static final MLPSecondaryState LPBK = new MLPSecondaryState("LPBK");
	public static final MLPSecondaryState LPBKPEND= new MLPSecondaryState("LPBKPEND");
	public static final MLPSecondaryState TDR =new MLPSecondaryState("TDR");
	public static final MLPSecondaryState LNTESTFLT= new MLPSecondaryState("LNTESTFLT");
	public static final MLPSecondaryState LNTESTIP = new MLPSecondaryState("LNTESTIP");
	public static final MLPSecondaryState LNTEST = new MLPSecondaryState("LNTEST");
	
	public static final MLPSecondaryState XRLOADIP = new MLPSecondaryState("XRLOADIP");
	public static final MLPSecondaryState XRLOADPEND= new MLPSecondaryState("XRLOADPEND");
	
	public static final MLPSecondaryState CARD_MISMATCH = new MLPSecondaryState("CARD_MISMATCH");
	public static final MLPSecondaryState ANCHOR = new MLPSecondaryState("ANCHOR");
	
	public static final MLPSecondaryState BADRATIO = new MLPSecondaryState("BADRATIO");
	public static final MLPSecondaryState LOF = new MLPSecondaryState("LOF");
	
	/**
	 * LOSFE, LOFFE and LPRFE repeat LOS, LOF and LPR with an FE suffix; each is its own constant
	 * with its own value.
	 */
	public static final MLPSecondaryState LPR = new MLPSecondaryState("LPR");
	public static final MLPSecondaryState LOSFE = new MLPSecondaryState("LOSFE");
	public static final MLPSecondaryState LOFFE = new MLPSecondaryState("LOFFE");
	public static final MLPSecondaryState LPRFE = new MLPSecondaryState("LPRFE");
	public static final MLPSecondaryState QUARANTINE = new MLPSecondaryState("QUARANTINE");
	
	public static final MLPSecondaryState BWRESTORE = new MLPSecondaryState("BWRESTORE");
	public static final MLPSecondaryState SINGLEPAIRMIS = new MLPSecondaryState("SINGLEPAIRMIS");
	
	/**
	 * Private, so the thirty-six constants declared above are the only instances; each passes its
	 * value up to StringEnumeration.
	 */
	private MLPSecondaryState( String value ) {
		super( value );
	}
}
