/*
 * Declares log-related properties as constants: DB change log entries, copy log parameters and
 * report fields, per-equipment log settings and syslog settings. Each constant ties a command
 * position, a response position or both to the class its value is typed as. The private
 * constructors forward to Property, and one of them also passes a quoted flag. Several constants
 * reuse a position with a different value class or a different response position. The constant a
 * caller picks therefore decides how a field is typed or where it is looked up.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CopyLogOperation;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.LogOrder;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;

public class LogProperty extends Property {

    /** DB change log entries */
    public static final LogProperty DBCHG_DATE = new LogProperty(new TL1Position(0, "DATE"), String.class);
    /**
     * DBCHG values up to SOURCE are found by keyword under 0. COMMAND, TID and AIDS below instead
     * take index 0 under 1, 2 and 3.
     */
    public static final LogProperty DBCHG_TIME = new LogProperty(new TL1Position(0, "TIME"), String.class);
    public static final LogProperty DBCHG_USERID = new LogProperty(new TL1Position(0, "USERID"), String.class);
    public static final LogProperty DBCHG_LINKID = new LogProperty(new TL1Position(0, "LINKID"), String.class);
    public static final LogProperty DBCHG_DBCHGSEQ = new LogProperty(new TL1Position(0, "DBCHGSEQ"), String.class);
    public static final LogProperty DBCHG_SOURCE = new LogProperty(new TL1Position(0, "SOURCE"), DBCHGSource.class);
    public static final LogProperty DBCHG_COMMAND = new LogProperty(new TL1Position(1, 0), String.class);
    public static final LogProperty DBCHG_TID = new LogProperty(new TL1Position(2, 0), String.class);
    public static final LogProperty DBCHG_AIDS = new LogProperty(new TL1Position(3, 0), String.class);
    /**
     * This has the same position (3, 0) as DBCHG_AIDS but is typed as EQPTAid instead of String.
     * The choice of constant decides how that field is handled.
     */
    public static final LogProperty DBCHG_AID = new LogProperty(new TL1Position(3, 0), EQPTAid.class);
    /**
     * Typed as EQPTAid at (0, 0). REPT_EQPT_AID below is declared with identical arguments.
     */
    public static final LogProperty DBCHG_AID_POS_0 = new LogProperty(new TL1Position(0, 0), EQPTAid.class);
    public static final LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"),
            new TL1Position(1, "OPERATION"), CopyLogOperation.class);
    public static final LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"),
            IPAddress.class);
    /**
     * HOSTDIR, UID and PID pass quoted as true through the four-argument constructor, and no other
     * constant here sets that flag.
     */
    public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"),
            new TL1Position(1, "HOSTDIR"), String.class, true);
    /**
     * PROTOCOL, UID, PID and ALARMS pass a null response position, so each has only a command
     * position.
     */
    public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);
    public static final LogProperty UID = new LogProperty(new TL1Position(6, "UID"), null, String.class, true);
    public static final LogProperty PID = new LogProperty(new TL1Position(6, "PID"), null, String.class, true);

    public static final LogProperty ALARMS = new LogProperty(new TL1Position(5, 0), null, String.class);

    public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"), String.class);
    public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"), ProgStatus.class);
    public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"), String.class);
    public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"), String.class);
    /**
     * REPT_PROGCOUNT and REPT_PROGSTATUS take indexes 1 and 2 under 1. REPT_STATUS finds the same
     * ProgStatus type by the STATUS keyword instead.
     */
    public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 1), String.class);
    public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 2), ProgStatus.class);
    public static final LogProperty REPT_STATUS = new LogProperty(new TL1Position(1, "STATUS"), ProgStatus.class);
    // copy logs output property 3rd put line
    public static final LogProperty REPRT_MSG = new LogProperty(new TL1Position(2, 0), String.class);
    // copy logs output property AID
    public static final LogProperty REPT_EQPT_AID = new LogProperty(new TL1Position(0, 0), EQPTAid.class);
    public static final LogProperty REPT_LOG_AID = new LogProperty(new TL1Position(1, 0), LogAid.class);

    /**
     * LOGLEVEL and ENABLE use response positions under 2. LOGLEVEL_PTP and ENABLE_PTP below keep
     * the same command keywords but use response positions under 1, so choosing the wrong variant
     * looks in the wrong place.
     */
    public static final LogProperty LOGLEVEL = new LogProperty(new TL1Position(6, "LOGLEVEL"),
            new TL1Position(2, "LOGLEVEL"), LogLevel.class);
    public static final LogProperty ENABLE = new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(2, "ENABLE"),
            BoolYN.class);
    /**
     * EQPT_AID and LOG_AID map a command index to a different response index. For example,
     * EQPT_AID is placed at (2, 0) in the command and found at (0, 0) in the response.
     */
    public static final LogProperty EQPT_AID = new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0),
            EQPTAid.class);
    public static final LogProperty LOG_AID = new LogProperty(new TL1Position(5, 0), new TL1Position(1, 0),
            LogAid.class);
    public static final LogProperty LOGLEVEL_PTP = new LogProperty(new TL1Position(6, "LOGLEVEL"),
            new TL1Position(1, "LOGLEVEL"), LogLevel.class);
    public static final LogProperty ENABLE_PTP = new LogProperty(new TL1Position(6, "ENABLE"),
            new TL1Position(1, "ENABLE"), BoolYN.class);
    public static final LogProperty ORDER = new LogProperty(new TL1Position(6, "ORDER"), new TL1Position(2, "ORDER"),
            LogOrder.class);
    public static final LogProperty SHARED = new LogProperty(new TL1Position(1, "SHARED"), BoolYN.class);

    /**
     * Uses the same two positions as EQPT_AID, but is typed as String rather than EQPTAid.
     */
    public static final LogProperty SYSLOG_IPADDR = new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0),
            String.class);
    public static final LogProperty SYSLOG_UDPPORT = new LogProperty(new TL1Position(6, "UDPPORT"),
            new TL1Position(1, "UDPPORT"), Long.class);
    public static final LogProperty SYSLOG_CONTENT = new LogProperty(new TL1Position(6, "CONTENT"),
            new TL1Position(1, "CONTENT"), String.class);
    /**
     * Declared with the same arguments as ENABLE_PTP, but it is a separate instance.
     */
    public static final LogProperty SYSLOG_ENABLE = new LogProperty(new TL1Position(6, "ENABLE"),
            new TL1Position(1, "ENABLE"), BoolYN.class);

    /**
     * Response-only form, which passes no command position.
     */
    private LogProperty(TL1Position responsePos, Class<?> valueClass) {
        super(responsePos, valueClass);
    }

    private LogProperty(TL1Position commandPos, TL1Position responsePos, Class<?> valueClass) {
        super(commandPos, responsePos, valueClass);
    }

    /**
     * This is the only constructor that passes the quoted flag on to Property.
     */
    private LogProperty(TL1Position commandPos, TL1Position responsePos, Class<?> valueClass, boolean quoted) {
        super(commandPos, responsePos, valueClass, quoted);
    }

}
