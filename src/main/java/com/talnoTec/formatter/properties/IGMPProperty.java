/*
 * Declares the fixed set of IGMP setting constants, each pairing TL1Position values for the
 * command and response side with the Java type its value is handled as, and hands them to the
 * shared Property superclass. The class is final and its constructors are private, so these twelve
 * constants are its only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;

public final class IGMPProperty extends Property {
    /**
     * The first six constants are addressed by keyword on both sides, with 6 as the command number
     * and 0 as the response number; only the value type differs between them.
     */
    public static final IGMPProperty ENABLE = new IGMPProperty(new TL1Position(6, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
    public static final IGMPProperty ALLOW_QUERY = new IGMPProperty(new TL1Position(6, "ALLOWQUERY"), new TL1Position(0, "ALLOWQUERY"), BoolYN.class);
    public static final IGMPProperty OUTPUT_COS = new IGMPProperty(new TL1Position(6, "OUTCOS"), new TL1Position(0, "OUTCOS"), Integer.class);
    public static final IGMPProperty QUERY_MAX_RESPONSE = new IGMPProperty(new TL1Position(6, "QUERYMAXRESPONSE"), new TL1Position(0, "QUERYMAXRESPONSE"), Integer.class);
    public static final IGMPProperty QUERY_INTERVAL = new IGMPProperty(new TL1Position(6, "QUERYINTERVAL"), new TL1Position(0, "QUERYINTERVAL"), Integer.class);
    public static final IGMPProperty ROBUSTNESS = new IGMPProperty(new TL1Position(6, "ROBUSTNESS"), new TL1Position(0, "ROBUSTNESS"), Integer.class);
    /**
     * IP and VID switch to indexed response slots (0,0) and (0,1) but keep keyword command
     * positions; IP is the only one of the pair passed true for quoted.
     */
    public static final IGMPProperty IP = new IGMPProperty(new TL1Position(6, "IP"), new TL1Position(0 , 0), IPAddress.class, true);
    public static final IGMPProperty VID = new IGMPProperty(new TL1Position(6, "VID"), new TL1Position(0 , 1), Integer.class);
    /**
     * MAC and ETH_PORTS get only a response position, built through the two-argument constructor.
     */
    public static final IGMPProperty MAC = new IGMPProperty(new TL1Position(1, 0), MACAddress.class);
    public static final IGMPProperty ETH_PORTS = new IGMPProperty(new TL1Position(1, 1), String.class);
    /**
     * The monitor pair reads the same response slots as IP and VID but uses indexed command
     * positions (5,0) and (5,1), so only the command side differs from that pair.
     */
    public static final IGMPProperty IP_MONITOR = new IGMPProperty(new TL1Position(5, 0), new TL1Position(0 , 0), IPAddress.class, true);
    public static final IGMPProperty VID_MONITOR = new IGMPProperty(new TL1Position(5, 1), new TL1Position(0 , 1), Integer.class);

    private IGMPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    private IGMPProperty(TL1Position commandPos, TL1Position responsePos,  Class<?> type) {
        super(commandPos, responsePos, type);
    }

    private IGMPProperty(TL1Position responsePos,  Class<?> type) {
        super(responsePos, type);
    }
}
