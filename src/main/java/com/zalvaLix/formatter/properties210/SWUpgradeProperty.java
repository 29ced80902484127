/*
 * Declares the SWUpgrade fields as constants, each giving Property a command position, a response
 * position and a value type; the two-argument constructor passes a response position only. Keyword
 * positions under 0 carry the version and date fields, keyword positions under 6 form the command
 * fields, and index pairs under 1 hold the REPT_ fields. Several constants share a position or a
 * keyword, so the constant a caller picks decides the type and direction used. The constructors
 * are private, so the set below is closed.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.InvkMode;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.RevType;
import com.zalvaLix.mlenum.UpgState;

/**
 * Positions of the SWUpgrade fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SWUpgradeProperty extends Property {

    /**
     * REPT_DESCRIPTION and REPT_PROG share response position (1, 0); REPT_STATUS sits beside them
     * at (1, 1), whereas the Log fields put their status at index 2.
     */
    public static final SWUpgradeProperty REPT_DESCRIPTION = new SWUpgradeProperty(new TL1Position(1 , 0), String.class);
    /**
     * STATE and the keyword constants under 0 have a response position only and are found by
     * keyword, such as STATE, DATE or CURRENTSW.
     */
    public static final SWUpgradeProperty STATE = new SWUpgradeProperty(new TL1Position(0, "STATE"), UpgState.class);
    public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(1, "PROGRESS"),
	    String.class);
    public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"),
	    new TL1Position(1, "OPERATION"), CopyRevOperation.class);
    /**
     * IPADDR and HOST both write the command keyword IPADDR under 6 but read it from different
     * response positions, under 0 for IPADDR and under 1 for HOST.
     */
    public static final SWUpgradeProperty IPADDR = new SWUpgradeProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), com.dalmetro.util.IPAddress.class);
    public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6, "FILENAME"),
	    new TL1Position(1, "FILENAME"), String.class, true);
    /**
     * UID_FTP and PID_FTP write the quoted keywords UID and PID and pass null as the response
     * position, so the constant name differs from its keyword.
     */
    public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6, "UID"), null,
	    String.class, true);
    public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6, "PID"), null,
	    String.class, true);
    /**
     * PROTOCOL is written by keyword but read from index 0 under 0, whereas the Log PROTOCOL has
     * no response position.
     */
    public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"),
	    new TL1Position(0, 0), Protocol.class);
    public static final SWUpgradeProperty UPG_DATE = new SWUpgradeProperty(new TL1Position(0, "DATE"), String.class);
    public static final SWUpgradeProperty UPG_TIME = new SWUpgradeProperty(new TL1Position(0, "TIME"), String.class);
    public static final SWUpgradeProperty CURRENTSW = new SWUpgradeProperty(new TL1Position(0, "CURRENTSW"), String.class);
    public static final SWUpgradeProperty CURRENTDATE = new SWUpgradeProperty(new TL1Position(0, "CURRENTDATE"), String.class);
    public static final SWUpgradeProperty NEWSW = new SWUpgradeProperty(new TL1Position(0, "NEWSW"), String.class);
    public static final SWUpgradeProperty NEWDATE = new SWUpgradeProperty(new TL1Position(0, "NEWDATE"), String.class);
    public static final SWUpgradeProperty BACKUPSW = new SWUpgradeProperty(new TL1Position(0, "BACKUPSW"), String.class);
    public static final SWUpgradeProperty BACKUPDATE = new SWUpgradeProperty(new TL1Position(0, "BACKUPDATE"), String.class);
    public static final SWUpgradeProperty PEERSW = new SWUpgradeProperty(new TL1Position(0, "PEERSW"), String.class);
    public static final SWUpgradeProperty TL1VER = new SWUpgradeProperty(new TL1Position(0, "TL1VER"), String.class);
    /**
     * LOADFLT passes null as the command position, has a keyword response position under 0 and
     * sets the quoted flag.
     */
    public static final SWUpgradeProperty LOADFLT = new SWUpgradeProperty(null, new TL1Position(0, "LOADFLT"),String.class, true);
    public static final SWUpgradeProperty HOST = new SWUpgradeProperty(new TL1Position(6, "IPADDR"),
	    new TL1Position(1, "IPADDR"), IPAddress.class);
    public static final SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1, "COPYDATE"),
	    String.class);
    public static final SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1, "COPYTIME"),
	    String.class);
    public static final SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"),
	    ProgStatus.class);
    public static final SWUpgradeProperty REPT_STATUS = new SWUpgradeProperty(new TL1Position(1, 1),
	    ProgStatus.class);
    public static final SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1, 0), String.class);
    /**
     * INVK_MODE has a command position only, at index 0 under 5.
     */
    public static final SWUpgradeProperty INVK_MODE = new SWUpgradeProperty(new TL1Position(5, 0), null, InvkMode.class);
    /**
     * REV_TYPE has a response position only, at index 1 under 0; SWVER has a keyword response
     * position under 1.
     */
    public static final SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0, 1), RevType.class);
    public static final SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1, "SWVER"), String.class);

    /**
     * Forwards the quoted flag; only FILENAME, UID_FTP, PID_FTP and LOADFLT use this constructor.
     */
    private SWUpgradeProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    private SWUpgradeProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private SWUpgradeProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
