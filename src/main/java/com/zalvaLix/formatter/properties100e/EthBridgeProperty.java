/*
 * Declares the fixed EthBridgeProperty constants. They cover bridge-wide settings, VLAN membership
 * and naming, the MACSPOOFALERT report and its timestamped port moves, priority labels, trace
 * triggers, ping, and forwarding-entry filters. Command positions use first value 2, 5 or 6, as
 * the constants below show. Many constants repeat another constant's arguments with a different
 * value type, so the chosen constant decides how the same position is parsed. MACSPOOF_ALERT is
 * the only constant that passes an explicit null command position. The private constructors keep
 * the set closed.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.BridgeLimitHdlr;
import com.zalvaLix.mlenum.BridgeStatus;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.PingStatus;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.mlenum.StaticEntry;
import com.zalvaLix.mlenum.TraceTriggerStatus;
import com.zalvaLix.mlenum.TraceTriggerType;
import com.zalvaLix.mlenum.VLANType;

/**
 * Positions of the EthBridge fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class EthBridgeProperty extends Property {

    /**
     * The command label PORTS reads back as response label P, and UPORTS reads back as U.
     * TRFC_PORTS and TRFC_UPORTS repeat these exact arguments.
     */
    public static final EthBridgeProperty MGMT_PORTS = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "P"), String.class);
    public static final EthBridgeProperty MGMT_UPORTS = new EthBridgeProperty(new TL1Position(6, "UPORTS"), new TL1Position(1, "U"), String.class);
    /**
     * Parsed as VlanMode on both sides under MODE.
     */
    public static final EthBridgeProperty MODE = new EthBridgeProperty(new TL1Position(6, "MODE"), new TL1Position(0, "MODE"), VlanMode.class);
    /**
     * Quoted, and kept as String on both sides.
     */
    public static final EthBridgeProperty TAGTYPE = new EthBridgeProperty(new TL1Position(6, "TAGTYPE"), new TL1Position(0, "TAGTYPE"), String.class, true);
    /**
     * Kept as String, while MGMT_VID at (5, 0) is parsed as Integer.
     */
    public static final EthBridgeProperty BRIDGE_MGMT_VID = new EthBridgeProperty(new TL1Position(6, "MGMTVID"), new TL1Position(0, "MGMTVID"), String.class);
    public static final EthBridgeProperty BRIDGE_OTHER_ENCAPSULATION = new EthBridgeProperty(new TL1Position(6, "ENCAPSL"), new TL1Position(0, "ENCAPSL"), BridgeEncapsulationMode.class);
    /**
     * MGMT_VID, QUEUE and PING_IP share command (5, 0) and response (0, 0), but use different
     * value types.
     */
    public static final EthBridgeProperty MGMT_VID = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0), Integer.class);
    /**
     * VID, MACADDR, EQPT_AIDS and EQPT_AID all use command (2, 0) and response (0, 0), parsed as
     * Integer, MACAddress, String and EQPTAid.
     */
    public static final EthBridgeProperty VID = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), Integer.class);
    /**
     * PORTS reads (1, "PORTS"), the same response position as MGMT_PORT and MACSPOOF_ALERT_PORTS.
     */
    public static final EthBridgeProperty PORTS = new EthBridgeProperty(new TL1Position(1, "PORTS"), String.class);
    public static final EthBridgeProperty UPORTS = new EthBridgeProperty(new TL1Position(1, "UPORTS"), String.class);
    public static final EthBridgeProperty QUEUE = new EthBridgeProperty(new TL1Position(5, 0),new TL1Position(0, 0),String.class);
    /**
     * Same label on both sides, with response first value 1 rather than 0.
     */
    public static final EthBridgeProperty L2OUTPRIO = new EthBridgeProperty(new TL1Position(6, "L2OUTPRIO"),new TL1Position(1, "L2OUTPRIO"), Integer.class);
    /**
     * TYPE_COMP reads the short label T. TYPE reads the full label TYPE, and both parse as
     * VLANType.
     */
    public static final EthBridgeProperty TYPE_COMP = new EthBridgeProperty(new TL1Position(1, "T"), VLANType.class);
    /**
     * Command-only at (5, 0), parsed as CEthAid.
     */
    public static final EthBridgeProperty PORT = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
    /**
     * The TRFC group writes PORTS, UPORTS, SPORTS, NAME and EVC, and reads the short labels P, U,
     * S, N and E.
     */
    public static final EthBridgeProperty TRFC_PORTS = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "P"), String.class);
    public static final EthBridgeProperty TRFC_UPORTS = new EthBridgeProperty(new TL1Position(6, "UPORTS"), new TL1Position(1, "U"), String.class);
    public static final EthBridgeProperty TRFC_SPORTS = new EthBridgeProperty(new TL1Position(6, "SPORTS"), new TL1Position(1, "S"), String.class);
    /**
     * Quoted, like NAME, but read back from the short label N.
     */
    public static final EthBridgeProperty TRFC_NAME = new EthBridgeProperty(new TL1Position(6, "NAME"), new TL1Position(1, "N"), String.class, true);
    public static final EthBridgeProperty EVC_AID = new EthBridgeProperty(new TL1Position(6, "EVC"), new TL1Position(1, "E"), String.class);
    public static final EthBridgeProperty TYPE = new EthBridgeProperty(new TL1Position(1, "TYPE"), VLANType.class);
    /**
     * Quoted on both sides, under the full label NAME.
     */
    public static final EthBridgeProperty NAME = new EthBridgeProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"), String.class, true);
    public static final EthBridgeProperty TAG = new EthBridgeProperty(new TL1Position(6, "TAG"), new TL1Position(1, "TAG"), BoolYN.class);
    /**
     * Same command position as MGMT_PORTS, but reads the full label PORTS and parses it as
     * CEthAid.
     */
    public static final EthBridgeProperty MGMT_PORT = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "PORTS"), CEthAid.class);
    /**
     * Command-only COUNT under first value 5. PING_COUNT uses the same label under 6.
     */
    public static final EthBridgeProperty COUNT = new EthBridgeProperty(new TL1Position(5, "COUNT"), null, Integer.class);
    public static final EthBridgeProperty SCHEDULE = new EthBridgeProperty(new TL1Position(6, "SCHEDULE"), new TL1Position(0, "SCHEDULE"), SchedulerType.class);
    /**
     * The only constant with an explicit null command position, so it is read-only.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT = new EthBridgeProperty(null, new TL1Position(0, "MACSPOOFALERT"), BoolYN.class);
    /**
     * Parsed as MACAddress.
     */
    public static final EthBridgeProperty MACADDR = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), MACAddress.class);
    /**
     * MACSPOOF_ALERT_PORTS, FIRST, LAST and COUNT are read at first value 1. Only the count is
     * parsed as Integer.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_PORTS = new EthBridgeProperty(new TL1Position(1, "PORTS"), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_FIRST_EVENT = new EthBridgeProperty(new TL1Position(1, "FIRST"), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_LATEST_EVENT = new EthBridgeProperty(new TL1Position(1, "LAST"), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_COUNT = new EthBridgeProperty(new TL1Position(1, "COUNT"), Integer.class);
    /**
     * The five TM groups read first values 2 to 6 in turn. Within each group, second value 0 is
     * the stamp, 1 the previous port and 2 the current port. For example, group 3 reads (4, 0),
     * (4, 1) and (4, 2).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS1 = new EthBridgeProperty(new TL1Position(2, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS1 = new EthBridgeProperty(new TL1Position(2, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP1 = new EthBridgeProperty(new TL1Position(2, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS2 = new EthBridgeProperty(new TL1Position(3, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS2 = new EthBridgeProperty(new TL1Position(3, 2), Aid.class);
    /**
     * These number pairs are response positions only, so they do not clash with the command
     * positions that use the same numbers.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP2 = new EthBridgeProperty(new TL1Position(3, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS3 = new EthBridgeProperty(new TL1Position(4, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS3 = new EthBridgeProperty(new TL1Position(4, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP3 = new EthBridgeProperty(new TL1Position(4, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS4 = new EthBridgeProperty(new TL1Position(5, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS4 = new EthBridgeProperty(new TL1Position(5, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP4 = new EthBridgeProperty(new TL1Position(5, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS5 = new EthBridgeProperty(new TL1Position(6, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS5 = new EthBridgeProperty(new TL1Position(6, 2), Aid.class);
    /**
     * The last group, 5, at first value 6.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP5 = new EthBridgeProperty(new TL1Position(6, 0), String.class);
    /**
     * Same positions as EQPT_AID, but kept as String rather than parsed as EQPTAid.
     */
    public static final EthBridgeProperty EQPT_AIDS = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    /**
     * Command-only String at (5, 0).
     */
    public static final EthBridgeProperty PRIOLIST = new EthBridgeProperty(new TL1Position(5,0),null,String.class);
    /**
     * Command-only and parsed as EthPriority.
     */
    public static final EthBridgeProperty TRFCLASS = new EthBridgeProperty(new TL1Position(6,"TRFCLASS"),null,EthPriority.class);
    /**
     * Command-only at (2, 0), kept as String, unlike VID, which is Integer at the same command
     * position.
     */
    public static final EthBridgeProperty VID_RANGE = new EthBridgeProperty(new TL1Position(2, 0), null, String.class);
    /**
     * Twelve response-only constants, from HIGHEST to LL, each read under its own label at first
     * value 0 and kept as String.
     */
    public static final EthBridgeProperty HIGHEST = new EthBridgeProperty(new TL1Position(0, "HIGHEST"),String.class);
    public static final EthBridgeProperty HIGH = new EthBridgeProperty(new TL1Position(0, "HIGH"),String.class);
    public static final EthBridgeProperty MEDIUM = new EthBridgeProperty(new TL1Position(0, "MEDIUM"),String.class);
    public static final EthBridgeProperty LOW = new EthBridgeProperty(new TL1Position(0, "LOW"),String.class);
    public static final EthBridgeProperty HH = new EthBridgeProperty(new TL1Position(0, "HH"),String.class);
    public static final EthBridgeProperty MH = new EthBridgeProperty(new TL1Position(0, "MH"),String.class);
    public static final EthBridgeProperty L = new EthBridgeProperty(new TL1Position(0, "L"),String.class);
    public static final EthBridgeProperty LLL = new EthBridgeProperty(new TL1Position(0, "LLL"),String.class);
    public static final EthBridgeProperty HHH = new EthBridgeProperty(new TL1Position(0, "HHH"),String.class);
    public static final EthBridgeProperty H = new EthBridgeProperty(new TL1Position(0, "H"),String.class);
    public static final EthBridgeProperty ML = new EthBridgeProperty(new TL1Position(0, "ML"),String.class);
    public static final EthBridgeProperty LL = new EthBridgeProperty(new TL1Position(0, "LL"),String.class);
    /**
     * Same positions as EQPT_AIDS, but parsed as EQPTAid.
     */
    public static final EthBridgeProperty EQPT_AID = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), EQPTAid.class);
    /**
     * The TRIGGER settings repeat each label on both sides, and TRIGGER_VID is parsed as Integer.
     */
    public static final EthBridgeProperty TRIGGER_TRIGGTYPE = new EthBridgeProperty(new TL1Position(6, "TRIGGTYPE"), new TL1Position(0, "TRIGGTYPE"), TraceTriggerType.class);
    public static final EthBridgeProperty TRIGGER_VID = new EthBridgeProperty(new TL1Position(6, "VID"), new TL1Position(0, "VID"), Integer.class);
    public static final EthBridgeProperty TRIGGER_PATTERN = new EthBridgeProperty(new TL1Position(6, "PATTERN"), new TL1Position(0, "PATTERN"), String.class);
    /**
     * Reads the same (0, "STATUS") as STATUS, but parses it as TraceTriggerStatus instead of
     * BridgeStatus.
     */
    public static final EthBridgeProperty TRIGGER_STATUS = new EthBridgeProperty(new TL1Position(0, "STATUS"), TraceTriggerStatus.class);
    /**
     * Response-only at (0, 0), parsed as CAid.
     */
    public static final EthBridgeProperty TRIGGER_PORT = new EthBridgeProperty(new TL1Position(0, 0), CAid.class);
    /**
     * The four frame counters are parsed as Long.
     */
    public static final EthBridgeProperty TRIGGER_TXFMTRIG = new EthBridgeProperty(new TL1Position(1, "TXFMTRIG"), Long.class);
    public static final EthBridgeProperty TRIGGER_TXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "TXFMTOTAL"), Long.class);
    public static final EthBridgeProperty TRIGGER_RXFMTRIG = new EthBridgeProperty(new TL1Position(1, "RXFMTRIG"), Long.class);
    public static final EthBridgeProperty TRIGGER_RXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "RXFMTOTAL"), Long.class);
    /**
     * BridgeStatus read from (1, 0), while STATUS reads it from (0, "STATUS").
     */
    public static final EthBridgeProperty REPT_STATUS = new EthBridgeProperty(new TL1Position(1, 0), BridgeStatus.class);
    public static final EthBridgeProperty AGETIME = new EthBridgeProperty(new TL1Position(6, "AGETIME"), new TL1Position(0, "AGETIME"), Integer.class);
    public static final EthBridgeProperty WRED = new EthBridgeProperty(new TL1Position(6, "WRED"), new TL1Position(0, "WRED"), BoolYN.class);
    public static final EthBridgeProperty STATUS = new EthBridgeProperty(new TL1Position(0, "STATUS"), BridgeStatus.class);
    /**
     * FLEXSCHEDULE640 reads the same response position but has no command side.
     */
    public static final EthBridgeProperty FLEXSCHEDULE = new EthBridgeProperty(new TL1Position(6, "FLEXSCHEDULE"), new TL1Position(0, "FLEXSCHEDULE"), SchedulerType.class);
    /**
     * The constant name differs from the LEARNING label it uses.
     */
    public static final EthBridgeProperty BRIDGE_FRWD_LEARNING = new EthBridgeProperty(new TL1Position(6, "LEARNING"), new TL1Position(0, "LEARNING"), BoolYN.class);
    public static final EthBridgeProperty WFQWEIGHTS = new EthBridgeProperty(new TL1Position(6, "WFQWEIGHTS"), new TL1Position(0, "WFQWEIGHTS"), String.class);
    public static final EthBridgeProperty CISCOCTRLBYL2CP = new EthBridgeProperty(new TL1Position(6,"CISCOCTRLBYL2CP"),new TL1Position(0, "CISCOCTRLBYL2CP"),BoolYN.class);
    public static final EthBridgeProperty PROTECTEDPORTS = new EthBridgeProperty(new TL1Position(6, "PROTECTEDPORTS"),new TL1Position(0, "PROTECTEDPORTS"), BoolYN.class);
    /**
     * LIMITSIZE is Integer and LIMITHDLR is BridgeLimitHdlr, each under a matching label.
     */
    public static final EthBridgeProperty LIMITSIZE = new EthBridgeProperty(new TL1Position(6,"LIMITSIZE"),new TL1Position(0, "LIMITSIZE"),Integer.class);
    public static final EthBridgeProperty LIMITHDLR = new EthBridgeProperty(new TL1Position(6,"LIMITHDLR"),new TL1Position(0, "LIMITHDLR"),BridgeLimitHdlr.class);
    public static final EthBridgeProperty INGBURST = new EthBridgeProperty(new TL1Position(6,"INGBURST"),new TL1Position(0, "INGBURST"),BoolYN.class);
    public static final EthBridgeProperty FLEXSCHEDULE640 = new EthBridgeProperty(new TL1Position(0, "FLEXSCHEDULE"), SchedulerType.class);
    public static final EthBridgeProperty PING_IP = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    /**
     * PING_STATUS, PING_SIZE and PING_TIME are response-only at first value 1.
     */
    public static final EthBridgeProperty PING_STATUS = new EthBridgeProperty(new TL1Position(1,"STATUS"), PingStatus.class);
    public static final EthBridgeProperty PING_SIZE = new EthBridgeProperty(new TL1Position(1, "SIZE"), Integer.class);
    public static final EthBridgeProperty PING_TIME = new EthBridgeProperty(new TL1Position(1, "TIME"), Integer.class);
    public static final EthBridgeProperty PING_COUNT = new EthBridgeProperty(new TL1Position(6,"COUNT"), null, Integer.class);
    /**
     * DLT_TYPE_FILTER and ENTRY_TYPE_FILTER are command-only StaticEntry at (5, 0) and (5, 1).
     * ENTRY_TYPE reads StaticEntry back at (1, 1).
     */
    public static final EthBridgeProperty DLT_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 0), null, StaticEntry.class);
    /**
     * Same command position (5, 2) as MAC_VID, but with no response side.
     */
    public static final EthBridgeProperty MAX_COUNT = new EthBridgeProperty(new TL1Position(5, 2), null, Integer.class);
    /**
     * Written at (5, 0) and read at (1, 0), parsed as CAid.
     */
    public static final EthBridgeProperty ETHPORT = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(1, 0), CAid.class);
    public static final EthBridgeProperty ENTRY_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 1), null, StaticEntry.class);
    /**
     * Written at (5, 2) and read at (0, 2), parsed as Integer.
     */
    public static final EthBridgeProperty MAC_VID = new EthBridgeProperty(new TL1Position(5, 2), new TL1Position(0, 2), Integer.class);
    /**
     * Response-only at (0, 1), parsed as VLANType.
     */
    public static final EthBridgeProperty VLAN_TYPE = new EthBridgeProperty(new TL1Position(0, 1), VLANType.class);
    public static final EthBridgeProperty ENTRY_TYPE = new EthBridgeProperty(new TL1Position(1, 1), StaticEntry.class);

    /**
     * Forwards the quoted flag, which TAGTYPE, TRFC_NAME and NAME set to true.
     */
    private EthBridgeProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    /**
     * Used for two-sided fields and, with a null on either side, for the command-only fields and
     * MACSPOOF_ALERT.
     */
    private EthBridgeProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Response-only form, used by the report, status, counter and priority-label constants.
     */
    private EthBridgeProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
