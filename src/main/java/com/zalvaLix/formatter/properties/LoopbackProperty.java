/*
 * Defines four LoopbackProperty constants, each with a command position and a null response
 * position, so they describe command fields only.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.LpbkType;

public class LoopbackProperty extends Property {

    /**
     * The command positions use first argument 5 with consecutive indexes 0 to 3, in the order
     * LOCATION, ORIGIN, INT_EXT, LPBKTYPE.
     */
    public static final LoopbackProperty LOCATION = new LoopbackProperty(new TL1Position(5, 0), null,
	    String.class);
    public static final LoopbackProperty ORIGIN = new LoopbackProperty(new TL1Position(5, 1), null,
	    String.class);
    public static final LoopbackProperty INT_EXT = new LoopbackProperty(new TL1Position(5, 2), null,
	    String.class);
    public static final LoopbackProperty LPBKTYPE = new LoopbackProperty(new TL1Position(5, 3), null,
	    LpbkType.class);

    private LoopbackProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
	super(commandPos, responsePos, type);
    }
}
