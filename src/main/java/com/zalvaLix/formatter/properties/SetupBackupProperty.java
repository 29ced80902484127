/*
 * Declares the fixed SetupBackupProperty constants for a setup copy request, its progress and
 * outcome, and the node settings read back from a copy. OPERATION, HOST_IPADDR and HOSTPATH have
 * both a command and a response position. PROTOCOL, UID_FTP and PID_FTP are command-only because
 * their response position is null. Every other constant is response-only. The private constructors
 * keep the set closed, and the same three-way split between quoted, two-sided and response-only
 * forms is used as in the other property classes.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.mlenum.CalibLevel;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.RevType;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.mlenum.Site;

/**
 * Positions of the SetupBackup fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SetupBackupProperty extends Property {

    /**
     * Parsed as SetupCopyOperation on both sides, using the same OPERATION label for command and
     * response.
     */
    public static final SetupBackupProperty OPERATION = new SetupBackupProperty(new TL1Position(6, "OPERATION"), new TL1Position(0, "OPERATION"),
			SetupCopyOperation.class);
    /**
     * Reads response (0, "IPADDR"). IPADDR further down uses the same label but reads (1,
     * "IPADDR"), so the two are different response positions.
     */
    public static final SetupBackupProperty HOST_IPADDR = new SetupBackupProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);
    /**
     * Passes quoted as true, as do UID_FTP and PID_FTP. It is the only two-sided constant in this
     * class with that flag.
     */
    public static final SetupBackupProperty HOSTPATH = new SetupBackupProperty(new TL1Position(6, "HOSTPATH"), new TL1Position(0, "HOSTPATH"), String.class, true);
    /**
     * COPYDATE and COPYTIME are kept as String, with no date or time type applied by this
     * declaration.
     */
    public static final SetupBackupProperty COPYDATE = new SetupBackupProperty(new TL1Position(0, "COPYDATE"), String.class);
    public static final SetupBackupProperty COPYTIME = new SetupBackupProperty(new TL1Position(0, "COPYTIME"), String.class);
    /**
     * COPYSTAT is parsed as ProgStatus, while PROGRESS on the next line stays a String.
     */
    public static final SetupBackupProperty COPYSTAT = new SetupBackupProperty(new TL1Position(0, "COPYSTAT"), ProgStatus.class);
    public static final SetupBackupProperty PROGRESS = new SetupBackupProperty(new TL1Position(0, "PROGRESS"), String.class);
    /**
     * Uses a number pair (1, 0) rather than a label, unlike its label-based neighbours.
     */
    public static final SetupBackupProperty FAILURE_DESC = new SetupBackupProperty(new TL1Position(1, 0), String.class);
    /**
     * Command-only. The null response position means PROTOCOL is not read back through this
     * constant.
     */
    public static final SetupBackupProperty PROTOCOL = new SetupBackupProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);
    /**
     * UID_FTP and PID_FTP are quoted, command-only, and use labels UID and PID under first value
     * 6.
     */
    public static final SetupBackupProperty UID_FTP = new SetupBackupProperty(new TL1Position(6, "UID"), null, String.class, true);
    public static final SetupBackupProperty PID_FTP = new SetupBackupProperty(new TL1Position(6, "PID"), null, String.class, true);
    /**
     * Response-only read of (0, 0), parsed as RevType.
     */
    public static final SetupBackupProperty REV_TYPE = new SetupBackupProperty( new TL1Position(0, 0), RevType.class);
    /**
     * From NODECONFIG to HSL, every response position has first value 1 and is keyed by a label.
     */
    public static final SetupBackupProperty NODECONFIG = new SetupBackupProperty( new TL1Position(1, "NODECONFIG"), NodeConfig.class);
    public static final SetupBackupProperty IPADDR = new SetupBackupProperty(new TL1Position(1, "IPADDR"), String.class);
    public static final SetupBackupProperty CRAFT = new SetupBackupProperty(new TL1Position(1, "CRAFT"), BoolYN.class);
    public static final SetupBackupProperty CRAFTRATE = new SetupBackupProperty(new TL1Position(1, "CRAFTRATE"), CraftRate.class);
    public static final SetupBackupProperty CTC = new SetupBackupProperty(new TL1Position(1, "CTC"), BoolYN.class);
    public static final SetupBackupProperty HSLCALIB = new SetupBackupProperty(new TL1Position(1, "HSLCALIB"), CalibLevel.class);
    public static final SetupBackupProperty VLANMODE = new SetupBackupProperty(new TL1Position(1, "VLANMODE"), VlanMode.class);
    /**
     * SDUCTYPE, ML50CTYPE, MLUCTYPE and CHSCTYPE all parse as CardType, from the labels SDU,
     * CTYPE, MLU and CHS.
     */
    public static final SetupBackupProperty SDUCTYPE = new SetupBackupProperty(new TL1Position(1, "SDU"), CardType.class);
    public static final SetupBackupProperty ML50CTYPE = new SetupBackupProperty(new TL1Position(1, "CTYPE"), CardType.class);
    public static final SetupBackupProperty MLUCTYPE = new SetupBackupProperty(new TL1Position(1, "MLU"), CardType.class);
    public static final SetupBackupProperty LCTIME = new SetupBackupProperty(new TL1Position(1, "LCTIME"), String.class);
    public static final SetupBackupProperty LCDATE = new SetupBackupProperty(new TL1Position(1, "LCDATE"), String.class);
    /**
     * The label read is SWISSUE, not SWREV.
     */
    public static final SetupBackupProperty SWREV = new SetupBackupProperty(new TL1Position(1, "SWISSUE"), String.class);
    /**
     * CHSCTYPE and CHSCTYPE_STR point at the same response position (1, "CHS"). One parses it as
     * CardType and the other keeps the text as String.
     */
    public static final SetupBackupProperty CHSCTYPE = new SetupBackupProperty(new TL1Position(1, "CHS"), CardType.class);
    public static final SetupBackupProperty CHSCTYPE_STR = new SetupBackupProperty(new TL1Position(1, "CHS"), String.class);
    public static final SetupBackupProperty PRESET = new SetupBackupProperty(new TL1Position(1, "PRESET"), BoolYN.class);
    /**
     * Label HSL parsed as Site.
     */
    public static final SetupBackupProperty HSL = new SetupBackupProperty(new TL1Position(1, "HSL"), Site.class);

    /**
     * Forwards the quoted flag, which HOSTPATH, UID_FTP and PID_FTP set to true.
     */
    private SetupBackupProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    /**
     * Used both for two-sided fields and, with a null response, for PROTOCOL.
     */
    private SetupBackupProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Response-only form, used by most constants here.
     */
    private SetupBackupProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
