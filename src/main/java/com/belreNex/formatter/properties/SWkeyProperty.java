/*
 * Defines the SWkeyProperty constants, each binding a TL1Position to the type its value is read as
 * and passing both to Property, with private constructors keeping this list the complete set of
 * instances. Only FEAT_NAME has a command position; the rest use the response-only constructor and
 * are keyed by name.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.SWkeyStatus;

public class SWkeyProperty extends Property {

	/**
	 * FEAT_NAME is indexed by number on both sides, (5, 0) for the command and (0, 0) for the
	 * response.
	 */
	public static final SWkeyProperty FEAT_NAME = new SWkeyProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);

	public static final SWkeyProperty KEYCUST = new SWkeyProperty(new TL1Position(1, "KEYCUST"), String.class);

	public static final SWkeyProperty KEYDATE = new SWkeyProperty(new TL1Position(1, "KEYDATE"), String.class);

	public static final SWkeyProperty EXPRDATE = new SWkeyProperty(new TL1Position(1, "EXPRDATE"), String.class);
	
	/**
	 * STATUS is typed as the SWkeyStatus enum, while the customer and date fields stay plain
	 * strings.
	 */
	public static final SWkeyProperty STATUS = new SWkeyProperty(new TL1Position(1, "STATUS"), SWkeyStatus.class);

	private SWkeyProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private SWkeyProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private SWkeyProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
