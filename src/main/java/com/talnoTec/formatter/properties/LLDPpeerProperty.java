/*
 * Defines positions for LLDP peer data as eleven constants, each pairing its positions with a
 * value type and passed to the Property superclass through one of two private constructors. All
 * but AID are addressed by keyword with command number 6 and response number 0. AID uses the
 * indexed slots (6,0) and (0,0).
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;

public class LLDPpeerProperty extends Property {

    public static final LLDPpeerProperty AID = new LLDPpeerProperty(new TL1Position( 6, 0), new TL1Position( 0, 0), CAid.class);
    public static final LLDPpeerProperty DATASTATE = new LLDPpeerProperty(new TL1Position( 6, "DATASTATE"), new TL1Position( 0, "DATASTATE"), String.class);
    /**
     * Every Integer-typed constant in this class is built with quoted set to true, and no String
     * or CAid one is; CHASSISTYPE is the first of five such constants.
     */
    public static final LLDPpeerProperty CHASSISTYPE= new LLDPpeerProperty(new TL1Position(6, "CHASSISTYPE"), new TL1Position(0, "CHASSISTYPE"), Integer.class, true);
    public static final LLDPpeerProperty CHASSISID= new LLDPpeerProperty(new TL1Position(6, "CHASSISID"), new TL1Position(0, "CHASSISID"), String.class);
    public static final LLDPpeerProperty PORTTYPE= new LLDPpeerProperty(new TL1Position(6, "PORTTYPE"), new TL1Position(0, "PORTTYPE"), Integer.class, true);
    public static final LLDPpeerProperty PORTID= new LLDPpeerProperty(new TL1Position(6, "PORTID"), new TL1Position(0, "PORTID"), String.class);
    public static final LLDPpeerProperty TTL= new LLDPpeerProperty(new TL1Position(6, "TTL"), new TL1Position(0, "TTL"), Integer.class, true);
    public static final LLDPpeerProperty SYSNAME= new LLDPpeerProperty(new TL1Position(6, "SYSNAME"), new TL1Position(0, "SYSNAME"), String.class);
    public static final LLDPpeerProperty ENTERPRISE= new LLDPpeerProperty(new TL1Position(6, "ENTERPRISE"), new TL1Position(0, "ENTERPRISE"), Integer.class, true);
    public static final LLDPpeerProperty OTHERTLVID= new LLDPpeerProperty(new TL1Position(6, "OTHERTLVID"), new TL1Position(0, "OTHERTLVID"), Integer.class, true);
    public static final LLDPpeerProperty OTHERLVCONTENT= new LLDPpeerProperty(new TL1Position(6, "OTHERLVCONTENT"), new TL1Position(0, "OTHERLVCONTENT"), String.class);

    /**
     * The quoted constructor serves the five Integer constants, and the three-argument one serves
     * AID and the String fields.
     */
    private LLDPpeerProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    private LLDPpeerProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        super(commandPos, responsePos, type);
    }

}
