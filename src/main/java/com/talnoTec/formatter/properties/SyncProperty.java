/*
 * Lists the TL1 fields for the timing commands. These cover primary and secondary reference
 * selection, frequency thresholds, CES clock quality, retrieve output and autonomous switch
 * reports. Each constant pairs a command-side position, a response-side position and the value
 * type. Constants made with the two-argument constructor are read only from replies. SWITCH_TO and
 * CES_SWITCH_TO both send the SWTO keyword but parse it as TimingReference and DSx1TimingReference
 * respectively, and neither has a response position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.CESStatus;
import com.talnoTec.mlenum.ClkPLLTrackingBW;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SWReason;
import com.talnoTec.mlenum.SwitchType;
import com.talnoTec.mlenum.TimingReference;

/**
 * Every constructor is private, so the constants below are the only instances.
 */
public class SyncProperty extends Property {

	/******************************************************************************
	 * Set timing properties
	 ******************************************************************************/
	public static final SyncProperty SWITCH_TO = new SyncProperty(new TL1Position(
					6, "SWTO"), null, TimingReference.class);

	/******************************************************************************
	 * Set timing properties
	 ******************************************************************************/
	public static final SyncProperty PRI = new SyncProperty(new TL1Position(
					6, "PRI"), new TL1Position(0,
					"PRI"), CAid.class);

	/**
	 * Like PRI, this is written and read under the same keyword and parsed as CAid.
	 */
	public static final SyncProperty SEC = new SyncProperty(new TL1Position(
					6, "SEC"), new TL1Position(0,
					"SEC"), CAid.class);

	/**
	 * The OK flags, the selected reference and the lock flag are read only from replies as BoolYN
	 * or TimingReference.
	 */
	public static final SyncProperty PRIOK = new SyncProperty(new TL1Position(
					0, "PRIOK"), BoolYN.class);
	public static final SyncProperty SECOK = new SyncProperty(new TL1Position(
					0, "SECOK"), BoolYN.class);
	public static final SyncProperty SELECTED = new SyncProperty(new TL1Position(
					0, "SELECTED"), TimingReference.class);
	public static final SyncProperty CLKLOCK = new SyncProperty(new TL1Position(
					0, "CLKLOCK"), BoolYN.class);
	/**
	 * Reads the same SWDAT keyword with the same type as SWDAT below, so either constant yields
	 * the same field.
	 */
	public static final SyncProperty SWDATE = new SyncProperty(new TL1Position(
					0, "SWDAT"), String.class);

	/**
	 * The three frequency thresholds are sent and read back under identical keywords, and each
	 * parses as Integer.
	 */
	public static final SyncProperty ACQFRQ = new SyncProperty(new TL1Position(
					6, "ACQFRQ"), new TL1Position(0,
					"ACQFRQ"), Integer.class);
	
	public static final SyncProperty APSTHFRQOFFSET = new SyncProperty(new TL1Position(
			6, "APSTHFRQOFFSET"), new TL1Position(0,
			"APSTHFRQOFFSET"), Integer.class);
	
	public static final SyncProperty APSTHFRQJUMP = new SyncProperty(new TL1Position(
			6, "APSTHFRQJUMP"), new TL1Position(0,
			"APSTHFRQJUMP"), Integer.class);
	
	/******************************************************************************
	* Retrive sync 
	*******************************************************************************/
	public static final SyncProperty STATUS = new SyncProperty(new TL1Position(
			0, "STATUS"), CESStatus.class);
	/**
	 * SWREASON parses as the SWReason enum, while the switch date and time stay as raw strings.
	 */
	public static final SyncProperty SWREASON = new SyncProperty(new TL1Position(
			0, "SWREASON"), SWReason.class);
	public static final SyncProperty SWDAT = new SyncProperty(new TL1Position(
			0, "SWDAT"), String.class);
	public static final SyncProperty SWTIME = new SyncProperty(new TL1Position(
			0, "SWTIME"), String.class);
	/**
	 * TIME parses as Long, unlike the String date and time fields around it.
	 */
	public static final SyncProperty TIME = new SyncProperty(new TL1Position(
			0, "TIME"), Long.class);
	
	
	/******************************************************************************
	 * Set CES timing properties
	 ******************************************************************************/
	public static final SyncProperty CES_SWITCH_TO = new SyncProperty(new TL1Position(
			6, "SWTO"), null, DSx1TimingReference.class);
	
	/**
	 * The clock source quality is the only CES property that is both sent and read back. The
	 * tracking bandwidth, the far-end strings and the SSM level are response-only.
	 */
	public static final SyncProperty CLKSRCQUAL = new SyncProperty(new TL1Position(
			6, "CLKSRCQUAL"), new TL1Position(0,
					"CLKSRCQUAL"), ClkSourceQuality.class);
	
	public static final SyncProperty PLLTRKBW = new SyncProperty(new TL1Position(
			0, "PLLTRKBW"), ClkPLLTrackingBW.class);
	
	public static final SyncProperty PRIFDN = new SyncProperty(new TL1Position(
			0, "PRIFDN"), String.class);
	
	public static final SyncProperty SECFDN = new SyncProperty(new TL1Position(
			0, "SECFDN"), String.class);

	public static final SyncProperty SSMQLOUT = new SyncProperty(new TL1Position(
			0, "SSMQLOUT"), SSMQLevel.class);
	
	/******************************************************************************
	 * Reports
	 ******************************************************************************/
	public static final SyncProperty REPT_SRC = new SyncProperty(new TL1Position(
			0, 0), TimingReference.class);
	/**
	 * Switch type, date and time are positional values 0, 1 and 2 under first argument 1, so this
	 * order fixes which value each one receives.
	 */
	public static final SyncProperty REPT_SWTYPE = new SyncProperty(
			new TL1Position(1, 0), SwitchType.class);
	public static final SyncProperty REPT_SWDATE = new SyncProperty(
			new TL1Position(1, 1), String.class);
	public static final SyncProperty REPT_SWTIME = new SyncProperty(
			new TL1Position(1, 2), String.class);
	/**
	 * In the report, the lock flag is found by keyword under first argument 2 rather than by
	 * position.
	 */
	public static final SyncProperty REPT_CLKLOCK = new SyncProperty(
			new TL1Position(2, "CLKLOCK"), BoolYN.class);
	/**
	 * The description is the first positional value under first argument 3.
	 */
	public static final SyncProperty REPT_DESC = new SyncProperty(
			new TL1Position(3, 0), String.class);

	/**
	 * load directly from TL1 command w/o affecting the object
	 * 
	 * @param commandPos
	 * @param responsePos
	 * @param type
	 */
	private SyncProperty(TL1Position commandPos, TL1Position responsePos,
			Class<?> type) {

		// Either position may be null, as SWITCH_TO and CES_SWITCH_TO pass null for the response.
		super(commandPos, responsePos, type);
	}

	private SyncProperty(TL1Position responsePos, Class<?> type) {

		// Used for properties read only from replies.
		super(responsePos, type);
	}
}
