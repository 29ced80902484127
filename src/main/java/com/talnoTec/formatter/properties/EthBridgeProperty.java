/*
 * Defines a fixed set of EthBridgeProperty constants for Ethernet bridge parameters, covering
 * VLAN, MAC table, ping, MAC spoofing, trace trigger and queue settings. Each constant pairs a
 * command-side TL1Position and a response-side TL1Position with the Java class its value has. All
 * three constructors are private, so these public static final fields are the only instances, and
 * callers pass them around as keys. Positions are built either from two numbers or from a number
 * and a keyword string. Several constants share positions, and some share type as well, yet each
 * is a separate object, so reference comparison tells them apart.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.BridgeLimitHdlr;
import com.talnoTec.mlenum.BridgeStatus;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.PingStatus;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.mlenum.StaticEntry;
import com.talnoTec.mlenum.TraceTriggerStatus;
import com.talnoTec.mlenum.TraceTriggerType;
import com.talnoTec.mlenum.VLANType;

/*
 * This class describes the TL1 command and response parameters of Ethernet bridges
 */
@SuppressWarnings(value = "rawtypes")
public class EthBridgeProperty extends Property {

  
    //~ COMMAND/RESPONSE parameter positions
    /**
     * The VID parameter in the list of report params
     */    
    public static final EthBridgeProperty VID = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), Integer.class);
    /**
     * The VID range parameter in the command params
     */    
    public static final EthBridgeProperty VID_RANGE = new EthBridgeProperty(new TL1Position(2, 0),null, String.class);
    /**
     * The PORT parameter in the command params
     */
    public static final EthBridgeProperty PORT = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
    
    /**
     * Uses the quoted four-argument constructor, so the value is marked as needing quotation
     * marks. Both positions use the keyword NAME, with first number 6 on the command side and 1 on
     * the response side.
     */
    public static final EthBridgeProperty NAME = new EthBridgeProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"), String.class, true);
    
    /**
     * Carries a BoolYN value under the keyword TAG in both the command and the response.
     */
    public static final EthBridgeProperty TAG = new EthBridgeProperty(new TL1Position(6, "TAG"), new TL1Position(1, "TAG"), BoolYN.class);
    
    

    // VLAN type
    public static final EthBridgeProperty TYPE = new EthBridgeProperty(new TL1Position(1, "TYPE"), VLANType.class);
    /**
     * Built with the response-only constructor, like TYPE just above. It reads the same VLANType
     * from the short key T instead of TYPE.
     */
    public static final EthBridgeProperty TYPE_COMP = new EthBridgeProperty(new TL1Position(1, "T"), VLANType.class);

    /**
     * Typed String, so the whole port list stays one text value rather than a CEthAid. It has only
     * a response position.
     */
    public static final EthBridgeProperty PORTS = new EthBridgeProperty(new TL1Position(1, "PORTS"), String.class);
    /**
     * Uses the same response-only String pattern as PORTS, keyed UPORTS.
     */
    public static final EthBridgeProperty UPORTS = new EthBridgeProperty(new TL1Position(1, "UPORTS"), String.class);
    
    /**
     * The command writes the keyword PORTS while the response reads the one-letter key P. Unlike
     * PORTS above, it also has a command position.
     */
    public static final EthBridgeProperty TRFC_PORTS  = new EthBridgeProperty(new TL1Position(6, "PORTS"),    new TL1Position(1, "P"), String.class); 
    /**
     * The command keyword is UPORTS and the response key is U.
     */
    public static final EthBridgeProperty TRFC_UPORTS = new EthBridgeProperty(new TL1Position(6, "UPORTS"),   new TL1Position(1, "U"), String.class); 
    /**
     * The command keyword is SPORTS and the response key is S.
     */
    public static final EthBridgeProperty TRFC_SPORTS = new EthBridgeProperty(new TL1Position(6, "SPORTS"),   new TL1Position(1, "S"), String.class); 
    /**
     * Shares NAME's command position (6, "NAME") and is also quoted, but its response key is N
     * instead of NAME.
     */
    public static final EthBridgeProperty TRFC_NAME   = new EthBridgeProperty(new TL1Position(6, "NAME"),     new TL1Position(1, "N"), String.class, true);
    
	/**
	 * Passes null for the response position, so it carries a command position alone, keyed COUNT
	 * under first number 5.
	 */
	public static final EthBridgeProperty COUNT= new EthBridgeProperty(new TL1Position(5, "COUNT"), null, Integer.class);
	// property for FILTER which port 
	public static final EthBridgeProperty FILTER_PORT = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
	
	
    /**
     * Shares (5, 0), CEthAid and a null response with PORT and FILTER_PORT. The three remain
     * distinct instances.
     */
    public static final EthBridgeProperty SRCAID = new EthBridgeProperty(new TL1Position(5, 0), null, CEthAid.class);
    /**
     * Index 1 after SRCAID's index 0 under the same first number, so the source port comes before
     * the destination port among the command parameters.
     */
    public static final EthBridgeProperty DSTAID = new EthBridgeProperty(new TL1Position(5, 1), null, CEthAid.class);
    
    /**
     * Carries a BoolYN flag under the keyword SRCTAG on both sides.
     */
    public static final EthBridgeProperty SRCTAG = new EthBridgeProperty(new TL1Position(6, "SRCTAG"),    new TL1Position(1, "SRCTAG"), BoolYN.class);
    // ERPS
	public static final EthBridgeProperty EVC_AID = new EthBridgeProperty(new TL1Position(6, "EVC"),    new TL1Position(1, "E"), String.class);
	/**
	 * The command keyword is ERING and the response key is ER, the same full/short split EVC_AID
	 * uses with EVC and E.
	 */
	public static final EthBridgeProperty ERPS_AID = new EthBridgeProperty(new TL1Position(6, "ERING"),    new TL1Position(1, "ER"), String.class);

	/**
	 * The command keyword is AERING and the response key is AE.
	 */
	public static final EthBridgeProperty AERPS_AID = new EthBridgeProperty(new TL1Position(6, "AERING"),    new TL1Position(1, "AE"), String.class);
	public static final EthBridgeProperty VLAN_PROTECTEDPORTS = new EthBridgeProperty(new TL1Position(6, "PROTECTEDPORTS"), new TL1Position(1, "I"), BoolYN.class);
	    
    /**
     * An Integer with response key L. LIMITSIZE further down uses separate keywords.
     */
    public static final EthBridgeProperty LIMITFRWDB = new EthBridgeProperty(new TL1Position(6, "LIMITFRWDB"),   new TL1Position(1, "L"), Integer.class); 
    /**
     * The command keyword is IGMPSNOOP and the response key is G.
     */
    public static final EthBridgeProperty IGMP_SNOOP = new EthBridgeProperty(new TL1Position(6, "IGMPSNOOP"),    new TL1Position(1, "G"), BoolYN.class);
    /**
     * The command keyword is DSPORTS and the response key is DS.
     */
    public static final EthBridgeProperty TRFC_DSPORTS   = new EthBridgeProperty(new TL1Position(6, "DSPORTS"),   new TL1Position(1, "DS"), String.class); 
    /**
     * The response key DSVIDS differs from the command keyword DSINVIDS.
     */
    public static final EthBridgeProperty TRFC_DSINVIDS  = new EthBridgeProperty(new TL1Position(6, "DSINVIDS"),  new TL1Position(1, "DSVIDS"), String.class); 
    /**
     * The response key DSCOSS differs from the command keyword DSINCOSS.
     */
    public static final EthBridgeProperty TRFC_DSINCOSS  = new EthBridgeProperty(new TL1Position(6, "DSINCOSS"),  new TL1Position(1, "DSCOSS"), String.class); 
    /**
     * The command keyword is CSPORTS and the response key is CS.
     */
    public static final EthBridgeProperty TRFC_CSPORTS   = new EthBridgeProperty(new TL1Position(6, "CSPORTS"),   new TL1Position(1, "CS"), String.class); 

    /**
     * Response-only BoolYN keyed SV. MGMT_SERIAL_TERMINAL_PORT uses SERIALSERV for its flag
     * instead.
     */
    public static final EthBridgeProperty SERIAL_TERMINAL_PORT = new EthBridgeProperty(new TL1Position(1, "SV"), BoolYN.class);
    
    /**
     * Same response position (0, 0) as VID, but the command side uses first number 5 where VID
     * uses 2.
     */
    public static final EthBridgeProperty MGMT_VID = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0), Integer.class);
    /**
     * Shares its command position with MGMT_PORTS. This one is typed CEthAid and reads response
     * key PORTS, while MGMT_PORTS is a String read from key P.
     */
    public static final EthBridgeProperty MGMT_PORT = new EthBridgeProperty(new TL1Position(6, "PORTS"), new TL1Position(1, "PORTS"), CEthAid.class);
    /**
     * Positions and type are identical to TRFC_PORTS.
     */
    public static final EthBridgeProperty MGMT_PORTS = new EthBridgeProperty(new TL1Position(6, "PORTS"),    new TL1Position(1, "P"), String.class);
    /**
     * Positions and type are identical to TRFC_UPORTS.
     */
    public static final EthBridgeProperty MGMT_UPORTS = new EthBridgeProperty(new TL1Position(6, "UPORTS"),   new TL1Position(1, "U"), String.class);
    /**
     * Keyed INBANDTAG on both sides, not TAG as the plain TAG constant is.
     */
    public static final EthBridgeProperty MGMT_TAG = new EthBridgeProperty(new TL1Position(6, "INBANDTAG"),    new TL1Position(1, "INBANDTAG"), BoolYN.class);
    /**
     * A BoolYN flag under the keyword COLANTAG on both sides.
     */
    public static final EthBridgeProperty COLANTAG = new EthBridgeProperty(new TL1Position(6, "COLANTAG"),    new TL1Position(1, "COLANTAG"), BoolYN.class);
    /**
     * A BoolYN flag under the keyword INBAND on both sides.
     */
    public static final EthBridgeProperty INBAND = new EthBridgeProperty(new TL1Position(6, "INBAND"),    new TL1Position(1, "INBAND"), BoolYN.class);
    /**
     * Response-only BoolYN keyed SERIALSERV.
     */
    public static final EthBridgeProperty MGMT_SERIAL_TERMINAL_PORT = new EthBridgeProperty(new TL1Position(1, "SERIALSERV"), BoolYN.class);
    /**
     * From AGETIME through MTU, response positions use first number 0 with a keyword, where the
     * earlier VLAN entries use 1.
     */
    public static final EthBridgeProperty AGETIME     = new EthBridgeProperty(new TL1Position(6, "AGETIME"),     new TL1Position(0, "AGETIME"), Integer.class);
    /**
     * Typed SchedulerType, the same enum FLEXSCHEDULE uses.
     */
    public static final EthBridgeProperty SCHEDULE    = new EthBridgeProperty(new TL1Position(6, "SCHEDULE"),    new TL1Position(0, "SCHEDULE"), SchedulerType.class);
    /**
     * Typed with the VlanMode enum, keyed MODE on both sides.
     */
    public static final EthBridgeProperty MODE        = new EthBridgeProperty(new TL1Position(6, "MODE"),        new TL1Position(0, "MODE"), VlanMode.class);
    /**
     * A BoolYN flag keyed WRED.
     */
    public static final EthBridgeProperty WRED        = new EthBridgeProperty(new TL1Position(6, "WRED"),        new TL1Position(0, "WRED"), BoolYN.class);
    /**
     * Response-only BridgeStatus under keyword STATUS. REPT_STATUS reads the same type from
     * numeric position (1, 0).
     */
    public static final EthBridgeProperty STATUS      = new EthBridgeProperty(new TL1Position(0, "STATUS"), BridgeStatus.class);
    
    /**
     * Quoted String. TAGTYPES has the same command position but reads its response under first
     * number 1.
     */
    public static final EthBridgeProperty TAGTYPE = new EthBridgeProperty(new TL1Position(6, "TAGTYPE"), new TL1Position(0, "TAGTYPE"), String.class, true);
    /**
     * Typed String, unlike the Integer MGMT_VID.
     */
    public static final EthBridgeProperty BRIDGE_MGMT_VID = new EthBridgeProperty(new TL1Position(6, "MGMTVID"), new TL1Position(0, "MGMTVID"), String.class);
    // Bridge - other encapsulation
    public static final EthBridgeProperty BRIDGE_OTHER_ENCAPSULATION = 
    		new EthBridgeProperty(new TL1Position(6, "ENCAPSL"), new TL1Position(0, "ENCAPSL"), BridgeEncapsulationMode.class);
    
    // Flex scheduler
    public static final EthBridgeProperty FLEXSCHEDULE = new EthBridgeProperty(new TL1Position(6, "FLEXSCHEDULE"), new TL1Position(0, "FLEXSCHEDULE"), SchedulerType.class);
    /**
     * A BoolYN flag under the keyword LEARNING on both sides.
     */
    public static final EthBridgeProperty BRIDGE_FRWD_LEARNING = new EthBridgeProperty(new TL1Position(6, "LEARNING"), new TL1Position(0, "LEARNING"), BoolYN.class);
    /**
     * The weights are kept as one String under WFQWEIGHTS.
     */
    public static final EthBridgeProperty WFQWEIGHTS = new EthBridgeProperty(new TL1Position(6, "WFQWEIGHTS"), new TL1Position(0, "WFQWEIGHTS"), String.class);
    /**
     * Response-only, with the same response position as FLEXSCHEDULE but no command position.
     */
    public static final EthBridgeProperty FLEXSCHEDULE640 = new EthBridgeProperty(new TL1Position(0, "FLEXSCHEDULE"), SchedulerType.class);
    
    /**
     * An Integer keyed LIMITSIZE.
     */
    public static final EthBridgeProperty LIMITSIZE = new EthBridgeProperty(new TL1Position(6, "LIMITSIZE"), new TL1Position(0, "LIMITSIZE"), Integer.class);
    /**
     * Typed with the BridgeLimitHdlr enum.
     */
    public static final EthBridgeProperty LIMITHDLR = new EthBridgeProperty(new TL1Position(6, "LIMITHDLR"), new TL1Position(0, "LIMITHDLR"), BridgeLimitHdlr.class);
    /**
     * A BoolYN flag keyed by its own name on both sides.
     */
    public static final EthBridgeProperty CISCOCTRLBYL2CP = new EthBridgeProperty(new TL1Position(6, "CISCOCTRLBYL2CP"), new TL1Position(0, "CISCOCTRLBYL2CP"), BoolYN.class);
    /**
     * A BoolYN flag under the keyword INGBURST.
     */
    public static final EthBridgeProperty INGBURST = new EthBridgeProperty(new TL1Position(6, "INGBURST"), new TL1Position(0, "INGBURST"), BoolYN.class);
    /**
     * A BoolYN flag under the keyword AWFQ.
     */
    public static final EthBridgeProperty AWFQ = new EthBridgeProperty(new TL1Position(6, "AWFQ"), new TL1Position(0, "AWFQ"), BoolYN.class);
    /**
     * The weights are kept as one String under AWFQWEIGHTS.
     */
    public static final EthBridgeProperty AWFQWEIGHTS = new EthBridgeProperty(new TL1Position(6, "AWFQWEIGHTS"), new TL1Position(0, "AWFQWEIGHTS"), String.class);
    /**
     * Response-only String keyed AWFQLASTCHANGE.
     */
    public static final EthBridgeProperty AWFQLASTCHANGE = new EthBridgeProperty(new TL1Position(0, "AWFQLASTCHANGE"), String.class);

    /**
     * An Integer keyed MTU on both sides.
     */
    public static final EthBridgeProperty MTU = new EthBridgeProperty(new TL1Position(6, "MTU"), new TL1Position(0, "MTU"), Integer.class);

    
    /**
     * Same positions as VID and the same Integer type, yet a separate instance.
     */
    public static final EthBridgeProperty TAGTYPE_RECORDNUMBER = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), Integer.class);
    /**
     * Quoted, and shares its command position with TAGTYPE. Its response sits under first number 1
     * instead of 0.
     */
    public static final EthBridgeProperty TAGTYPES = new EthBridgeProperty(new TL1Position(6, "TAGTYPE"),  new TL1Position(1, "TAGTYPE"), String.class, true);
    /**
     * Read from numeric position (1, 0) rather than by keyword.
     */
    public static final EthBridgeProperty REPT_STATUS = new EthBridgeProperty(new TL1Position(1, 0), BridgeStatus.class);
    // bridge report of dropped frames
    public static final EthBridgeProperty DROPFRAMES_BRIDGE = new EthBridgeProperty(new TL1Position(0, "DROPFRAMES"), Long.class);
    /**
     * Response-only Long keyed RULEDROPFRAMES, next to DROPFRAMES_BRIDGE.
     */
    public static final EthBridgeProperty RULEDROPFRAME_BRIDGE = new EthBridgeProperty(new TL1Position(0, "RULEDROPFRAMES"), Long.class);
    
    
    /**
     * A BoolYN flag keyed MACFILTER.
     */
    public static final EthBridgeProperty MACFILTER = new EthBridgeProperty(new TL1Position(6, "MACFILTER"), new TL1Position(0, "MACFILTER"), BoolYN.class);
    
    /**
     * Typed MACAddress and placed at (2, 0)/(0, 0), the same positions VID uses.
     */
    public static final EthBridgeProperty MACADDR = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), MACAddress.class);
    /**
     * Typed CAid, with command (5, 0) and response (1, 0).
     */
    public static final EthBridgeProperty ETHPORT = new EthBridgeProperty(new TL1Position(5, 0),new TL1Position(1, 0), CAid.class);
    // Use as parameter for OPTYPE D-MAC-TABLE
	public static final EthBridgeProperty ENTRY_TYPE = new EthBridgeProperty(new TL1Position(1, 1), StaticEntry.class);
	// Use as parameter for OPTYPE D-MAC-TABLE
	public static final EthBridgeProperty ENTRY_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 1), null, StaticEntry.class);
	/**
	 * Index 0 here and index 1 for ENTRY_TYPE_FILTER put these two StaticEntry command values in
	 * that order.
	 */
	public static final EthBridgeProperty DLT_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 0), null, StaticEntry.class);
	/**
	 * Command-only Integer at (5, 2), the same command position as MAC_VID.
	 */
	public static final EthBridgeProperty MAX_COUNT = new EthBridgeProperty(new TL1Position(5, 2),null, Integer.class);
	/**
	 * Response-only VLANType at (0, 1).
	 */
	public static final EthBridgeProperty VLAN_TYPE = new EthBridgeProperty(new TL1Position(0, 1), VLANType.class);
    /**
     * Shares command position (5, 2) with MAX_COUNT but also has response (0, 2).
     */
    public static final EthBridgeProperty MAC_VID = new EthBridgeProperty(new TL1Position(5, 2),new TL1Position(0, 2), Integer.class);
    
    /**
     * Quoted String at (5, 0)/(0, 0).
     */
    public static final EthBridgeProperty PING_IP = new EthBridgeProperty(new TL1Position(5, 0),new TL1Position(0, 0), String.class,true);
    /**
     * Command-only keyword COUNT under first number 6, where COUNT itself uses 5.
     */
    public static final EthBridgeProperty PING_COUNT  = new EthBridgeProperty(new TL1Position(6, "COUNT"), null, Integer.class);
    /**
     * Response-only values keyed under first number 1; STATUS here maps to PingStatus.
     */
    public static final EthBridgeProperty PING_STATUS  = new EthBridgeProperty(new TL1Position(1, "STATUS"), PingStatus.class);
    /**
     * A response-only Integer keyed SIZE.
     */
    public static final EthBridgeProperty PING_SIZE  = new EthBridgeProperty(new TL1Position(1, "SIZE"), Integer.class);
    /**
     * A response-only Integer keyed TIME.
     */
    public static final EthBridgeProperty PING_TIME  = new EthBridgeProperty(new TL1Position(1, "TIME"), Integer.class);
    
    /**
     * Response-only Integer keyed COUNT under first number 1.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_COUNT  = new EthBridgeProperty(new TL1Position(1, "COUNT"), Integer.class);
    /**
     * A response-only String keyed FIRST.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_FIRST_EVENT = new EthBridgeProperty(new TL1Position(1, "FIRST"), String.class);
    /**
     * A response-only String keyed LAST.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_LATEST_EVENT = new EthBridgeProperty(new TL1Position(1, "LAST"), String.class);
    /**
     * Position and type are identical to PORTS.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_PORTS = new EthBridgeProperty(new TL1Position(1, "PORTS"), String.class);
    
    /**
     * The fifteen TM constants form a grid. First numbers 2 to 6 give five records, and index 0,
     * 1, 2 give the stamp, the previous port and the current port.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP1 =  new EthBridgeProperty(new TL1Position(2, 0), String.class);
    /**
     * The previous-port value of the first record, typed Aid.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS1 = new EthBridgeProperty(new TL1Position(2, 1), Aid.class);
    /**
     * The current-port value of the first record, at index 2.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS1 = new EthBridgeProperty(new TL1Position(2, 2), Aid.class);
    /**
     * The second record begins at first number 3.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP2 =  new EthBridgeProperty(new TL1Position(3, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS2 = new EthBridgeProperty(new TL1Position(3, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS2 = new EthBridgeProperty(new TL1Position(3, 2), Aid.class);
    /**
     * The third record begins at first number 4.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP3 =  new EthBridgeProperty(new TL1Position(4, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS3 = new EthBridgeProperty(new TL1Position(4, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS3 = new EthBridgeProperty(new TL1Position(4, 2), Aid.class);
    /**
     * The fourth record begins at first number 5.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP4 =  new EthBridgeProperty(new TL1Position(5, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS4 = new EthBridgeProperty(new TL1Position(5, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS4 = new EthBridgeProperty(new TL1Position(5, 2), Aid.class);
    /**
     * The fifth and last record begins at first number 6.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP5 =  new EthBridgeProperty(new TL1Position(6, 0), String.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS5 = new EthBridgeProperty(new TL1Position(6, 1), Aid.class);
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS5 = new EthBridgeProperty(new TL1Position(6, 2), Aid.class);
    // MAC spoofing alarm (response only)
    public static final EthBridgeProperty MACSPOOF_ALERT = new EthBridgeProperty(null, new TL1Position(0, "MACSPOOFALERT"), BoolYN.class);
    
    // Trace triggers
    public static final EthBridgeProperty TRIGGER_TXFMTRIG = new EthBridgeProperty(new TL1Position(1, "TXFMTRIG"), Long.class);
    /**
     * The trigger counters are Long, all response-only under first number 1.
     */
    public static final EthBridgeProperty TRIGGER_TXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "TXFMTOTAL"), Long.class);
    public static final EthBridgeProperty TRIGGER_RXFMTRIG = new EthBridgeProperty(new TL1Position(1, "RXFMTRIG"), Long.class);
    public static final EthBridgeProperty TRIGGER_RXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "RXFMTOTAL"), Long.class);
    /**
     * Response-only CAid at numeric position (0, 0).
     */
    public static final EthBridgeProperty TRIGGER_PORT        = new EthBridgeProperty(new TL1Position(0, 0), CAid.class);
    /**
     * Typed TraceTriggerType, keyed TRIGGTYPE on both sides.
     */
    public static final EthBridgeProperty TRIGGER_TRIGGTYPE   = new EthBridgeProperty(new TL1Position(6, "TRIGGTYPE"), new TL1Position(0, "TRIGGTYPE"), TraceTriggerType.class);
    /**
     * The pattern is kept as a raw String.
     */
    public static final EthBridgeProperty TRIGGER_PATTERN = new EthBridgeProperty(new TL1Position(6, "PATTERN"), new TL1Position(0, "PATTERN"), String.class);
    /**
     * Keyed VID under first number 6/0, unlike VID's numeric positions.
     */
    public static final EthBridgeProperty TRIGGER_VID = new EthBridgeProperty(new TL1Position(6, "VID"), new TL1Position(0, "VID"), Integer.class);
    /**
     * The same response position as STATUS, but typed TraceTriggerStatus instead of BridgeStatus.
     */
    public static final EthBridgeProperty TRIGGER_STATUS    = new EthBridgeProperty(new TL1Position(0, "STATUS"), TraceTriggerStatus.class);
    
    /**
     * Shares its positions with EQPT_AIDS. This one parses to EQPTAid, while the other keeps a
     * String.
     */
    public static final EthBridgeProperty EQPT_AID = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), EQPTAid.class);
    /**
     * The same positions as EQPT_AID, typed String.
     */
    public static final EthBridgeProperty EQPT_AIDS = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    
    // Highest Priority Queue Configuration
    public static final EthBridgeProperty HIGHEST = new EthBridgeProperty(new TL1Position(0, "HIGHEST"), String.class);
    /**
     * Response-only String keyed HIGH.
     */
    public static final EthBridgeProperty HIGH = new EthBridgeProperty(new TL1Position(0, "HIGH"), String.class);
    /**
     * Response-only String keyed MEDIUM.
     */
    public static final EthBridgeProperty MEDIUM = new EthBridgeProperty(new TL1Position(0, "MEDIUM"), String.class);
    /**
     * Response-only String keyed LOW.
     */
    public static final EthBridgeProperty LOW = new EthBridgeProperty(new TL1Position(0, "LOW"), String.class);

    // Ethernet Traffic Classes  
    public static final EthBridgeProperty TRFCLASS = new EthBridgeProperty(new TL1Position(6, "TRFCLASS"), null, EthPriority.class);
    /**
     * Command-only String at (5, 0), next to TRFCLASS's keyword position.
     */
    public static final EthBridgeProperty PRIOLIST = new EthBridgeProperty(new TL1Position(5, 0), null, String.class);

    // Priority Queue Shaping
    public static final EthBridgeProperty HHH = new EthBridgeProperty(new TL1Position(0, "HHH"), String.class);
    /**
     * Each constant from here to LLL is a response-only String whose key equals its name.
     */
    public static final EthBridgeProperty HH = new EthBridgeProperty(new TL1Position(0, "HH"), String.class);
    public static final EthBridgeProperty H = new EthBridgeProperty(new TL1Position(0, "H"), String.class);
    public static final EthBridgeProperty MH = new EthBridgeProperty(new TL1Position(0, "MH"), String.class);
    public static final EthBridgeProperty ML = new EthBridgeProperty(new TL1Position(0, "ML"), String.class);
    public static final EthBridgeProperty L = new EthBridgeProperty(new TL1Position(0, "L"), String.class);
    public static final EthBridgeProperty LL = new EthBridgeProperty(new TL1Position(0, "LL"), String.class);
    public static final EthBridgeProperty LLL = new EthBridgeProperty(new TL1Position(0, "LLL"), String.class);
    /**
     * An Integer whose response uses first number 1, unlike the keys above.
     */
    public static final EthBridgeProperty L2OUTPRIO = new EthBridgeProperty(new TL1Position(6, "L2OUTPRIO"), new TL1Position(1, "L2OUTPRIO"), Integer.class);

    /**
     * A String at (5, 0)/(0, 0).
     */
    public static final EthBridgeProperty QUEUE = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    
    /**
     * Same command position as VLAN_PROTECTEDPORTS, with response key PROTECTEDPORTS under first
     * number 0.
     */
    public static final EthBridgeProperty PROTECTEDPORTS = new EthBridgeProperty(new TL1Position(6, "PROTECTEDPORTS"), new TL1Position(0, "PROTECTEDPORTS"), BoolYN.class);
    // Balancing Type of Ethernet LAG 
    public static final EthBridgeProperty LAGBALANCE = new EthBridgeProperty(new TL1Position(6, "LAGBALANCE"), new TL1Position(0, "LAGBALANCE"), BalanceType.class);
    
    // Tunnel VLAN 
    public static final EthBridgeProperty HSLTAGTYPE = new EthBridgeProperty(new TL1Position(6, "HSLTAGTYPE"), new TL1Position(0, "HSLTAGTYPE"), String.class);
   
    
    /**
     * A BoolYN flag keyed RESERVEBURST.
     */
    public static final EthBridgeProperty RESERVEBURST = new EthBridgeProperty(new TL1Position(6, "RESERVEBURST"), new TL1Position(0, "RESERVEBURST"), BoolYN.class);
    /**
     * A String keyed INNTAGTYPE.
     */
    public static final EthBridgeProperty INNTAGTYPE = new EthBridgeProperty(new TL1Position(6, "INNTAGTYPE"), new TL1Position(0, "INNTAGTYPE"), String.class);
    
    /**
     * A String at VID's positions.
     */
    public static final EthBridgeProperty RECORD_ID = new EthBridgeProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    
    /**
     * Mixes a keyword command position with a numeric response position (0, 1).
     */
    public static final EthBridgeProperty PORT_AID = new EthBridgeProperty(new TL1Position(6, "PORT"), new TL1Position(0, 1), CEthAid.class);
    /**
     * An Integer keyed VIDONWIRE.
     */
    public static final EthBridgeProperty VID_ON_WIRE = new EthBridgeProperty(new TL1Position(6, "VIDONWIRE"),new TL1Position(1, "VIDONWIRE"), Integer.class);
	/**
	 * Quoted. It shares command position (6, "VID") with TRIGGER_VID, but its response uses first
	 * number 1.
	 */
	public static final EthBridgeProperty VID_MAP = new EthBridgeProperty(new TL1Position(6, "VID"),new TL1Position(1, "VID"), Integer.class,true);
  
	/**
	 * Response-only Integer at (0, 0), followed by PORT_SC at index 1.
	 */
	public static final EthBridgeProperty VID_SC = new EthBridgeProperty(new TL1Position(0, 0), Integer.class);
	/**
	 * Response-only String at (0, 1).
	 */
	public static final EthBridgeProperty PORT_SC = new EthBridgeProperty(new TL1Position(0, 1), String.class);
	/**
	 * Response-only String keyed CSRULES.
	 */
	public static final EthBridgeProperty RULES_SC = new EthBridgeProperty(new TL1Position(1, "CSRULES"), String.class);
 /**
   * 
   * 
   * @param commandPos  Position in the command parameter Vector. May be null
   * @param responsePos Position in the response parameter Vector, may be null.
   * @param type        Class of the property
   * @param quoted      flag to mark the property as requiring quotation(") marks. 
   */
  private EthBridgeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
    // Passes all four arguments to Property unchanged. Only the six quoted constants use this
    // constructor.
    super(commandPos, responsePos, type, quoted);
  }

  /**
   * 
   * @param commandPos Position in the command parameter Vector.
   * @param responsePos Position in the response parameter Vector.
   * @param type Class of the property.
   */
  private EthBridgeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
    // Either position may be null: many constants pass a null response position, and
    // MACSPOOF_ALERT passes a null command position.
    super(commandPos, responsePos, type);
  }

  


  /**
   * 
   * @param responsePos Position in the response parameter Vector.
   * @param type Class of the property.
   */
  private EthBridgeProperty(TL1Position responsePos, Class<?> type) {
    // Receives only a response position. How the command side is filled is left to Property's
    // two-argument constructor.
    super(responsePos, type);
  }

}
