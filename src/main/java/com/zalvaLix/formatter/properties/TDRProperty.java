/*
 * Holds the TDRProperty constants, each mapping a value to a command TL1Position, a response
 * TL1Position and a value class, all passed straight to Property through private constructors.
 * Most use keyword positions (6 for commands, 1 for responses). LOCATION, CURRENT_HISTORY and MLP
 * use integer indexes instead.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Modulation;

public class TDRProperty extends Property
{
	public static final TDRProperty LOCATION = new TDRProperty
	(
			new TL1Position (5, 0), new TL1Position (1, 0), Location.class
	);
	/**
	 * Unlike LOCATION, CURRENT_HISTORY uses the same (5, 1) position for both the command and the
	 * response.
	 */
	public static final TDRProperty CURRENT_HISTORY = new TDRProperty
	(
			new TL1Position (5, 1), new TL1Position (5, 1), String.class
	);
	public static final TDRProperty MODULATION = new TDRProperty
	(
			new TL1Position (6, "PAM"), new TL1Position (1, "PAM"), Modulation.class
	);
	public static final TDRProperty RATE = new TDRProperty
	(
			new TL1Position (6, "RATE"), new TL1Position (1, "RATE"), MaxRate.class
	);
	public static final TDRProperty PBO = new TDRProperty
	(
			new TL1Position (6, "PBO"), new TL1Position (1, "PBO"), Integer.class
	);
	public static final TDRProperty TIMESTAMP = new TDRProperty
	(
			new TL1Position (6, "TIMESTAMP"), new TL1Position (1, "TIMESTAMP"), String.class
	);
	/**
	 * MLP sits at (3, 0) in commands and (0, 0) in responses, and it is the only constant here
	 * whose response position is 0.
	 */
	public static final TDRProperty MLP = new TDRProperty
	(
			new TL1Position (3, 0), new TL1Position (0, 0), String.class
	);
	private TDRProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	private TDRProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}
