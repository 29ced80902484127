/*
 * INM profile property constants layered on DMTProfileProperty, in pairs whose names end DS and
 * US. Every constant names the same keyword for its command position (first argument 6) and its
 * response position (first argument 1). Six are Integer, and the two INPEQM ones use
 * DMTINPEquivalent.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.mlenum.DMTINPEquivalent;

public class DMTINMProfileProperty extends DMTProfileProperty {

	public static final DMTINMProfileProperty INMIATODS = new DMTINMProfileProperty(
			new TL1Position(6, "INMIATODS"), new TL1Position(1, "INMIATODS"),
			Integer.class);// ne, resp
	
	public static final DMTINMProfileProperty INMIATOUS = new DMTINMProfileProperty(
			new TL1Position(6, "INMIATOUS"), new TL1Position(1, "INMIATOUS"),
			Integer.class);// ne, resp
	
	public static final DMTINMProfileProperty INMIATSDS = new DMTINMProfileProperty(
			new TL1Position(6, "INMIATSDS"), new TL1Position(1, "INMIATSDS"),
			Integer.class);// ne, resp
	
	public static final DMTINMProfileProperty INMIATSUS = new DMTINMProfileProperty(
			new TL1Position(6, "INMIATSUS"), new TL1Position(1, "INMIATSUS"),
			Integer.class);// ne, resp
	
	public static final DMTINMProfileProperty INMCCDS = new DMTINMProfileProperty(
			new TL1Position(6, "INMCCDS"), new TL1Position(1, "INMCCDS"),
			Integer.class);// ne, resp
	
	public static final DMTINMProfileProperty INMCCUS = new DMTINMProfileProperty(
			new TL1Position(6, "INMCCUS"), new TL1Position(1, "INMCCUS"),
			Integer.class);// ne, resp
	
	public static final DMTINMProfileProperty INMINPEQMDS = new DMTINMProfileProperty(
			new TL1Position(6, "INMINPEQMDS"), new TL1Position(1, "INMINPEQMDS"),
			DMTINPEquivalent.class);// ne, resp
	
	public static final DMTINMProfileProperty INMINPEQMUS = new DMTINMProfileProperty(
			new TL1Position(6, "INMINPEQMUS"), new TL1Position(1, "INMINPEQMUS"),
			DMTINPEquivalent.class);// ne, resp

	/**
	 * Both constructors here need a command position, so every constant in this class must have
	 * one; isQuoted is passed unchanged to DMTProfileProperty.
	 */
	private DMTINMProfileProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz, boolean isQuoted) {
		super(cmd, resp, clz, isQuoted);
	}

	/**
	 * Used by all eight constants, leaving quoting to the base class.
	 */
	private DMTINMProfileProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz) {
		super(cmd, resp, clz);
	}

}
