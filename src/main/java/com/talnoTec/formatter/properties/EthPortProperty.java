/*
 * Defines a fixed set of Ethernet-port property constants. Each constant pairs a TL1Position for
 * the command with one for the response, or has just one position, and names the Java class its
 * value is typed as. Every instance is built in a static initializer through private constructors
 * that hand their arguments unchanged to Property. Callers pick a field by constant, while
 * Property and TL1Position decide what a position means and how the type is applied. No constant
 * refers to another, so the order of the declarations has no effect on class initialization.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ASSMQLevelIn;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.Facility;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.ModeFlt;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.mlenum.PortType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.SchedulerType;

/**
 * The class adds no fields or behaviour of its own. It exists to give these constants a distinct
 * static type, so a method declared to take an EthPortProperty cannot be handed a plain Property
 * at compile time.
 */
public class EthPortProperty extends Property {

	/**
	 * In the two-position form the first TL1Position is passed as commandPos and the second as
	 * responsePos, following the constructor parameter order. Both use the same key string, so the
	 * name sent in a command and the name read back in a response agree.
	 */
	public final static EthPortProperty MODE = new EthPortProperty(new TL1Position(6, "MODE"), new TL1Position(1, "MODE"), EthMode.class);
	/**
	 * This constant gets only one position, which the constructor receives as responsePos, and no
	 * command position is supplied here, unlike MODE. AMDI and AFLOWCTRL below follow the same
	 * single-position pattern.
	 */
	public final static EthPortProperty AMODE = new EthPortProperty(new TL1Position(1, "AMODE"), EthMode.class);

	public final static EthPortProperty MDI = new EthPortProperty(new TL1Position(6, "MDI"), new TL1Position(1, "MDI"), MDIType.class);
	public final static EthPortProperty AMDI = new EthPortProperty(new TL1Position(1, "AMDI"), MDIType.class);

	public final static EthPortProperty FLOWCTRL = new EthPortProperty(new TL1Position(6, "FLOWCTRL"), new TL1Position(1, "FLOWCTRL"), BoolYN.class);
	public final static EthPortProperty AFLOWCTRL = new EthPortProperty(new TL1Position(1, "AFLOWCTRL"), BoolYN.class);

	/**
	 * The key string is PRIO, not the constant name. Only the string reaches TL1Position, so
	 * renaming the constant leaves behaviour unchanged, while editing the string changes which
	 * field is addressed.
	 */
	public final static EthPortProperty PRIORITY = new EthPortProperty(new TL1Position(6, "PRIO"), new TL1Position(1, "PRIO"), EthPriority.class);
	public final static EthPortProperty LEARN = new EthPortProperty(new TL1Position(6, "LEARN"), new TL1Position(1, "LEARN"), BoolYN.class);
	public final static EthPortProperty SCHEDULE = new EthPortProperty(new TL1Position(6, "SCHEDULE"), new TL1Position(1, "SCHEDULE"), SchedulerType.class);
	public final static EthPortProperty QOS = new EthPortProperty(new TL1Position(6, "QOS"), new TL1Position(1, "QOS"), QoSType.class);
	/**
	 * This is a response-only field typed as String, so the value is kept as text with no enum or
	 * number conversion requested.
	 */
	public final static EthPortProperty MAC = new EthPortProperty(new TL1Position(1, "MAC"), String.class);

	/**
	 * The limit and bandwidth sizes are typed Integer. The same key string is used for the command
	 * and the response position.
	 */
	public final static EthPortProperty OUTLMTSIZE = new EthPortProperty(new TL1Position(6, "OUTLMTSIZE"), new TL1Position(1, "OUTLMTSIZE"), Integer.class);
	public final static EthPortProperty LOWBWTH = new EthPortProperty(new TL1Position(6, "LOWBWTH"), new TL1Position(1, "LOWBWTH"), Integer.class);
	public final static EthPortProperty INLMTSIZE = new EthPortProperty(new TL1Position(6, "INLMTSIZE"), new TL1Position(1, "INLMTSIZE"), Integer.class);
	public final static EthPortProperty INLMTTYPE = new EthPortProperty(new TL1Position(6, "INLMTTYPE"), new TL1Position(1, "INLMTTYPE"), EthInLimitType.class);

	public final static EthPortProperty GPI = new EthPortProperty(new TL1Position(6, "GPI"), new TL1Position(1, "GPI"), BoolYN.class);

	public final static EthPortProperty LLCF = new EthPortProperty(new TL1Position(6, "LLCF"), new TL1Position(1, "LLCF"), BoolYN.class);

	/**
	 * LAG is typed as CEthAid, the same class as Aid further down, so the value is treated as an
	 * Ethernet AID rather than as free text.
	 */
	public final static EthPortProperty LAG = new EthPortProperty(new TL1Position(6, "LAG"), new TL1Position(1, "LAG"), CEthAid.class);

	public final static EthPortProperty BALANCE = new EthPortProperty(new TL1Position(6, "BALANCE"), new TL1Position(1, "BALANCE"), BalanceType.class);

	public final static EthPortProperty WRED = new EthPortProperty(new TL1Position(6, "WRED"), new TL1Position(1, "WRED"), BoolYN.class);
	public final static EthPortProperty RED = new EthPortProperty(new TL1Position(6, "WRED"), new TL1Position(1, "WRED"), BoolYN.class);

	public final static EthPortProperty PORTS = new EthPortProperty(new TL1Position(1, "PORTS"), String.class);

	public final static EthPortProperty LLCFTRIGGER = new EthPortProperty(new TL1Position(6, "LLCFTRIGGER"), new TL1Position(1, "LLCFTRIGGER"), String.class);
	public final static EthPortProperty LLCFMEPTRIGGER = new EthPortProperty(new TL1Position(6, "LLCFMEPTRIGGER"), new TL1Position(1, "LLCFMEPTRIGGER"), String.class);

	public final static EthPortProperty LEARNING = new EthPortProperty(new TL1Position(6, "LEARNING"), new TL1Position(1, "LEARNING"), EthLearningType.class);

	public final static EthPortProperty MODEFLT = new EthPortProperty(new TL1Position(1, "MODEFLT"), ModeFlt.class);

	/**
	 * This uses the four-argument constructor with quoted set to true. Only IFALIAS, IPSA, IPDA
	 * and PROBEIP do so in this class. Every other constant uses a shorter constructor, which
	 * leaves the quoting choice to Property.
	 */
	public final static EthPortProperty IFALIAS = new EthPortProperty(new TL1Position(6, "IFALIAS"), new TL1Position(1, "IFALIAS"), String.class, true);

	public final static EthPortProperty PROTECTEDPORTS = new EthPortProperty(new TL1Position(6, "PROTECTEDPORTS"), new TL1Position(1, "PROTECTEDPORTS"), BoolYN.class);

	public final static EthPortProperty L2INOUTINST = new EthPortProperty(new TL1Position(6, "L2INOUTINST"), new TL1Position(1, "L2INOUTINST"), Integer.class);

	// SyncE attributes:
	public final static EthPortProperty SSMQL = new EthPortProperty(new TL1Position(6, "SSMQL"), new TL1Position(1, "SSMQL"), SSMQLevel.class);
	/**
	 * ASSMQLIN has both a command and a response position. REPT_ASSMQLIN further down addresses a
	 * value of the same ASSMQLevelIn type through an integer index instead of this key.
	 */
	public final static EthPortProperty ASSMQLIN = new EthPortProperty(new TL1Position(6, "ASSMQLIN"), new TL1Position(1, "ASSMQLIN"), ASSMQLevelIn.class);
	public final static EthPortProperty ALLOWSSMOUT = new EthPortProperty(new TL1Position(6, "ALLOWSSMOUT"), new TL1Position(1, "ALLOWSSMOUT"), BoolYN.class);
	public final static EthPortProperty SYNCEINCAP = new EthPortProperty(new TL1Position(6, "SYNCEINCAP"), new TL1Position(1, "SYNCEINCAP"), BoolYN.class);
	public final static EthPortProperty SYNCEOUTCAP = new EthPortProperty(new TL1Position(6, "SYNCEOUTCAP"), new TL1Position(1, "SYNCEOUTCAP"), BoolYN.class);
	
	// PVID COS Support:
	public final static EthPortProperty PVIDCOS = new EthPortProperty(new TL1Position(6, "PVIDCOS"), new TL1Position(1, "PVIDCOS"), Integer.class);
	
	//LLDP support:
	public final static EthPortProperty LLDP_STATE = new EthPortProperty(new TL1Position(6, "LLDP"), new TL1Position(1, "LLDP"), BoolYN.class);

    // AWFQ support:
    public final static EthPortProperty AWFQ = new EthPortProperty(new TL1Position(6, "AWFQ"), new TL1Position(1, "AWFQ"), BoolYN.class);
    /**
     * The weights are typed String, so a compound value stays as raw text and any splitting into
     * parts happens elsewhere.
     */
    public final static EthPortProperty AWFQWEIGHTS = new EthPortProperty(new TL1Position(6, "AWFQWEIGHTS"), new TL1Position(1, "AWFQWEIGHTS"), String.class);
    /**
     * This constant has only one position, passed as responsePos, and no command position is
     * given.
     */
    public final static EthPortProperty AWFQLASTCHANGE = new EthPortProperty(new TL1Position(1, "AWFQLASTCHANGE"), String.class);
    public final static EthPortProperty OUTERTAGID = new EthPortProperty(new TL1Position(6, "OUTERTAGID"), new TL1Position(1, "OUTERTAGID"), Integer.class);
    public final static EthPortProperty INNERTAGID = new EthPortProperty(new TL1Position(6, "INNERTAGID"), new TL1Position(1, "INNERTAGID"), Integer.class);
    /**
     * The tag values are response-only Strings, while OUTERTAGID and INNERTAGID above are Integers
     * with both positions.
     */
    public final static EthPortProperty OUTERTAGVALUE = new EthPortProperty(new TL1Position(1, "OUTERTAGVALUE"), String.class);
    public final static EthPortProperty INNERTAGVALUE = new EthPortProperty(new TL1Position(1, "INNERTAGVALUE"), String.class);
    
	// ACL support:
	public final static EthPortProperty QCPROFILE = new EthPortProperty(new TL1Position(6, "QCPROFILE"), new TL1Position(1, "QCPROFILE"), String.class);

	// VLAN TRANSLATION support:
	public final static EthPortProperty VLANTRANS = new EthPortProperty(new TL1Position(6, "VLANTRANS"), new TL1Position(1, "VLANTRANS"), BoolYN.class);

	//Priority conditional marking support:
	public final static EthPortProperty CMBYDEI = new EthPortProperty(new TL1Position(6, "CMBYDEI"), new TL1Position(1, "CMBYDEI"), BoolYN.class);

   	// Power Over Ethernet support:
	public final static EthPortProperty PSEENABLE = new EthPortProperty(new TL1Position(6, "PSEENABLE"), new TL1Position(1, "PSEENABLE"), BoolYN.class);
	/**
	 * The PoE mode is typed with the PoEMode class.
	 */
	public final static EthPortProperty PSEMODE = new EthPortProperty(new TL1Position(6, "PSEMODE"), new TL1Position(1, "PSEMODE"), PoEMode.class);
	/**
	 * APSEMODE gets both a command and a response position. AMODE, AMDI and AFLOWCTRL, which share
	 * the leading-A naming, get only one.
	 */
	public final static EthPortProperty APSEMODE = new EthPortProperty(new TL1Position(6, "APSEMODE"), new TL1Position(1, "APSEMODE"), PoEMode.class);
	
	// Front end AID:
	public final static EthPortProperty FACILITY = new EthPortProperty(new TL1Position(2, 0), new TL1Position(0, 0), Facility.class);
	public final static EthPortProperty Aid = new EthPortProperty(new TL1Position(2, 0), new TL1Position(0, 0), CEthAid.class);

	// RMON counters:
	public final static EthPortProperty RX_FRAMES = new EthPortProperty(new TL1Position(0x1, "RXFRAMES"), Long.class);
	public final static EthPortProperty RX_BYTES = new EthPortProperty(new TL1Position(0x1, "RXBYTES"), Long.class);
	public final static EthPortProperty RX_UFRAMES = new EthPortProperty(new TL1Position(0x1, "RXUFRAMES"), Long.class);
	public final static EthPortProperty RX_BFRAMES = new EthPortProperty(new TL1Position(0x1, "RXBFRAMES"), Long.class);
	public final static EthPortProperty RX_MFRAMES = new EthPortProperty(new TL1Position(0x1, "RXMFRAMES"), Long.class);
	public final static EthPortProperty RX_ERRCRC = new EthPortProperty(new TL1Position(0x1, "RXERRCRC"), Long.class);
	public final static EthPortProperty RX_ERRALIGN = new EthPortProperty(new TL1Position(0x1, "RXERRALIGN"), Long.class);
	public final static EthPortProperty RX_ERRUNDER = new EthPortProperty(new TL1Position(0x1, "RXERRUNDER"), Long.class);
	public final static EthPortProperty RX_ERROVER = new EthPortProperty(new TL1Position(0x1, "RXERROVER"), Long.class);
	public final static EthPortProperty RX_DISCARDS = new EthPortProperty(new TL1Position(0x1, "RXDISCARDS"), Long.class);
	/**
	 * The MACsec error counters follow the same single-position, Long pattern as the other RMON
	 * counters.
	 */
	public final static EthPortProperty RX_ERRMACSEC = new EthPortProperty(new TL1Position(0x1, "RXERRMACSEC"), Long.class);
	public final static EthPortProperty TX_ERRMACSEC = new EthPortProperty(new TL1Position(0x1, "TXERRMACSEC"), Long.class);

	public final static EthPortProperty TX_FRAMES = new EthPortProperty(new TL1Position(0x1, "TXFRAMES"), Long.class);
	public final static EthPortProperty TX_BYTES = new EthPortProperty(new TL1Position(0x1, "TXBYTES"), Long.class);
	public final static EthPortProperty TX_UFRAMES = new EthPortProperty(new TL1Position(0x1, "TXUFRAMES"), Long.class);
	public final static EthPortProperty TX_BFRAMES = new EthPortProperty(new TL1Position(0x1, "TXBFRAMES"), Long.class);
	public final static EthPortProperty TX_MFRAMES = new EthPortProperty(new TL1Position(0x1, "TXMFRAMES"), Long.class);
	public final static EthPortProperty TX_ERRORS = new EthPortProperty(new TL1Position(0x1, "TXERRORS"), Long.class);
	public final static EthPortProperty TX_DISCARDS = new EthPortProperty(new TL1Position(0x1, "TXDISCARDS"), Long.class);
	public final static EthPortProperty COLLISIONS = new EthPortProperty(new TL1Position(0x1, "COLLISIONS"), Long.class);

	// LAN counters:
	public final static EthPortProperty LANRX_FRAMES = new EthPortProperty(new TL1Position(0x1, "LANRXFRAMES"), Long.class);
	public final static EthPortProperty LANRX_BYTES = new EthPortProperty(new TL1Position(0x1, "LANRXBYTES"), Long.class);
	public final static EthPortProperty LANRX_DISCARDS = new EthPortProperty(new TL1Position(0x1, "LANRXDISCARDS"), Long.class);
	public final static EthPortProperty LANRX_ERRCRC = new EthPortProperty(new TL1Position(0x1, "LANRXERRCRC"), Long.class);
	public final static EthPortProperty LANRX_ERRALIGN = new EthPortProperty(new TL1Position(0x1, "LANRXERRALIGN"), Long.class);
	public final static EthPortProperty LANRX_ERRUNDER = new EthPortProperty(new TL1Position(0x1, "LANRXERRUNDER"), Long.class);
	public final static EthPortProperty LANRX_ERROVER = new EthPortProperty(new TL1Position(0x1, "LANRXERROVER"), Long.class);
	
	// Continuing LAN:
	public final static EthPortProperty LANTX_FRAMES = new EthPortProperty(new TL1Position(0x1, "LANTXFRAMES"), Long.class);
	public final static EthPortProperty LANTX_BYTES = new EthPortProperty(new TL1Position(0x1, "LANTXBYTES"), Long.class);
	public final static EthPortProperty LANTX_ERRORS = new EthPortProperty(new TL1Position(0x1, "LANTXERRORS"), Long.class);
	public final static EthPortProperty LANTX_DISCARDS = new EthPortProperty(new TL1Position(0x1, "LANTXDISCARDS"), Long.class);
	public final static EthPortProperty LANCOLLISIONS = new EthPortProperty(new TL1Position(0x1, "LANCOLLISIONS"), Long.class);

	// Continuing WAN:
	public final static EthPortProperty WANRX_FRAMES = new EthPortProperty(new TL1Position(0x1, "WANRXFRAMES"), Long.class);
	public final static EthPortProperty WANRX_BYTES = new EthPortProperty(new TL1Position(0x1, "WANRXBYTES"), Long.class);
	public final static EthPortProperty WANRX_DISCARDS = new EthPortProperty(new TL1Position(0x1, "WANRXDISCARDS"), Long.class);
	public final static EthPortProperty WANRX_ERRCRC = new EthPortProperty(new TL1Position(0x1, "WANRXERRCRC"), Long.class);
	public final static EthPortProperty WANRX_ERRALIGN = new EthPortProperty(new TL1Position(0x1, "WANRXERRALIGN"), Long.class);
	public final static EthPortProperty WANRX_ERRUNDER = new EthPortProperty(new TL1Position(0x1, "WANRXERRUNDER"), Long.class);
	public final static EthPortProperty WANRX_ERROVER = new EthPortProperty(new TL1Position(0x1, "WANRXERROVER"), Long.class);

	public final static EthPortProperty WANTX_FRAMES = new EthPortProperty(new TL1Position(0x1, "WANTXFRAMES"), Long.class);
	public final static EthPortProperty WANTX_BYTES = new EthPortProperty(new TL1Position(0x1, "WANTXBYTES"), Long.class);
	public final static EthPortProperty WANTX_ERRORS = new EthPortProperty(new TL1Position(0x1, "WANTXERRORS"), Long.class);
	public final static EthPortProperty WANTX_DISCARDS = new EthPortProperty(new TL1Position(0x1, "WANTXDISCARDS"), Long.class);

	//
	// --------------------------- Get Port Info Response ------------------------------------
	//
	
	public final static EthPortProperty SN = new EthPortProperty(new TL1Position(0x1, 0), Long.class);
	/**
	 * PORT_TYPE has two integer-indexed positions, each with second argument 0: (0x5, 0) is passed
	 * as commandPos and (0x2, 0) as responsePos.
	 */
	public final static EthPortProperty PORT_TYPE = new EthPortProperty(new TL1Position(0x5, 0), new TL1Position(0x2, 0), PortType.class);
	/**
	 * The average bandwidth fields use first argument 0x3, the int 3. This differs from the 0x1
	 * used by the counters, even though both are keyed by name.
	 */
	public final static EthPortProperty RXAVRBW = new EthPortProperty(new TL1Position(0x3, "RXAVRBW"), Long.class);
	public final static EthPortProperty TXAVRBW = new EthPortProperty(new TL1Position(0x3, "TXAVRBW"), Long.class);
	
	//and now additional response values:
	public final static EthPortProperty TIMESTAMP = new EthPortProperty(new TL1Position(0x4, 0), String.class);
	/**
	 * REPT_SST has the single position (2, 0), typed as String.
	 */
	public final static EthPortProperty REPT_SST = new EthPortProperty(new TL1Position(2, 0), String.class);
	/**
	 * REPT_AMODE through REPT_AWFQWEIGHTS all use first argument 0x1 and take second arguments 0,
	 * 1, 2, 3 and 4 in declaration order. Each index appears once in this group. Where AMODE
	 * reaches the mode by the key AMODE, REPT_AMODE reaches it by index 0.
	 */
	public final static EthPortProperty REPT_AMODE = new EthPortProperty(new TL1Position(0x1, 0), EthMode.class);
	public final static EthPortProperty REPT_AFLOWCTRL = new EthPortProperty(new TL1Position(0x1, 1), BoolYN.class);
	public final static EthPortProperty REPT_AMDI = new EthPortProperty(new TL1Position(0x1, 2), MDIType.class);
	public final static EthPortProperty REPT_ASSMQLIN = new EthPortProperty(new TL1Position(0x1, 3), ASSMQLevelIn.class);
	public final static EthPortProperty REPT_AWFQWEIGHTS = new EthPortProperty(new TL1Position(0x1, 4), String.class);

	// ------------------------ Test ETH --------------------------
	// Response fields first:
	public final static EthPortProperty TEST_ETH_AID = new EthPortProperty(new TL1Position(0x0, 0), CAid.class);
	/**
	 * STATUS and RESULT both use ProgStatus, so the two fields share one value set and differ only
	 * by key.
	 */
	public final static EthPortProperty TEST_ETH_STATUS = new EthPortProperty(new TL1Position(0x1, "STATUS"), ProgStatus.class);
	public final static EthPortProperty TEST_ETH_RESULT = new EthPortProperty(new TL1Position(0x1, "RESULT"), ProgStatus.class);
	public final static EthPortProperty TEST_ETH_SENSE = new EthPortProperty(new TL1Position(0x1, "SENSE"), BoolYN.class);
	/**
	 * The position (0x1, "AMODE") has the same int and string as (1, "AMODE"). This constant
	 * therefore has the same position and type as AMODE, but it is a separate instance.
	 */
	public final static EthPortProperty TEST_ETH_AMODE = new EthPortProperty(new TL1Position(0x1, "AMODE"), EthMode.class);
	public final static EthPortProperty TEST_ETH_AMDI = new EthPortProperty(new TL1Position(0x1, "AMDI"), MDIType.class);
	public final static EthPortProperty TEST_ETH_AFLOWCTRL = new EthPortProperty(new TL1Position(0x1, "AFLOWCTRL"), BoolYN.class);
	public final static EthPortProperty TEST_ETH_TIMESTAMP = new EthPortProperty(new TL1Position(0x1, "TIMESTAMP"), String.class);

	// --------------------- MAC --------------------------------
	// separate command and response parameters. The Command position is first.
	public final static EthPortProperty MACSA = new EthPortProperty(new TL1Position(6, "MACSA"), new TL1Position(0, "MACSA"), String.class);
	public final static EthPortProperty MACDA = new EthPortProperty(new TL1Position(6, "MACDA"), new TL1Position(0, "MACDA"), String.class);
	public final static EthPortProperty MAC_KEEPMCASTDA = new EthPortProperty(new TL1Position(6, "KEEPMCASTDA"), new TL1Position(0, "KEEPMCASTDA"), BoolYN.class);
	/**
	 * MAC_RXFRAMES shares the key RXFRAMES with RX_FRAMES but uses first argument 0 instead of
	 * 0x1, so the two positions differ.
	 */
	public final static EthPortProperty MAC_RXFRAMES = new EthPortProperty(new TL1Position(0, "RXFRAMES"), Long.class);
	public final static EthPortProperty MAC_RXBYTES = new EthPortProperty(new TL1Position(0, "RXBYTES"), Long.class);
	public final static EthPortProperty MAC_INVALIDRXFRAMES = new EthPortProperty(new TL1Position(0, "INVALIDRXFRAMES"), Long.class);
	// Note that TMO is a command and one of the confusing parts. since Property is used both for commands and responses. Just a naming issue.
	public final static EthPortProperty MAC_TMO = new EthPortProperty(new TL1Position(6, "TMO"), new TL1Position(0, "TMO"), Integer.class);
	public final static EthPortProperty MAC_STATUS = new EthPortProperty(new TL1Position(6, "STATUS"), new TL1Position(0, "STATUS"), ProgStatus.class);
	public final static EthPortProperty MAC_START_TIME = new EthPortProperty(new TL1Position(6, "STARTTIME"), new TL1Position(0, "STARTTIME"), String.class);

	// ------------------------- LBR/LBM ----------------------------
	public final static EthPortProperty LBRLBM_RXFRAMES = new EthPortProperty(new TL1Position(0x1, "RXFRAMES"), Long.class);
	public final static EthPortProperty LBRLBM_RXBYTES = new EthPortProperty(new TL1Position(0x1, "RXBYTES"), Long.class);
		
	// ---------------------- IP PROBE ----------------------
	// command params:
	public final static EthPortProperty IPSA = new EthPortProperty(new TL1Position(6, "IPSA"), new TL1Position(0, "IPSA"), String.class, true);
	public final static EthPortProperty IPDA = new EthPortProperty(new TL1Position(6, "IPDA"), new TL1Position(0, "IPDA"), String.class, true);
	public final static EthPortProperty PORTSA = new EthPortProperty(new TL1Position(6, "PORTSA"), new TL1Position(0, "PORTSA"), String.class);
	public final static EthPortProperty PORTDA = new EthPortProperty(new TL1Position(6, "PORTDA"), new TL1Position(0, "PORTDA"), String.class);
	public final static EthPortProperty SWITCHIP = new EthPortProperty(new TL1Position(6, "SWITCHIP"), new TL1Position(0, "SWITCHIP"), BoolYN.class);
	/**
	 * IPVER is typed String, not an enum, so any string the caller supplies is accepted here.
	 */
	public final static EthPortProperty IPVER = new EthPortProperty(new TL1Position(6, "IPVER"), new TL1Position(0, "IPVER"), String.class);
	/**
	 * The key is VID, not MAC_VID. This Integer-typed constant contrasts with PROBEVID, which is
	 * typed String.
	 */
	public final static EthPortProperty MAC_VID = new EthPortProperty(new TL1Position(6, "VID"), new TL1Position(0, "VID"), Integer.class);

	// -------------------- Queue Over Port Related ----------------------
	public final static EthPortProperty QUEUE_ETH_AID = new EthPortProperty(new TL1Position(0x1, 0), new TL1Position(0, 0), CAid.class);
	public final static EthPortProperty QUEUE_NUMBER = new EthPortProperty(new TL1Position(0x5, 0), new TL1Position(0, 1), Integer.class);
	public final static EthPortProperty QUEUE_SHAPER_SIZE = new EthPortProperty(new TL1Position(6, "SHAPESIZE"), new TL1Position(1, "SHAPESIZE"), Integer.class);
	/**
	 * CIRSIZE and CIREIRSIZE are response-only and typed String, although the shaper size beside
	 * them is an Integer.
	 */
	public final static EthPortProperty CIR_SIZE = new EthPortProperty(new TL1Position(0x1, "CIRSIZE"), String.class);
	public final static EthPortProperty CIREIR_SIZE = new EthPortProperty(new TL1Position(0x1, "CIREIRSIZE"), String.class);
	// Queue Level 1:
	public final static EthPortProperty QUEUE_LV1_NUMBER = new EthPortProperty(new TL1Position(0x5, 1), new TL1Position(0, 2), Integer.class);
	/**
	 * SERVLIST is kept as a single String, typed with no parsing into separate entries.
	 */
	public final static EthPortProperty SERV_LIST = new EthPortProperty(new TL1Position(1, "SERVLIST"), String.class);

	// -------------------- IP Prober --------------
	public final static EthPortProperty PROBEIP = new EthPortProperty(new TL1Position(6, "PROBEIP"), new TL1Position(1, "PROBEIP"), String.class, true);
	public final static EthPortProperty PROBESUBNET = new EthPortProperty(new TL1Position(6, "PROBESUBNET"), new TL1Position(1, "PROBESUBNET"), String.class);
	public final static EthPortProperty PROBEVID = new EthPortProperty(new TL1Position(6, "PROBEVID"), new TL1Position(1, "PROBEVID"), String.class);
	/**
	 * PROBEMAC has only a response position.
	 */
	public final static EthPortProperty PROBEMAC = new EthPortProperty(new TL1Position(1, "PROBEMAC"), String.class);

	public final static EthPortProperty TWAMPENABLE = new EthPortProperty(new TL1Position(6, "TWAMPENABLE"), new TL1Position(1, "TWAMPENABLE"), BoolYN.class);
	/**
	 * The TWAMP destination port is typed Integer, unlike PORTSA and PORTDA, which are Strings.
	 */
	public final static EthPortProperty TWAMPL4PORTDA = new EthPortProperty(new TL1Position(6, "TWAMPL4PORTDA"), new TL1Position(1, "TWAMPL4PORTDA"), Integer.class);

	// IP PROBER STATS:
	public final static EthPortProperty IPPROBE_STATS_PORTAID = new EthPortProperty(new TL1Position(0, 0), CAid.class);
	public final static EthPortProperty IPPROBE_STATS_SOURCEIP = new EthPortProperty(new TL1Position(0, 1), String.class);
	public final static EthPortProperty IPPROBE_STATS_SOURCEPORT = new EthPortProperty(new TL1Position(0, 2), Integer.class);
	public final static EthPortProperty IPPROBE_STATS_TWAMPFRAMES = new EthPortProperty(new TL1Position(0x1, "TWAMPFRAMES"), Long.class);

	public final static EthPortProperty CASCADEMASTER  = new EthPortProperty(new TL1Position(6, "CASCADEMASTER"), new TL1Position(1, "CASCADEMASTER"), BoolYN.class);

	// MACSEC values:
	public final static EthPortProperty MACSEC = new EthPortProperty(new TL1Position(6, "MACSEC"), new TL1Position(1, "MACSEC"), BoolYN.class);
	public final static EthPortProperty MACSECKEY = new EthPortProperty(new TL1Position(6, "MACSECKEY"), new TL1Position(1, "MACSECKEY"), String.class);
	/**
	 * This value is typed Integer, while MACSEC beside it is a BoolYN.
	 */
	public final static EthPortProperty MACSECVLANTAGSINCLEAR = new EthPortProperty(new TL1Position(6, "MACSECVLANTAGSINCLEAR"), new TL1Position(1, "MACSECVLANTAGSINCLEAR"), Integer.class);

	/**
	 * The constructor is private, so the only EthPortProperty objects are the constants above. It
	 * passes the command position, response position and type to Property unchanged. Static fields
	 * may call it even though it is declared below them.
	 */
	private EthPortProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * This constructor forwards to Property's two-argument constructor. Whatever command position
	 * is used in this case is decided inside Property, not here.
	 */
	private EthPortProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * This constructor adds the quoted flag and forwards all four arguments to Property. Only the
	 * four quoted constants reach it.
	 */
	private EthPortProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

}
