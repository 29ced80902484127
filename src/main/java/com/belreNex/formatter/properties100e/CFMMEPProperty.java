/*
 * Defines a closed set of typed field descriptors for a CFM MEP, each pairing one or two
 * TL1Position values with the Java class its value takes, such as Integer, Long, String, BoolYN or
 * an enum. Descriptors built with two positions pass the first as the command position and the
 * second as the response position; those built with one pass it as the response position only.
 * Both constructors are private, so no other class can create more descriptors. Several constants
 * share one position, such as RDI and REMOTE_RDI at (1, "RDI"), so callers choose among them by
 * constant rather than by keyword.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.Egress_Ingress;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.IfInterfaceStatus;
import com.belreNex.mlenum.PortStatus;
import com.belreNex.mlenum.RemoteMEPStatus;
import com.belreNex.mlenum.RemoteStatus;

/**
 * Represents the properties of a CFM Maintenance End Point (MEP).
 * Provides access to CFM configuration, state, and response fields using TL1Position.
 */
public class CFMMEPProperty extends Property {

    // =====================================================================
    // STATIC CONSTANTS
    // =====================================================================
    /** Prefix for CFM MEP names */
    public static final String CFMMEP_NAME = "CFMMEP-";

    // =====================================================================
    // PROPERTY DECLARATIONS
    // Each property defines its response position, an optional command position and expected type
    // =====================================================================

    /** Access identifier (AID) of the CFM MEP */
    public static final CFMMEPProperty CFMMEP_AID = new CFMMEPProperty(
        new TL1Position(2, 0),
        new TL1Position(0, 0), String.class);

    /** MEP ID */
    public static final CFMMEPProperty ID = new CFMMEPProperty(
        new TL1Position(6, "MEPID"),
        new TL1Position(1, "MEPID"), Integer.class);

    /** MEP name */
    public static final CFMMEPProperty NAME = new CFMMEPProperty(
        new TL1Position(6, "NAME"),
        new TL1Position(1, "NAME"), String.class);

    /** Port identifier */
    public static final CFMMEPProperty PORT = new CFMMEPProperty(
        new TL1Position(6, "PORT"),
        new TL1Position(1, "PORT"), String.class);

    /** Direction of the MEP */
    public static final CFMMEPProperty DIRECTION = new CFMMEPProperty(
        new TL1Position(6, "DIRECTION"),
        new TL1Position(1, "DIRECTION"), CCFMDirection.class);

    /** Primary VLAN ID */
    public static final CFMMEPProperty PRIMARY_VID = new CFMMEPProperty(
        new TL1Position(6, "PRIMARYVID"),
        new TL1Position(1, "PRIMARYVID"), Integer.class);

    /** Administrative state (enabled/disabled) */
    public static final CFMMEPProperty ADMIN_STATE = new CFMMEPProperty(
        new TL1Position(6, "ENABLE"),
        new TL1Position(1, "ENABLE"), BoolYN.class);

    /** CCI state (enabled/disabled) */
    public static final CFMMEPProperty CCI_STATE = new CFMMEPProperty(
        new TL1Position(6, "CCIENABLE"),
        new TL1Position(1, "CCIENABLE"), BoolYN.class);

    /** Class of Service priority */
    public static final CFMMEPProperty COSPRIO = new CFMMEPProperty(
        new TL1Position(6, "COSPRIO"),
        new TL1Position(1, "COSPRIO"), Integer.class);

    /** Lowest priority for alarms */
    public static final CFMMEPProperty ALOWESTPRIO = new CFMMEPProperty(
        new TL1Position(6, "ALOWESTPRIO"),
        new TL1Position(1, "ALOWESTPRIO"), Integer.class);

    /** Lowest alarm priority type */
    public static final CFMMEPProperty LOWESTALARMPRI = new CFMMEPProperty(
        new TL1Position(6, "LOWESTALARMPRI"),
        new TL1Position(1, "LOWESTALARMPRI"), CCFMLowestAlarm.class);

    /** Frame delay monitoring enabled */
    public static final CFMMEPProperty FDMONITOR = new CFMMEPProperty(
        new TL1Position(6, "FDMONITOR"),
        new TL1Position(1, "FDMONITOR"), BoolYN.class);

    /** Frame loss monitoring enabled */
    public static final CFMMEPProperty FLMONITOR = new CFMMEPProperty(
        new TL1Position(6, "FLMONITOR"),
        new TL1Position(1, "FLMONITOR"), BoolYN.class);

    /** Highest alarm priority */
    public static final CFMMEPProperty ALHIGHESTPRIO = new CFMMEPProperty(
        new TL1Position(1, "ALHIGHESTPRIO"), Integer.class);

    /** Remote Defect Indication present */
    public static final CFMMEPProperty RDI = new CFMMEPProperty(
        new TL1Position(1, "RDI"), BoolYN.class);

    /** MAC error flag */
    public static final CFMMEPProperty ERRMAC = new CFMMEPProperty(
        new TL1Position(1, "ERRMAC"), BoolYN.class);

    /** Remote MEP CCM received */
    public static final CFMMEPProperty RMEPCCM = new CFMMEPProperty(
        new TL1Position(1, "RMEPCCM"), BoolYN.class);

    /** Error CCM flag */
    public static final CFMMEPProperty ERRCCM = new CFMMEPProperty(
        new TL1Position(1, "ERRCCM"), BoolYN.class);

    /** Cross-connect CCM flag */
    public static final CFMMEPProperty XCONCCM = new CFMMEPProperty(
        new TL1Position(1, "XCONCCM"), BoolYN.class);

    /** Unexpected MEP flag */
    public static final CFMMEPProperty UNEXPMEP = new CFMMEPProperty(
        new TL1Position(1, "UNEXPMEP"), BoolYN.class);

    /** Loopback reply count */
    public static final CFMMEPProperty LBRCOUNT = new CFMMEPProperty(
        new TL1Position(1, "LBRCOUNT"), Integer.class);

    /** Remote MEP ID */
    public static final CFMMEPProperty RMEPID = new CFMMEPProperty(
        new TL1Position(5, 1),
        new TL1Position(1, "RMEPID"), Integer.class);

    /** String representation of Remote MEP AID */
    public static final CFMMEPProperty RMEPAID_STR = new CFMMEPProperty(
        new TL1Position(5, 0),
        new TL1Position(0, 0), String.class);

    /** Remote MEP state */
    public static final CFMMEPProperty RMEPSTATE = new CFMMEPProperty(
        new TL1Position(1, "RMEPSTATE"), RemoteStatus.class);

    /** Remote MEP status */
    public static final CFMMEPProperty RMEPSTATUS = new CFMMEPProperty(
        new TL1Position(1, "STATUS"), RemoteMEPStatus.class);

    /** Remote MEP failure OK time */
    public static final CFMMEPProperty RMEPFLTOKTIME = new CFMMEPProperty(
        new TL1Position(1, "RMEPFLTOKTIME"), Integer.class);

    /** Remote MAC address */
    public static final CFMMEPProperty RMACADDR = new CFMMEPProperty(
        new TL1Position(1, "MACADDR"), String.class);

    /** Remote RDI */
    public static final CFMMEPProperty REMOTE_RDI = new CFMMEPProperty(
        new TL1Position(1, "RDI"), BoolYN.class);

    /** Remote port status TLV */
    public static final CFMMEPProperty RPORTSTATUSTLV = new CFMMEPProperty(
        new TL1Position(1, "PORTSTATUSTLV"), PortStatus.class);

    /** Remote interface status TLV */
    public static final CFMMEPProperty RIFSTATUSTLV = new CFMMEPProperty(
        new TL1Position(1, "IFSTATUSTLV"), IfInterfaceStatus.class);

    /** Remote chassis ID type */
    public static final CFMMEPProperty RCHSIDTYPE = new CFMMEPProperty(
        new TL1Position(1, "CHSIDTYPE"), Integer.class);

    /** Remote chassis ID */
    public static final CFMMEPProperty RCHSID = new CFMMEPProperty(
        new TL1Position(1, "CHSID"), String.class);

    /** Remote management address type */
    public static final CFMMEPProperty RMANADDRTYPE = new CFMMEPProperty(
        new TL1Position(1, "MANADDRTYPE"), String.class);

    /** Remote management address */
    public static final CFMMEPProperty RMANADDR = new CFMMEPProperty(
        new TL1Position(1, "MANADDR"), String.class);

    // ---------------------------------------------------------------------
    // Loopback properties
    // ---------------------------------------------------------------------

    /** Loopback destination MAC address */
    public static final CFMMEPProperty LPBK_MACDA = new CFMMEPProperty(
        new TL1Position(6, "MACDA"),
        new TL1Position(1, "MACDA"), String.class);

    /** Loopback count */
    public static final CFMMEPProperty LPBK_COUNT = new CFMMEPProperty(
        new TL1Position(6, "COUNT"),
        new TL1Position(1, "COUNT"), Integer.class);

    /** Loopback data length */
    public static final CFMMEPProperty LPBK_DATALENGTH = new CFMMEPProperty(
        new TL1Position(6, "DATALENGTH"),
        new TL1Position(1, "DATALENGTH"), Integer.class);

    /** Loopback CoS priority */
    public static final CFMMEPProperty 	LPBK_COSPRIO = new CFMMEPProperty(
        new TL1Position(6, "COSPRIO"),
        new TL1Position(1, "COSPRIO"), Integer.class);

    /** Loopback sequence ID */
    public static final CFMMEPProperty LPBK_SEQID = new CFMMEPProperty(
        new TL1Position(6, "SEQID"),
        new TL1Position(1, "SEQNUM"), Integer.class);

    /** Loopback time */
    public static final CFMMEPProperty LPBK_TIME = new CFMMEPProperty(
        new TL1Position(1, "TIME"), Integer.class);

    /** Loopback status */
    public static final CFMMEPProperty LPBK_STATUS = new CFMMEPProperty(
        new TL1Position(1, "STATUS"), String.class);

    /** Loopback size */
    public static final CFMMEPProperty LPBK_SIZE = new CFMMEPProperty(
        new TL1Position(1, "SIZE"), Integer.class);

    /** Loopback operational status */
    public static final CFMMEPProperty LPBK_OPERSTATUS = new CFMMEPProperty(
        new TL1Position(1, "OPERSTATUS"), String.class);

    // ---------------------------------------------------------------------
    // Linktrace properties
    // ---------------------------------------------------------------------

    /** Linktrace destination address */
    public static final CFMMEPProperty LTRACE_DEST = new CFMMEPProperty(
        new TL1Position(6, "DEST"),
        new TL1Position(0, "DEST"), String.class);

    /** Linktrace timeout */
    public static final CFMMEPProperty LTRACE_TIMEOUT = new CFMMEPProperty(
        new TL1Position(6, "TIMEOUT"),
        new TL1Position(0, "TIMEOUT"), Integer.class);

    /** Linktrace TTL */
    public static final CFMMEPProperty LTRACE_TTL = new CFMMEPProperty(
        new TL1Position(6, "TTL"),
        new TL1Position(0, "TTL"), Integer.class);

    /** Linktrace sequence ID */
    public static final CFMMEPProperty LTRACE_SEQID = new CFMMEPProperty(
        new TL1Position(6, "SEQID"),
        new TL1Position(0, "SEQNUM"), Integer.class);

    /** Linktrace status */
    public static final CFMMEPProperty LTRACE_STATUS = new CFMMEPProperty(
        new TL1Position(0, "STATUS"), LinkTraceStatus.class);

    /** Linktrace egress ID */
    public static final CFMMEPProperty LTRACE_EGRESSID = new CFMMEPProperty(
        new TL1Position(0, "EGRESSID"), String.class);

    /** Linktrace error count */
    public static final CFMMEPProperty LTRACE_ERRORCOUNT = new CFMMEPProperty(
        new TL1Position(0, "ERRORCOUNT"), Integer.class);

    /** Linktrace timestamp */
    public static final CFMMEPProperty LTRACE_TIMESTAMP = new CFMMEPProperty(
        new TL1Position(0, "TIMESTAMP"), String.class);

    /** Reported linktrace status */
    public static final CFMMEPProperty REPT_LTRACE_STATUS = new CFMMEPProperty(
        new TL1Position(1, "STATUS"), LinkTraceStatus.class);

    /** Linktrace line index */
    public static final CFMMEPProperty LREP_TRACE_LINE_INDEX = new CFMMEPProperty(
        new TL1Position(0, 0), Integer.class);

    /** Linktrace sequence ID in reply */
    public static final CFMMEPProperty LREP_TRACE_SEQID = new CFMMEPProperty(
        new TL1Position(1, "SEQID"), Integer.class);

    /** Linktrace TTL in reply */
    public static final CFMMEPProperty LREP_TRACE_TTL = new CFMMEPProperty(
        new TL1Position(1, "TTL"), Integer.class);

    /** Linktrace RX flag */
    public static final CFMMEPProperty LREP_TRACE_RXFLAG = new CFMMEPProperty(
        new TL1Position(1, "RXFLAG"), Integer.class);

    /** Linktrace terminal MEP flag */
    public static final CFMMEPProperty LREP_TRACE_TERMINALMEP = new CFMMEPProperty(
        new TL1Position(1, "TERMINALMEP"), BoolYN.class);

    /** Linktrace last egress ID */
    public static final CFMMEPProperty LREP_TRACE_LASTEGRESSID = new CFMMEPProperty(
        new TL1Position(1, "LASTEGRESSID"), String.class);

    /** Linktrace next egress ID */
    public static final CFMMEPProperty LREP_TRACE_NEXTEGRESSID = new CFMMEPProperty(
        new TL1Position(1, "NEXTEGRESSID"), String.class);

    /** Linktrace relay type */
    public static final CFMMEPProperty LREP_TRACE_RELAY = new CFMMEPProperty(
        new TL1Position(1, "RELAY"), LinkTraceRelay.class);

    /** Linktrace chassis ID type */
    public static final CFMMEPProperty LREP_TRACE_CHSIDTYPE = new CFMMEPProperty(
        new TL1Position(1, "CHSIDTYPE"), Integer.class);

    /** Linktrace chassis ID */
    public static final CFMMEPProperty LREP_TRACE_CHSID = new CFMMEPProperty(
        new TL1Position(1, "CHISD"), String.class);

    /** Linktrace management address type */
    public static final CFMMEPProperty LREP_TRACE_MANADDRTYPE = new CFMMEPProperty(
        new TL1Position(1, "MANADDRTYPE"), String.class);

    /** Linktrace management address */
    public static final CFMMEPProperty LREP_TRACE_MANADDR = new CFMMEPProperty(
        new TL1Position(1, "MANADDR"), String.class);

    /** Linktrace ingress type */
    public static final CFMMEPProperty LREP_TRACE_INGR = new CFMMEPProperty(
        new TL1Position(1, "INGR"), Egress_Ingress.class);

    /** Linktrace ingress MAC */
    public static final CFMMEPProperty LREP_TRACE_INGRMAC = new CFMMEPProperty(
        new TL1Position(1, "INGRMAC"), String.class);

    /** Linktrace ingress port ID type */
    public static final CFMMEPProperty LREP_TRACE_INGRPORTIDTYPE = new CFMMEPProperty(
        new TL1Position(1, "INGRPORTIDTYPE"), String.class);

    /** Linktrace ingress port ID */
    public static final CFMMEPProperty LREP_TRACE_INGRPORTID = new CFMMEPProperty(
        new TL1Position(1, "INGRPORTID"), String.class);

    /** Linktrace egress type */
    public static final CFMMEPProperty LREP_TRACE_EGR = new CFMMEPProperty(
        new TL1Position(1, "EGR"), Egress_Ingress.class);

    /** Linktrace egress MAC */
    public static final CFMMEPProperty LREP_TRACE_EGRMAC = new CFMMEPProperty(
        new TL1Position(1, "EGRMAC"), String.class);

    /** Linktrace egress port ID type */
    public static final CFMMEPProperty LREP_TRACE_EGRPORTIDTYPE = new CFMMEPProperty(
        new TL1Position(1, "EGRPORTIDTYPE"), String.class);

    /** Linktrace egress port ID */
    public static final CFMMEPProperty LREP_TRACE_EGRPORTID = new CFMMEPProperty(
        new TL1Position(1, "EGRPORTID"), String.class);

    /** Linktrace organization TLV */
    public static final CFMMEPProperty LREP_TRACE_ORGTLV = new CFMMEPProperty(
        new TL1Position(1, "ORGTLV"), Integer.class);

    // ---------------------------------------------------------------------
    // Statistics properties (TX/RX counters)
    // ---------------------------------------------------------------------

    public static final CFMMEPProperty STATS_TX_CCM = new CFMMEPProperty(
        new TL1Position(1, "TXCCM"), Long.class);

    /**
     * Receive counterpart of STATS_TX_CCM, read from keyword RXCCM. It is typed Long rather than
     * Integer, so a count such as 5000000000, above Integer.MAX_VALUE of 2147483647, still fits.
     */
    public static final CFMMEPProperty STATS_RX_CCM = new CFMMEPProperty(
        new TL1Position(1, "RXCCM"), Long.class);

    /**
     * Transmit count with its own keyword, TXCCMWRDI, kept separate from STATS_TX_CCM. Like every
     * statistics constant, it has only a response position and no command position.
     */
    public static final CFMMEPProperty STATS_TX_CCM_WRDI = new CFMMEPProperty(
        new TL1Position(1, "TXCCMWRDI"), Long.class);

    /**
     * Names in this group map straight onto keywords: drop the STATS prefix and the underscores,
     * so STATS_RX_CCM_WRDI becomes RXCCMWRDI. Keep that mapping when adding counters.
     */
    public static final CFMMEPProperty STATS_RX_CCM_WRDI = new CFMMEPProperty(
        new TL1Position(1, "RXCCMWRDI"), Long.class);

    /**
     * Transmit counter under TXLBM. It is built with the two-argument constructor, so Property
     * receives just the response position and Long.class.
     */
    public static final CFMMEPProperty STATS_TX_LBM = new CFMMEPProperty(
        new TL1Position(1, "TXLBM"), Long.class);

    /**
     * Receive counter under RXLBM. Changing the keyword string here changes which response field
     * the descriptor points at, while callers still use the same constant name.
     */
    public static final CFMMEPProperty STATS_RX_LBM = new CFMMEPProperty(
        new TL1Position(1, "RXLBM"), Long.class);

    /**
     * Transmit count under TXLBR. It is separate from LBRCOUNT, which is an Integer read from
     * keyword LBRCOUNT, so the two cannot be swapped without also changing the value type.
     */
    public static final CFMMEPProperty STATS_TX_LBR = new CFMMEPProperty(
        new TL1Position(1, "TXLBR"), Long.class);

    /**
     * Receive counterpart of STATS_TX_LBR at (1, "RXLBR"), Long like the rest of the counter
     * group.
     */
    public static final CFMMEPProperty STATS_RX_LBR = new CFMMEPProperty(
        new TL1Position(1, "RXLBR"), Long.class);

    /**
     * Transmit counter at TXLTM. The LTRACE_ response positions use a first value of 0, but every
     * statistics position uses 1.
     */
    public static final CFMMEPProperty STATS_TX_LTM = new CFMMEPProperty(
        new TL1Position(1, "TXLTM"), Long.class);

    /**
     * Receive partner of STATS_TX_LTM, read from keyword RXLTM.
     */
    public static final CFMMEPProperty STATS_RX_LTM = new CFMMEPProperty(
        new TL1Position(1, "RXLTM"), Long.class);

    /**
     * Transmit counter at TXLTR. LTM and LTR each have a TX and an RX constant, four counters in
     * all.
     */
    public static final CFMMEPProperty STATS_TX_LTR = new CFMMEPProperty(
        new TL1Position(1, "TXLTR"), Long.class);

    /**
     * Receive counter at RXLTR, completing the LTR pair.
     */
    public static final CFMMEPProperty STATS_RX_LTR = new CFMMEPProperty(
        new TL1Position(1, "RXLTR"), Long.class);

    /**
     * Transmit counter at TXDMM. Each DMM and DMR counter is Long with a (1, keyword) response
     * position.
     */
    public static final CFMMEPProperty STATS_TX_DMM = new CFMMEPProperty(
        new TL1Position(1, "TXDMM"), Long.class);

    /**
     * Receive partner of STATS_TX_DMM at RXDMM.
     */
    public static final CFMMEPProperty STATS_RX_DMM = new CFMMEPProperty(
        new TL1Position(1, "RXDMM"), Long.class);

    /**
     * Transmit counter at TXDMR.
     */
    public static final CFMMEPProperty STATS_TX_DMR = new CFMMEPProperty(
        new TL1Position(1, "TXDMR"), Long.class);

    /**
     * Receive counter at RXDMR, closing the DMM/DMR set of four.
     */
    public static final CFMMEPProperty STATS_RX_DMR = new CFMMEPProperty(
        new TL1Position(1, "RXDMR"), Long.class);

    /**
     * This is the only counter in the group with no TX partner: keyword RXCOND has no matching
     * TXCOND constant.
     */
    public static final CFMMEPProperty STATS_RX_COND = new CFMMEPProperty(
        new TL1Position(1, "RXCOND"), Long.class);

    /**
     * Transmit counter at TXLMM, first of the LMM/LMR set of four.
     */
    public static final CFMMEPProperty STATS_TX_LMM = new CFMMEPProperty(
        new TL1Position(1, "TXLMM"), Long.class);

    /**
     * Receive partner of STATS_TX_LMM at RXLMM.
     */
    public static final CFMMEPProperty STATS_RX_LMM = new CFMMEPProperty(
        new TL1Position(1, "RXLMM"), Long.class);

    /**
     * Transmit counter at TXLMR.
     */
    public static final CFMMEPProperty STATS_TX_LMR = new CFMMEPProperty(
        new TL1Position(1, "TXLMR"), Long.class);

    /**
     * Last of the 21 Long counters. A new counter takes the same form: a two-argument constructor
     * call with a (1, keyword) position and Long.class.
     */
    public static final CFMMEPProperty STATS_RX_LMR = new CFMMEPProperty(
        new TL1Position(1, "RXLMR"), Long.class);

    // =====================================================================
    // CONSTRUCTORS
    // =====================================================================
    private CFMMEPProperty(TL1Position responsePos, Class<?> type) {
        // Passes only a response position and a value type to Property. Every constant built from
        // a single TL1Position goes through here, including ALHIGHESTPRIO, the remote MEP fields
        // from RMEPSTATE on, all LREP_TRACE_ entries and the statistics counters, so none of them
        // carries a command position.
        super(responsePos, type);
    }

    /**
     * Constructor with both command and response positions.
     */
    private CFMMEPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        // The first argument is the command position and the second is the response position. ID
        // therefore has command position (6, "MEPID") and response position (1, "MEPID"), and
        // CFMMEP_AID uses (2, 0) for the command and (0, 0) for the response. The keywords can
        // differ between the two, as in LPBK_SEQID, whose command keyword is SEQID but whose
        // response keyword is SEQNUM.
        super(commandPos, responsePos, type);
    }
}
