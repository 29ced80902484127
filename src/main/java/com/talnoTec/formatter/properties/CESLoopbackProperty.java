/*
 * Lists the CES loopback properties; each has only a command position, since every constant passes
 * null as its response position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DSx1LpbkType;

public class CESLoopbackProperty extends Property {
	
	// CES loopback properties
	public static final CESLoopbackProperty LOCATION = new CESLoopbackProperty(new TL1Position(5, 0), null, String.class);
	/**
	 * LOCATION, ORIGIN and INT_EXT are command block 5, fields 0, 1 and 2.
	 */
	public static final CESLoopbackProperty ORIGIN = new CESLoopbackProperty(new TL1Position(5, 1), null, String.class);
	public static final CESLoopbackProperty INT_EXT = new CESLoopbackProperty(new TL1Position(5, 2), null, String.class);
	/**
	 * LPBKTYPE is the only constant typed by DSx1LpbkType rather than String, and its first
	 * position argument is 6, not 5.
	 */
	public static final CESLoopbackProperty LPBKTYPE = new CESLoopbackProperty(new TL1Position(6, 0), null, DSx1LpbkType.class);

	// Constructors
	private CESLoopbackProperty(TL1Position commandPos,
			TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
}
