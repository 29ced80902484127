/*
 * Declares a fixed set of shared constants, each tying one field of the software-upgrade TL1
 * commands and responses to a command-side position, a response-side position, a value type and,
 * for some, a quoted flag, all handed to Property. Because every constructor is private, the
 * constants below are the only instances; they are built once when the class loads and shared by
 * every caller. A null position marks a property that exists on one side only: response-only
 * entries pass no command position, and entries such as PROTOCOL pass null for the response.
 * Several constants reuse a keyword with a different position or type, so callers must pick the
 * one that matches the message they build or read.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.InvkMode;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.RevType;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.mlenum.UpgState;

/**
 * Defines properties used in upgrade commands and responses
 */
public class SWUpgradeProperty extends Property {

    /**
     * Full form: both positions plus the quoted flag, used by the entries that pass true, such as
     * file names, IP addresses, host paths and FTP credentials.
     */
    private SWUpgradeProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type,
            final boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    /**
     * Both positions without the quoted flag; either position may be null to give a one-sided
     * property, as PROTOCOL does with its response position.
     */
    private SWUpgradeProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Response-only form with no quoted flag, left to Property's two-argument constructor.
     */
    private SWUpgradeProperty(final TL1Position responsePos, final Class<?> type) {
        super(responsePos, type);
    }

    /**
     * Response-only form that still carries the quoted flag, so it passes an explicit null command
     * position to the four-argument superclass constructor; SWTYPE_MODEL is its only user here.
     */
    private SWUpgradeProperty(final TL1Position responsePos, final Class<?> type, final boolean quoted) {
        super(null, responsePos, type, quoted);
    }

    /**
     * COPYSTAT, COPYDATE and COPYTIME are response-only keywords at response position 1, whereas
     * the STATE group below sits at position 0.
     */
    public static final SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"),
            ProgStatus.class);
    public static final SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1, "COPYDATE"),
            String.class);
    public static final SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1, "COPYTIME"),
            String.class);

    /**
     * STATE, PROGRESS, DATE and TIME are response-only keywords at position 0; only STATE is
     * decoded to an enum, UpgState, and the rest stay as strings.
     */
    public static final SWUpgradeProperty STATE = new SWUpgradeProperty(new TL1Position(0, "STATE"), UpgState.class);
    public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(0, "PROGRESS"),
            String.class);
    public static final SWUpgradeProperty UPG_DATE = new SWUpgradeProperty(new TL1Position(0, "DATE"), String.class);
    public static final SWUpgradeProperty UPG_TIME = new SWUpgradeProperty(new TL1Position(0, "TIME"), String.class);

    /**
     * OPERATION, IPADDR and FILENAME exist on both sides, as keywords at command position 6 and
     * response position 0; IPADDR and FILENAME pass the quoted flag.
     */
    public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"),
            new TL1Position(0, "OPERATION"), CopyRevOperation.class);
    public static final SWUpgradeProperty IPADDR = new SWUpgradeProperty(new TL1Position(6, "IPADDR"),
            new TL1Position(0, "IPADDR"), IPAddress.class, true);
    public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6, "FILENAME"),
            new TL1Position(0, "FILENAME"), String.class, true);

    /**
     * The version and date fields from CURRENTSW to TL1VER are response-only String keywords at
     * position 0, so no value conversion happens for them.
     */
    public static final SWUpgradeProperty CURRENTSW = new SWUpgradeProperty(new TL1Position(0, "CURRENTSW"),
            String.class);
    public static final SWUpgradeProperty CURRENTDATE = new SWUpgradeProperty(new TL1Position(0, "CURRENTDATE"),
            String.class);
    public static final SWUpgradeProperty NEWSW = new SWUpgradeProperty(new TL1Position(0, "NEWSW"), String.class);
    public static final SWUpgradeProperty NEWDATE = new SWUpgradeProperty(new TL1Position(0, "NEWDATE"), String.class);
    public static final SWUpgradeProperty BACKUPSW = new SWUpgradeProperty(new TL1Position(0, "BACKUPSW"),
            String.class);
    public static final SWUpgradeProperty BACKUPDATE = new SWUpgradeProperty(new TL1Position(0, "BACKUPDATE"),
            String.class);
    public static final SWUpgradeProperty PEERSW = new SWUpgradeProperty(new TL1Position(0, "PEERSW"), String.class);
    public static final SWUpgradeProperty TL1VER = new SWUpgradeProperty(new TL1Position(0, "TL1VER"), String.class);

    /**
     * Command-only: the explicit null response position means these are never read from a
     * response; UID and PID pass the quoted flag.
     */
    public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"), null,
            Protocol.class);
    public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6, "UID"), null,
            String.class, true);
    public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6, "PID"), null,
            String.class, true);
    /**
     * Response-only but quoted, so it passes null as the command position to the full
     * four-argument constructor.
     */
    public static final SWUpgradeProperty LOADFLT = new SWUpgradeProperty(null, new TL1Position(0, "LOADFLT"),
            String.class, true);

    /**
     *The following properties are used by the following commands:
     * RTRV-FW, RTRV-MLPS-SW, RTRV-SW-CPE, RTRV-BV, REPT-SW-BV, PF-REPT-BV, PF-REPT-CM
     */
    public static final SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0, 1), RevType.class);
    /**
     * Keyword at response position 1, while REV_TYPE above uses the numeric form (0, 1) instead of
     * a keyword.
     */
    public static final SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1, "SWVER"), String.class);

    /**
     * Command-only and addressed by number, (5, 0), rather than by keyword.
     */
    public static final SWUpgradeProperty INVK_MODE = new SWUpgradeProperty(new TL1Position(5, 0), null,
            InvkMode.class);


    /**
     * Properties used by the following command responses: REPT-SW-MLPS-SW-UPG, REPT-SW-CPE-UPG
     */
    public static final SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1, 1), String.class);
    /**
     * Takes the index after REPT_PROG, which sits at (1, 1), within response position 1.
     */
    public static final SWUpgradeProperty REPT_DESCRIPTION = new SWUpgradeProperty(new TL1Position(1, 2),
            String.class);

    /**
     * Properties used by the command response REPT-SW-MLPS-SW-UPG
     */
    public static final SWUpgradeProperty SWREPT_FILENAME = new SWUpgradeProperty(new TL1Position(6, "FILENAME"),
            new TL1Position(1, "FILENAME"), String.class, true);
    /**
     * Same keyword as SWTYPE_PROGCOUNT, but typed Integer here, while that one keeps the count as
     * a String.
     */
    public static final SWUpgradeProperty SWREPT_PROGCOUNT = new SWUpgradeProperty(new TL1Position(1, "PROGCOUNT"),
            Integer.class);
    public static final SWUpgradeProperty SWREPT_SWSTATE = new SWUpgradeProperty(new TL1Position(1, "SWSTATE"),
            SWStatus.class);
    public static final SWUpgradeProperty SWREPT_NEWSWVER = new SWUpgradeProperty(new TL1Position(1, "NEWSWVER"),
            String.class);
    /**
     * Numeric positions on both sides, command (2, 0) and response (0, 0), so the AID list is
     * addressed by index rather than by keyword.
     */
    public static final SWUpgradeProperty SWREPT_MLPS_AID_LIST = new SWUpgradeProperty(new TL1Position(2, 0),
            new TL1Position(0, 0), String.class);

    /**
     * Properties used by the response to CPYRV-SW-MLPS-SW
     */
    public static final SWUpgradeProperty SWTYPE_SWTYPE = new SWUpgradeProperty(new TL1Position(2, 0),
            new TL1Position(0, 0), SWType.class);
    /**
     * Unlike COPYSTAT, whose response keyword is also at position 1, the OPERATION and IPADDR
     * entries below move their response position from 0 to 1, and HOSTPATH takes the place of
     * FILENAME.
     */
    public static final SWUpgradeProperty SWTYPE_COPYSTAT = new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"),
            ProgStatus.class);
    public static final SWUpgradeProperty SWTYPE_OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"),
            new TL1Position(1, "OPERATION"), CopyRevOperation.class);
    public static final SWUpgradeProperty SWTYPE_IPADDR = new SWUpgradeProperty(new TL1Position(6, "IPADDR"),
            new TL1Position(1, "IPADDR"), IPAddress.class, true);
    public static final SWUpgradeProperty SWTYPE_HOSTPATH = new SWUpgradeProperty(new TL1Position(6, "HOSTPATH"),
            new TL1Position(1, "HOSTPATH"), String.class, true);
    /**
     * These three are command-only and mirror PROTOCOL, UID_FTP and PID_FTP exactly, including the
     * quoted flag on UID and PID.
     */
    public static final SWUpgradeProperty SWTYPE_PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"), null,
            Protocol.class);
    public static final SWUpgradeProperty SWTYPE_UID_FTP = new SWUpgradeProperty(new TL1Position(6, "UID"), null,
            String.class, true);
    public static final SWUpgradeProperty SWTYPE_PID_FTP = new SWUpgradeProperty(new TL1Position(6, "PID"), null,
            String.class, true);

    public static final SWUpgradeProperty SWTYPE_COPYDATE = new SWUpgradeProperty(new TL1Position(1, "COPYDATE"),
            String.class);

    public static final SWUpgradeProperty SWTYPE_COPYTIME = new SWUpgradeProperty(new TL1Position(1, "COPYTIME"),
            String.class);

    /**
     * Properties used by the response to RTRV-SW-MLPS-SW
     */
    public static final SWUpgradeProperty SWTYPE_DNFIELD = new SWUpgradeProperty(new TL1Position(2, 0), String.class);
    public static final SWUpgradeProperty SWTYPE_PROGCOUNT = new SWUpgradeProperty(new TL1Position(1, "PROGCOUNT"),
            String.class);
    /**
     * Response index (0, 0), decoded as SWType; SWTYPE_SWTYPE uses the same response position but
     * also has a command side.
     */
    public static final SWUpgradeProperty SWTYPE_AVAL_SWTYPE = new SWUpgradeProperty(new TL1Position(0, 0),
            SWType.class);
    public static final SWUpgradeProperty SWTYPE_SWISSUE = new SWUpgradeProperty(new TL1Position(1, "SWISSUE"),
            String.class);
    /**
     * The only constant built through the quoted response-only constructor.
     */
    public static final SWUpgradeProperty SWTYPE_MODEL = new SWUpgradeProperty(new TL1Position(1, "MODEL"),
            String.class, true);

    // The following properties are used by RTRV-SW-CPE
    public static final SWUpgradeProperty CPE_PARTNUMBER = new SWUpgradeProperty(new TL1Position(0, 0), String.class);
    /**
     * CPE_SW and CPE_FILENAME are keywords at response position 1 and follow the part number,
     * which is taken by index at (0, 0).
     */
    public static final SWUpgradeProperty CPE_SW = new SWUpgradeProperty(new TL1Position(1, "SW"), String.class);
    public static final SWUpgradeProperty CPE_FILENAME = new SWUpgradeProperty(new TL1Position(1, "FILE"),
            String.class);

    /**
     * Properties used by the RTRV-SYS-CPE and RTRV-SW-CPE commands
     */
    public static final SWUpgradeProperty SYS_CPE_ENABLEAUTOSW = new SWUpgradeProperty(
            new TL1Position(6, "ENABLEAUTOSW"), new TL1Position(0, "ENABLEAUTOSW"), BoolYN.class);
    /**
     * Keyword STATUS at command position 6 and response position 0, decoded as UpgState, the same
     * type that STATE uses.
     */
    public static final SWUpgradeProperty SYS_CPE_STATUS = new SWUpgradeProperty(new TL1Position(6, "STATUS"),
            new TL1Position(0, "STATUS"), UpgState.class);
    public static final SWUpgradeProperty SYS_CPE_USER = new SWUpgradeProperty(new TL1Position(6, "USER"),
            new TL1Position(0, "USER"), String.class, true);
    /**
     * USER and PWD pass the quoted flag, while ENCRYPTED is unquoted and typed BoolYN like
     * ENABLEAUTOSW.
     */
    public static final SWUpgradeProperty SYS_CPE_PWD = new SWUpgradeProperty(new TL1Position(6, "PWD"),
            new TL1Position(0, "PWD"), String.class, true);
    public static final SWUpgradeProperty SYS_CPE_ENCRYPTED_PWD = new SWUpgradeProperty(new TL1Position(6, "ENCRYPTED"),
            new TL1Position(0, "ENCRYPTED"), BoolYN.class);
}
