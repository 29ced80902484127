/*
 * Declares the fixed set of Ethernet mapping attributes, each pairing two TL1Position values with
 * a value type and a quoted-string response flag, all handed unchanged to Property.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

/**
 * List of attributes that are shared across all Ethernet mapping commands
 *
 */
public class EthMapProperty extends Property {
    /**
     * Both constants use a named position instead of a numeric index, String values and the
     * quoted-string flag set to true, differing only in the name.
     */
    public static final EthMapProperty OLDSDU1PORTS = new EthMapProperty(
            new TL1Position(6, "OLDSDU1PORTS"),
            new TL1Position(1, "OLDSDU1PORTS"), String.class, true);
    public static final EthMapProperty OLDSDU2PORTS = new EthMapProperty(
            new TL1Position(6, "OLDSDU2PORTS"),
            new TL1Position(1, "OLDSDU2PORTS"), String.class, true);

    /**
     * Private constructors keep the two constants above the only instances.
     */
    private EthMapProperty(TL1Position src, TL1Position dest, Class<?> cl,
            boolean quotedStringResponse) {
        super(src, dest, cl, quotedStringResponse);
    }

    private EthMapProperty(TL1Position src, TL1Position dest, Class<?> cl) {
        super(src, dest, cl);
    }

    private EthMapProperty(TL1Position dest, Class<?> cl) {
        super(dest, cl);
    }
}
