/*
 * Defines the fixed set of Ethernet-port properties that the formatter uses to move values between
 * TL1 text and Java types. Each constant pairs a TL1Position for the command side and another for
 * the response side with the class its value is converted to. Constants given only one position
 * have no command position and are passed to the superclass through its response-only constructor.
 * The constructors are private and only forward to Property, so the constants declared here are
 * the only instances of this class. The constants fall into settable port options, traffic
 * counters, report fields and test results.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ASSMQLevelIn;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.Facility;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.ModeFlt;
import com.belreNex.mlenum.PortType;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.SchedulerType;

/**
 * Adds no fields or methods of its own beyond this constant table, so how a property is written
 * into a command or read from a response is decided by Property and TL1Position, not here.
 */
public class EthPortProperty extends Property {

	/**
	 * Settable options pass two positions. In every such constant the command position has first
	 * number 6 and the keyword, and the response position has first number 1 and the same keyword,
	 * as MODE does with MODE.
	 */
	public static final EthPortProperty MODE = new EthPortProperty(new TL1Position(6, "MODE"), new TL1Position(1, "MODE"), EthMode.class);
	/**
	 * Given only a response position, so there is no command position for it. It shares the
	 * EthMode type with MODE, and the same response-only pairing repeats for AMDI beside MDI and
	 * AFLOWCTRL beside FLOWCTRL.
	 */
	public static final EthPortProperty AMODE = new EthPortProperty(new TL1Position(1, "AMODE"), EthMode.class);
	public static final EthPortProperty MDI = new EthPortProperty(new TL1Position(6, "MDI"), new TL1Position(1, "MDI"), MDIType.class);
	public static final EthPortProperty AMDI = new EthPortProperty(new TL1Position(1, "AMDI"), MDIType.class);
	public static final EthPortProperty FLOWCTRL = new EthPortProperty(new TL1Position(6, "FLOWCTRL"), new TL1Position(1, "FLOWCTRL"), BoolYN.class);
	public static final EthPortProperty AFLOWCTRL = new EthPortProperty(new TL1Position(1, "AFLOWCTRL"), BoolYN.class);
	/**
	 * The TL1 keyword here is PRIO, not the constant name, so any text this property is matched
	 * against must use PRIO.
	 */
	public static final EthPortProperty PRIORITY = new EthPortProperty(new TL1Position(6, "PRIO"), new TL1Position(1, "PRIO"), EthPriority.class);
	public static final EthPortProperty LEARN = new EthPortProperty(new TL1Position(6, "LEARN"), new TL1Position(1, "LEARN"), BoolYN.class);
	public static final EthPortProperty SCHEDULE = new EthPortProperty(new TL1Position(6, "SCHEDULE"), new TL1Position(1, "SCHEDULE"), SchedulerType.class);
	public static final EthPortProperty QOS = new EthPortProperty(new TL1Position(6, "QOS"), new TL1Position(1, "QOS"), QoSType.class);
	/**
	 * Response-only and kept as a raw String, so the MAC value is not converted into any
	 * structured type.
	 */
	public static final EthPortProperty MAC = new EthPortProperty(new TL1Position(1, "MAC"), String.class);
	public static final EthPortProperty OUTLMTSIZE = new EthPortProperty(new TL1Position(6, "OUTLMTSIZE"), new TL1Position(1, "OUTLMTSIZE"), Integer.class);
	public static final EthPortProperty LOWBWTH = new EthPortProperty(new TL1Position(6, "LOWBWTH"), new TL1Position(1, "LOWBWTH"), Integer.class);
	public static final EthPortProperty INLMTSIZE = new EthPortProperty(new TL1Position(6, "INLMTSIZE"), new TL1Position(1, "INLMTSIZE"), Integer.class);
	public static final EthPortProperty INLMTTYPE = new EthPortProperty(new TL1Position(6, "INLMTTYPE"), new TL1Position(1, "INLMTTYPE"), EthInLimitType.class);
	public static final EthPortProperty GPI = new EthPortProperty(new TL1Position(6, "GPI"), new TL1Position(1, "GPI"), BoolYN.class);
	public static final EthPortProperty LLCF = new EthPortProperty(new TL1Position(6, "LLCF"), new TL1Position(1, "LLCF"), BoolYN.class);
	/**
	 * Typed as CEthAid, the same type as the Aid constant, so the LAG value is converted as an
	 * Ethernet access identifier rather than a plain string.
	 */
	public static final EthPortProperty LAG = new EthPortProperty(new TL1Position(6, "LAG"), new TL1Position(1, "LAG"), CEthAid.class);
	public static final EthPortProperty BALANCE = new EthPortProperty(new TL1Position(6, "BALANCE"), new TL1Position(1, "BALANCE"), BalanceType.class);
	public static final EthPortProperty WRED = new EthPortProperty(new TL1Position(6, "WRED"), new TL1Position(1, "WRED"), BoolYN.class);
	public static final EthPortProperty RED = new EthPortProperty(new TL1Position(6, "WRED"), new TL1Position(1, "WRED"), BoolYN.class);
	public static final EthPortProperty PORTS = new EthPortProperty(new TL1Position(1, "PORTS"), String.class);
	public static final EthPortProperty LLCFTRIGGER = new EthPortProperty(new TL1Position(6, "LLCFTRIGGER"), new TL1Position(1, "LLCFTRIGGER"), String.class);
	public static final EthPortProperty LLCFMEPTRIGGER = new EthPortProperty(new TL1Position(6, "LLCFMEPTRIGGER"), new TL1Position(1, "LLCFMEPTRIGGER"), String.class);
	public static final EthPortProperty LEARNING = new EthPortProperty(new TL1Position(6, "LEARNING"), new TL1Position(1, "LEARNING"), EthLearningType.class);
	public static final EthPortProperty MODEFLT = new EthPortProperty(new TL1Position(1, "MODEFLT"), ModeFlt.class);
	/**
	 * The only constant that passes addQuotes as true. The flag is handed unchanged to Property
	 * through the four-argument constructor, and every other constant uses a constructor that does
	 * not take it.
	 */
	public static final EthPortProperty IFALIAS = new EthPortProperty(new TL1Position(6, "IFALIAS"), new TL1Position(1, "IFALIAS"), String.class, true);
	public static final EthPortProperty PROTECTEDPORTS = new EthPortProperty(new TL1Position(6, "PROTECTEDPORTS"), new TL1Position(1, "PROTECTEDPORTS"), BoolYN.class);
	public static final EthPortProperty L2INOUTINST = new EthPortProperty(new TL1Position(6, "L2INOUTINST"), new TL1Position(1, "L2INOUTINST"), Integer.class);
	public static final EthPortProperty SSMQL = new EthPortProperty(new TL1Position(6, "SSMQL"), new TL1Position(1, "SSMQL"), SSMQLevel.class);
	public static final EthPortProperty ASSMQLIN = new EthPortProperty(new TL1Position(6, "ASSMQLIN"), new TL1Position(1, "ASSMQLIN"), ASSMQLevelIn.class);
	public static final EthPortProperty ALLOWSSMOUT = new EthPortProperty(new TL1Position(6, "ALLOWSSMOUT"), new TL1Position(1, "ALLOWSSMOUT"), BoolYN.class);
	public static final EthPortProperty SYNCEINCAP = new EthPortProperty(new TL1Position(6, "SYNCEINCAP"), new TL1Position(1, "SYNCEINCAP"), BoolYN.class);
	public static final EthPortProperty SYNCEOUTCAP = new EthPortProperty(new TL1Position(6, "SYNCEOUTCAP"), new TL1Position(1, "SYNCEOUTCAP"), BoolYN.class);
	public static final EthPortProperty PVIDCOS = new EthPortProperty(new TL1Position(6, "PVIDCOS"), new TL1Position(1, "PVIDCOS"), Integer.class);

	/**
	 * FACILITY and Aid use the same command position (2, 0) and response position (0, 0), with a
	 * number rather than a keyword as the second argument. They differ only in the target type,
	 * Facility versus CEthAid, so one field can be read either way.
	 */
	public static final EthPortProperty FACILITY = new EthPortProperty(new TL1Position(2, 0), new TL1Position(0, 0), Facility.class);
	public static final EthPortProperty Aid = new EthPortProperty(new TL1Position(2, 0), new TL1Position(0, 0), CEthAid.class);

	/**
	 * Counters are response-only and typed Long. The RX and TX keywords carry no prefix, while the
	 * two groups below use LAN and WAN prefixes on the same counter names.
	 */
	public static final EthPortProperty RX_FRAMES = new EthPortProperty(new TL1Position(1, "RXFRAMES"), Long.class);
	public static final EthPortProperty RX_BYTES = new EthPortProperty(new TL1Position(1, "RXBYTES"), Long.class);
	public static final EthPortProperty RX_UFRAMES = new EthPortProperty(new TL1Position(1, "RXUFRAMES"), Long.class);
	public static final EthPortProperty RX_BFRAMES = new EthPortProperty(new TL1Position(1, "RXBFRAMES"), Long.class);
	public static final EthPortProperty RX_MFRAMES = new EthPortProperty(new TL1Position(1, "RXMFRAMES"), Long.class);
	public static final EthPortProperty RX_ERRCRC = new EthPortProperty(new TL1Position(1, "RXERRCRC"), Long.class);
	public static final EthPortProperty RX_ERRALIGN = new EthPortProperty(new TL1Position(1, "RXERRALIGN"), Long.class);
	public static final EthPortProperty RX_ERRUNDER = new EthPortProperty(new TL1Position(1, "RXERRUNDER"), Long.class);
	public static final EthPortProperty RX_ERROVER = new EthPortProperty(new TL1Position(1, "RXERROVER"), Long.class);
	public static final EthPortProperty RX_DISCARDS = new EthPortProperty(new TL1Position(1, "RXDISCARDS"), Long.class);
	public static final EthPortProperty TX_FRAMES = new EthPortProperty(new TL1Position(1, "TXFRAMES"), Long.class);
	public static final EthPortProperty TX_BYTES = new EthPortProperty(new TL1Position(1, "TXBYTES"), Long.class);
	public static final EthPortProperty TX_UFRAMES = new EthPortProperty(new TL1Position(1, "TXUFRAMES"), Long.class);
	public static final EthPortProperty TX_BFRAMES = new EthPortProperty(new TL1Position(1, "TXBFRAMES"), Long.class);
	public static final EthPortProperty TX_MFRAMES = new EthPortProperty(new TL1Position(1, "TXMFRAMES"), Long.class);
	public static final EthPortProperty TX_ERRORS = new EthPortProperty(new TL1Position(1, "TXERRORS"), Long.class);
	public static final EthPortProperty TX_DISCARDS = new EthPortProperty(new TL1Position(1, "TXDISCARDS"), Long.class);
	public static final EthPortProperty COLLISIONS = new EthPortProperty(new TL1Position(1, "COLLISIONS"), Long.class);
	
	/**
	 * LAN counters mirror the unprefixed receive and transmit set, each read from response
	 * position 1 under its own LAN-prefixed keyword.
	 */
	public static final EthPortProperty LANRX_FRAMES = new EthPortProperty(new TL1Position(1, "LANRXFRAMES"), Long.class);
	public static final EthPortProperty LANRX_BYTES = new EthPortProperty(new TL1Position(1, "LANRXBYTES"), Long.class);
	public static final EthPortProperty LANRX_DISCARDS = new EthPortProperty(new TL1Position(1, "LANRXDISCARDS"), Long.class);
	public static final EthPortProperty LANRX_ERRCRC = new EthPortProperty(new TL1Position(1, "LANRXERRCRC"), Long.class);
	public static final EthPortProperty LANRX_ERRALIGN = new EthPortProperty(new TL1Position(1, "LANRXERRALIGN"), Long.class);
	public static final EthPortProperty LANRX_ERRUNDER = new EthPortProperty(new TL1Position(1, "LANRXERRUNDER"), Long.class);
	public static final EthPortProperty LANRX_ERROVER = new EthPortProperty(new TL1Position(1, "LANRXERROVER"), Long.class);
	public static final EthPortProperty LANTX_FRAMES = new EthPortProperty(new TL1Position(1, "LANTXFRAMES"), Long.class);
	public static final EthPortProperty LANTX_BYTES = new EthPortProperty(new TL1Position(1, "LANTXBYTES"), Long.class);
	public static final EthPortProperty LANTX_ERRORS = new EthPortProperty(new TL1Position(1, "LANTXERRORS"), Long.class);
	public static final EthPortProperty LANTX_DISCARDS = new EthPortProperty(new TL1Position(1, "LANTXDISCARDS"), Long.class);
	public static final EthPortProperty LANCOLLISIONS = new EthPortProperty(new TL1Position(1, "LANCOLLISIONS"), Long.class);
	
	/**
	 * WAN counters follow the same layout, each read from response position 1 under a WAN-prefixed
	 * keyword and converted to Long.
	 */
	public static final EthPortProperty WANRX_FRAMES = new EthPortProperty(new TL1Position(1, "WANRXFRAMES"), Long.class);
	public static final EthPortProperty WANRX_BYTES = new EthPortProperty(new TL1Position(1, "WANRXBYTES"), Long.class);
	public static final EthPortProperty WANRX_DISCARDS = new EthPortProperty(new TL1Position(1, "WANRXDISCARDS"), Long.class);
	public static final EthPortProperty WANRX_ERRCRC = new EthPortProperty(new TL1Position(1, "WANRXERRCRC"), Long.class);
	public static final EthPortProperty WANRX_ERRALIGN = new EthPortProperty(new TL1Position(1, "WANRXERRALIGN"), Long.class);
	public static final EthPortProperty WANRX_ERRUNDER = new EthPortProperty(new TL1Position(1, "WANRXERRUNDER"), Long.class);
	public static final EthPortProperty WANRX_ERROVER = new EthPortProperty(new TL1Position(1, "WANRXERROVER"), Long.class);
	public static final EthPortProperty WANTX_FRAMES = new EthPortProperty(new TL1Position(1, "WANTXFRAMES"), Long.class);
	public static final EthPortProperty WANTX_BYTES = new EthPortProperty(new TL1Position(1, "WANTXBYTES"), Long.class);
	public static final EthPortProperty WANTX_ERRORS = new EthPortProperty(new TL1Position(1, "WANTXERRORS"), Long.class);
	public static final EthPortProperty WANTX_DISCARDS = new EthPortProperty(new TL1Position(1, "WANTXDISCARDS"), Long.class);		
	
	/**
	 * Read from response position (1, 0), a numeric index rather than a keyword, and converted to
	 * Long.
	 */
	public static final EthPortProperty SN = new EthPortProperty(new TL1Position(1, 0), Long.class);

	
	/**
	 * The command side uses first number 5 and the response side first number 2, both with index
	 * 0, unlike the 6 and 1 keyword pairs used by the settable options.
	 */
	public static final EthPortProperty PORT_TYPE = new EthPortProperty(new TL1Position(5, 0), new TL1Position(2, 0), PortType.class);
	
	//average bandwidth
	public static final EthPortProperty RXAVRBW = new EthPortProperty(new TL1Position(3, "RXAVRBW"), Long.class);
	/**
	 * TXAVRBW is read from response position 3 by keyword, as RXAVRBW is, and both convert to
	 * Long.
	 */
	public static final EthPortProperty TXAVRBW = new EthPortProperty(new TL1Position(3, "TXAVRBW"), Long.class);
	
	/**
	 * Kept as a String, so callers that need a time value must parse it themselves. REPT_SST below
	 * is likewise read as a raw String from position (2, 0).
	 */
	public static final EthPortProperty TIMESTAMP = new EthPortProperty(new TL1Position(4, 0), String.class);
	public static final EthPortProperty REPT_SST = new EthPortProperty(new TL1Position(2, 0), String.class);
	/**
	 * The REPT_ values are picked by index 0 to 3 within response position 1, not by keyword, so
	 * their order matters. For example, REPT_AMDI at (1, 2) converts the third value to MDIType.
	 * If the report adds or reorders fields, these indexes must be renumbered together.
	 */
	public static final EthPortProperty REPT_AMODE = new EthPortProperty(new TL1Position(1, 0), EthMode.class);
	public static final EthPortProperty REPT_AFLOWCTRL = new EthPortProperty(new TL1Position(1, 1), BoolYN.class);
	public static final EthPortProperty REPT_AMDI = new EthPortProperty(new TL1Position(1, 2), MDIType.class);
	public static final EthPortProperty REPT_ASSMQLIN = new EthPortProperty(new TL1Position(1, 3), ASSMQLevelIn.class);
	
	/**
	 * Converted to CAid rather than the CEthAid type used by Aid. It is read from response
	 * position (0, 0) without a command position.
	 */
	public static final EthPortProperty TEST_ETH_AID = new EthPortProperty(new TL1Position(0, 0), CAid.class);
	public static final EthPortProperty TEST_ETH_STATUS = new EthPortProperty(new TL1Position(1, "STATUS"), ProgStatus.class);
	public static final EthPortProperty TEST_ETH_RESULT = new EthPortProperty(new TL1Position(1, "RESULT"), ProgStatus.class);
	public static final EthPortProperty TEST_ETH_SENSE = new EthPortProperty(new TL1Position(1, "SENSE"), BoolYN.class);
	/**
	 * Has the same response position (1, AMODE) and type as AMODE but is a separate instance. Code
	 * that checks for one constant will not match the other.
	 */
	public static final EthPortProperty TEST_ETH_AMODE = new EthPortProperty(new TL1Position(1, "AMODE"), EthMode.class);
	public static final EthPortProperty TEST_ETH_AMDI = new EthPortProperty(new TL1Position(1, "AMDI"), MDIType.class);
	public static final EthPortProperty TEST_ETH_AFLOWCTRL = new EthPortProperty(new TL1Position(1, "AFLOWCTRL"), BoolYN.class);
	public static final EthPortProperty TEST_ETH_TIMESTAMP = new EthPortProperty(new TL1Position(1, "TIMESTAMP"), String.class);

	/**
	 * These three pass a response position with first number 0 and a keyword, unlike the first
	 * number 1 used by the settable options above. Their command side uses 6 like the others.
	 */
	public static final EthPortProperty MACSA = new EthPortProperty(new TL1Position(6, "MACSA"), new TL1Position(0, "MACSA"), String.class);
	public static final EthPortProperty MACDA = new EthPortProperty(new TL1Position(6, "MACDA"), new TL1Position(0, "MACDA"), String.class);
	public static final EthPortProperty KEEPMCASTDA = new EthPortProperty(new TL1Position(6, "KEEPMCASTDA"), new TL1Position(0, "KEEPMCASTDA"), BoolYN.class);

	/**
	 * RXFRAMES shares the RXFRAMES keyword with RX_FRAMES but is read at response position 0
	 * instead of 1. Choosing the wrong one of the two reads a different part of the response.
	 */
	public static final EthPortProperty RXFRAMES = new EthPortProperty(new TL1Position(0, "RXFRAMES"), Long.class);
	public static final EthPortProperty RXBYTES = new EthPortProperty(new TL1Position(0, "RXBYTES"), Long.class);
	public static final EthPortProperty INVALIDRXFRAMES = new EthPortProperty(new TL1Position(0, "INVALIDRXFRAMES"), Long.class);

	/**
	 * Used for settable properties. It forwards both positions and the type to Property in the
	 * same order.
	 */
	private EthPortProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Used for response-only properties. It calls the two-argument Property constructor, so no
	 * command position is supplied.
	 */
	private EthPortProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * Same as the three-argument form but also forwards addQuotes. Only IFALIAS uses it, with
	 * true.
	 */
	private EthPortProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean addQuotes) {
		super(commandPos, responsePos, type, addQuotes);
	}
	

}
