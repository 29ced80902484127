/*
 * Maps the fields of an SC segment record. Four constants carry both a command-side and a
 * response-side position; the last four are response-only and keyed by name. The response
 * positions of the first four run TL1Position(0, 0) to (0, 3). DIRECTION and SEGMENTID share
 * command prefix 5 at indices 0 and 1.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.mlenum.DMTFilter;

public class DMTSCSegProperty extends Property {

    /**
     * Typed with CAid from the dalmetro mlenum package rather than String. It uses (0, 0) on both
     * sides.
     */
    public static final DMTSCSegProperty MLPAid =
            new DMTSCSegProperty(
                    new TL1Position(0, 0),
                    new TL1Position(0, 0),
                    CAid.class);
    public static final DMTSCSegProperty DIRECTION =
            new DMTSCSegProperty(
                    new TL1Position(5, 0),
                    new TL1Position(0, 1),
                    DMTDirection.class);
    public static final DMTSCSegProperty SEGMENTID =
            new DMTSCSegProperty(
                    new TL1Position(5, 1),
                    new TL1Position(0, 2),
                    Integer.class);
    /**
     * FILTER is the only one of the first four constants that uses a keyword on the command side
     * but an index on the response side.
     */
    public static final DMTSCSegProperty FILTER =
            new DMTSCSegProperty(
                    new TL1Position(6, "FILTER"),
                    new TL1Position(0, 3),
                    DMTFilter.class);

    /**
     * This constant and the next three are built with only a response position, so they have no
     * command side.
     */
    public static final DMTSCSegProperty DATA =
            new DMTSCSegProperty(
                    new TL1Position(1, "DATA"),
                    String.class);
    public static final DMTSCSegProperty SCALE =
            new DMTSCSegProperty(
                    new TL1Position(1, "SCALE"),
                    Integer.class);
    public static final DMTSCSegProperty GROUPSIZE =
            new DMTSCSegProperty(
                    new TL1Position(1, "GROUPSIZE"),
                    Integer.class);
    public static final DMTSCSegProperty MEASTIME =
            new DMTSCSegProperty(
                    new TL1Position(1, "MEASTIME"),
                    String.class);

    /**
     * Every constructor is private, so no instances exist beyond the eight constants above.
     */
    private DMTSCSegProperty(TL1Position commandPos, TL1Position responsePos,
                         Class<?> enumCls, boolean quoted) {
        super(commandPos, responsePos, enumCls, quoted);
    }

    private DMTSCSegProperty(TL1Position commandPos, TL1Position responsePos,
                             Class<?> enumCls) {
        super(commandPos, responsePos, enumCls);
    }

    private DMTSCSegProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }
}
