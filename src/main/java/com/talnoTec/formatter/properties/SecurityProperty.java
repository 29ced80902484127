/*
 * Declares the security-related TL1 properties as shared constants, each pairing an optional
 * command position and an optional response position with a value type and, for some, quoting
 * flags passed to Property. They cover password and user commands, session listing and
 * cancellation, system-wide security settings, login and logstatus reports, warning messages, user
 * defaults and capability profiles. Every constructor is private, so these constants are the only
 * instances, created once when the class loads. Some names share identical definitions, or the
 * same keyword with another type, so callers must choose the constant that matches the message
 * they build or parse.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.AuthenticationSource;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.PswdCmplx;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.SecuEvent;
import com.talnoTec.mlenum.UserLogStatus;
import com.talnoTec.mlenum.UserStatus;

/**
 * This class defines the security related properties
 *
 */
public class SecurityProperty extends Property {

    /**
     * Both positions, no quoting; a null position makes the property one-sided.
     */
    private SecurityProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Both positions plus the quoted flag, used by credentials, identifiers and profile fields.
     */
    private SecurityProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type,
            final boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    /**
     * Adds a quotedNewLine flag on top of quoted; WARN_FIRST is the only constant here that uses
     * it.
     */
    private SecurityProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type,
            final boolean quoted, final boolean quotedNewLine) {
        super(commandPos, responsePos, type, quoted, quotedNewLine);
    }

    /**
     * Response-only form with no quoting flags.
     */
    private SecurityProperty(final TL1Position responsePos, final Class<?> type) {
        super(responsePos, type);
    }

    private SecurityProperty(final TL1Position commandPos, final Class<?> type, final boolean qouted) {
        super(commandPos, type, true);
    }

    //Commands specific properties
    public static final SecurityProperty OLD_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class,
            true);
    /**
     * Command-only, at the index after OLD_PID's (5, 0); both are quoted and have null response
     * positions.
     */
    public static final SecurityProperty NEW_PID = new SecurityProperty(new TL1Position(5, 1), null, String.class,
            true);

    /**
     * Numeric positions on both sides, command (2, 0) and response (0, 0), and quoted.
     */
    public static final SecurityProperty UID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0),
            String.class, true);
    public static final SecurityProperty CID = new SecurityProperty(new TL1Position(1, 0), String.class, true);
    /**
     * Response-only, at the index after CID's (1, 0).
     */
    public static final SecurityProperty PRIVILEGE = new SecurityProperty(new TL1Position(1, 1), String.class);

    /**
     * Same definition as OLD_PID and LOCK_UID: command-only, quoted, at (5, 0).
     */
    public static final SecurityProperty PID_SECU = new SecurityProperty(new TL1Position(5, 0), null, String.class,
            true);
    /**
     * Written at command index (5, 2) and read back at (1, 1), the same response slot as
     * PRIVILEGE; ED_PRIVILEGE_SECU uses (5, 3) and has no response side.
     */
    public static final SecurityProperty PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 2),
            new TL1Position(1, 1), String.class);

    /**
     * LOGGED_SECU through AUTHSRC are response keywords at position 2; only TIMEOUT_SECU also has
     * a command side, with keyword TMOUT at position 6 typed Integer.
     */
    public static final SecurityProperty LOGGED_SECU = new SecurityProperty(new TL1Position(2, "LOGGED"),
            BoolYN.class);
    public static final SecurityProperty TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"),
            new TL1Position(2, "TMOUT"), Integer.class);
    public static final SecurityProperty STATUS_SECU = new SecurityProperty(new TL1Position(2, "UASTATUS"),
            UserStatus.class);
    public static final SecurityProperty EXP_SECU = new SecurityProperty(new TL1Position(2, "EXP"), BoolYN.class);
    public static final SecurityProperty APAGE_SECU = new SecurityProperty(new TL1Position(2, "APAGE"), String.class);
    public static final SecurityProperty APFLIP_SECU = new SecurityProperty(new TL1Position(2, "APFLIP"), String.class);
    public static final SecurityProperty AUTHSRC = new SecurityProperty(new TL1Position(2, "AUTHSRC"),
            AuthenticationSource.class);

    /**
     * SESSION_TIME, SESSION_CID and SESSION_UID are read by consecutive indices 0, 1 and 2 at
     * response position 0.
     */
    public static final SecurityProperty SESSION_TIME = new SecurityProperty(new TL1Position(0, 0), String.class);
    public static final SecurityProperty SESSION_CID = new SecurityProperty(new TL1Position(0, 1), String.class);
    public static final SecurityProperty SESSION_UID = new SecurityProperty(new TL1Position(0, 2), String.class);
    /**
     * Session cancellation inputs are command-only: the CID at (2, 0) is quoted, and the UID at
     * (5, 0) is not.
     */
    public static final SecurityProperty SESSION_CANC_CID = new SecurityProperty(new TL1Position(2, 0), null,
            String.class, true);
    public static final SecurityProperty SESSION_CANC_UID = new SecurityProperty(new TL1Position(5, 0), null,
            String.class);

    /**
     * PAGE_SECU through LOGININFO use the same keyword at command position 6 and response position
     * 0; counts are Integer, DURAL stays a String and yes/no settings are BoolYN.
     */
    public static final SecurityProperty PAGE_SECU = new SecurityProperty(new TL1Position(6, "PAGE"),
            new TL1Position(0, "PAGE"), Integer.class);
    public static final SecurityProperty PFLIP_SECU = new SecurityProperty(new TL1Position(6, "PFLIP"),
            new TL1Position(0, "PFLIP"), Integer.class);
    public static final SecurityProperty MAXINV = new SecurityProperty(new TL1Position(6, "MAXINV"),
            new TL1Position(0, "MAXINV"), Integer.class);
    public static final SecurityProperty DURAL = new SecurityProperty(new TL1Position(6, "DURAL"),
            new TL1Position(0, "DURAL"), String.class);
    public static final SecurityProperty CMPLX = new SecurityProperty(new TL1Position(6, "CMPLX"),
            new TL1Position(0, "CMPLX"), BoolYN.class);
    /**
     * Same positions as CMPLX but decoded as PswdCmplx instead of BoolYN, so only one of the two
     * fits a given message.
     */
    public static final SecurityProperty CMPLX_ENUM = new SecurityProperty(new TL1Position(6, "CMPLX"),
            new TL1Position(0, "CMPLX"), PswdCmplx.class);
    public static final SecurityProperty USERSESSIONS = new SecurityProperty(new TL1Position(6, "USERSESSIONS"),
            new TL1Position(0, "USERSESSIONS"), Integer.class);
    public static final SecurityProperty INACTUSERDISABLE = new SecurityProperty(
            new TL1Position(6, "INACTUSERDISABLE"), new TL1Position(0, "INACTUSERDISABLE"), Integer.class);
    public static final SecurityProperty LOGININFO = new SecurityProperty(new TL1Position(6, "LOGININFO"),
            new TL1Position(0, "LOGININFO"), BoolYN.class);

    /**
     * Command-only entries at later indices of position 5; of these two, only the PID check is
     * quoted.
     */
    public static final SecurityProperty ED_PIDCHECK = new SecurityProperty(new TL1Position(5, 1), null, String.class,
            true);
    public static final SecurityProperty ED_PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 3), null,
            String.class);

    public static final SecurityProperty LOCK_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class,
            true);

    //REPT properties
    public static final SecurityProperty REPT_USER_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0),
            UserLogStatus.class);
    /**
     * Reads the index after REPT_USER_LOGSTATUS, (1, 0), in the same response block.
     */
    public static final SecurityProperty REPT_USER_CID = new SecurityProperty(new TL1Position(1, 1), String.class);

    public static final SecurityProperty REPT_SESSION_UID = new SecurityProperty(new TL1Position(0, 0),
            String.class);
    /**
     * Index-based counterparts of EXP_SECU, APAGE_SECU and APFLIP_SECU, taking indices 0 to 2 of
     * response position 1, with the UID at (0, 0).
     */
    public static final SecurityProperty REPT_SESSION_EXP_SECU = new SecurityProperty(new TL1Position(1, 0),
            BoolYN.class);
    public static final SecurityProperty REPT_SESSION_APAGE_SECU = new SecurityProperty(new TL1Position(1, 1),
            String.class);
    public static final SecurityProperty REPT_SESSION_APFLIP_SECU = new SecurityProperty(new TL1Position(1, 2),
            String.class);

    /**
     * Last-login details are response keywords at position 2, like LOGGED_SECU; UNSUCCESSFULLOGINS
     * is the only Integer among them.
     */
    public static final SecurityProperty LASTLOGINTIME = new SecurityProperty(new TL1Position(2, "LASTLOGINTIME"),
            String.class);
    public static final SecurityProperty LASTLOGINFROM = new SecurityProperty(new TL1Position(2, "LASTLOGINFROM"),
            String.class);
    public static final SecurityProperty UNSUCCESSFULLOGINS = new SecurityProperty(
            new TL1Position(2, "UNSUCCESSFULLOGINS"), Integer.class);
    public static final SecurityProperty PRIVCHANGE = new SecurityProperty(new TL1Position(2, "PRIVCHANGE"),
            String.class);

    //Login/Security/Autonomous Message properties
    /**
     * UID is defined in Login/Security properties
     */
    public static final SecurityProperty REPT_SECU_UID = new SecurityProperty(new TL1Position(0, 0), String.class);

    /**
     * Event is added to login/logout/fail login events
     */
    public static final SecurityProperty REPT_SECU_IP = new SecurityProperty(new TL1Position(1, 0), String.class);
    /**
     * Index 1 follows REPT_SECU_IP at (1, 0) and is decoded as SecuEvent.
     */
    public static final SecurityProperty REPT_SECU_EVENT = new SecurityProperty(new TL1Position(1, 1),
            SecuEvent.class);

    /**
     * REPT-LOGSTATUS properties
     */
    public static final SecurityProperty REPT_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0),
            UserLogStatus.class);
    /**
     * Sits at (1, 1) after REPT_LOGSTATUS, the same slot that REPT_SECU_EVENT uses in the other
     * report type.
     */
    public static final SecurityProperty REPT_IP = new SecurityProperty(new TL1Position(1, 1), String.class);

    //Log Message properties
    public static final SecurityProperty WARN_FIRST = new SecurityProperty(new TL1Position(5, 0),
            new TL1Position(1, 0), String.class, true, true);
    /**
     * Shares command position (5, 0) with WARN_FIRST but is read at (0, 0) without quoting, while
     * WARN_FIRST is read at (1, 0) with both quoting flags.
     */
    public static final SecurityProperty WARN_NEXT = new SecurityProperty(new TL1Position(5, 0),
            new TL1Position(0, 0), String.class);

    /**
     * RTRV-USER-DFLT properties
     */
    public static final SecurityProperty EQPT_AID = new SecurityProperty(new TL1Position(2, 0),
            new TL1Position(0, 0), EQPTAid.class);
    /**
     * Same positions as EQPT_AID but typed as a plain String instead of EQPTAid.
     */
    public static final SecurityProperty CAPAID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0),
            String.class);

    /*
     * ACT-USER-PROFILE
     */
    public static final SecurityProperty PROFILE_CAPOPERATION = new SecurityProperty(
            new TL1Position(5, "OPERATION"), new TL1Position(1, "OPERATION"), String.class, true);
    /**
     * Profile fields are keywords at command position 5, unlike the settings above at 6, and are
     * read back at response position 1; every one of them is quoted.
     */
    public static final SecurityProperty PROFILE_CAPNAME = new SecurityProperty(new TL1Position(5, "NAME"),
            new TL1Position(1, "NAME"), String.class, true);
    public static final SecurityProperty PROFILE_CAPDESCRIPTION = new SecurityProperty(new TL1Position(5, "DESCR"),
            new TL1Position(1, "DESCR"), String.class, true);
    public static final SecurityProperty PROFILE_CAPCOPYFROM = new SecurityProperty(new TL1Position(5, "COPYFROM"),
            new TL1Position(1, "COPYFROM"), String.class, true);
    public static final SecurityProperty PROFILE_CAPINCLUDE = new SecurityProperty(new TL1Position(5, "INCLUDE"),
            new TL1Position(1, "INCLUDE"), String.class, true);
    public static final SecurityProperty PROFILE_CAPEXCLUDE = new SecurityProperty(new TL1Position(5, "EXCLUDE"),
            new TL1Position(1, "EXCLUDE"), String.class, true);
}
