/*
 * Defines the SyncProperty constants, pairing name-keyed command and/or response TL1Positions with
 * the type each value is read as and passing them to Property, while private constructors make
 * these the only instances. No constant here passes a quoted flag, and every response position
 * starts at 0. SWITCH_TO and CES_SWITCH_TO share the SWTO command keyword and a null response
 * position, and differ only in their enum type.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CESStatus;
import com.belreNex.mlenum.ClkPLLTrackingBW;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SWReason;
import com.belreNex.mlenum.TimingReference;

public class SyncProperty extends Property {

	public static final SyncProperty SWITCH_TO = new SyncProperty(new TL1Position(6, "SWTO"), null, TimingReference.class);

	/**
	 * PRI and SEC carry matching command and response keywords, while PRIOK and SECOK are
	 * response-only BoolYN flags.
	 */
	public static final SyncProperty PRI = new SyncProperty(new TL1Position(6, "PRI"), new TL1Position(0, "PRI"), CAid.class);

	public static final SyncProperty SEC = new SyncProperty(new TL1Position(6, "SEC"), new TL1Position(0, "SEC"), CAid.class);

	public static final SyncProperty PRIOK = new SyncProperty(new TL1Position(0, "PRIOK"), BoolYN.class);

	public static final SyncProperty SECOK = new SyncProperty(new TL1Position(0, "SECOK"), BoolYN.class);

	public static final SyncProperty SELECTED = new SyncProperty(new TL1Position(0, "SELECTED"), TimingReference.class);

	/**
	 * ACQFRQ and the two APSTH values are Integer-typed and carry matching command and response
	 * keywords.
	 */
	public static final SyncProperty ACQFRQ = new SyncProperty(new TL1Position(6, "ACQFRQ"), new TL1Position(0, "ACQFRQ"), Integer.class);

	public static final SyncProperty APSTHFRQOFFSET = new SyncProperty(new TL1Position(6, "APSTHFRQOFFSET"), new TL1Position(0, "APSTHFRQOFFSET"), Integer.class);

	public static final SyncProperty APSTHFRQJUMP = new SyncProperty(new TL1Position(6, "APSTHFRQJUMP"), new TL1Position(0, "APSTHFRQJUMP"), Integer.class);

	public static final SyncProperty STATUS = new SyncProperty(new TL1Position(0, "STATUS"), CESStatus.class);

	public static final SyncProperty SWREASON = new SyncProperty(new TL1Position(0, "SWREASON"), SWReason.class);

	public static final SyncProperty SWDAT = new SyncProperty(new TL1Position(0, "SWDAT"), String.class);

	public static final SyncProperty SWTIME = new SyncProperty(new TL1Position(0, "SWTIME"), String.class);

	/**
	 * TIME is read as a Long, the only Long-typed constant here, while SWDAT and SWTIME stay
	 * Strings.
	 */
	public static final SyncProperty TIME = new SyncProperty(new TL1Position(0, "TIME"), Long.class);

	public static final SyncProperty CES_SWITCH_TO = new SyncProperty(new TL1Position(6, "SWTO"), null, DSx1TimingReference.class);

	/**
	 * CLKSRCQUAL has both positions, whereas PLLTRKBW, PRIFDN, SECFDN and SSMQLOUT below are
	 * response-only.
	 */
	public static final SyncProperty CLKSRCQUAL = new SyncProperty(new TL1Position(6, "CLKSRCQUAL"), new TL1Position(0, "CLKSRCQUAL"), ClkSourceQuality.class);

	public static final SyncProperty PLLTRKBW = new SyncProperty(new TL1Position(0, "PLLTRKBW"), ClkPLLTrackingBW.class);

	public static final SyncProperty PRIFDN = new SyncProperty(new TL1Position(0, "PRIFDN"), String.class);

	public static final SyncProperty SECFDN = new SyncProperty(new TL1Position(0, "SECFDN"), String.class);

	public static final SyncProperty SSMQLOUT = new SyncProperty(new TL1Position(0, "SSMQLOUT"), SSMQLevel.class);

	/**
	 * Only two overloads exist here, and neither takes a quoted flag.
	 */
	private SyncProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private SyncProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
