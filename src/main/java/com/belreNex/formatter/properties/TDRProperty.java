/*
 * Defines seven TDRProperty constants, each built by a private constructor that hands a command
 * TL1Position, a response TL1Position and a value class to Property. LOCATION, CURRENT_HISTORY and
 * MLP address values by integer index, the rest by keyword.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Modulation;

public class TDRProperty extends Property {
	private TDRProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	private TDRProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
	/**
	 * LOCATION moves from index 0 under first number 5 in the command to index 0 under 1 in the
	 * response.
	 */
	public final static TDRProperty LOCATION = new TDRProperty(new TL1Position(5, 0), new TL1Position(1, 0), Location.class);
	/**
	 * CURRENT_HISTORY is the only constant whose command and response positions match, (5, 1) on
	 * both sides.
	 */
	public final static TDRProperty CURRENT_HISTORY = new TDRProperty(new TL1Position(5,1),new TL1Position(5, 1), String.class);
	/**
	 * The keyword is "PAM", not the field name; this and the next three keyword fields use 6 for
	 * commands and 1 for responses.
	 */
	public final static TDRProperty MODULATION = new TDRProperty(new TL1Position(6, "PAM"), new TL1Position(1, "PAM"), Modulation.class);
	public final static TDRProperty RATE = new TDRProperty(new TL1Position(6, "RATE"), new TL1Position(1, "RATE"), MaxRate.class);
	public final static TDRProperty PBO = new TDRProperty(new TL1Position(6, "PBO"), new TL1Position(1, "PBO"), Integer.class);
	public final static TDRProperty TIMESTAMP = new TDRProperty(new TL1Position(6, "TIMESTAMP"), new TL1Position(1, "TIMESTAMP"), String.class);
	/**
	 * MLP takes command index 0 under first number 3 and response index 0 under 0, a pairing no
	 * other constant here uses.
	 */
	public final static TDRProperty MLP = new TDRProperty(new TL1Position(3, 0), new TL1Position(0, 0),String.class);
}
