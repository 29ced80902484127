/*
 * Declares the INM settings of a DMT profile as eight DMTProfileProperty constants, each keyed by
 * one keyword at (6, keyword) for the command and (1, keyword) for the response. Only the two
 * constructors that take both positions exist here. Unlike the channel and inventory property
 * classes, this class therefore offers no response-only form.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.mlenum.DMTINPEquivalent;

public class DMTINMProfileProperty extends DMTProfileProperty {

	/**
	 * The first six settings come in DS/US pairs (IATO, IATS and CC), and each is a plain Integer.
	 */
	public final static DMTINMProfileProperty    INMIATODS = new DMTINMProfileProperty(new TL1Position(6, "INMIATODS"), new TL1Position(1, "INMIATODS"), Integer.class);
	public final static DMTINMProfileProperty    INMIATOUS = new DMTINMProfileProperty(new TL1Position(6, "INMIATOUS"), new TL1Position(1, "INMIATOUS"), Integer.class);
	public final static DMTINMProfileProperty    INMIATSDS = new DMTINMProfileProperty(new TL1Position(6, "INMIATSDS"), new TL1Position(1, "INMIATSDS"), Integer.class);
	public final static DMTINMProfileProperty    INMIATSUS = new DMTINMProfileProperty(new TL1Position(6, "INMIATSUS"), new TL1Position(1, "INMIATSUS"), Integer.class);
	public final static DMTINMProfileProperty    INMCCDS = new DMTINMProfileProperty(new TL1Position(6, "INMCCDS"), new TL1Position(1, "INMCCDS"), Integer.class);
	public final static DMTINMProfileProperty    INMCCUS = new DMTINMProfileProperty(new TL1Position(6, "INMCCUS"), new TL1Position(1, "INMCCUS"), Integer.class);
	/**
	 * The two remaining settings take a DMTINPEquivalent value instead of an Integer, in the same
	 * DS-then-US order as the pairs above.
	 */
	public final static DMTINMProfileProperty    INMINPEQMDS = new DMTINMProfileProperty(new TL1Position(6, "INMINPEQMDS"), new TL1Position(1, "INMINPEQMDS"), DMTINPEquivalent.class);
	public final static DMTINMProfileProperty    INMINPEQMUS = new DMTINMProfileProperty(new TL1Position(6, "INMINPEQMUS"), new TL1Position(1, "INMINPEQMUS"), DMTINPEquivalent.class);
	
	private DMTINMProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isResponseOnly) {
		super(commandPos, responsePos, type, isResponseOnly);
	}

	/**
	 * Forwards both positions and the type to DMTProfileProperty without a flag, the form every
	 * constant in this class uses.
	 */
	private DMTINMProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
}
