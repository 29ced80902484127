/*
 * Sets up a Property subtype for LAG fields whose private constructors take either a command and
 * response position or a response position only; it declares no constants.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class LAGProperty extends Property {
    private LAGProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        super(commandPos, responsePos, type);
    }

    private LAGProperty(TL1Position responsePos, Class<?> type) {
        super(responsePos, type);
    }
}
