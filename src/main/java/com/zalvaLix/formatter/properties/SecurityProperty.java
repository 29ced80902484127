/*
 * Declares the fixed set of SecurityProperty constants, each built once when the class loads. Each
 * constant passes Property a command position, a response position, the class its value is parsed
 * as, and sometimes a quoted flag. All three constructors are private, so no other class can add a
 * SecurityProperty. Several constants share the same positions and differ only in type, quoting,
 * or whether one side is given. Each is still a separate instance, because each is created by its
 * own `new`.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.mlenum.UserStatus;

/**
 * Positions of the Security fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SecurityProperty extends Property {

    /**
     * Reads back at response position (0, 0), which SESSION_TIME also uses. Its command position
     * (2, 0) is shared with SESSION_CANC_CID, which has no response side.
     */
    public static final SecurityProperty UID = new SecurityProperty(
					new TL1Position(2, 0),
					new TL1Position(0, 0),
					String.class);
    /**
     * Command-only: the response position is passed as null. OLD_PID and NEW_PID sit side by side
     * at (5, 0) and (5, 1).
     */
    public static final SecurityProperty OLD_PID = new SecurityProperty(
					new TL1Position(5, 0),
					null,
					String.class);
    public static final SecurityProperty NEW_PID = new SecurityProperty(
					new TL1Position(5, 1),
					null,
					String.class);
    /**
     * Uses the two-argument constructor, so only a response position is supplied and no command
     * position reaches Property.
     */
    public static final SecurityProperty EXP_SECU = new SecurityProperty(new TL1Position(2, "EXP"), BoolYN.class);
    /**
     * PAGE_SECU through CMPLX repeat one label on both sides, with first value 6 for the command
     * and 0 for the response. Changing the label on one side only would split the field written
     * from the field read.
     */
    public static final SecurityProperty PAGE_SECU = new SecurityProperty(new TL1Position(6, "PAGE"), new TL1Position(0, "PAGE"), Integer.class);
    public static final SecurityProperty PFLIP_SECU = new SecurityProperty(new TL1Position(6, "PFLIP"), new TL1Position(0, "PFLIP"), Integer.class);
    public static final SecurityProperty MAXINV = new SecurityProperty(new TL1Position(6, "MAXINV"), new TL1Position(0, "MAXINV"), Integer.class);
    /**
     * Kept as String, while its Integer neighbours PAGE_SECU, PFLIP_SECU and MAXINV are parsed as
     * numbers.
     */
    public static final SecurityProperty DURAL = new SecurityProperty(new TL1Position(6, "DURAL"), new TL1Position(0, "DURAL"), String.class);
    public static final SecurityProperty CMPLX = new SecurityProperty(new TL1Position(6, "CMPLX"), new TL1Position(0, "CMPLX"), BoolYN.class);
    /**
     * The three SESSION constants are response-only and read (0, 1), (0, 2) and (0, 0), so they
     * are not declared in position order.
     */
    public static final SecurityProperty SESSION_CID = new SecurityProperty(new TL1Position(0, 1), String.class);
    public static final SecurityProperty SESSION_UID = new SecurityProperty(new TL1Position(0, 2), String.class);
    public static final SecurityProperty SESSION_TIME = new SecurityProperty(new TL1Position(0, 0), String.class);
    /**
     * Same command position (5, 0) as OLD_PID, LOCK_UID and SESSION_CANC_UID, with no response
     * side. Of these four, only LOCK_UID passes quoted as true.
     */
    public static final SecurityProperty PID_SECU = new SecurityProperty(
					new TL1Position(5, 0),
					null,
					String.class);
    /**
     * Same (5, 1) as NEW_PID, but built through the four-argument constructor with quoted set to
     * true.
     */
    public static final SecurityProperty ED_PIDCHECK = new SecurityProperty(new TL1Position(5, 1), null, String.class, true);
    /**
     * Written at command (5, 2) and read at (1, 1), the same response position and UserPrivilege
     * type that PRIVILEGE uses.
     */
    public static final SecurityProperty PRIVILEGE_SECU = new SecurityProperty(
					new TL1Position(5, 2),
					new TL1Position(1, 1),
					UserPrivilege.class);
    /**
     * Command-only, at the next slot (5, 3) after PRIVILEGE_SECU's command position.
     */
    public static final SecurityProperty ED_PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 3), null, UserPrivilege.class);
    public static final SecurityProperty LOGGED_SECU = new SecurityProperty(
					new TL1Position(2, "LOGGED"),
					BoolYN.class);
    /**
     * The label TMOUT is the same on both sides, but the response's first value is 2, not the 0
     * used by the other label pairs here.
     */
    public static final SecurityProperty TIMEOUT_SECU = new SecurityProperty(
					new TL1Position(6, "TMOUT"),
					new TL1Position(2, "TMOUT"),
					Integer.class);
    /**
     * APAGE_SECU and APFLIP_SECU are read as String, while PAGE_SECU and PFLIP_SECU are parsed as
     * Integer.
     */
    public static final SecurityProperty APAGE_SECU = new SecurityProperty(new TL1Position(2, "APAGE"), String.class);
    public static final SecurityProperty APFLIP_SECU = new SecurityProperty(new TL1Position(2, "APFLIP"), String.class);
    /**
     * Response label is UASTATUS, which is not the constant's own name.
     */
    public static final SecurityProperty STATUS_SECU = new SecurityProperty(new TL1Position(2, "UASTATUS"), UserStatus.class);
    /**
     * Quoted command-only field at (5, 0).
     */
    public static final SecurityProperty LOCK_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class, true);
    public static final SecurityProperty SESSION_CANC_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    /**
     * Command-only at (2, 0), the same command position as UID.
     */
    public static final SecurityProperty SESSION_CANC_CID = new SecurityProperty(new TL1Position(2, 0), null, String.class);
    /**
     * Response-only read of (1, 1), parsed as UserPrivilege.
     */
    public static final SecurityProperty PRIVILEGE = new SecurityProperty(
							new TL1Position(1, 1),
							UserPrivilege.class);
    public static final SecurityProperty CID = new SecurityProperty(new TL1Position(1, 0), String.class);

    /**
     * The only constructor that forwards a quoted flag. ED_PIDCHECK and LOCK_UID use it with true.
     */
    private SecurityProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    /**
     * A null response position given here is passed straight to Property, as it is for the
     * command-only fields.
     */
    private SecurityProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Forwards no command position, so Property's own two-argument constructor decides what the
     * command side holds.
     */
    private SecurityProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
