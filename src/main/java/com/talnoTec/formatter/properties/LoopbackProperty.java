package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.LpbkType;

/**
 * The TL1 fields of this version part that its LoopbackProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class LoopbackProperty extends Property {

	private LoopbackProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * All four are only sent, at command positions 5,0 LOCATION, 5,1 ORIGIN, 5,2 INT_EXT and 5,3
	 * LPBKTYPE. The declaration order is not that order.
	 */
	public static final LoopbackProperty INT_EXT = new LoopbackProperty(new TL1Position(5, 2), null, String.class);
	public static final LoopbackProperty LOCATION = new LoopbackProperty(new TL1Position(5, 0), null, String.class);
	public static final LoopbackProperty LPBKTYPE = new LoopbackProperty(new TL1Position(5, 3), null, LpbkType.class);
	public static final LoopbackProperty ORIGIN = new LoopbackProperty(new TL1Position(5, 1), null, String.class);
}
