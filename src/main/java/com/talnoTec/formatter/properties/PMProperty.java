/*
 * Defines fixed property constants for performance-monitoring commands and responses, each mapping
 * a command position in block 5 and a response position in block 1 to a value class. A null
 * position means that side has none: AIDS_RANGE, MONLEVEL, MODE_TYPE and PM_STATE are
 * command-only, while PMVALID and MODE_LIST are response-only. Several constants share an index,
 * for example MONTYPE, PM_START_TIME and MODE_LOCN all use command (5, 0), so each belongs to a
 * different command layout.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.PMValidity;
import com.talnoTec.mlenum.TimePer;

public class PMProperty extends Property {
	/**
	 * Only constant whose command position is in block 2; it has no response position.
	 */
	public final static PMProperty AIDS_RANGE = new PMProperty(new TL1Position(2, 0), null, String.class);
	public static final PMProperty MONTYPE = new PMProperty(new TL1Position(5, 0), new TL1Position(1, 0), MonType.class);
	public static final PMProperty MONLEVEL = new PMProperty(new TL1Position(5, 1), null, String.class);
	/**
	 * Shares command (5, 1) with MONLEVEL, so these two constants belong to different command
	 * layouts.
	 */
	public static final PMProperty MONVAL = new PMProperty(new TL1Position(5, 1), new TL1Position(1, 1), Integer.class);
	/**
	 * PMVALID takes response index 2 with no command slot, so from LOCATION onward the response
	 * index is one above the command index; for example, LOCATION uses (5, 2) and (1, 3).
	 */
	public static final PMProperty PMVALID = new PMProperty(null, new TL1Position(1, 2), PMValidity.class);
	public static final PMProperty LOCATION = new PMProperty(new TL1Position(5, 2), new TL1Position(1, 3), Location.class);
	public static final PMProperty DIRECTION = new PMProperty(new TL1Position(5, 3), new TL1Position(1, 4), Direction.class);
	public static final PMProperty TMPER = new PMProperty(new TL1Position(5, 4), new TL1Position(1, 5), TimePer.class);
	public static final PMProperty MONDATE = new PMProperty(new TL1Position(5, 5), new TL1Position(1, 6), String.class);
	public static final PMProperty MONTIME = new PMProperty(new TL1Position(5, 6), new TL1Position(1, 7), String.class);
	
	/**
	 * Its response position is (0, 0), in block 0 instead of block 1 like the other responses
	 * here.
	 */
	public static final PMProperty PM_START_TIME = new PMProperty(new TL1Position(5, 0), new TL1Position(0, 0), Integer.class);
	public static final PMProperty MODE_LOCN = new PMProperty(new TL1Position(5, 0), new TL1Position(1, 0), Location.class);
	public static final PMProperty MODE_TYPE = new PMProperty(new TL1Position(5, 1), null, ModeType.class);
	public static final PMProperty MODE_LIST = new PMProperty(null, new TL1Position(1, 1), String.class);
	public static final PMProperty PM_STATE = new PMProperty(new TL1Position(5, 2), null, PMState.class);
	
	private PMProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private PMProperty(TL1Position responsePos, Class<?> type){
		super(responsePos, type);
	}
}
