/*
 * Constants are grouped by prefix, REPT, ATTR, COND, TCA, TCA_HISTORY and EVT, and each group
 * places one message kind's fields. The groups lay out their response fields differently, so
 * constants with the same field name are not interchangeable across prefixes. For example,
 * condition is at (1,1) for both ATTR and COND, but location is at (1,2) for ATTR and (1,5) for
 * COND. Constants built with one position carry only a response position; those built with two
 * also carry a command position, which always has 5 as its first argument here.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.zalvaLix.mlenum.TimePer;

/**
 * Positions of the Fault fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class FaultProperty extends Property {

    /**
     * This is read together with the REPT constants further down, and like them it is
     * response-only.
     */
    public static final FaultProperty REPT_NOTIFICATION = new FaultProperty(new TL1Position(1,0), NotificationCode.class);
    /**
     * ATTR constants use the same index in the command (first argument 5) and in the response
     * (first argument 1): notification 0, condition 1, location 2, direction 3, time period 4,
     * service effect 5.
     */
    public static final FaultProperty ATTR_CONDITION = new FaultProperty(new TL1Position(5,1), new TL1Position(1,1), String.class);
    public static final FaultProperty ATTR_DIRECTION = new FaultProperty(new TL1Position(5,3), new TL1Position(1,3), Direction.class);
    public static final FaultProperty ATTR_LOCATION = new FaultProperty(new TL1Position(5,2), new TL1Position(1,2), Location.class);
    public static final FaultProperty ATTR_NOTIFICATION = new FaultProperty(new TL1Position(5,0), new TL1Position(1,0), NotificationCode.class);
    public static final FaultProperty ATTR_SERVICE_EFFECT = new FaultProperty(new TL1Position(5,5), new TL1Position(1,5), ServiceEffect.class);
    /**
     * ATTR_TMPER is parsed as a plain String, whereas the TCA time-period constants are parsed as
     * TimePer.
     */
    public static final FaultProperty ATTR_TMPER = new FaultProperty(new TL1Position(5,4), new TL1Position(1,4), String.class);
    /**
     * COND command indices differ from its response indices; for example, location is (5,1) in the
     * command but (1,5) in the response, so the two positions of one constant must not be swapped.
     */
    public static final FaultProperty COND_CONDITION = new FaultProperty(new TL1Position(5,0), new TL1Position(1,1), String.class);
    public static final FaultProperty COND_SERVICE_EFFECT = new FaultProperty(new TL1Position(5,4), new TL1Position(1,2), ServiceEffect.class);
    public static final FaultProperty COND_LOCATION = new FaultProperty(new TL1Position(5,1), new TL1Position(1,5), Location.class);
    public static final FaultProperty COND_DIRECTION = new FaultProperty(new TL1Position(5,2), new TL1Position(1,6), Direction.class);
    /**
     * EVT_AID, TCA_AID and TCA_HISTORY_AID all read response position (0,0) as a String.
     */
    public static final FaultProperty EVT_AID = new FaultProperty(new TL1Position(0,0), String.class);
    public static final FaultProperty TCA_AID = new FaultProperty(new TL1Position(0,0), String.class);
    /**
     * TCA response layout with first argument 1: condition type 0, notification 1, date 2, time 3,
     * location 4, direction 5, monitored value 6, threshold level 7, time period 8; the
     * description sits at (2,0).
     */
    public static final FaultProperty TCA_CONDITION_TYPE = new FaultProperty(new TL1Position(1,0), String.class);
    public static final FaultProperty TCA_DATE = new FaultProperty(new TL1Position(1,2), String.class);
    public static final FaultProperty TCA_TIME = new FaultProperty(new TL1Position(1,3), String.class);
    public static final FaultProperty TCA_LOCATION = new FaultProperty(new TL1Position(1,4), Location.class);
    public static final FaultProperty TCA_DIRECTION = new FaultProperty(new TL1Position(1,5), Direction.class);
    public static final FaultProperty TCA_MONITOR_VAL = new FaultProperty(new TL1Position(1,6), Integer.class);
    public static final FaultProperty TCA_THRESHOLD_LEVEL = new FaultProperty(new TL1Position(1,7), Integer.class);
    public static final FaultProperty TCA_TIME_PERIOD = new FaultProperty(new TL1Position(1,8), TimePer.class);
    public static final FaultProperty TCA_DESCRIPTION = new FaultProperty(new TL1Position(2,0), String.class);
    public static final FaultProperty TCA_NOTIFICATION = new FaultProperty(new TL1Position(1,1), NotificationCode.class);
    /**
     * TCA_HISTORY has no notification constant. Its date, time, location and direction each sit
     * one index lower than their TCA counterparts, e.g. date at (1,1) against (1,2). Its time
     * period follows direction at (1,5) and is the only TCA constant with a command position,
     * (5,3).
     */
    public static final FaultProperty TCA_HISTORY_TIME_PERIOD = new FaultProperty(new TL1Position(5,3), new TL1Position(1,5), TimePer.class);
    public static final FaultProperty TCA_HISTORY_AID = new FaultProperty(new TL1Position(0,0), String.class);
    public static final FaultProperty TCA_HISTORY_CONDITION_TYPE = new FaultProperty(new TL1Position(1,0), String.class);
    public static final FaultProperty TCA_HISTORY_DATE = new FaultProperty(new TL1Position(1,1), String.class);
    public static final FaultProperty TCA_HISTORY_TIME = new FaultProperty(new TL1Position(1,2), String.class);
    public static final FaultProperty TCA_HISTORY_LOCATION = new FaultProperty(new TL1Position(1,3), Location.class);
    public static final FaultProperty TCA_HISTORY_DIRECTION = new FaultProperty(new TL1Position(1,4), Direction.class);
    /**
     * The COND response positions match the REPT ones field for field: notification (1,0),
     * condition (1,1), service effect (1,2), date (1,3), time (1,4), location (1,5), direction
     * (1,6), description (2,0).
     */
    public static final FaultProperty COND_NOTIFICATION = new FaultProperty(new TL1Position(1,0), NotificationCode.class);
    public static final FaultProperty COND_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class);
    public static final FaultProperty COND_DATE = new FaultProperty(new TL1Position(1,3), String.class);
    public static final FaultProperty COND_TIME = new FaultProperty(new TL1Position(1,4), String.class);
    public static final FaultProperty REPT_CONDITION = new FaultProperty(new TL1Position(1,1), String.class);
    public static final FaultProperty REPT_SERVICE_EFFECT = new FaultProperty(new TL1Position(1,2), ServiceEffect.class);
    public static final FaultProperty REPT_LOCATION = new FaultProperty(new TL1Position(1,5), Location.class);
    public static final FaultProperty REPT_DIRECTION = new FaultProperty(new TL1Position(1,6), Direction.class);
    public static final FaultProperty REPT_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class);
    public static final FaultProperty REPT_DATE = new FaultProperty(new TL1Position(1,3), String.class);
    public static final FaultProperty REPT_TIME = new FaultProperty(new TL1Position(1,4), String.class);

    /**
     * Used for fields that appear both in a command and in its response.
     */
    private FaultProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Response-only constructor; the superclass receives no command position.
     */
    private FaultProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
