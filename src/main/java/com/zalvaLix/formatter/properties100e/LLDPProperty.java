/*
 * Defines two constants, ENABLE and TXPERIOD, each pairing a keyword at command index 6 with the
 * same keyword at response index 0.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;

public class LLDPProperty extends Property {
    public static final LLDPProperty ENABLE = new LLDPProperty(
            new TL1Position(6, "ENABLE"), new TL1Position(0, "ENABLE"),
            BoolYN.class);
    /**
     * TXPERIOD passes commandQuoted true even though its value class is Integer.
     */
    public static final LLDPProperty TXPERIOD = new LLDPProperty(
            new TL1Position(6, "TXPERIOD"), new TL1Position(0, "TXPERIOD"),
            Integer.class, true);

    private LLDPProperty(TL1Position commandPos, TL1Position responsePos,
    		Class type, boolean commandQuoted) {
    	super(commandPos, responsePos, type, commandQuoted);
    }

    /**
     * Used by ENABLE; it passes no commandQuoted flag to Property.
     */
    private LLDPProperty(TL1Position commandPos, TL1Position responsePos,
    		Class type) {
    	super(commandPos, responsePos, type);
    }

}
