/*
 * Groups the INP and delay settings of a DMT profile as twelve DMTProfileProperty constants. Each
 * one writes its keyword as (6, keyword) in a command and reads the same keyword as (1, keyword)
 * in a response. Most come in DS/US pairs that differ only in their suffix. Apart from the
 * keyword, the value type passed with each constant is the only thing that sets them apart.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.mlenum.DMTMinInp;

public class DMTInpDelayProfileProperty  extends DMTProfileProperty {

	/**
	 * INPMODE takes a DMTInpMode value and FORCEINP a BoolYN flag, and neither has a DS/US pair.
	 */
	public final static DMTInpDelayProfileProperty INPMODE = new DMTInpDelayProfileProperty(new TL1Position(6, "INPMODE"), new TL1Position(1, "INPMODE"), DMTInpMode.class);
	public final static DMTInpDelayProfileProperty FORCEINP = new DMTInpDelayProfileProperty(new TL1Position(6, "FORCEINP"), new TL1Position(1, "FORCEINP"),  BoolYN.class);
	/**
	 * Both directions of the minimum setting share DMTMinInp as their type.
	 */
	public final static DMTInpDelayProfileProperty INPMINDS = new DMTInpDelayProfileProperty(new TL1Position(6, "INPMINDS"), new TL1Position(1, "INPMINDS"), DMTMinInp.class);
	public final static DMTInpDelayProfileProperty INPMINUS = new DMTInpDelayProfileProperty(new TL1Position(6, "INPMINUS"), new TL1Position(1, "INPMINUS"), DMTMinInp.class);
	
	/**
	 * The four settings below are plain Integers, given as two DS/US pairs.
	 */
	public final static DMTInpDelayProfileProperty INPMINREINDS = new DMTInpDelayProfileProperty(new TL1Position(6, "INPMINREINDS"), new TL1Position(1, "INPMINREINDS"), Integer.class);
	public final static DMTInpDelayProfileProperty INPMINREINUS = new DMTInpDelayProfileProperty(new TL1Position(6, "INPMINREINUS"), new TL1Position(1, "INPMINREINUS"), Integer.class);
	public final static DMTInpDelayProfileProperty MAXINTDELAYDS = new DMTInpDelayProfileProperty(new TL1Position(6, "MAXINTDELAYDS"), new TL1Position(1, "MAXINTDELAYDS"), Integer.class);
	public final static DMTInpDelayProfileProperty MAXINTDELAYUS = new DMTInpDelayProfileProperty(new TL1Position(6, "MAXINTDELAYUS"), new TL1Position(1, "MAXINTDELAYUS"), Integer.class);
	
	/**
	 * DVMAX has no direction suffix and is a single Integer setting.
	 */
	public final static DMTInpDelayProfileProperty DVMAX = new DMTInpDelayProfileProperty(new TL1Position(6, "DVMAX"), new TL1Position(1, "DVMAX"), Integer.class);
	/**
	 * HIGHCROSSTALKUS exists only with the US suffix and is a BoolYN flag, not a number.
	 */
	public final static DMTInpDelayProfileProperty HIGHCROSSTALKUS = new DMTInpDelayProfileProperty(new TL1Position(6, "HIGHCROSSTALKUS"), new TL1Position(1, "HIGHCROSSTALKUS"), BoolYN.class);
	public final static DMTInpDelayProfileProperty DELAYMINDS = new DMTInpDelayProfileProperty(new TL1Position(6, "DELAYMINDS"), new TL1Position(1, "DELAYMINDS"), Integer.class);
	public final static DMTInpDelayProfileProperty DELAYMINUS = new DMTInpDelayProfileProperty(new TL1Position(6, "DELAYMINUS"), new TL1Position(1, "DELAYMINUS"), Integer.class);
	
	
	private DMTInpDelayProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isResponseOnly) {
		super(commandPos, responsePos, type, isResponseOnly);
	}

	private DMTInpDelayProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private DMTInpDelayProfileProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
