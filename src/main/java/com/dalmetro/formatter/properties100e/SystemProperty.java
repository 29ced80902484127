/*
 * Defines the system-level TL1 fields as constants, each pairing a command position, a response
 * position and the Java type of its value. Every constructor is private and only forwards its
 * arguments to Property, so the static fields here are the only SystemProperty instances. The
 * first group locates values by parameter name, with command position 6 and response position 0
 * sharing one key. The later groups locate values by index. Some of them pass null for the
 * response position or use the two-argument constructor, which gives no command position. SID
 * alone passes true for the quoting flag.
 */
package com.dalmetro.formatter.properties100e;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.BootPhase;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NodeConfig;
import com.dalmetro.mlenum.NotificationCode;

/**
 * Constants serve as keys rather than value holders, and comparing them by identity is reliable
 * because no instances exist besides the static fields below.
 */
public class SystemProperty extends Property {

    /**
     * Command key and response key are both "IPADDR", and the value is a plain String, so the type
     * puts no limit on the address text.
     */
    public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"),
            new TL1Position(0, "IPADDR"),
            String.class);
    public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"),
            new TL1Position(0, "GATEWAYADDR"),
            String.class);
    public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"),
            new TL1Position(0, "SUBNETMASK"),
            String.class);
    /**
     * CRAFTRATE is typed with the CraftRate enum instead of String, unlike the address fields
     * above.
     */
    public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"),
            new TL1Position(0, "CRAFTRATE"),
            CraftRate.class);
    /**
     * IPADDR1 is sent under its own key "IPADDR1" but shares the response position (0, "IPADDR")
     * with IPADDR. The same holds for SUBNETMASK1 and SUBNETMASK2, whose response key is
     * "SUBNETMASK", and for IPADDR2.
     */
    public static final SystemProperty IPADDR1 = new SystemProperty(new TL1Position(6, "IPADDR1"),
            new TL1Position(0, "IPADDR"),
            String.class);
    public static final SystemProperty SUBNETMASK1 = new SystemProperty(new TL1Position(6, "SUBNETMASK1"),
            new TL1Position(0, "SUBNETMASK"),
            String.class);
    public static final SystemProperty IPADDR2 = new SystemProperty(new TL1Position(6, "IPADDR2"),
            new TL1Position(0, "IPADDR"),
            String.class);
    public static final SystemProperty SUBNETMASK2 = new SystemProperty(new TL1Position(6, "SUBNETMASK2"),
            new TL1Position(0, "SUBNETMASK"),
            String.class);
    public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"),
            new TL1Position(0, "NODECONFIG"),
            NodeConfig.class);
    /**
     * AUTOPROV, SEALCURR and CTC are yes/no flags typed with BoolYN, each keyed by its own name in
     * both positions.
     */
    public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(6, "AUTOPROV"),
            new TL1Position(0, "AUTOPROV"),
            BoolYN.class);
    public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"),
            new TL1Position(0, "SEALCURR"),
            BoolYN.class);
    public static final SystemProperty CTC = new SystemProperty(new TL1Position(6, "CTC"),
            new TL1Position(0, "CTC"),
            BoolYN.class);
    /**
     * LBDATE and LBTIME are kept as Strings under named keys in both positions, so no date or time
     * parsing is implied by their type.
     */
    public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(6, "LBDATE"),
            new TL1Position(0, "LBDATE"),
            String.class);
    public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(6, "LBTIME"),
            new TL1Position(0, "LBTIME"),
            String.class);
    /******************************************
     * RESPONSE PROPERTIES
     **************************************/
    //RESP_BLOCK_1 in Response
    public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 0),
                                                                null,
                                                                BootPhase.class);
    /**
     * DATE uses the same command position (5, 0) as BOOT and SID, and reads from indexed response
     * position (0, 0). TIME follows at index 1 on both sides.
     */
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0),
                                                                new TL1Position(0, 0),
                                                                 String.class);
    public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1),
                                                                new TL1Position(0, 1),
                                                                 String.class);
    /**
     * SID is the only constant built with the four-argument constructor, passing forceQuote as
     * true. It has no response position.
     */
    public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0),
                                                                null,
                                                                String.class,
                                                                true);

    // RESP_BLOCK_2 in Response
    public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0, 0),
                                                                    String.class);

    /**
     * MODEL, NETYPE and REV continue VENDOR's response-only sequence at indexes (0, 1), (0, 2) and
     * (0, 3). None of them has a command position.
     */
    public static final SystemProperty MODEL = new SystemProperty(new TL1Position(0, 1),
                                                                    String.class);

    public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0, 2),
                                                                    String.class);

    public static final SystemProperty REV = new SystemProperty(new TL1Position(0, 3),
                                                                    String.class);

    //RESP_TAIL in Response

    public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0),
                                                                            null,
                                                                            NotificationCode.class);
    /**
     * CONDITION_TYPE sits between NOTIFICATION_CODE at (5, 0) and TMPER at (5, 2). All three pass
     * null for the response position.
     */
    public static final SystemProperty CONDITION_TYPE = new SystemProperty(new TL1Position(5, 1),
                                                                            null,
                                                                            ConditionType.class);
    public static final SystemProperty TMPER = new SystemProperty(new TL1Position(5, 2),
                                                                    null,
                                                                    String.class);

    /**
     * Constructor with command and response positions and value data type.
     *
     * @param commandPos
     * @param responsePos
     * @param type
     * @param forceQuote
     */
    private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean forceQuote) {
        // All four arguments go to Property unchanged, including the quoting flag used by SID.
        super(commandPos, responsePos,type, forceQuote);
    }

    /**
     * Constructor with command and response positions and value data type.
     *
     * @param commandPos
     * @param responsePos
     * @param type
     */
    private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        // Used by every constant that needs no quoting override, whether its positions are named
        // or indexed.
        super(commandPos, responsePos, type);
    }
    /**
     * Constructor with response position and value data type.
     *
     * @param responsePos
     * @param type
     */
    private SystemProperty( TL1Position responsePos, Class<?> type) {
        // Serves the response-block constants such as VENDOR. Only a response position reaches
        // Property.
        super(responsePos, type);
    }

}
