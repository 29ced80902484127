/*
 * Defines named LogProperty constants that pair TL1Position values with a value type for the
 * Property superclass. Three private constructors cover response-only positions, a command and a
 * response position together, and the same pair with a quoted flag. A null in either slot means
 * that side has no position. Several constants share one position and differ only in type or in
 * which side they set, so the constant chosen decides how the same field is typed.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.LogLevel;
import com.zalvaLix.mlenum.LogOrder;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;

public class LogProperty extends Property {

    public static final LogProperty DBCHG_DATE = new LogProperty(new TL1Position(0, "DATE"), String.class);
    public static final LogProperty DBCHG_TIME = new LogProperty(new TL1Position(0, "TIME"), String.class);
    public static final LogProperty DBCHG_USERID = new LogProperty(new TL1Position(0, "USERID"), String.class);
    public static final LogProperty DBCHG_LINKID = new LogProperty(new TL1Position(0, "LINKID"), String.class);
    public static final LogProperty DBCHG_DBCHGSEQ = new LogProperty(new TL1Position(0, "DBCHGSEQ"), String.class);
    /**
     * The DBCHG_ constants above use first argument 0 with a keyword. From here they switch to
     * numeric second arguments, at first arguments 1 to 3.
     */
    public static final LogProperty DBCHG_COMMAND = new LogProperty(new TL1Position(1, 0), String.class);
    public static final LogProperty DBCHG_TID = new LogProperty(new TL1Position(2, 0), String.class);
    /**
     * DBCHG_AIDS and DBCHG_AID share position (3, 0) and differ only in type, String versus
     * EQPTAid, so the same field can be taken as raw text or as the enum.
     */
    public static final LogProperty DBCHG_AIDS = new LogProperty(new TL1Position(3, 0), String.class);
    public static final LogProperty DBCHG_AID = new LogProperty(new TL1Position(3, 0), EQPTAid.class);
    /**
     * This has the same position (0, 0) and type as REPT_EQPT_AID below.
     */
    public static final LogProperty DBCHG_AID_POS_0 = new LogProperty(new TL1Position(0, 0), EQPTAid.class);
    public static final LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"),
	    new TL1Position(1, "OPERATION"), CopyLogOperation.class);
    public static final LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"),
	    new TL1Position(1, "IPADDR"), IPAddress.class);
    /**
     * HOSTDIR passes true for the quoted flag, and UID and PID below do too. OPERATION and IPADDR
     * use the three-argument constructor, which has no flag.
     */
    public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"),
	    new TL1Position(1, "HOSTDIR"), String.class, true);

    /**
     * PROTOCOL, UID, PID and ALARMS pass null as the response position, so they carry only a
     * command position.
     */
    public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"), null,
	    Protocol.class);
    public static final LogProperty UID = new LogProperty(new TL1Position(6, "UID"), null, String.class,
	    true);
    public static final LogProperty PID = new LogProperty(new TL1Position(6, "PID"), null, String.class,
	    true);
    public static final LogProperty ALARMS = new LogProperty(new TL1Position(5, 0), null, String.class);
    public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"),
	    String.class);
    public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"),
	    ProgStatus.class);
    public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"),
	    String.class);
    public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"),
	    String.class);

    /**
     * The REPT_ progress constants index first argument 1 with 1 and 2. REPT_STATUS reads the same
     * ProgStatus type by the "STATUS" keyword instead.
     */
    public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 1), String.class);

    public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 2), ProgStatus.class);
    public static final LogProperty REPT_STATUS = new LogProperty(new TL1Position(1, "STATUS"), ProgStatus.class);

    /**
     * This shares position (2, 0) and the String type with DBCHG_TID.
     */
    public static final LogProperty REPRT_MSG = new LogProperty(new TL1Position(2, 0), String.class);

    public static final LogProperty REPT_EQPT_AID = new LogProperty(new TL1Position(0, 0), EQPTAid.class);

    public static final LogProperty REPT_LOG_AID = new LogProperty(new TL1Position(1, 0), LogAid.class);

    /**
     * LOGLEVEL and ENABLE read their response under first argument 2. LOGLEVEL_PTP and ENABLE_PTP
     * below share the same command keywords but read their response under 1, so pick the pair that
     * matches the response being parsed.
     */
    public static final LogProperty LOGLEVEL = new LogProperty(new TL1Position(6, "LOGLEVEL"),
	    new TL1Position(2, "LOGLEVEL"), LogLevel.class);
    public static final LogProperty ENABLE = new LogProperty(new TL1Position(6, "ENABLE"),
	    new TL1Position(2, "ENABLE"), BoolYN.class);
    /**
     * EQPT_AID and LOG_AID use numeric command positions, (2, 0) and (5, 0), and numeric response
     * positions, (0, 0) and (1, 0).
     */
    public static final LogProperty EQPT_AID = new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0),
	    EQPTAid.class);
    public static final LogProperty LOG_AID = new LogProperty(new TL1Position(5, 0), new TL1Position(1, 0),
	    LogAid.class);

    public static final LogProperty LOGLEVEL_PTP = new LogProperty(new TL1Position(6, "LOGLEVEL"),
	    new TL1Position(1, "LOGLEVEL"), LogLevel.class);
    public static final LogProperty ENABLE_PTP = new LogProperty(new TL1Position(6, "ENABLE"),
	    new TL1Position(1, "ENABLE"), BoolYN.class);
    public static final LogProperty ORDER = new LogProperty(new TL1Position(6, "ORDER"),
	    new TL1Position(2, "ORDER"), LogOrder.class);
    /**
     * Like PROGRESS and the copy fields, SHARED is response-only and gives no command position.
     */
    public static final LogProperty SHARED = new LogProperty(new TL1Position(1, "SHARED"), BoolYN.class);

    private LogProperty(TL1Position responsePos, Class type) {
	super(responsePos, type);
    }

    private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
	super(commandPos, responsePos, type);
    }

    /**
     * In this quoted form, the flag is passed straight through to the superclass together with
     * both positions.
     */
    private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
	super(commandPos, responsePos, type, quoted);
    }
}
