/*
 * Holds the Property constants for bridge-related fields, each built once at class initialisation
 * from a command position, a response position and the type the value maps to. A position is given
 * either as two numbers or as a number and a keyword. Entries that pass null, or use the
 * two-argument constructor, supply only one of the two positions. Every constructor is private, so
 * these constants are the only EthBridgeProperty objects, and several distinct constants are built
 * from the same positions.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.BridgeLimitHdlr;
import com.belreNex.mlenum.BridgeStatus;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.PingStatus;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.mlenum.StaticEntry;
import com.belreNex.mlenum.TraceTriggerStatus;
import com.belreNex.mlenum.TraceTriggerType;
import com.belreNex.mlenum.VLANType;

/**
 * Class to hold Property objects, mapping Property names to TL1Position objects that indicate how to parse
 * the corresponding data from a TL1 output. It also contains the data type of each property.
 */
public class EthBridgeProperty extends Property
{
    /**
     * Located by the pair (2, 0) in a command and (0, 0) in a response, mapped to Integer.
     * MACADDR, EQPT_AID, EQPT_AIDS and RECORD_ID use the same two positions with other types.
     */
    public static final EthBridgeProperty VID            = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), Integer.class);
    /**
     * Null is passed as the response position, so VID_RANGE has only a command position. It shares
     * (2, 0) with VID but keeps the value as a String.
     */
    public static final EthBridgeProperty VID_RANGE      = new EthBridgeProperty(new TL1Position(2, 0), null, String.class);
    /**
     * PORT, FILTER_PORT and SRCAID are three separate objects with identical positions and type;
     * DSTAID takes the next second value, (5, 1).
     */
    public static final EthBridgeProperty PORT           = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
    /**
     * NAME is matched by the key NAME on both sides and passes true for the quoted flag. TRFC_NAME
     * uses the same command key but reads the response under the short key N.
     */
    public static final EthBridgeProperty NAME           = new EthBridgeProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"), String.class, true);
    public static final EthBridgeProperty TAG            = new EthBridgeProperty(new TL1Position(6, "TAG"), new TL1Position(1, "TAG"), BoolYN.class);
    /**
     * TYPE and TYPE_COMP have no command position and differ only in the response key, TYPE versus
     * T; both map to VLANType.
     */
    public static final EthBridgeProperty TYPE           = new EthBridgeProperty(new TL1Position(1, "TYPE"), VLANType.class);
    public static final EthBridgeProperty TYPE_COMP      = new EthBridgeProperty(new TL1Position(1, "T"), VLANType.class);
    public static final EthBridgeProperty PORTS          = new EthBridgeProperty(new TL1Position(1, "PORTS"), String.class);
    public static final EthBridgeProperty UPORTS         = new EthBridgeProperty(new TL1Position(1, "UPORTS"), String.class);
    /**
     * The TRFC_ group sends full keys but reads one-letter response keys (P, U, S, N). TRFC_PORTS
     * and MGMT_PORTS are built from identical arguments, as are TRFC_UPORTS and MGMT_UPORTS.
     */
    public static final EthBridgeProperty TRFC_PORTS     = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "P"), String.class);
    public static final EthBridgeProperty TRFC_UPORTS    = new EthBridgeProperty(new TL1Position(6, "UPORTS"), new TL1Position(1, "U"), String.class);
    public static final EthBridgeProperty TRFC_SPORTS    = new EthBridgeProperty(new TL1Position(6, "SPORTS"), new TL1Position(1, "S"), String.class);
    public static final EthBridgeProperty TRFC_NAME      = new EthBridgeProperty(new TL1Position(6, "NAME"), new TL1Position(1, "N"), String.class, true);
    /**
     * The key COUNT appears in three separate constants. COUNT is command-only under 5, PING_COUNT
     * is command-only under 6, and MACSPOOF_ALERT_COUNT is response-only under 1.
     */
    public static final EthBridgeProperty COUNT          = new EthBridgeProperty(new TL1Position(5, "COUNT"), null, Integer.class);
    public static final EthBridgeProperty FILTER_PORT    = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
    public static final EthBridgeProperty SRCAID         = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
    public static final EthBridgeProperty DSTAID         = new EthBridgeProperty(new TL1Position(5, 1), null, CEthAid.class);
    public static final EthBridgeProperty SRCTAG         = new EthBridgeProperty(new TL1Position(6, "SRCTAG"), new TL1Position(1, "SRCTAG"), BoolYN.class);
    /**
     * Differs from EVCProperty.EVC_AID: it sends the key EVC and reads the short key E, while the
     * other uses numeric pairs.
     */
    public static final EthBridgeProperty EVC_AID        = new EthBridgeProperty(new TL1Position(6, "EVC"), new TL1Position(1, "E"), String.class);
    public static final EthBridgeProperty VLAN_PROTECTEDPORTS = new EthBridgeProperty(new TL1Position(6, "PROTECTEDPORTS"), new TL1Position(1, "I"), BoolYN.class);
    public static final EthBridgeProperty LIMITFRWDB     = new EthBridgeProperty(new TL1Position(6, "LIMITFRWDB"), new TL1Position(1, "L"), Integer.class);
    public static final EthBridgeProperty IGMP_SNOOP     = new EthBridgeProperty(new TL1Position(6, "IGMPSNOOP"), new TL1Position(1, "G"), BoolYN.class);
    /**
     * Takes its command value from (5, 0) rather than VID's (2, 0), while both read the response
     * at (0, 0).
     */
    public static final EthBridgeProperty MGMT_VID       = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0), Integer.class);
    /**
     * Sends the same key, PORTS, as MGMT_PORTS. MGMT_PORT reads the response key PORTS as a
     * CEthAid, while MGMT_PORTS reads P as a String.
     */
    public static final EthBridgeProperty MGMT_PORT      = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "PORTS"), CEthAid.class);
    public static final EthBridgeProperty MGMT_PORTS     = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "P"), String.class);
    public static final EthBridgeProperty MGMT_UPORTS    = new EthBridgeProperty(new TL1Position(6, "UPORTS"), new TL1Position(1, "U"), String.class);
    public static final EthBridgeProperty MGMT_TAG       = new EthBridgeProperty(new TL1Position(6, "INBANDTAG"), new TL1Position(1, "INBANDTAG"), BoolYN.class);
    public static final EthBridgeProperty COLANTAG       = new EthBridgeProperty(new TL1Position(6, "COLANTAG"), new TL1Position(1, "COLANTAG"), BoolYN.class);
    public static final EthBridgeProperty INBAND         = new EthBridgeProperty(new TL1Position(6, "INBAND"), new TL1Position(1, "INBAND"), BoolYN.class);
    /**
     * From AGETIME to AWFQLASTCHANGE the response keys sit under 0 rather than the 1 used by the
     * keyed entries above, and each command key matches its response key.
     */
    public static final EthBridgeProperty AGETIME        = new EthBridgeProperty(new TL1Position(6, "AGETIME"), new TL1Position(0, "AGETIME"), Integer.class);
    public static final EthBridgeProperty SCHEDULE       = new EthBridgeProperty(new TL1Position(6, "SCHEDULE"), new TL1Position(0, "SCHEDULE"), SchedulerType.class);
    public static final EthBridgeProperty MODE           = new EthBridgeProperty(new TL1Position(6, "MODE"), new TL1Position(0, "MODE"), VlanMode.class);
    public static final EthBridgeProperty WRED           = new EthBridgeProperty(new TL1Position(6, "WRED"), new TL1Position(0, "WRED"), BoolYN.class);
    /**
     * STATUS and TRIGGER_STATUS have the same response position (0, "STATUS") but map to
     * BridgeStatus and TraceTriggerStatus, so the chosen constant decides the type.
     */
    public static final EthBridgeProperty STATUS         = new EthBridgeProperty(new TL1Position(0, "STATUS"), BridgeStatus.class);
    /**
     * The only entry from AGETIME to AWFQLASTCHANGE that passes true for the quoted flag.
     */
    public static final EthBridgeProperty TAGTYPE        = new EthBridgeProperty(new TL1Position(6, "TAGTYPE"), new TL1Position(0, "TAGTYPE"), String.class, true);
    public static final EthBridgeProperty BRIDGE_MGMT_VID = new EthBridgeProperty(new TL1Position(6, "MGMTVID"), new TL1Position(0, "MGMTVID"), String.class);
    public static final EthBridgeProperty BRIDGE_OTHER_ENCAPSULATION = new EthBridgeProperty(new TL1Position(6, "ENCAPSL"), new TL1Position(0, "ENCAPSL"), BridgeEncapsulationMode.class);
    public static final EthBridgeProperty FLEXSCHEDULE   = new EthBridgeProperty(new TL1Position(6, "FLEXSCHEDULE"), new TL1Position(0, "FLEXSCHEDULE"), SchedulerType.class);
    public static final EthBridgeProperty BRIDGE_FRWD_LEARNING = new EthBridgeProperty(new TL1Position(6, "LEARNING"), new TL1Position(0, "LEARNING"), BoolYN.class);
    public static final EthBridgeProperty WFQWEIGHTS      = new EthBridgeProperty(new TL1Position(6, "WFQWEIGHTS"), new TL1Position(0, "WFQWEIGHTS"), String.class);
    /**
     * Reads the same response key as FLEXSCHEDULE but has no command position.
     */
    public static final EthBridgeProperty FLEXSCHEDULE640 = new EthBridgeProperty(new TL1Position(0, "FLEXSCHEDULE"), SchedulerType.class);
    public static final EthBridgeProperty LIMITSIZE      =  new EthBridgeProperty(new TL1Position(6,"LIMITSIZE"),new TL1Position(0, "LIMITSIZE"),Integer.class);
    public static final EthBridgeProperty LIMITHDLR      =  new EthBridgeProperty(new TL1Position(6,"LIMITHDLR"),new TL1Position(0, "LIMITHDLR"),BridgeLimitHdlr.class);
    public static final EthBridgeProperty CISCOCTRLBYL2CP =  new EthBridgeProperty(new TL1Position(6,"CISCOCTRLBYL2CP"),new TL1Position(0, "CISCOCTRLBYL2CP"),BoolYN.class); 
    public static final EthBridgeProperty INGBURST       =  new EthBridgeProperty(new TL1Position(6,"INGBURST"),new TL1Position(0, "INGBURST"),BoolYN.class);
    public static final EthBridgeProperty AWFQ           =  new EthBridgeProperty(new TL1Position(6,"AWFQ"),new TL1Position(0, "AWFQ"),BoolYN.class);
    public static final EthBridgeProperty AWFQWEIGHTS    =  new EthBridgeProperty(new TL1Position(6,"AWFQWEIGHTS"),new TL1Position(0, "AWFQWEIGHTS"),String.class);
    public static final EthBridgeProperty AWFQLASTCHANGE =  new EthBridgeProperty(new TL1Position(0, "AWFQLASTCHANGE"),String.class);
    /**
     * Reads BridgeStatus by the numeric pair (1, 0) rather than by the STATUS key.
     */
    public static final EthBridgeProperty REPT_STATUS    = new EthBridgeProperty(new TL1Position(1, 0), BridgeStatus.class);

    public static final EthBridgeProperty MACADDR        = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), MACAddress.class);
    /**
     * Command (5, 0) and response (1, 0), typed CAid rather than the CEthAid used by PORT.
     */
    public static final EthBridgeProperty ETHPORT        = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(1, 0), CAid.class);
    /**
     * ENTRY_TYPE, ENTRY_TYPE_FILTER and DLT_TYPE_FILTER all map to StaticEntry. The first is
     * response-only at (1, 1); the other two are command-only at (5, 1) and (5, 0).
     */
    public static final EthBridgeProperty ENTRY_TYPE     = new EthBridgeProperty(new TL1Position(1, 1), StaticEntry.class);
    public static final EthBridgeProperty ENTRY_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 1), null, StaticEntry.class);
    public static final EthBridgeProperty DLT_TYPE_FILTER= new EthBridgeProperty(new TL1Position(5, 0), null, StaticEntry.class);
    /**
     * Uses second value 2 under the same first value as ENTRY_TYPE_FILTER, and has no response
     * position.
     */
    public static final EthBridgeProperty MAX_COUNT      = new EthBridgeProperty(new TL1Position(5, 2), null, Integer.class);
    public static final EthBridgeProperty VLAN_TYPE      = new EthBridgeProperty(new TL1Position(0, 1), VLANType.class);
    /**
     * Uses second value 2 on both sides: (5, 2) in the command and (0, 2) in the response.
     */
    public static final EthBridgeProperty MAC_VID        = new EthBridgeProperty(new TL1Position(5, 2), new TL1Position(0, 2), Integer.class);
    public static final EthBridgeProperty PING_IP        = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    public static final EthBridgeProperty PING_COUNT     = new EthBridgeProperty(new TL1Position(6,"COUNT"), null, Integer.class);
    /**
     * PING_STATUS, PING_SIZE and PING_TIME are response-only keys under 1. STATUS here maps to
     * PingStatus, unlike the bridge STATUS under 0.
     */
    public static final EthBridgeProperty PING_STATUS    = new EthBridgeProperty(new TL1Position(1,"STATUS"), PingStatus.class);
    public static final EthBridgeProperty PING_SIZE      = new EthBridgeProperty(new TL1Position(1, "SIZE"), Integer.class);
    public static final EthBridgeProperty PING_TIME      = new EthBridgeProperty(new TL1Position(1, "TIME"), Integer.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_COUNT = new EthBridgeProperty(new TL1Position(1, "COUNT"), Integer.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_FIRST_EVENT = new EthBridgeProperty(new TL1Position(1, "FIRST"), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_LATEST_EVENT = new EthBridgeProperty(new TL1Position(1, "LAST"), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_PORTS = new EthBridgeProperty(new TL1Position(1, "PORTS"), String.class);
    /**
     * The MACSPOOF_ALERT_TM_ constants form five rows. Suffix n uses first value n + 1 (2 to 6),
     * with second value 0 a String stamp and second values 1 and 2 read as Aid. For example,
     * suffix 3 gives (4, 0), (4, 1) and (4, 2).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP1= new EthBridgeProperty(new TL1Position(2, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS1= new EthBridgeProperty(new TL1Position(2, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS1= new EthBridgeProperty(new TL1Position(2, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP2= new EthBridgeProperty(new TL1Position(3, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS2= new EthBridgeProperty(new TL1Position(3, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS2= new EthBridgeProperty(new TL1Position(3, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP3= new EthBridgeProperty(new TL1Position(4, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS3= new EthBridgeProperty(new TL1Position(4, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS3= new EthBridgeProperty(new TL1Position(4, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP4= new EthBridgeProperty(new TL1Position(5, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS4= new EthBridgeProperty(new TL1Position(5, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS4= new EthBridgeProperty(new TL1Position(5, 2), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP5= new EthBridgeProperty(new TL1Position(6, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS5= new EthBridgeProperty(new TL1Position(6, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS5= new EthBridgeProperty(new TL1Position(6, 2), Aid.class);
    /**
     * Passes null as the command position, the reverse of the command-only entries, and reads
     * BoolYN from the key MACSPOOFALERT.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT      = new EthBridgeProperty(null, new TL1Position(0, "MACSPOOFALERT"), BoolYN.class);
    /**
     * The four TRIGGER_ counters map to Long rather than Integer.
     */
    public static final EthBridgeProperty TRIGGER_TXFMTRIG = new EthBridgeProperty(new TL1Position(1, "TXFMTRIG"), Long.class);
    public static final EthBridgeProperty TRIGGER_TXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "TXFMTOTAL"), Long.class);
    public static final EthBridgeProperty TRIGGER_RXFMTRIG = new EthBridgeProperty(new TL1Position(1, "RXFMTRIG"), Long.class);
    public static final EthBridgeProperty TRIGGER_RXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "RXFMTOTAL"), Long.class);
    /**
     * Response-only at (0, 0), the same response position as VID, MACADDR and the other entries
     * with command (2, 0).
     */
    public static final EthBridgeProperty TRIGGER_PORT     = new EthBridgeProperty(new TL1Position(0, 0), CAid.class);
    public static final EthBridgeProperty TRIGGER_TRIGGTYPE = new EthBridgeProperty(new TL1Position(6, "TRIGGTYPE"), new TL1Position(0, "TRIGGTYPE"), TraceTriggerType.class);
    public static final EthBridgeProperty TRIGGER_PATTERN  = new EthBridgeProperty(new TL1Position(6, "PATTERN"), new TL1Position(0, "PATTERN"), String.class);
    public static final EthBridgeProperty TRIGGER_VID      = new EthBridgeProperty(new TL1Position(6, "VID"), new TL1Position(0, "VID"), Integer.class);
    public static final EthBridgeProperty TRIGGER_STATUS   = new EthBridgeProperty(new TL1Position(0, "STATUS"), TraceTriggerStatus.class);      
    /**
     * EQPT_AID and EQPT_AIDS are built from identical positions; only the type differs, EQPTAid
     * versus String.
     */
    public static final EthBridgeProperty EQPT_AID       = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), EQPTAid.class);
    public static final EthBridgeProperty EQPT_AIDS       = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);    
    /**
     * HIGHEST through LOW, and HHH through LLL below, are response-only String keys under 0, each
     * key spelled like its constant name.
     */
    public static final EthBridgeProperty HIGHEST            = new EthBridgeProperty(new TL1Position(0, "HIGHEST"),String.class);
    public static final EthBridgeProperty HIGH               = new EthBridgeProperty(new TL1Position(0, "HIGH"),String.class);
    public static final EthBridgeProperty MEDIUM             = new EthBridgeProperty(new TL1Position(0, "MEDIUM"),String.class);
    public static final EthBridgeProperty LOW                = new EthBridgeProperty(new TL1Position(0, "LOW"),String.class);
    /**
     * TRFCLASS and PRIOLIST are command-only. TRFCLASS is keyed and maps to EthPriority, while
     * PRIOLIST sits at (5, 0) as a String.
     */
    public static final EthBridgeProperty TRFCLASS           = new EthBridgeProperty(new TL1Position(6,"TRFCLASS"),null,EthPriority.class);
    public static final EthBridgeProperty PRIOLIST           = new EthBridgeProperty(new TL1Position(5,0),null,String.class);
    public static final EthBridgeProperty HHH  = new EthBridgeProperty(new TL1Position(0, "HHH"),String.class);
    public static final EthBridgeProperty HH   = new EthBridgeProperty(new TL1Position(0, "HH"),String.class);
    public static final EthBridgeProperty H    = new EthBridgeProperty(new TL1Position(0, "H"),String.class);
    public static final EthBridgeProperty MH   = new EthBridgeProperty(new TL1Position(0, "MH"),String.class);
    public static final EthBridgeProperty ML   = new EthBridgeProperty(new TL1Position(0, "ML"),String.class);
    public static final EthBridgeProperty L    = new EthBridgeProperty(new TL1Position(0, "L"),String.class);
    public static final EthBridgeProperty LL    = new EthBridgeProperty(new TL1Position(0, "LL"),String.class);
    public static final EthBridgeProperty LLL    = new EthBridgeProperty(new TL1Position(0, "LLL"),String.class);
    public static final EthBridgeProperty L2OUTPRIO = new EthBridgeProperty(new TL1Position(6, "L2OUTPRIO"),new TL1Position(1, "L2OUTPRIO"), Integer.class);
    /**
     * Uses (5, 0) and (0, 0), the same pair as MGMT_VID and PING_IP, and is kept as a String like
     * PING_IP.
     */
    public static final EthBridgeProperty QUEUE =  new EthBridgeProperty(new TL1Position(5, 0),new TL1Position(0, 0),String.class);
    public static final EthBridgeProperty PROTECTEDPORTS = new EthBridgeProperty(new TL1Position(6, "PROTECTEDPORTS"),new TL1Position(0, "PROTECTEDPORTS"), BoolYN.class);
    public static final EthBridgeProperty LAGBALANCE = new EthBridgeProperty(new TL1Position(6, "LAGBALANCE"),new TL1Position(0, "LAGBALANCE"), BalanceType.class);
    public static final EthBridgeProperty RECORD_ID = new EthBridgeProperty(new TL1Position(2, 0),new TL1Position(0, 0), String.class);

    /**
     * Mixes the two forms: the command uses the key PORT, the response the numeric pair (0, 1).
     */
    public static final EthBridgeProperty PORT_AID = new EthBridgeProperty(new TL1Position(6, "PORT"),new TL1Position(0, 1), CEthAid.class);
    public static final EthBridgeProperty VID_ON_WIRE = new EthBridgeProperty(new TL1Position(6, "VIDONWIRE"),new TL1Position(1, "VIDONWIRE"), Integer.class);
    /**
     * Keyed VID on both sides, under 6 and 1, unlike TRIGGER_VID's response under 0. It also
     * passes true for the quoted flag.
     */
    public static final EthBridgeProperty VID_MAP = new EthBridgeProperty(new TL1Position(6, "VID"),new TL1Position(1, "VID"), Integer.class,true);

    
    /**
     * @param commandPos position of the data in the command
     * @param responsePos position of the data in the response
     * @param type data type of the data
     */
    private EthBridgeProperty(TL1Position commandPos,TL1Position responsePos,Class<?> type,boolean quotes)
    {
        // Forwards all four arguments unchanged to Property. The final boolean is passed true only
        // by NAME, TRFC_NAME, TAGTYPE and VID_MAP.
        super(commandPos,responsePos,type,quotes);
    }
    
    /**
     * Forwards the two positions and the type without a flag. Constants such as VID_RANGE and
     * MACSPOOF_ALERT reach it with one position set to null.
     */
    private EthBridgeProperty(TL1Position commandPos,TL1Position responsePos,Class<?> type)
    {
        super(commandPos,responsePos,type);
    }
    /**
     * @param responsePos position of the data in the response
     * @param type data type of the data
     */
    private EthBridgeProperty(TL1Position responsePos, Class<?> type)
    {
        // Supplies only a response position, so constants made here, such as TYPE or the
        // MACSPOOF_ALERT_TM_ rows, pass no command position at all.
        super(responsePos,type);
    }


}
