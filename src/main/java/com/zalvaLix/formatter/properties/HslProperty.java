package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;

/**
 * Positions of the Hsl fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class HslProperty extends Property {

    /**
     * REP is the only HSL field both sent and read back.
     */
    public static final HslProperty REP = new HslProperty(new TL1Position(6,"REP"), new TL1Position(1,"REP"), BoolYN.class);
    /**
     * Read-only, and kept as a String rather than parsed.
     */
    public static final HslProperty CALIBPROG = new HslProperty(new TL1Position(1,"CALIBPROG"), String.class);
    /**
     * Reads the whole first entry of block 2 instead of a keyword.
     */
    public static final HslProperty REPT_SST = new HslProperty(new TL1Position(2,0), String.class);

    private HslProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private HslProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
