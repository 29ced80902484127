/*
 * Declares a Property subclass with no constants, and both constructors are private, so no
 * instance of it exists.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class LAGProperty extends Property {

    private LAGProperty(TL1Position commandPos, TL1Position responsePos,
            Class type) {
        super(commandPos, responsePos, type);
    }

    private LAGProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }

}
