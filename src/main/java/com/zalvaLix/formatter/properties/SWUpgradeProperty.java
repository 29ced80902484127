/*
 * Defines SWUpgradeProperty constants that pair TL1Position values with value types for the
 * Property superclass. Three private constructors cover the quoted command-and-response form, the
 * plain command-and-response form and the response-only form. A null response position leaves a
 * constant with a command side only.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.RevType;

public class SWUpgradeProperty extends Property {
    public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"),
	    new TL1Position(1, "OPERATION"), CopyRevOperation.class);
    /**
     * The constant name differs from its keyword: HOST is keyed by "IPADDR" on both sides and
     * typed as IPAddress.
     */
    public static final SWUpgradeProperty HOST = new SWUpgradeProperty(new TL1Position(6, "IPADDR"),
	    new TL1Position(1, "IPADDR"), IPAddress.class);
    /**
     * The quoted flag is true here and for UID_FTP and PID_FTP. Those two also pass null, so they
     * have no response position.
     */
    public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6, "FILENAME"),
	    new TL1Position(1, "FILENAME"), String.class, true);
    /**
     * PROTOCOL mixes the two forms: a keyword command position under 6, but a numeric response
     * position (0, 0).
     */
    public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"),
	    new TL1Position(0, 0), Protocol.class);
    public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6, "UID"), null,
	    String.class, true);
    public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6, "PID"), null,
	    String.class, true);

    public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(1, "PROGRESS"),
	    String.class);
    public static final SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"),
	    ProgStatus.class);
    public static final SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1, "COPYDATE"),
	    String.class);
    public static final SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1, "COPYTIME"),
	    String.class);

    /**
     * REV_TYPE reads index 1 under 0, and REPT_PROG and REPT_STATUS below read indexes 0 and 1
     * under 1. SWVER and the copy fields read by keyword instead.
     */
    public static final SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0, 1), RevType.class);
    public static final SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1, "SWVER"), String.class);

    public static final SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1, 0), String.class);
    public static final SWUpgradeProperty REPT_STATUS = new SWUpgradeProperty(new TL1Position(1, 1),
	    ProgStatus.class);

    private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
	super(commandPos, responsePos, type, quoted);
    }

    private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
	super(commandPos, responsePos, type);
    }

    private SWUpgradeProperty(TL1Position responsePos, Class type) {
	super(responsePos, type);
    }
}
