/*
 * Declares the MAC address and mask properties, each with a keyword command position and a numeric
 * response position. Unlike the other property classes here, its constructor is public, so other
 * code can create more instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class MacFilterProperty extends Property {

    public static final MacFilterProperty MAC_ADDRESS = new MacFilterProperty(new TL1Position(2, "MACADDR"),
            new TL1Position(0, 0), String.class);
    public static final MacFilterProperty MASK = new MacFilterProperty(new TL1Position(6, "MASK"),
            new TL1Position(1, 0), String.class);

    public MacFilterProperty(TL1Position command_pos, TL1Position response_pos, Class<?> object_class) {
        super(command_pos, response_pos, object_class);
    }
}
