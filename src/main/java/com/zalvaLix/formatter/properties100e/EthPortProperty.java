/*
 * Defines the fixed set of Ethernet-port fields as typed constants. Each constant records where
 * its field sits in TL1 command and response text and the Java class of its value. A constant
 * hands Property a command position, a response position and a value class, or only a response
 * position and a value class. Most constants with both positions use the same keyword at command
 * index 6 and response index 1, while the counters, rates, timestamp and report fields have a
 * response position only. Every constructor is private, so the constants built here at class load
 * are the only instances.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.BalanceType;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.Facility;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.ModeFlt;
import com.zalvaLix.mlenum.PortType;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;

/**
 * Callers name a port field by referring to one of these constants instead of an enum. Each
 * constant passes its positions and value class straight to Property.
 */
public class EthPortProperty extends Property {
    /**
     * MODE shows the common shape for fields with both positions: keyword "MODE" at command index
     * 6 and at response index 1, with EthMode as the value class.
     */
    public static final EthPortProperty MODE = new EthPortProperty(
            new TL1Position(6, "MODE"), new TL1Position(1, "MODE"),
            EthMode.class);
    /**
     * AMODE, AMDI and AFLOWCTRL share the value classes of MODE, MDI and FLOWCTRL but have no
     * command position, only a response keyword at index 1.
     */
    public static final EthPortProperty AMODE = new EthPortProperty(
            new TL1Position(1, "AMODE"), EthMode.class);
    public static final EthPortProperty MDI = new EthPortProperty(
            new TL1Position(6, "MDI"), new TL1Position(1, "MDI"),
            MDIType.class);
    public static final EthPortProperty AMDI = new EthPortProperty(
            new TL1Position(1, "AMDI"), MDIType.class);
    public static final EthPortProperty FLOWCTRL = new EthPortProperty(
            new TL1Position(6, "FLOWCTRL"), new TL1Position(1, "FLOWCTRL"),
            BoolYN.class);
    public static final EthPortProperty AFLOWCTRL = new EthPortProperty(
            new TL1Position(1, "AFLOWCTRL"), BoolYN.class);
    public static final EthPortProperty PRIORITY = new EthPortProperty(
            new TL1Position(6, "PRIO"), new TL1Position(1, "PRIO"),
            EthPriority.class);
    /**
     * LEARN and LEARNING are separate fields with different keywords and value classes: BoolYN for
     * LEARN, EthLearningType for LEARNING.
     */
    public static final EthPortProperty LEARN = new EthPortProperty(
            new TL1Position(6, "LEARN"), new TL1Position(1, "LEARN"),
            BoolYN.class);
    public static final EthPortProperty SCHEDULE = new EthPortProperty(
            new TL1Position(6, "SCHEDULE"), new TL1Position(1, "SCHEDULE"),
            SchedulerType.class);
    public static final EthPortProperty QOS = new EthPortProperty(
            new TL1Position(6, "QOS"), new TL1Position(1, "QOS"),
            QoSType.class);
    /**
     * MAC has a response position only, and its value is kept as a plain String rather than an
     * enum.
     */
    public static final EthPortProperty MAC = new EthPortProperty(
            new TL1Position(1, "MAC"), String.class);
    /**
     * OUTLMTSIZE, LOWBWTH and INLMTSIZE carry Integer values, while INLMTTYPE below uses its own
     * enum.
     */
    public static final EthPortProperty OUTLMTSIZE = new EthPortProperty(
            new TL1Position(6, "OUTLMTSIZE"), new TL1Position(1, "OUTLMTSIZE"),
            Integer.class);
    public static final EthPortProperty LOWBWTH = new EthPortProperty(
            new TL1Position(6, "LOWBWTH"), new TL1Position(1, "LOWBWTH"),
            Integer.class);
    public static final EthPortProperty INLMTSIZE = new EthPortProperty(
            new TL1Position(6, "INLMTSIZE"), new TL1Position(1, "INLMTSIZE"),
            Integer.class);
    public static final EthPortProperty INLMTTYPE = new EthPortProperty(
            new TL1Position(6, "INLMTTYPE"), new TL1Position(1, "INLMTTYPE"),
            EthInLimitType.class);
    public static final EthPortProperty GPI = new EthPortProperty(
            new TL1Position(6, "GPI"), new TL1Position(1, "GPI"),
            BoolYN.class);
    public static final EthPortProperty LLCF = new EthPortProperty(
            new TL1Position(6, "LLCF"), new TL1Position(1, "LLCF"),
            BoolYN.class);
    /**
     * LAG's value class is CEthAid, the same class Aid uses, so a LAG value has the same type as a
     * port identifier.
     */
    public static final EthPortProperty LAG = new EthPortProperty(
            new TL1Position(6, "LAG"), new TL1Position(1, "LAG"),
            CEthAid.class);
    public static final EthPortProperty BALANCE = new EthPortProperty(
            new TL1Position(6, "BALANCE"), new TL1Position(1, "BALANCE"),
            BalanceType.class);
    public static final EthPortProperty WRED = new EthPortProperty(
            new TL1Position(6, "WRED"), new TL1Position(1, "WRED"),
            BoolYN.class);
    public static final EthPortProperty RED = new EthPortProperty(
            new TL1Position(6, "WRED"), new TL1Position(1, "WRED"),
            BoolYN.class);
    /**
     * PORTS has a response position only, with a String value.
     */
    public static final EthPortProperty PORTS = new EthPortProperty(
            new TL1Position(1, "PORTS"), String.class);
    public static final EthPortProperty LLCFTRIGGER = new EthPortProperty(
            new TL1Position(6, "LLCFTRIGGER"),
            new TL1Position(1, "LLCFTRIGGER"), String.class);
    public static final EthPortProperty LEARNING = new EthPortProperty(
            new TL1Position(6, "LEARNING"), new TL1Position(1, "LEARNING"),
            EthLearningType.class);
    public static final EthPortProperty MODEFLT = new EthPortProperty(
            new TL1Position(1, "MODEFLT"), ModeFlt.class);
    /**
     * IFALIAS is the only constant in this class built with the commandQuoted flag; it passes true
     * to Property.
     */
    public static final EthPortProperty IFALIAS = new EthPortProperty(
            new TL1Position(6, "IFALIAS"), new TL1Position(1, "IFALIAS"),
            String.class, true);
    public static final EthPortProperty PROTECTEDPORTS = new EthPortProperty(
            new TL1Position(6, "PROTECTEDPORTS"),
            new TL1Position(1, "PROTECTEDPORTS"),
            BoolYN.class);
    /**
     * FACILITY and Aid use a numeric second argument instead of a keyword. They have identical
     * positions, (2, 0) for the command and (0, 0) for the response, and differ only in value
     * class.
     */
    public static final EthPortProperty FACILITY = new EthPortProperty(
            new TL1Position(2, 0), new TL1Position(0, 0),
            Facility.class);
    public static final EthPortProperty Aid = new EthPortProperty(
            new TL1Position(2, 0), new TL1Position(0, 0),
            CEthAid.class);

    /**
     * From here through WANTX_DISCARDS each counter has a response position only, at index 1 under
     * its own keyword, and is typed Long. The RX, TX, LAN and WAN groups differ only in keyword.
     */
    public static final EthPortProperty RX_FRAMES = new EthPortProperty(
            new TL1Position(1, "RXFRAMES"), Long.class);
    public static final EthPortProperty RX_BYTES = new EthPortProperty(
            new TL1Position(1, "RXBYTES"), Long.class);
    public static final EthPortProperty RX_UFRAMES = new EthPortProperty(
            new TL1Position(1, "RXUFRAMES"), Long.class);
    public static final EthPortProperty RX_BFRAMES = new EthPortProperty(
            new TL1Position(1, "RXBFRAMES"), Long.class);
    public static final EthPortProperty RX_MFRAMES = new EthPortProperty(
            new TL1Position(1, "RXMFRAMES"), Long.class);
    public static final EthPortProperty RX_ERRCRC = new EthPortProperty(
            new TL1Position(1, "RXERRCRC"), Long.class);
    public static final EthPortProperty RX_ERRALIGN = new EthPortProperty(
            new TL1Position(1, "RXERRALIGN"), Long.class);
    public static final EthPortProperty RX_ERRUNDER = new EthPortProperty(
            new TL1Position(1, "RXERRUNDER"), Long.class);
    public static final EthPortProperty RX_ERROVER = new EthPortProperty(
            new TL1Position(1, "RXERROVER"), Long.class);
    public static final EthPortProperty RX_DISCARDS = new EthPortProperty(
            new TL1Position(1, "RXDISCARDS"), Long.class);
    public static final EthPortProperty TX_FRAMES = new EthPortProperty(
            new TL1Position(1, "TXFRAMES"), Long.class);
    public static final EthPortProperty TX_BYTES = new EthPortProperty(
            new TL1Position(1, "TXBYTES"), Long.class);
    public static final EthPortProperty TX_UFRAMES = new EthPortProperty(
            new TL1Position(1, "TXUFRAMES"), Long.class);
    public static final EthPortProperty TX_BFRAMES = new EthPortProperty(
            new TL1Position(1, "TXBFRAMES"), Long.class);
    public static final EthPortProperty TX_MFRAMES = new EthPortProperty(
            new TL1Position(1, "TXMFRAMES"), Long.class);
    public static final EthPortProperty TX_ERRORS = new EthPortProperty(
            new TL1Position(1, "TXERRORS"), Long.class);
    public static final EthPortProperty TX_DISCARDS = new EthPortProperty(
            new TL1Position(1, "TXDISCARDS"), Long.class);
    public static final EthPortProperty COLLISIONS = new EthPortProperty(
            new TL1Position(1, "COLLISIONS"), Long.class);
    public static final EthPortProperty LANRX_FRAMES = new EthPortProperty(
            new TL1Position(1, "LANRXFRAMES"), Long.class);
    public static final EthPortProperty LANRX_BYTES = new EthPortProperty(
            new TL1Position(1, "LANRXBYTES"), Long.class);
    public static final EthPortProperty LANRX_DISCARDS = new EthPortProperty(
            new TL1Position(1, "LANRXDISCARDS"), Long.class);
    public static final EthPortProperty LANRX_ERRCRC = new EthPortProperty(
            new TL1Position(1, "LANRXERRCRC"), Long.class);
    public static final EthPortProperty LANRX_ERRALIGN = new EthPortProperty(
            new TL1Position(1, "LANRXERRALIGN"), Long.class);
    public static final EthPortProperty LANRX_ERRUNDER = new EthPortProperty(
            new TL1Position(1, "LANRXERRUNDER"), Long.class);
    public static final EthPortProperty LANRX_ERROVER = new EthPortProperty(
            new TL1Position(1, "LANRXERROVER"), Long.class);
    public static final EthPortProperty LANTX_FRAMES = new EthPortProperty(
            new TL1Position(1, "LANTXFRAMES"), Long.class);
    public static final EthPortProperty LANTX_BYTES = new EthPortProperty(
            new TL1Position(1, "LANTXBYTES"), Long.class);
    public static final EthPortProperty LANTX_ERRORS = new EthPortProperty(
            new TL1Position(1, "LANTXERRORS"), Long.class);
    public static final EthPortProperty LANTX_DISCARDS = new EthPortProperty(
            new TL1Position(1, "LANTXDISCARDS"), Long.class);
    public static final EthPortProperty LANCOLLISIONS = new EthPortProperty(
            new TL1Position(1, "LANCOLLISIONS"), Long.class);
    public static final EthPortProperty WANRX_FRAMES = new EthPortProperty(
            new TL1Position(1, "WANRXFRAMES"), Long.class);
    public static final EthPortProperty WANRX_BYTES = new EthPortProperty(
            new TL1Position(1, "WANRXBYTES"), Long.class);
    public static final EthPortProperty WANRX_DISCARDS = new EthPortProperty(
            new TL1Position(1, "WANRXDISCARDS"), Long.class);
    public static final EthPortProperty WANRX_ERRCRC = new EthPortProperty(
            new TL1Position(1, "WANRXERRCRC"), Long.class);
    public static final EthPortProperty WANRX_ERRALIGN = new EthPortProperty(
            new TL1Position(1, "WANRXERRALIGN"), Long.class);
    public static final EthPortProperty WANRX_ERRUNDER = new EthPortProperty(
            new TL1Position(1, "WANRXERRUNDER"), Long.class);
    public static final EthPortProperty WANRX_ERROVER = new EthPortProperty(
            new TL1Position(1, "WANRXERROVER"), Long.class);
    public static final EthPortProperty WANTX_FRAMES = new EthPortProperty(
            new TL1Position(1, "WANTXFRAMES"), Long.class);
    public static final EthPortProperty WANTX_BYTES = new EthPortProperty(
            new TL1Position(1, "WANTXBYTES"), Long.class);
    public static final EthPortProperty WANTX_ERRORS = new EthPortProperty(
            new TL1Position(1, "WANTXERRORS"), Long.class);
    public static final EthPortProperty WANTX_DISCARDS = new EthPortProperty(
            new TL1Position(1, "WANTXDISCARDS"), Long.class);
    /**
     * SN sits at the same first index 1 as the counters but uses the numeric second argument 0
     * instead of a keyword.
     */
    public static final EthPortProperty SN = new EthPortProperty(
            new TL1Position(1, 0), Long.class);

    /**
     * PORT_TYPE is the only constant here with command index 5; its response position is (2, 0).
     */
    public static final EthPortProperty PORT_TYPE = new EthPortProperty(
            new TL1Position(5, 0),
            new TL1Position(2, 0),
            PortType.class);
    /**
     * RXAVRBW and TXAVRBW use response index 3 with keywords, apart from the index-1 counters
     * above.
     */
    public static final EthPortProperty RXAVRBW = new EthPortProperty(
            new TL1Position(3, "RXAVRBW"), Long.class);
    public static final EthPortProperty TXAVRBW = new EthPortProperty(
            new TL1Position(3, "TXAVRBW"), Long.class);
    /**
     * TIMESTAMP is read at (4, 0) and kept as a String.
     */
    public static final EthPortProperty TIMESTAMP = new EthPortProperty(
            new TL1Position(4, 0), String.class);
    public static final EthPortProperty REPT_SST = new EthPortProperty(
            new TL1Position(2, 0), String.class );
    /**
     * REPT_AMODE, REPT_AFLOWCTRL and REPT_AMDI read consecutive numeric slots 0, 1 and 2 under
     * index 1. They carry the same value classes as AMODE, AFLOWCTRL and AMDI, which are found by
     * keyword instead.
     */
    public static final EthPortProperty REPT_AMODE = new EthPortProperty(
            new TL1Position(1, 0),
            EthMode.class );
    public static final EthPortProperty REPT_AFLOWCTRL = new EthPortProperty(
            new TL1Position(1, 1),
            BoolYN.class );
    public static final EthPortProperty REPT_AMDI = new EthPortProperty(
            new TL1Position(1, 2),
            MDIType.class );

    /**
     * Used by constants with both positions; it passes all three arguments to Property unchanged.
     */
    private EthPortProperty(TL1Position commandPos, TL1Position responsePos,
            Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Used by constants with no command position; it calls the two-argument Property constructor,
     * so no command position is supplied.
     */
    private EthPortProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }

    /**
     * Same as the three-argument form but also passes commandQuoted; only IFALIAS uses it.
     */
    private EthPortProperty(TL1Position commandPos, TL1Position responsePos,
    		Class type, boolean commandQuoted) {
    	super(commandPos, responsePos, type, commandQuoted);
    }
}
