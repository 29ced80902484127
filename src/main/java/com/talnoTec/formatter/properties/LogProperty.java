/*
 * A fixed set of constants names the TL1 fields used by the log, copy-log, syslog and
 * change-report handling, grouped by name prefix (ATTR_LOG_, DBCHG_, REPT_, SYSLOG_). The
 * constructors are private, so these constants are the only instances. Each one passes its
 * positions, its value class and, for some, a quoted flag to Property. A TL1Position is built from
 * a number paired with either a keyword or a second number.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.LogLevel;
import com.talnoTec.mlenum.LogOrder;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;

/**
 * The TL1 fields of this version part that its LogProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class LogProperty extends Property {

	/**
	 * Gives Property only a response position; the constants built this way pass no command
	 * position at all.
	 */
	private LogProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * Passes no quoted flag, so Property's own two-position constructor decides that setting.
	 */
	private LogProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * The only constructor that takes a quoted flag. HOSTDIR, PID and UID, and their ATTR_LOG_
	 * twins, pass true; no constant passes false.
	 */
	private LogProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	/**
	 * ATTR_LOG_HOSTDIR and HOSTDIR are built from identical arguments, but as separate objects
	 * they are distinct constants.
	 */
	public static final LogProperty ATTR_LOG_HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"), new TL1Position(1, "HOSTDIR"), String.class, true);
	/**
	 * Same positions as IPADDR, but here the value is read as a plain String instead of an
	 * IPAddress.
	 */
	public static final LogProperty ATTR_LOG_IPADDR = new LogProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), String.class);
	public static final LogProperty ATTR_LOG_OVERWRITE = new LogProperty(new TL1Position(6, "OVERWRITE"), new TL1Position(1, "OVERWRITE"), BoolYN.class);
	public static final LogProperty ATTR_LOG_PID = new LogProperty(new TL1Position(6, "PID"), new TL1Position(1, "PID"), String.class, true);
	public static final LogProperty ATTR_LOG_PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"), new TL1Position(1, "PROTOCOL"), Protocol.class);
	public static final LogProperty ATTR_LOG_UID = new LogProperty(new TL1Position(6, "UID"), new TL1Position(1, "UID"), String.class, true);
	public static final LogProperty ATTR_MLPLOGDUR = new LogProperty(new TL1Position(6, "MLPLOGDUR"), new TL1Position(1, "MLPLOGDUR"), LogDuration.class);
	public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"), String.class);
	public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"), ProgStatus.class);
	public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"), String.class);
	/**
	 * DBCHG_AID and DBCHG_AIDS share position (3, 0) and differ only in value type: EQPTAid versus
	 * the raw String.
	 */
	public static final LogProperty DBCHG_AID = new LogProperty(new TL1Position(3, 0), EQPTAid.class);
	public static final LogProperty DBCHG_AIDS = new LogProperty(new TL1Position(3, 0), String.class);
	public static final LogProperty DBCHG_AID_POS_0 = new LogProperty(new TL1Position(0, 0), EQPTAid.class);
	public static final LogProperty DBCHG_COMMAND = new LogProperty(new TL1Position(1, 0), String.class);
	/**
	 * These three read response position 0 by keyword (LINKID, SOURCE, USERID), while
	 * DBCHG_AID_POS_0 reads position 0 by index 0.
	 */
	public static final LogProperty DBCHG_LINKID = new LogProperty(new TL1Position(0, "LINKID"), String.class);
	public static final LogProperty DBCHG_SOURCE = new LogProperty(new TL1Position(0, "SOURCE"), DBCHGSource.class);
	public static final LogProperty DBCHG_USERID = new LogProperty(new TL1Position(0, "USERID"), String.class);
	/**
	 * ENABLE and SYSLOG_ENABLE share the command position (6, "ENABLE") but read the response at 2
	 * and 1 respectively, so the two are not interchangeable.
	 */
	public static final LogProperty ENABLE = new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(2, "ENABLE"), BoolYN.class);
	/**
	 * EQPT_AID and SYSLOG_IPADDR use the same pair, (2, 0) for the command and (0, 0) for the
	 * response, with different value types.
	 */
	public static final LogProperty EQPT_AID = new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0), EQPTAid.class);
	public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"), new TL1Position(1, "HOSTDIR"), String.class, true);
	public static final LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), IPAddress.class);
	public static final LogProperty LOGLEVEL = new LogProperty(new TL1Position(6, "LOGLEVEL"), new TL1Position(2, "LOGLEVEL"), LogLevel.class);
	public static final LogProperty LOG_AID = new LogProperty(new TL1Position(5, 0), new TL1Position(1, 0), LogAid.class);
	public static final LogProperty LOG_LISTOFAIDS = new LogProperty(new TL1Position(1, "LISTOFAIDS"), String.class);
	public static final LogProperty LOG_STATUS = new LogProperty(new TL1Position(1, "STATUS"), ProgStatus.class);
	public static final LogProperty LOG_TIMESTAMP = new LogProperty(new TL1Position(1, "TIMESTAMP"), String.class);
	public static final LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"), new TL1Position(1, "OPERATION"), CopyLogOperation.class);
	public static final LogProperty ORDER = new LogProperty(new TL1Position(6, "ORDER"), new TL1Position(2, "ORDER"), LogOrder.class);
	/**
	 * PID, PROTOCOL and UID pass a null response position, while their ATTR_LOG_ counterparts give
	 * response positions at 1.
	 */
	public static final LogProperty PID = new LogProperty(new TL1Position(6, "PID"), null, String.class, true);
	public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"), String.class);
	public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);
	public static final LogProperty REPT_EQPT_AID = new LogProperty(new TL1Position(0, 0), EQPTAid.class);
	public static final LogProperty REPT_LOG_AID = new LogProperty(new TL1Position(1, 0), LogAid.class);
	/**
	 * REPT_LOG_AID, REPT_PROGCOUNT and REPT_PROGSTATUS read indexes 0, 1 and 2 of response
	 * position 1, so changing one index moves the field it reads.
	 */
	public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 1), String.class);
	public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 2), ProgStatus.class);
	public static final LogProperty SHARED = new LogProperty(new TL1Position(1, "SHARED"), BoolYN.class);
	public static final LogProperty SYSLOG_CONTENT = new LogProperty(new TL1Position(6, "CONTENT"), new TL1Position(1, "CONTENT"), String.class);
	public static final LogProperty SYSLOG_ENABLE = new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(1, "ENABLE"), BoolYN.class);
	public static final LogProperty SYSLOG_IPADDR = new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	/**
	 * The only constant whose value type is Long.
	 */
	public static final LogProperty SYSLOG_UDPPORT = new LogProperty(new TL1Position(6, "UDPPORT"), new TL1Position(1, "UDPPORT"), Long.class);
	public static final LogProperty UID = new LogProperty(new TL1Position(6, "UID"), null, String.class, true);
}
