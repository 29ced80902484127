/*
 * Holds the CESLoopbackProperty constants for a loopback command. Each gets a command TL1Position
 * and a value class, and every one passes null as its response position to Property.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.DSx1LpbkType;

public class CESLoopbackProperty extends Property
{
	/**
	 * LOCATION, ORIGIN and INT_EXT are command positions (5, 0), (5, 1) and (5, 2).
	 */
	public static final CESLoopbackProperty LOCATION = new CESLoopbackProperty
	(
			new TL1Position (5, 0),null , String.class
	);
	public static final CESLoopbackProperty ORIGIN = new CESLoopbackProperty
	(
			new TL1Position (5, 1),null, String.class
	);
	public static final CESLoopbackProperty INT_EXT = new CESLoopbackProperty
	(
			new TL1Position (5, 2), null,String.class
	);
	/**
	 * LPBKTYPE moves to position 6 and is typed by DSx1LpbkType, whereas the three constants above
	 * are Strings.
	 */
	public static final CESLoopbackProperty LPBKTYPE = new CESLoopbackProperty
	(
			new TL1Position (6, 0), null,DSx1LpbkType.class
	);
	private CESLoopbackProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
}
