/*
 * Declares the Log fields as fixed constants, each handing Property a command position, a response
 * position and the type its value is parsed as; a null position, or a constructor that takes none,
 * leaves the field out of that direction. Some positions name a field by a keyword string and
 * others give two integer indices. The constructors are private, so no other instances can be
 * made.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;

/**
 * Positions of the Log fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class LogProperty extends Property {

    /**
     * OPERATION, IPADDR, HOSTDIR, UID and PID all take command positions under 6, told apart by
     * keyword; OPERATION, IPADDR and HOSTDIR also have keyword response positions under 1.
     */
    public static final LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"),
	    new TL1Position(1, "OPERATION"), CopyLogOperation.class);
    public static final LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"),
	    new TL1Position(1, "IPADDR"), IPAddress.class);
    /**
     * PROTOCOL, UID and PID pass null as the response position, so they have a command position
     * only.
     */
    public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"), null,
	    Protocol.class);
    /**
     * The trailing true is the quoted flag passed on to Property; only HOSTDIR, UID and PID set
     * it.
     */
    public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"),
	    new TL1Position(1, "HOSTDIR"), String.class, true);
    public static final LogProperty UID = new LogProperty(new TL1Position(6, "UID"), null, String.class,
	    true);
    public static final LogProperty PID = new LogProperty(new TL1Position(6, "PID"), null, String.class,
	    true);
    /**
     * COPYDATE through PROGRESS use the two-argument constructor, which passes a response position
     * only, so they have no command position.
     */
    public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"),
	    String.class);
    public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"),
	    String.class);
    public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"),
	    ProgStatus.class);
    public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"),
	    String.class);
    /**
     * The REPT_ constants use index positions rather than keywords: the status at index 2 and the
     * count at index 1, both under 1.
     */
    public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 2), ProgStatus.class);
    public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 1), String.class);
    /**
     * EQPT_AID and LOG_AID both sit at index 0, under command positions 2 and 5 and response
     * positions 0 and 1.
     */
    public static final LogProperty EQPT_AID = new LogProperty(new TL1Position(2, 0), new TL1Position(0, 0),
	    EQPTAid.class);
    public static final LogProperty LOG_AID = new LogProperty(new TL1Position(5, 0), new TL1Position(1, 0),
	    LogAid.class);

    /**
     * Forwards the quoted flag to Property; it is used only for the string fields marked true
     * above.
     */
    private LogProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    private LogProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private LogProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
