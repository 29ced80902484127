/*
 * Defines a fixed set of T3PortProperty constants, each pairing a command TL1Position, a response
 * TL1Position and the class the value is typed as. The private constructors pass these unchanged
 * to Property, so no other instances can be created. Five of the constants use command position 6
 * and response position 1 under the same keyword.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.DS3FormatSignal;
import com.zalvaLix.mlenum.DS3LBO;
import com.zalvaLix.mlenum.DS3LineCode;
import com.zalvaLix.mlenum.LpbkType;

public class T3PortProperty extends Property
{
	public static final T3PortProperty FMT = new T3PortProperty
	(
			new TL1Position (6, "FMT"), new TL1Position (1, "FMT"), DS3FormatSignal.class
	);
	public static final T3PortProperty LINECODE = new T3PortProperty
	(
			new TL1Position (6, "LINECDE"), new TL1Position (1, "LINECDE"), DS3LineCode.class
	);
	public static final T3PortProperty LBOSET = new T3PortProperty
	(
			new TL1Position (6, "LBOSET"), new TL1Position (1, "LBOSET"), DS3LBO.class
	);
	public static final T3PortProperty ATMSCRAMBLER = new T3PortProperty
	(
			new TL1Position (6, "ATMSCRAMBLER"), new TL1Position (1, "ATMSCRAMBLER"), BoolYN.class
	);
	public static final T3PortProperty ATMHECCOSET = new T3PortProperty
	(
			new TL1Position (6, "ATMHECCOSET"), new TL1Position (1, "ATMHECCOSET"), BoolYN.class
	);
	/**
	 * LPBKTYPE is built with the two-argument constructor, so it gets only the response position
	 * (1, "LPBKTYPE") and no command position.
	 */
	public static final T3PortProperty LPBKTYPE = new T3PortProperty
	(new TL1Position (1, "LPBKTYPE"), LpbkType.class
	);
	private T3PortProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	private T3PortProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}
