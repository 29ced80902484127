/*
 * Declares the PM fields as constants, each giving Property a command position, a response
 * position and a value type, with null where a field has no position in that direction. Every
 * position here is an index pair rather than a keyword. Several constants reuse the same pair:
 * MONTYPE, MODE_LOCN and PM_START_TIME all take command position (5, 0), each with a different
 * type.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.zalvaLix.mlenum.MonType;
import com.zalvaLix.mlenum.PMValidity;
import com.zalvaLix.mlenum.TimePer;

/**
 * Positions of the PM fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class PMProperty extends Property {

    /**
     * MONTYPE through MONTIME take response indices 0 to 7 under 1 but command indices 0 to 6
     * under 5, because PMVALID takes response index 2 and has no command position; from LOCATION
     * on, the response index is one above the command index, so TMPER is command 4 and response 5.
     */
    public static final PMProperty MONTYPE = new PMProperty(new TL1Position(5, 0), new TL1Position(1, 0), com.zalvaLix.mlenum.MonType.class);
    public static final PMProperty MONVAL = new PMProperty(new TL1Position(5, 1), new TL1Position(1, 1), Integer.class);
    public static final PMProperty PMVALID = new PMProperty(null, new TL1Position(1, 2), PMValidity.class);
    public static final PMProperty LOCATION = new PMProperty(new TL1Position(5, 2), new TL1Position(1, 3), com.dalmetro.mlenum.Location.class);
    public static final PMProperty DIRECTION = new PMProperty(new TL1Position(5, 3), new TL1Position(1, 4), com.dalmetro.mlenum.Direction.class);
    public static final PMProperty TMPER = new PMProperty(new TL1Position(5, 4), new TL1Position(1, 5), com.zalvaLix.mlenum.TimePer.class);
    public static final PMProperty MONDATE = new PMProperty(new TL1Position(5, 5), new TL1Position(1, 6), java.lang.String.class);
    public static final PMProperty MONTIME = new PMProperty(new TL1Position(5, 6), new TL1Position(1, 7), java.lang.String.class);
    /**
     * MODE_LOCN, PM_START_TIME, MODE_TYPE, PM_STATE and MONLEVEL reuse command indices that
     * MONTYPE, MONVAL and LOCATION already hold, so the same slot is typed by whichever constant
     * the caller passes.
     */
    public static final PMProperty MODE_LOCN = new PMProperty(new TL1Position(5, 0), new TL1Position(1, 0), Location.class);
    public static final PMProperty PM_START_TIME = new PMProperty(new TL1Position(5, 0), new TL1Position(0, 0), Integer.class);
    public static final PMProperty MODE_TYPE = new PMProperty(new TL1Position(5, 1), null, ModeType.class);
    public static final PMProperty PM_STATE = new PMProperty(new TL1Position(5, 2), null, PMState.class);
    /**
     * MODE_LIST has a response position only, at the slot MONVAL also uses, but is parsed as a
     * plain String.
     */
    public static final PMProperty MODE_LIST = new PMProperty(null, new TL1Position(1, 1), String.class);
    public static final PMProperty MONLEVEL = new PMProperty(new TL1Position(5, 1), null, String.class);
    /**
     * AIDS_RANGE has a command position only, at index 0 under 2, the same pair EQPT_AID uses
     * among the Log fields.
     */
    public static final PMProperty AIDS_RANGE = new PMProperty(new TL1Position(2, 0), null, String.class);

    /**
     * The only constructor, so no PM constant passes the quoted flag.
     */
    private PMProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

}
