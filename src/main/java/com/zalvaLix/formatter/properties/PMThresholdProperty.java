/*
 * Defines PMThresholdProperty constants in two groups. The T_RTRV_ entries mostly pair a command
 * position under 5 with a response position under 1. The T_SET_ entries give only a command
 * position under 5. A null slot leaves that side without a position.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.MonTypeThreshold;
import com.zalvaLix.mlenum.TimePer;

public class PMThresholdProperty extends Property {

    public static final PMThresholdProperty T_RTRV_MONTYPE = new PMThresholdProperty(
            new TL1Position(5, 0),
            new TL1Position(1, 0), MonTypeThreshold.class);

    public static final PMThresholdProperty T_RTRV_LOCATION = new PMThresholdProperty(
            new TL1Position(5, 1),
            new TL1Position(1, 1), Location.class);

    /**
     * Direction and threshold level have no command position. They appear only in the response, at
     * indexes 2 and 3.
     */
    public static final PMThresholdProperty T_RTRV_DIRECTION = new PMThresholdProperty(
            null, new TL1Position(1, 2),
            Direction.class);

    public static final PMThresholdProperty T_RTRV_THRESHOLD_LEVEL = new PMThresholdProperty(
            null, new TL1Position(1, 3),
            Integer.class);

    public static final PMThresholdProperty T_RTRV_TMPER = new PMThresholdProperty(
            new TL1Position(5, 2),
            new TL1Position(1, 4), TimePer.class);

    /**
     * The T_SET_ indexes run 0 to 4 as monitor type, level, location, direction and time period.
     * Location therefore sits at 2 here but at 1 in the T_RTRV_ command positions, so the two
     * groups cannot share constants.
     */
    public static final PMThresholdProperty T_SET_MONTYPE = new PMThresholdProperty(
            new TL1Position(5, 0),
            null, MonTypeThreshold.class);

    public static final PMThresholdProperty T_SET_THRESHOLD_LEVEL = new PMThresholdProperty(
            new TL1Position(5, 1),
            null, Integer.class);

    public static final PMThresholdProperty T_SET_LOCATION = new PMThresholdProperty(
            new TL1Position(5, 2),
            null, Location.class);

    public static final PMThresholdProperty T_SET_DIRECTION = new PMThresholdProperty(
            new TL1Position(5, 3),
            null, Direction.class);
    public static final PMThresholdProperty T_SET_TMPER = new PMThresholdProperty(
            new TL1Position(5, 4),
            null, TimePer.class);

    private PMThresholdProperty(TL1Position commandPosition, TL1Position responsePosition, Class type) {
        super(commandPosition, responsePosition, type);
    }
}
