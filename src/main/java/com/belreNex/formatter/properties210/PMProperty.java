/*
 * Declares the PMProperty constants, each pairing a numeric request position, response position or
 * both with a value class, and forwards them to Property. Several constants share one request
 * position, so the chosen constant rather than the position tells which field is meant: MONTYPE,
 * PM_START_TIME and MODE_LOCN all use (5, 0).
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.PMValidity;

public class PMProperty extends Property {
	public static final PMProperty AIDS_RANGE = new PMProperty(new TL1Position(2, 0), null, String.class);
	public static final PMProperty MONTYPE = new PMProperty(new TL1Position(5, 0), new TL1Position(1, 0), com.belreNex.mlenum.MonType.class);
	/**
	 * MONLEVEL and MONVAL share request position (5, 1); MONLEVEL is request-only as a String,
	 * while MONVAL also reads (1, 1) as an Integer.
	 */
	public static final PMProperty MONLEVEL = new PMProperty(new TL1Position(5, 1), null, String.class);
	public static final PMProperty MONVAL = new PMProperty(new TL1Position(5, 1), new TL1Position(1, 1), Integer.class);
	/**
	 * PMVALID is response-only at (1, 2) with no request twin, so from here on each response index
	 * is one above its request index: LOCATION is (5, 2) against (1, 3), and MONTIME ends at (5,
	 * 6) against (1, 7).
	 */
	public static final PMProperty PMVALID = new PMProperty(null, new TL1Position(1, 2), PMValidity.class);
	
	public static final PMProperty LOCATION = new PMProperty(new TL1Position(5, 2), new TL1Position(1, 3), com.dalmetro.mlenum.Location.class);
	public static final PMProperty DIRECTION = new PMProperty(new TL1Position(5, 3), new TL1Position(1, 4), com.dalmetro.mlenum.Direction.class);
	public static final PMProperty TMPER = new PMProperty(new TL1Position(5, 4), new TL1Position(1, 5), com.belreNex.mlenum.TimePer.class);
	
	
	public static final PMProperty MONDATE = new PMProperty(new TL1Position(5, 5), new TL1Position(1, 6), java.lang.String.class);
	public static final PMProperty MONTIME = new PMProperty(new TL1Position(5, 6), new TL1Position(1, 7), java.lang.String.class);
	/**
	 * Its response position (0, 0) is the only one in this class whose first number is not 1.
	 */
	public static final PMProperty PM_START_TIME = new PMProperty(new TL1Position(5, 0), new TL1Position(0, 0), Integer.class);
	
	/**
	 * The MODE_ constants and PM_STATE restart at index 0 and mix sides: MODE_LOCN has both,
	 * MODE_TYPE and PM_STATE are request-only at (5, 1) and (5, 2), and MODE_LIST is response-only
	 * at (1, 1).
	 */
	public static final PMProperty MODE_LOCN = new PMProperty(new TL1Position(5, 0), new TL1Position(1, 0), Location.class);
	public static final PMProperty MODE_TYPE = new PMProperty(new TL1Position(5, 1), null, ModeType.class);
	public static final PMProperty MODE_LIST = new PMProperty(null, new TL1Position(1, 1), String.class);
	public static final PMProperty PM_STATE = new PMProperty(new TL1Position(5, 2), null, PMState.class);
	
	private PMProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass){
		super(requestPosition, responsePosition,valueClass);
	}

	private PMProperty(TL1Position responsePosition, Class<?> valueClass){
		super(responsePosition,valueClass);
	}
}
