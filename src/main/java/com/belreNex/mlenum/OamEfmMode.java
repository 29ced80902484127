/*
 * Defines three mode constants, ACTIVE, PASSIVE and UNKNOWN; the private constructor allows no
 * others outside this class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class OamEfmMode extends StringEnumeration {
	public static final OamEfmMode ACTIVE = new OamEfmMode("ACTIVE");
	public static final OamEfmMode PASSIVE  = new OamEfmMode("PASSIVE");
	public static final OamEfmMode UNKNOWN  = new OamEfmMode("UNKNOWN");

	private OamEfmMode(String value) {
		super(value);
	}
}
