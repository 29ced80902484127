/*
 * DPBO profile property constants layered on DMTProfileProperty. Each constant uses the same
 * keyword for its command position (first argument 6) and its response position (first argument
 * 1). The regulator is typed String, the EPSD is typed DMTPSDMask, and the rest are Integer.
 * Private constructors keep these eight as the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.util.DMTPSDMask;

public class DMTDpboProfileProperty extends DMTProfileProperty {

	public static final DMTDpboProfileProperty DPBO_REGULATOR = new DMTDpboProfileProperty(
			new TL1Position(6, "REGULATOR"), new TL1Position(1, "REGULATOR"),
			String.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_EPSD = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOEPSD"), new TL1Position(1, "DPBOEPSD"),
			DMTPSDMask.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_ESCM_A = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOESCMA"), new TL1Position(1, "DPBOESCMA"),
			Integer.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_ESCM_B = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOESCMB"), new TL1Position(1, "DPBOESCMB"),
			Integer.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_ESCM_C = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOESCMC"), new TL1Position(1, "DPBOESCMC"),
			Integer.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_FMIN = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOFMIN"), new TL1Position(1, "DPBOFMIN"),
			Integer.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_FMAX = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOFMAX"), new TL1Position(1, "DPBOFMAX"),
			Integer.class);// ne, resp
	
	public static final DMTDpboProfileProperty DPBO_MUS = new DMTDpboProfileProperty(
			new TL1Position(6, "DPBOMUS"), new TL1Position(1, "DPBOMUS"),
			Integer.class);// ne, resp

	/**
	 * The isQuoted flag goes unchanged to DMTProfileProperty; every constant here uses the
	 * three-argument constructor, which leaves the flag to that class.
	 */
	private DMTDpboProfileProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz, boolean isQuoted) {
		super(cmd, resp, clz, isQuoted);
	}

	private DMTDpboProfileProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz) {
		super(cmd, resp, clz);
	}

	/**
	 * The single-position form passes only the response position up.
	 */
	private DMTDpboProfileProperty(TL1Position resp, Class<?> clz) {
		super(resp, clz);
	}

}
