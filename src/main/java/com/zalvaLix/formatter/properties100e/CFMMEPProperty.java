/*
 * Defines the CFMMEPProperty constants for a CFM endpoint, grouped by prefix. The groups are
 * configuration fields, local status flags, remote endpoint fields, loopback fields (LPBK_),
 * link-trace request fields (LTRACE_) and link-trace reply fields (LREP_TRACE_). Each constant
 * pairs TL1Position data with a value class passed unchanged to Property. Constants with both
 * positions use the three-argument constructor, and those with only a response position use the
 * two-argument one. Several keywords recur across groups, so which constant a keyword belongs to
 * depends on the position it is paired with.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.Egress_Ingress;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.IfInterfaceStatus;
import com.zalvaLix.mlenum.PortStatus;
import com.zalvaLix.mlenum.RemoteStatus;

public class CFMMEPProperty extends Property
{
	/**
	 * CFMMEP_NAME is a String prefix ending in a hyphen, and no constant here refers to it.
	 */
	public static final String CFMMEP_NAME = "CFMMEP-";
	/**
	 * CFMMEP_AID is the only constant addressed by index rather than keyword on the command side,
	 * at (2, 0), with (0, 0) for the response.
	 */
	public static final CFMMEPProperty CFMMEP_AID = new CFMMEPProperty
	(
			new TL1Position (2, 0), new TL1Position (0, 0), String.class
	);
	/**
	 * ID through LOWESTALARMPRI all have command position 6 and response position 1 under the same
	 * keyword.
	 */
	public static final CFMMEPProperty ID = new CFMMEPProperty (new TL1Position (6, "MEPID"), new TL1Position (1, "MEPID"), Integer.class);
	public static final CFMMEPProperty NAME = new CFMMEPProperty (new TL1Position (6, "NAME"), new TL1Position (1, "NAME"), String.class);
	public static final CFMMEPProperty PORT = new CFMMEPProperty (new TL1Position (6, "PORT"), new TL1Position (1, "PORT"), String.class);
	public static final CFMMEPProperty DIRECTION = new CFMMEPProperty (new TL1Position (6, "DIRECTION"), new TL1Position (1, "DIRECTION"), CCFMDirection.class);
	public static final CFMMEPProperty PRIMARY_VID = new CFMMEPProperty (new TL1Position (6, "PRIMARYVID"), new TL1Position (1, "PRIMARYVID"), Integer.class);
	/**
	 * ADMIN_STATE is carried under the ENABLE keyword and CCI_STATE under CCIENABLE, both as
	 * BoolYN.
	 */
	public static final CFMMEPProperty ADMIN_STATE = new CFMMEPProperty (new TL1Position (6, "ENABLE"), new TL1Position (1, "ENABLE"), BoolYN.class);
	public static final CFMMEPProperty CCI_STATE = new CFMMEPProperty (new TL1Position (6, "CCIENABLE"), new TL1Position (1, "CCIENABLE"), BoolYN.class);
	public static final CFMMEPProperty COSPRIO = new CFMMEPProperty (new TL1Position (6, "COSPRIO"), new TL1Position (1, "COSPRIO"), Integer.class);
	public static final CFMMEPProperty ALOWESTPRIO = new CFMMEPProperty (new TL1Position (6, "ALOWESTPRIO"), new TL1Position (1, "ALOWESTPRIO"), Integer.class);
	public static final CFMMEPProperty LOWESTALARMPRI = new CFMMEPProperty (new TL1Position (6, "LOWESTALARMPRI"), new TL1Position (1, "LOWESTALARMPRI"), CCFMLowestAlarm.class);
	/**
	 * ALHIGHESTPRIO through LBRCOUNT are local values given only response position 1.
	 */
	public static final CFMMEPProperty ALHIGHESTPRIO = new CFMMEPProperty (new TL1Position (1, "ALHIGHESTPRIO"), Integer.class);
	public static final CFMMEPProperty RDI = new CFMMEPProperty (new TL1Position (1, "RDI"), BoolYN.class);
	public static final CFMMEPProperty ERRMAC = new CFMMEPProperty (new TL1Position (1, "ERRMAC"), BoolYN.class);
	public static final CFMMEPProperty RMEPCCM = new CFMMEPProperty (new TL1Position (1, "RMEPCCM"), BoolYN.class);
	public static final CFMMEPProperty ERRCCM = new CFMMEPProperty (new TL1Position (1, "ERRCCM"), BoolYN.class);
	public static final CFMMEPProperty LBRCOUNT = new CFMMEPProperty (new TL1Position (1, "LBRCOUNT"), Integer.class);
	/**
	 * RMEPID reads MEPID at response position 0, whereas ID reads the same keyword at position 1,
	 * so the two are told apart by position.
	 */
	public static final CFMMEPProperty RMEPID = new CFMMEPProperty (new TL1Position (0, "MEPID"), Integer.class);
	/**
	 * The remaining remote-endpoint fields, RMEPSTATE through RMANADDR, are response-only at
	 * position 1.
	 */
	public static final CFMMEPProperty RMEPSTATE = new CFMMEPProperty (new TL1Position (1, "RMEPSTATE"), RemoteStatus.class);
	public static final CFMMEPProperty RMEPFLTOKTIME = new CFMMEPProperty (new TL1Position (1, "RMEPFLTOKTIME"), Integer.class);
	public static final CFMMEPProperty RMACADDR = new CFMMEPProperty (new TL1Position (1, "MACADDR"), String.class);
	/**
	 * REMOTE_RDI has the same position and keyword, (1, "RDI"), as RDI above; only the constant
	 * differs.
	 */
	public static final CFMMEPProperty REMOTE_RDI = new CFMMEPProperty (new TL1Position (1, "RDI"), BoolYN.class);
	public static final CFMMEPProperty RPORTSTATUSTLV = new CFMMEPProperty (new TL1Position (1, "PORTSTATUSTLV"), PortStatus.class);
	public static final CFMMEPProperty RIFSTATUSTLV = new CFMMEPProperty (new TL1Position (1, "IFSTATUSTLV"), IfInterfaceStatus.class);
	public static final CFMMEPProperty RCHSIDTYPE = new CFMMEPProperty (new TL1Position (1, "CHSIDTYPE"), Integer.class);
	public static final CFMMEPProperty RCHSID = new CFMMEPProperty (new TL1Position (1, "CHSID"), String.class);
	public static final CFMMEPProperty RMANADDRTYPE = new CFMMEPProperty (new TL1Position (1, "MANADDRTYPE"), String.class);
	public static final CFMMEPProperty RMANADDR = new CFMMEPProperty (new TL1Position (1, "MANADDR"), String.class);
	/**
	 * The loopback request fields LPBK_MACDA to LPBK_SEQID have command position 6 and response
	 * position 1.
	 */
	public static final CFMMEPProperty LPBK_MACDA = new CFMMEPProperty (new TL1Position (6, "MACDA"), new TL1Position (1, "MACDA"), String.class);
	public static final CFMMEPProperty LPBK_COUNT = new CFMMEPProperty (new TL1Position (6, "COUNT"), new TL1Position (1, "COUNT"), Integer.class);
	public static final CFMMEPProperty LPBK_DATALENGTH = new CFMMEPProperty (new TL1Position (6, "DATALENGTH"), new TL1Position (1, "DATALENGTH"), Integer.class);
	public static final CFMMEPProperty LPBK_COSPRIO = new CFMMEPProperty (new TL1Position (6, "COSPRIO"), new TL1Position (1, "COSPRIO"), Integer.class);
	/**
	 * LPBK_SEQID is sent under SEQID but read under SEQNUM, so its keyword changes between command
	 * and response.
	 */
	public static final CFMMEPProperty LPBK_SEQID = new CFMMEPProperty (new TL1Position (6, "SEQID"), new TL1Position (1, "SEQNUM"), Integer.class);
	/**
	 * LPBK_TIME, LPBK_STATUS, LPBK_SIZE and LPBK_OPERSTATUS have only a response position, at 1.
	 */
	public static final CFMMEPProperty LPBK_TIME = new CFMMEPProperty (new TL1Position (1, "TIME"), Integer.class);
	public static final CFMMEPProperty LPBK_STATUS = new CFMMEPProperty (new TL1Position (1, "STATUS"), String.class);
	public static final CFMMEPProperty LPBK_SIZE = new CFMMEPProperty (new TL1Position (1, "SIZE"), Integer.class);
	public static final CFMMEPProperty LPBK_OPERSTATUS = new CFMMEPProperty (new TL1Position (1, "OPERSTATUS"), String.class);
	/**
	 * Link-trace request fields use command position 6 but response position 0, not 1 as in the
	 * loopback group.
	 */
	public static final CFMMEPProperty LTRACE_DEST = new CFMMEPProperty (new TL1Position (6, "DEST"), new TL1Position (0, "DEST"), String.class);
	public static final CFMMEPProperty LTRACE_TIMEOUT = new CFMMEPProperty (new TL1Position (6, "TIMEOUT"), new TL1Position (0, "TIMEOUT"), Integer.class);
	public static final CFMMEPProperty LTRACE_TTL = new CFMMEPProperty (new TL1Position (6, "TTL"), new TL1Position (0, "TTL"), Integer.class);
	/**
	 * As with LPBK_SEQID, the command keyword SEQID becomes SEQNUM in the response.
	 */
	public static final CFMMEPProperty LTRACE_SEQID = new CFMMEPProperty (new TL1Position (6, "SEQID"), new TL1Position (0, "SEQNUM"), Integer.class);
	/**
	 * LTRACE_STATUS through LTRACE_TIMESTAMP are response-only values at position 0.
	 */
	public static final CFMMEPProperty LTRACE_STATUS = new CFMMEPProperty (new TL1Position (0, "STATUS"), LinkTraceStatus.class);
	public static final CFMMEPProperty LTRACE_EGRESSID = new CFMMEPProperty (new TL1Position (0, "EGRESSID"), String.class);
	public static final CFMMEPProperty LTRACE_ERRORCOUNT = new CFMMEPProperty (new TL1Position (0, "ERRORCOUNT"), Integer.class);
	public static final CFMMEPProperty LTRACE_TIMESTAMP = new CFMMEPProperty (new TL1Position (0, "TIMESTAMP"), String.class);
	/**
	 * LREP_TRACE_LINE_INDEX is read by index 0 at position 0, while the reply fields after it are
	 * keyword values at position 1.
	 */
	public static final CFMMEPProperty LREP_TRACE_LINE_INDEX = new CFMMEPProperty (new TL1Position (0, 0), Integer.class);
	/**
	 * LREP_TRACE_SEQID reads the SEQID keyword, whereas both request-side sequence constants read
	 * SEQNUM in responses.
	 */
	public static final CFMMEPProperty LREP_TRACE_SEQID = new CFMMEPProperty (new TL1Position (1, "SEQID"), Integer.class);
	public static final CFMMEPProperty LREP_TRACE_TTL = new CFMMEPProperty (new TL1Position (1, "TTL"), Integer.class);
	public static final CFMMEPProperty LREP_TRACE_RXFLAG = new CFMMEPProperty (new TL1Position (1, "RXFLAG"), Integer.class);
	public static final CFMMEPProperty LREP_TRACE_TERMINALMEP = new CFMMEPProperty (new TL1Position (1, "TERMINALMEP"), BoolYN.class);
	public static final CFMMEPProperty LREP_TRACE_LASTEGRESSID = new CFMMEPProperty (new TL1Position (1, "LASTEGRESSID"), String.class);
	public static final CFMMEPProperty LREP_TRACE_NEXTEGRESSID = new CFMMEPProperty (new TL1Position (1, "NEXTEGRESSID"), String.class);
	public static final CFMMEPProperty LREP_TRACE_RELAY = new CFMMEPProperty (new TL1Position (1, "RELAY"), LinkTraceRelay.class);
	public static final CFMMEPProperty LREP_TRACE_CHSIDTYPE = new CFMMEPProperty (new TL1Position (1, "CHSIDTYPE"), Integer.class);
	public static final CFMMEPProperty LREP_TRACE_CHSID = new CFMMEPProperty (new TL1Position (1, "CHISD"), String.class);
	public static final CFMMEPProperty LREP_TRACE_MANADDRTYPE = new CFMMEPProperty (new TL1Position (1, "MANADDRTYPE"), String.class);
	public static final CFMMEPProperty LREP_TRACE_MANADDR = new CFMMEPProperty (new TL1Position (1, "MANADDR"), String.class);
	/**
	 * INGR and EGR are both typed Egress_Ingress, and the MAC, port ID type and port ID fields
	 * that follow each of them are Strings.
	 */
	public static final CFMMEPProperty LREP_TRACE_INGR = new CFMMEPProperty (new TL1Position (1, "INGR"), Egress_Ingress.class);
	public static final CFMMEPProperty LREP_TRACE_INGRMAC = new CFMMEPProperty (new TL1Position (1, "INGRMAC"),String.class);
	public static final CFMMEPProperty LREP_TRACE_INGRPORTIDTYPE = new CFMMEPProperty (new TL1Position (1, "INGRPORTIDTYPE"), String.class);
	public static final CFMMEPProperty LREP_TRACE_INGRPORTID = new CFMMEPProperty (new TL1Position (1, "INGRPORTID"), String.class);
	public static final CFMMEPProperty LREP_TRACE_EGR = new CFMMEPProperty (new TL1Position (1, "EGR"), Egress_Ingress.class);
	public static final CFMMEPProperty LREP_TRACE_EGRMAC = new CFMMEPProperty (new TL1Position (1, "EGRMAC"),String.class);
	public static final CFMMEPProperty LREP_TRACE_EGRPORTIDTYPE = new CFMMEPProperty (new TL1Position (1, "EGRPORTIDTYPE"), String.class);
	public static final CFMMEPProperty LREP_TRACE_EGRPORTID = new CFMMEPProperty (new TL1Position (1, "EGRPORTID"), String.class);
	public static final CFMMEPProperty LREP_TRACE_ORGTLV = new CFMMEPProperty (new TL1Position (1, "ORGTLV"), Integer.class);
	/**
	 * Forwards both positions to Property for the constants that carry a command position as well
	 * as a response position.
	 */
	private CFMMEPProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	/**
	 * Passes only a response position to Property, for the response-only constants above.
	 */
	private CFMMEPProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}
