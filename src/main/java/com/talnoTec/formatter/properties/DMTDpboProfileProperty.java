/*
 * Lists the DPBO settings of a DMT profile as shared DMTProfileProperty constants. Every constant
 * names the same keyword twice, as (6, keyword) for the command and (1, keyword) for the response,
 * so a value is written and read back under one keyword.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.util.DMTPSDMask;

public class DMTDpboProfileProperty extends DMTProfileProperty {

	/**
	 * The REGULATOR keyword drops the DPBO prefix that its field name carries, while the other
	 * seven keywords keep it. It is the only String-typed setting in this class.
	 */
	public final static DMTDpboProfileProperty    DPBO_REGULATOR = new DMTDpboProfileProperty(new TL1Position(6, "REGULATOR"), new TL1Position(1, "REGULATOR"), String.class);
	
	/**
	 * DPBO_EPSD is typed DMTPSDMask rather than a plain number or string. The six keywords after
	 * it are all Integer.
	 */
	public final static DMTDpboProfileProperty    DPBO_EPSD = new DMTDpboProfileProperty(new TL1Position(6, "DPBOEPSD"), new TL1Position(1, "DPBOEPSD"), DMTPSDMask.class);
	public final static DMTDpboProfileProperty    DPBO_ESCM_A = new DMTDpboProfileProperty(new TL1Position(6, "DPBOESCMA"), new TL1Position(1, "DPBOESCMA"), Integer.class);
	public final static DMTDpboProfileProperty    DPBO_ESCM_B = new DMTDpboProfileProperty(new TL1Position(6, "DPBOESCMB"), new TL1Position(1, "DPBOESCMB"), Integer.class);
	public final static DMTDpboProfileProperty    DPBO_ESCM_C = new DMTDpboProfileProperty(new TL1Position(6, "DPBOESCMC"), new TL1Position(1, "DPBOESCMC"), Integer.class);
	public final static DMTDpboProfileProperty    DPBO_FMIN = new DMTDpboProfileProperty(new TL1Position(6, "DPBOFMIN"), new TL1Position(1, "DPBOFMIN"), Integer.class);
	public final static DMTDpboProfileProperty    DPBO_FMAX = new DMTDpboProfileProperty(new TL1Position(6, "DPBOFMAX"), new TL1Position(1, "DPBOFMAX"), Integer.class);
	public final static DMTDpboProfileProperty    DPBO_MUS = new DMTDpboProfileProperty(new TL1Position(6, "DPBOMUS"), new TL1Position(1, "DPBOMUS"), Integer.class);
	
	
	/**
	 * Passes an explicit flag to the superclass along with both positions.
	 */
	private DMTDpboProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isResponseOnly) {
		super(commandPos, responsePos, type, isResponseOnly);
	}

	private DMTDpboProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private DMTDpboProfileProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
