/*
 * Defines performance-monitoring TL1 fields as constants, each holding a command position, a
 * response position and a value type. They are grouped by the request they serve: monitoring
 * reports, threshold report start time, single threshold retrieval and PM start. The private
 * constructors forward straight to Property, so the static fields are the only instances.
 * Positions are reused across groups. MONLEVEL and MONVAL share command position (5, 1), MODE_LOCN
 * repeats MONTYPE's positions with a Location type, and PM_STATE shares (5, 2) with LOCATION.
 */
package com.dalmetro.formatter.properties210;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.MonType;
import com.dalmetro.mlenum.PMState;
import com.dalmetro.mlenum.PMValidity;
import com.dalmetro.mlenum.TimePer;

public class PMProperty extends Property  {
    /**
     * MONTYPE is at command index (5, 0) and response index (1, 0). The response fields that
     * follow run from (1, 1) through (1, 7) in order.
     */
    public static final PMProperty MONTYPE = new PMProperty(new TL1Position(5, 0),
                                                            new TL1Position(1, 0),
                                                            MonType.class);
    /**
     * MONLEVEL passes null for its response position, so it carries only command index (5, 1).
     */
    public static final PMProperty MONLEVEL = new PMProperty(new TL1Position(5, 1),
                                                             null,
                                                             String.class);

    /*************** Response parameters **************/
    public static final PMProperty MONVAL = new PMProperty(new TL1Position(5, 1),
                                                            new TL1Position(1, 1),
                                                            Integer.class);
    /**
     * PMVALID passes null for its command position, so only response index (1, 2) is recorded for
     * it.
     */
    public static final PMProperty PMVALID = new PMProperty(null,
                                                            new TL1Position(1, 2),
                                                            PMValidity.class);
    /**
     * LOCATION, DIRECTION, TMPER, MONDATE and MONTIME shift together. For example, TMPER pairs
     * command (5, 4) with response (1, 5), one index apart.
     */
    public static final PMProperty LOCATION = new PMProperty(new TL1Position(5, 2),
                                                             new TL1Position(1, 3),
                                                             Location.class);
    public static final PMProperty DIRECTION = new PMProperty(new TL1Position(5, 3),
                                                              new TL1Position(1, 4),
                                                              Direction.class);
    public static final PMProperty TMPER = new PMProperty(new TL1Position(5, 4),
                                                          new TL1Position(1, 5),
                                                          TimePer.class);
    public static final PMProperty MONDATE = new PMProperty(new TL1Position(5, 5),
                                                            new TL1Position(1, 6),
                                                            String.class);
    public static final PMProperty MONTIME  = new PMProperty(new TL1Position(5, 6),
                                                             new TL1Position(1, 7),
                                                             String.class);

    // THRESHOLD RPRTST PM

    public static final PMProperty PM_START_TIME = new PMProperty(new TL1Position(5, 0),
            new TL1Position(0, 0),
            Integer.class);


    // RTRV PMTHR SINGLE
    public static final PMProperty MODE_LOCN    = new PMProperty(new TL1Position(5, 0),
            new TL1Position(1, 0),
            Location.class);
    /**
     * MODE_TYPE has command index (5, 1) and a null response position.
     */
    public static final PMProperty MODE_TYPE    = new PMProperty(new TL1Position(5, 1),
            null,
            ModeType.class);
    /**
     * MODE_LIST has no command position and uses response (1, 1), the same response index as
     * MONVAL.
     */
    public static final PMProperty MODE_LIST    = new PMProperty(null,
            new TL1Position(1, 1),
            String.class);

    // START PM
    public static final PMProperty PM_STATE = new PMProperty(new TL1Position(5, 2),
            null,
            PMState.class);

    /**
     * Forwards both positions and the type to Property. Either position may be null, as PMVALID
     * and MONLEVEL show.
     */
    private PMProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        super( commandPos,  responsePos, type);
    }

    /**
     * Constructor with response position and value data type.
     *
     * @param responsePos
     * @param type
     */
    private PMProperty(TL1Position responsePos, Class<?> type) {
        // Supplies only a response position to Property.
        super(responsePos, type);
    }

}
