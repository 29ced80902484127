/*
 * Profile property constants layered on DMTProfileProperty. Each of the eleven constants uses the
 * same keyword for its command position (first argument 6) and its response position (first
 * argument 1). Most come in pairs whose names end DS and US; DVMAX stands alone. The types vary:
 * DMTInpMode for INPMODE, BoolYN for FORCEINP, DMTMinInp for INPMINDS and INPMINUS, and Integer
 * for the other seven.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.DMTInpMode;
import com.belreNex.mlenum.DMTMinInp;

public class DMTInpDelayProfileProperty extends DMTProfileProperty {

	public static final DMTInpDelayProfileProperty INPMODE = new DMTInpDelayProfileProperty(
			new TL1Position(6, "INPMODE"), new TL1Position(1, "INPMODE"),
			DMTInpMode.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty FORCEINP = new DMTInpDelayProfileProperty(
			new TL1Position(6, "FORCEINP"), new TL1Position(1, "FORCEINP"),
			BoolYN.class);// ne, resp
	
	/**
	 * INPMINDS and INPMINUS use DMTMinInp, while the similarly named INPMINREINDS and INPMINREINUS
	 * below are plain Integer.
	 */
	public static final DMTInpDelayProfileProperty INPMINDS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "INPMINDS"), new TL1Position(1, "INPMINDS"),
			DMTMinInp.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty INPMINUS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "INPMINUS"), new TL1Position(1, "INPMINUS"),
			DMTMinInp.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty INPMINREINDS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "INPMINREINDS"), new TL1Position(1, "INPMINREINDS"),
			Integer.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty INPMINREINUS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "INPMINREINUS"), new TL1Position(1, "INPMINREINUS"),
			Integer.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty MAXINTDELAYDS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "MAXINTDELAYDS"), new TL1Position(1, "MAXINTDELAYDS"),
			Integer.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty MAXINTDELAYUS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "MAXINTDELAYUS"), new TL1Position(1, "MAXINTDELAYUS"),
			Integer.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty DVMAX = new DMTInpDelayProfileProperty(
			new TL1Position(6, "DVMAX"), new TL1Position(1, "DVMAX"),
			Integer.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty DELAYMINDS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "DELAYMINDS"), new TL1Position(1, "DELAYMINDS"),
			Integer.class);// ne, resp
	
	public static final DMTInpDelayProfileProperty DELAYMINUS = new DMTInpDelayProfileProperty(
			new TL1Position(6, "DELAYMINUS"), new TL1Position(1, "DELAYMINUS"),
			Integer.class);// ne, resp

	/**
	 * isQuoted goes unchanged to DMTProfileProperty; none of the constants here sets it, so each
	 * of them takes the three-argument form instead.
	 */
	private DMTInpDelayProfileProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz, boolean isQuoted) {
		super(cmd, resp, clz, isQuoted);
	}

	private DMTInpDelayProfileProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz) {
		super(cmd, resp, clz);
	}

	/**
	 * Response-only form, for a constant with no command position.
	 */
	private DMTInpDelayProfileProperty(TL1Position resp, Class<?> clz) {
		super(resp, clz);
	}

}
