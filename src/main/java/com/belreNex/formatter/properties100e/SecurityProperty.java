/*
 * Defines a fixed set of security property constants. Each constant pairs one or two TL1Position
 * values with the Java type of its value and hands them to the shared Property base class. Both
 * constructors are private, so the public static final fields are the only instances of this
 * class. Callers pick a constant rather than building a new one.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.belreNex.mlenum.UserLogStatus;

public class SecurityProperty extends com.belreNex.formatter.Property {

    /**
     * Takes a first and a second position. Several constants pass null for the second position,
     * leaving it unset.
     */
    private SecurityProperty(TL1Position comPos, TL1Position respPos, Class<?> type) {
        super(comPos, respPos, type);
    }

    private SecurityProperty(TL1Position respPos, Class<?> type) {
        super(respPos, type);
    }

    public static final SecurityProperty OLD_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    public static final SecurityProperty NEW_PID = new SecurityProperty(new TL1Position(5, 1), null, String.class);

    public static final SecurityProperty UID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    public static final SecurityProperty PID_SECU = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    public static final SecurityProperty PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 2), new TL1Position(1, 1), UserPrivilege.class);
    /**
     * Uses the single-position constructor, and that position takes the String label LOGGED in
     * place of a numeric field.
     */
    public static final SecurityProperty LOGGED_SECU = new SecurityProperty(new TL1Position(2, "LOGGED"), BoolYN.class);
    public static final SecurityProperty TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"), new TL1Position(2, "TMOUT"), Integer.class);


    public static final SecurityProperty PRIVILEGE = new SecurityProperty(new TL1Position(1, 1), UserPrivilege.class);

    /**
     * EDUSER_PID repeats the positions and type of OLD_PID and PID_SECU. They are still distinct
     * objects, so a reference comparison tells them apart even though their settings match.
     */
    public static final SecurityProperty EDUSER_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    public static final SecurityProperty EDUSER_PID_VERIFY = new SecurityProperty(new TL1Position(5, 1), null, String.class);

    public static final SecurityProperty EDUSER_PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 3), null, UserPrivilege.class);
    public static final SecurityProperty EDUSER_TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"), null, Integer.class);

    public static final SecurityProperty REPT_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0), UserLogStatus.class);
    public static final SecurityProperty REPT_IP = new SecurityProperty(new TL1Position(1, 1), String.class);


}
