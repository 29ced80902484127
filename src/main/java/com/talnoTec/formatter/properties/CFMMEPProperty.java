/*
 * Defines a fixed set of CFMMEPProperty constants, each tying a value class to where that value
 * sits in TL1 text. Constants built with two positions carry a command position and a response
 * position. Constants built with one position carry only a response position. The constants fall
 * into groups: local MEP settings, remote MEP state, loopback, link trace, link-trace reply lines,
 * and TX/RX statistics counters. The class has no logic beyond handing these arguments to
 * Property. Because its constructors are private, no code outside this class can add instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.Egress_Ingress;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ColorAware;
import com.talnoTec.mlenum.IfInterfaceStatus;
import com.talnoTec.mlenum.PortStatus;
import com.talnoTec.mlenum.RemoteMEPStatus;
import com.talnoTec.mlenum.RemoteStatus;
import com.talnoTec.mlenum.SLMDDMFrequancy;

public class CFMMEPProperty extends Property {
	/**
	 * A plain String constant with no position or value class, unlike every other constant here.
	 */
	public static final String CFMMEP_NAME = "CFMMEP-";
	/**
	 * Placed by index 0 rather than by keyword, under command position number 2 and response
	 * position number 0, and kept as a String.
	 */
	public static final CFMMEPProperty CFMMEP_AID = new CFMMEPProperty(new TL1Position(2, 0), new TL1Position(0, 0),
			String.class);

	/**
	 * From here to LLCFTRIGON each constant uses the same keyword text under command position 6
	 * and response position 1, so a value given by name is read back under that same name.
	 */
	public static final CFMMEPProperty ID = new CFMMEPProperty(new TL1Position(6, "MEPID"),
			new TL1Position(1, "MEPID"), Integer.class);
	public static final CFMMEPProperty NAME = new CFMMEPProperty(new TL1Position(6, "NAME"),
			new TL1Position(1, "NAME"), String.class);
	public static final CFMMEPProperty PORT = new CFMMEPProperty(new TL1Position(6, "PORT"),
			new TL1Position(1, "PORT"), String.class);
	public static final CFMMEPProperty DIRECTION = new CFMMEPProperty(new TL1Position(6, "DIRECTION"),
			new TL1Position(1, "DIRECTION"), CCFMDirection.class);
	public static final CFMMEPProperty PRIMARY_VID = new CFMMEPProperty(new TL1Position(6, "PRIMARYVID"),
			new TL1Position(1, "PRIMARYVID"), Integer.class);
	/**
	 * The constant is named ADMIN_STATE, but the positions use the keyword ENABLE; only the
	 * keyword text is passed on, so renaming the constant changes nothing on the wire.
	 */
	public static final CFMMEPProperty ADMIN_STATE = new CFMMEPProperty(new TL1Position(6, "ENABLE"),
			new TL1Position(1, "ENABLE"), BoolYN.class);
	public static final CFMMEPProperty CCI_STATE = new CFMMEPProperty(new TL1Position(6, "CCIENABLE"),
			new TL1Position(1, "CCIENABLE"), BoolYN.class);
	public static final CFMMEPProperty COSPRIO = new CFMMEPProperty(new TL1Position(6, "COSPRIO"),
			new TL1Position(1, "COSPRIO"), Integer.class);
	/**
	 * ALOWESTPRIO is an Integer, while LOWESTALARMPRI on the next constant uses the
	 * CCFMLowestAlarm type, so these similar keywords expect different value kinds.
	 */
	public static final CFMMEPProperty ALOWESTPRIO = new CFMMEPProperty(new TL1Position(6, "ALOWESTPRIO"),
			new TL1Position(1, "ALOWESTPRIO"), Integer.class);
	public static final CFMMEPProperty LOWESTALARMPRI = new CFMMEPProperty(new TL1Position(6, "LOWESTALARMPRI"),
			new TL1Position(1, "LOWESTALARMPRI"), CCFMLowestAlarm.class);
	public static final CFMMEPProperty FDMONITOR = new CFMMEPProperty(new TL1Position(6, "FDMONITOR"),
			new TL1Position(1, "FDMONITOR"), BoolYN.class);
	public static final CFMMEPProperty FLMONITOR = new CFMMEPProperty(new TL1Position(6, "FLMONITOR"),
			new TL1Position(1, "FLMONITOR"), BoolYN.class);
	public static final CFMMEPProperty CSFRXON = new CFMMEPProperty(new TL1Position(6, "CSFRXON"),
			new TL1Position(1, "CSFRXON"), BoolYN.class);
	/**
	 * CSFALLTRIG and CSFANYTRIG are typed String, unlike CSFRXON and CSFBYCCM, which use BoolYN.
	 */
	public static final CFMMEPProperty CSFALLTRIG = new CFMMEPProperty(new TL1Position(6, "CSFALLTRIG"),
			new TL1Position(1, "CSFALLTRIG"), String.class);
	public static final CFMMEPProperty CSFANYTRIG = new CFMMEPProperty(new TL1Position(6, "CSFANYTRIG"),
			new TL1Position(1, "CSFANYTRIG"), String.class);
	public static final CFMMEPProperty CSFBYCCM = new CFMMEPProperty(new TL1Position(6, "CSFBYCCM"),
			new TL1Position(1, "CSFBYCCM"), BoolYN.class);
	/**
	 * SLMFREQ, DMMFREQ and LMMFREQ all share the SLMDDMFrequancy type; LMMFREQ is declared further
	 * down, after COSID.
	 */
	public static final CFMMEPProperty SLMFREQ = new CFMMEPProperty(new TL1Position(6, "SLMFREQ"),
			new TL1Position(1, "SLMFREQ"), SLMDDMFrequancy.class);
	public static final CFMMEPProperty DMMFREQ = new CFMMEPProperty(new TL1Position(6, "DMMFREQ"),
			new TL1Position(1, "DMMFREQ"), SLMDDMFrequancy.class);
	public static final CFMMEPProperty COSID = new CFMMEPProperty(new TL1Position(6, "COSID"),
			new TL1Position(1, "COSID"), String.class);
	public static final CFMMEPProperty LMMFREQ = new CFMMEPProperty(new TL1Position(6, "LMMFREQ"),
			new TL1Position(1, "LMMFREQ"), SLMDDMFrequancy.class);
	public static final CFMMEPProperty COLORIND = new CFMMEPProperty(new TL1Position(6, "COLORIND"),
			new TL1Position(1, "COLORIND"), ColorAware.class);
	/**
	 * YELLOWBYCOS is typed String even though COLORIND just above uses ColorAware.
	 */
	public static final CFMMEPProperty YELLOWBYCOS = new CFMMEPProperty(new TL1Position(6, "YELLOWBYCOS"),
				new TL1Position(1, "YELLOWBYCOS"), String.class);
	public static final CFMMEPProperty CSFTXON = new CFMMEPProperty(new TL1Position(6, "CSFTXON"),
			new TL1Position(1, "CSFTXON"), BoolYN.class);
	public static final CFMMEPProperty LLCFTRIGON = new CFMMEPProperty(new TL1Position(6, "LLCFTRIGON"),
			new TL1Position(1, "LLCFTRIGON"), BoolYN.class);
	/**
	 * From here to LBRCOUNT, each constant is built with the response-only constructor, so this
	 * class gives it no command position.
	 */
	public static final CFMMEPProperty ALHIGHESTPRIO = new CFMMEPProperty(new TL1Position(1, "ALHIGHESTPRIO"),
			Integer.class);
	/**
	 * RDI and REMOTE_RDI further down have identical position and class but are separate
	 * constants; nothing here ties either one to local or remote data, so the choice is left to
	 * the caller.
	 */
	public static final CFMMEPProperty RDI = new CFMMEPProperty(new TL1Position(1, "RDI"),
			BoolYN.class);
	public static final CFMMEPProperty ERRMAC = new CFMMEPProperty(new TL1Position(1, "ERRMAC"), BoolYN.class);
	public static final CFMMEPProperty RMEPCCM = new CFMMEPProperty(new TL1Position(1, "RMEPCCM"), BoolYN.class);
	public static final CFMMEPProperty ERRCCM = new CFMMEPProperty(new TL1Position(1, "ERRCCM"), BoolYN.class);
	public static final CFMMEPProperty XCONCCM = new CFMMEPProperty(new TL1Position(1, "XCONCCM"), BoolYN.class);
	public static final CFMMEPProperty UNEXPMEP = new CFMMEPProperty(new TL1Position(1, "UNEXPMEP"), BoolYN.class);
	public static final CFMMEPProperty LBRCOUNT = new CFMMEPProperty(new TL1Position(1, "LBRCOUNT"),
			Integer.class);
	/**
	 * In the command, the remote MEP AID string (RMEPAID_STR) sits at index 0 and this id sits at
	 * index 1 of position number 5. In the response, this id is read by the keyword RMEPID
	 * instead.
	 */
	public static final CFMMEPProperty RMEPID = new CFMMEPProperty(new TL1Position(5, 1),
			new TL1Position(1, "RMEPID"), Integer.class);
	/**
	 * The AID is placed by index on both sides: index 0 of command position 5 and index 0 of
	 * response position 0.
	 */
	public static final CFMMEPProperty RMEPAID_STR = new CFMMEPProperty(new TL1Position(5, 0),
			new TL1Position(0, 0), String.class);
	public static final CFMMEPProperty RMEPSTATE = new CFMMEPProperty(new TL1Position(1, "RMEPSTATE"),
			RemoteStatus.class);
	/**
	 * The keyword STATUS is also used, at the same response position, by LPBK_STATUS (typed
	 * String). REPT_LTRACE_STATUS (typed LinkTraceStatus) uses it as well. Which constant is
	 * chosen decides the type the STATUS text is given.
	 */
	public static final CFMMEPProperty RMEPSTATUS = new CFMMEPProperty(new TL1Position(1, "STATUS"),
				RemoteMEPStatus.class);
	public static final CFMMEPProperty RMEPFLTOKTIME = new CFMMEPProperty(new TL1Position(1, "RMEPFLTOKTIME"),
			Integer.class);
	/**
	 * The remote constants carry an R prefix, but their keywords do not: this one reads MACADDR,
	 * and the following ones read PORTSTATUSTLV, IFSTATUSTLV, CHSIDTYPE, CHSID, MANADDRTYPE and
	 * MANADDR.
	 */
	public static final CFMMEPProperty RMACADDR = new CFMMEPProperty(new TL1Position(1, "MACADDR"),
			String.class);
	public static final CFMMEPProperty REMOTE_RDI = new CFMMEPProperty(new TL1Position(1, "RDI"),
			BoolYN.class);
	public static final CFMMEPProperty RPORTSTATUSTLV = new CFMMEPProperty(new TL1Position(1, "PORTSTATUSTLV"),
			PortStatus.class);
	public static final CFMMEPProperty RIFSTATUSTLV = new CFMMEPProperty(new TL1Position(1, "IFSTATUSTLV"),
			IfInterfaceStatus.class);
	/**
	 * RCHSIDTYPE is an Integer while RMANADDRTYPE is a String; the link-trace reply fields further
	 * down follow the same split.
	 */
	public static final CFMMEPProperty RCHSIDTYPE = new CFMMEPProperty(new TL1Position(1, "CHSIDTYPE"),
			Integer.class);
	public static final CFMMEPProperty RCHSID = new CFMMEPProperty(new TL1Position(1, "CHSID"),
			String.class);
	public static final CFMMEPProperty RMANADDRTYPE = new CFMMEPProperty(new TL1Position(1, "MANADDRTYPE"),
			String.class);
	public static final CFMMEPProperty RMANADDR = new CFMMEPProperty(new TL1Position(1, "MANADDR"),
			String.class);
	
	/**
	 * Loopback group: MACDA, COUNT, DATALENGTH, COSPRIO and SEQID have both positions. TIME,
	 * STATUS, SIZE and OPERSTATUS are response-only.
	 */
	public static final CFMMEPProperty LPBK_MACDA = new CFMMEPProperty(new TL1Position(6, "MACDA"),
			new TL1Position(1, "MACDA"), String.class);
	public static final CFMMEPProperty LPBK_COUNT = new CFMMEPProperty(new TL1Position(6, "COUNT"),
			new TL1Position(1, "COUNT"), Integer.class);
	public static final CFMMEPProperty LPBK_DATALENGTH = new CFMMEPProperty(new TL1Position(6, "DATALENGTH"),
			new TL1Position(1, "DATALENGTH"), Integer.class);
	/**
	 * Same positions and class as COSPRIO above; only the constant differs.
	 */
	public static final CFMMEPProperty LPBK_COSPRIO = new CFMMEPProperty(new TL1Position(6, "COSPRIO"),
			new TL1Position(1, "COSPRIO"), Integer.class);
	/**
	 * The command uses the keyword SEQID but the response uses SEQNUM, so the same value is sent
	 * under one name and read under another. Editing one string affects only that side.
	 */
	public static final CFMMEPProperty LPBK_SEQID = new CFMMEPProperty(new TL1Position(6, "SEQID"),
			new TL1Position(1, "SEQNUM"), Integer.class);
	public static final CFMMEPProperty LPBK_TIME = new CFMMEPProperty(new TL1Position(1, "TIME"),
			Integer.class);
	public static final CFMMEPProperty LPBK_STATUS = new CFMMEPProperty(new TL1Position(1, "STATUS"),
			String.class);
	public static final CFMMEPProperty LPBK_SIZE = new CFMMEPProperty(new TL1Position(1, "SIZE"),
			Integer.class);
	public static final CFMMEPProperty LPBK_OPERSTATUS = new CFMMEPProperty(new TL1Position(1, "OPERSTATUS"),
			String.class);
	
	/**
	 * In this link-trace group the response positions use number 0 with a keyword, whereas the
	 * other keyword groups in this class read at response position 1.
	 */
	public static final CFMMEPProperty LTRACE_DEST = new CFMMEPProperty(new TL1Position(6, "DEST"),
			new TL1Position(0, "DEST"), String.class);
	public static final CFMMEPProperty LTRACE_TIMEOUT = new CFMMEPProperty(new TL1Position(6, "TIMEOUT"),
			new TL1Position(0, "TIMEOUT"), Integer.class);
	public static final CFMMEPProperty LTRACE_TTL = new CFMMEPProperty(new TL1Position(6, "TTL"),
			new TL1Position(0, "TTL"), Integer.class);
	/**
	 * Same SEQID-in-command, SEQNUM-in-response split as LPBK_SEQID.
	 */
	public static final CFMMEPProperty LTRACE_SEQID = new CFMMEPProperty(new TL1Position(6, "SEQID"),
			new TL1Position(0, "SEQNUM"), Integer.class);
	/**
	 * LTRACE_STATUS and REPT_LTRACE_STATUS share the STATUS keyword and the LinkTraceStatus type;
	 * they differ only in response position number, 0 versus 1.
	 */
	public static final CFMMEPProperty LTRACE_STATUS = new CFMMEPProperty(new TL1Position(0, "STATUS"),
			LinkTraceStatus.class);
	public static final CFMMEPProperty LTRACE_EGRESSID = new CFMMEPProperty(new TL1Position(0, "EGRESSID"),
			String.class);
	public static final CFMMEPProperty LTRACE_ERRORCOUNT = new CFMMEPProperty(new TL1Position(0, "ERRORCOUNT"),
			Integer.class);
	public static final CFMMEPProperty LTRACE_TIMESTAMP = new CFMMEPProperty(new TL1Position(0, "TIMESTAMP"),
			String.class);
	public static final CFMMEPProperty REPT_LTRACE_STATUS = new CFMMEPProperty(new TL1Position(1, "STATUS"),
			LinkTraceStatus.class);
	//TRACE_REPLY_LINE
	public static final CFMMEPProperty LREP_TRACE_LINE_INDEX = new CFMMEPProperty(new TL1Position(0, 0),
			Integer.class);
	/**
	 * After the index-based LREP_TRACE_LINE_INDEX at position 0, index 0, every reply-line field
	 * is a response-only keyword at position number 1.
	 */
	public static final CFMMEPProperty LREP_TRACE_SEQID = new CFMMEPProperty(new TL1Position(1, "SEQID"),
			Integer.class);
	public static final CFMMEPProperty LREP_TRACE_TTL = new CFMMEPProperty(new TL1Position(1, "TTL"),
			Integer.class);
	public static final CFMMEPProperty LREP_TRACE_RXFLAG = new CFMMEPProperty(new TL1Position(1, "RXFLAG"),
			Integer.class);
	/**
	 * TERMINALMEP uses BoolYN, while the neighbouring RXFLAG is an Integer.
	 */
	public static final CFMMEPProperty LREP_TRACE_TERMINALMEP = new CFMMEPProperty(new TL1Position(1, "TERMINALMEP"),
			BoolYN.class);
	public static final CFMMEPProperty LREP_TRACE_LASTEGRESSID = new CFMMEPProperty(new TL1Position(1, "LASTEGRESSID"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_NEXTEGRESSID = new CFMMEPProperty(new TL1Position(1, "NEXTEGRESSID"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_RELAY = new CFMMEPProperty(new TL1Position(1, "RELAY"),
			LinkTraceRelay.class);
	/**
	 * Same keyword, position and Integer type as RCHSIDTYPE; it is a separate constant for reply
	 * lines.
	 */
	public static final CFMMEPProperty LREP_TRACE_CHSIDTYPE = new CFMMEPProperty(new TL1Position(1, "CHSIDTYPE"),
			Integer.class);
	/**
	 * The keyword is spelled CHSID here, as in RCHSID; the parser matches exactly the text
	 * given, so this spelling must agree with what the device sends.
	 */
	public static final CFMMEPProperty LREP_TRACE_CHSID = new CFMMEPProperty(new TL1Position(1, "CHSID"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_MANADDRTYPE = new CFMMEPProperty(new TL1Position(1, "MANADDRTYPE"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_MANADDR = new CFMMEPProperty(new TL1Position(1, "MANADDR"),
			String.class);
	/**
	 * INGR and EGR mirror each other: both use Egress_Ingress, and their MAC, port-id type and
	 * port-id fields are all Strings.
	 */
	public static final CFMMEPProperty LREP_TRACE_INGR = new CFMMEPProperty(new TL1Position(1, "INGR"),
			Egress_Ingress.class);
	public static final CFMMEPProperty LREP_TRACE_INGRMAC = new CFMMEPProperty(new TL1Position(1, "INGRMAC"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_INGRPORTIDTYPE = new CFMMEPProperty(new TL1Position(1, "INGRPORTIDTYPE"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_INGRPORTID = new CFMMEPProperty(new TL1Position(1, "INGRPORTID"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_EGR = new CFMMEPProperty(new TL1Position(1, "EGR"),
			Egress_Ingress.class);
	public static final CFMMEPProperty LREP_TRACE_EGRMAC = new CFMMEPProperty(new TL1Position(1, "EGRMAC"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_EGRPORTIDTYPE = new CFMMEPProperty(new TL1Position(1, "EGRPORTIDTYPE"),
			String.class);
	public static final CFMMEPProperty LREP_TRACE_EGRPORTID = new CFMMEPProperty(new TL1Position(1, "EGRPORTID"),
			String.class);
	/**
	 * ORGTLV is read as an Integer.
	 */
	public static final CFMMEPProperty LREP_TRACE_ORGTLV = new CFMMEPProperty(new TL1Position(1, "ORGTLV"),
			Integer.class);
	
	//Statistics
	public static final CFMMEPProperty STATS_TX_CCM = new CFMMEPProperty(new TL1Position(1, "TXCCM"), Long.class);
	/**
	 * All statistics constants are response-only and typed Long rather than Integer, so counters
	 * above the int range still fit. They come in TX/RX pairs per message kind.
	 */
	public static final CFMMEPProperty STATS_RX_CCM = new CFMMEPProperty(new TL1Position(1, "RXCCM"), Long.class);
	public static final CFMMEPProperty STATS_TX_CCM_WRDI = new CFMMEPProperty(new TL1Position(1, "TXCCMWRDI"), Long.class);
	public static final CFMMEPProperty STATS_RX_CCM_WRDI = new CFMMEPProperty(new TL1Position(1, "RXCCMWRDI"), Long.class);
	
	/**
	 * Loopback message and reply counters.
	 */
	public static final CFMMEPProperty STATS_TX_LBM = new CFMMEPProperty(new TL1Position(1, "TXLBM"), Long.class);
	public static final CFMMEPProperty STATS_RX_LBM = new CFMMEPProperty(new TL1Position(1, "RXLBM"), Long.class);
	public static final CFMMEPProperty STATS_TX_LBR = new CFMMEPProperty(new TL1Position(1, "TXLBR"), Long.class);
	public static final CFMMEPProperty STATS_RX_LBR = new CFMMEPProperty(new TL1Position(1, "RXLBR"), Long.class);
	
	/**
	 * Link-trace message and reply counters.
	 */
	public static final CFMMEPProperty STATS_TX_LTM = new CFMMEPProperty(new TL1Position(1, "TXLTM"), Long.class);
	public static final CFMMEPProperty STATS_RX_LTM = new CFMMEPProperty(new TL1Position(1, "RXLTM"), Long.class);
	public static final CFMMEPProperty STATS_TX_LTR = new CFMMEPProperty(new TL1Position(1, "TXLTR"), Long.class);
	public static final CFMMEPProperty STATS_RX_LTR = new CFMMEPProperty(new TL1Position(1, "RXLTR"), Long.class);
	
	/**
	 * Delay-measurement message and reply counters, named DMM and DMR by keyword.
	 */
	public static final CFMMEPProperty STATS_TX_DMM = new CFMMEPProperty(new TL1Position(1, "TXDMM"), Long.class);
	public static final CFMMEPProperty STATS_RX_DMM = new CFMMEPProperty(new TL1Position(1, "RXDMM"), Long.class);
	public static final CFMMEPProperty STATS_TX_DMR = new CFMMEPProperty(new TL1Position(1, "TXDMR"), Long.class);
	public static final CFMMEPProperty STATS_RX_DMR = new CFMMEPProperty(new TL1Position(1, "RXDMR"), Long.class);
	//Y1731
	public static final CFMMEPProperty STATS_RX_COND = new CFMMEPProperty(new TL1Position(1, "RXCOND"), Long.class);
	/**
	 * RXCOND above has no transmit partner; from here on the counters pair up again as TX and RX.
	 */
	public static final CFMMEPProperty STATS_TX_LMM = new CFMMEPProperty(new TL1Position(1, "TXLMM"), Long.class);
	public static final CFMMEPProperty STATS_RX_LMM = new CFMMEPProperty(new TL1Position(1, "RXLMM"), Long.class);
	public static final CFMMEPProperty STATS_TX_LMR = new CFMMEPProperty(new TL1Position(1, "TXLMR"), Long.class);
	public static final CFMMEPProperty STATS_RX_LMR = new CFMMEPProperty(new TL1Position(1, "RXLMR"), Long.class);
	public static final CFMMEPProperty STATS_TX_CSF = new CFMMEPProperty(new TL1Position(1, "TXCSF"), Long.class);
	public static final CFMMEPProperty STATS_RX_CSF = new CFMMEPProperty(new TL1Position(1, "RXCSF"), Long.class);
	public static final CFMMEPProperty STATS_TX_SLM = new CFMMEPProperty(new TL1Position(1, "TXSLM"), Long.class);
	public static final CFMMEPProperty STATS_RX_SLM = new CFMMEPProperty(new TL1Position(1, "RXSLM"), Long.class);
	public static final CFMMEPProperty STATS_TX_SLR = new CFMMEPProperty(new TL1Position(1, "TXSLR"), Long.class);
	public static final CFMMEPProperty STATS_RX_SLR = new CFMMEPProperty(new TL1Position(1, "RXSLR"), Long.class);
	/**
	 * Frame counters close the list and are also typed Long.
	 */
	public static final CFMMEPProperty STATS_TX_FRAMES = new CFMMEPProperty(new TL1Position(1, "TXFRAMES"), Long.class);
	public static final CFMMEPProperty STATS_RX_FRAMES = new CFMMEPProperty(new TL1Position(1, "RXFRAMES"), Long.class);

	/**
	 * Used for properties that appear in both command and response; the arguments go to Property
	 * unchanged.
	 */
	private CFMMEPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}

	/**
	 * Used for response-only properties; it calls the Property constructor that takes no command
	 * position.
	 */
	private CFMMEPProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}
}
