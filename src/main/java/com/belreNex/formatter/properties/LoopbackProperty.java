/*
 * Declares four loopback properties, each with only a command position: indexes 0 to 3 under 5,
 * with a null response position. The private constructor forwards to Property, so these constants
 * are the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.LpbkType;

public class LoopbackProperty extends Property {
    public static final LoopbackProperty LOCATION = new LoopbackProperty(new TL1Position(5, 0), null, String.class);
    public static final LoopbackProperty ORIGIN = new LoopbackProperty(new TL1Position(5, 1), null, String.class);
    public static final LoopbackProperty INT_EXT = new LoopbackProperty(new TL1Position(5, 2), null, String.class);
    public static final LoopbackProperty LPBKTYPE = new LoopbackProperty(new TL1Position(5, 3), null, LpbkType.class);

    private LoopbackProperty(TL1Position commandPos, TL1Position responsePos, Class<?> value) {
        super(commandPos, responsePos, value);
    }
}
