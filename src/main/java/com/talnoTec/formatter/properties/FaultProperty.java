/*
 * Groups fault attribute constants by command family: REPT, REPT_TCA, TCA history, condition,
 * attribute and REPT_EVT. Each constant pairs one or two TL1Position values with the type its
 * value is read as, such as String, Integer or an enum, and the constructors pass them straight to
 * Property. Families reuse the same positions, so the constant picked, not the position, tells
 * them apart.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.TimePer;

/**
 * List of attributes that are shared across all fault commands
 *
 */
public class FaultProperty extends Property {
    // REPT types
    public static final FaultProperty REPT_AID = new FaultProperty(new TL1Position(0, 0), String.class);
    /**
     * REPT constants each take one position: REPT_AID at (0, 0), the fields below at indexes of
     * group 1, and the description at (2, 0).
     */
    public static final FaultProperty REPT_NOTIFICATION = new FaultProperty(new TL1Position(1, 0), NotificationCode.class);
    public static final FaultProperty REPT_CONDITION = new FaultProperty(new TL1Position(1, 1), String.class);
    public static final FaultProperty REPT_SERVICE_EFFECT = new FaultProperty(new TL1Position(1, 2), ServiceEffect.class);
    public static final FaultProperty REPT_DATE = new FaultProperty(new TL1Position(1, 3), String.class);
    public static final FaultProperty REPT_TIME = new FaultProperty(new TL1Position(1, 4), String.class);
    public static final FaultProperty REPT_LOCATION = new FaultProperty(new TL1Position(1, 5), Location.class);
    public static final FaultProperty REPT_DIRECTION = new FaultProperty(new TL1Position(1, 6), Direction.class);
    /**
     * The index jumps from 6 to 9 here, so indexes 7 and 8 of group 1 have no REPT constant.
     */
    public static final FaultProperty REPT_TMPER = new FaultProperty(new TL1Position(1, 9), String.class);
    public static final FaultProperty REPT_DESC_FIELD = new FaultProperty(new TL1Position(2, 0), String.class);

    // REPT_TCA types
    public static final FaultProperty TCA_AID = new FaultProperty(new TL1Position(0, 0), String.class);
    /**
     * Same groups as REPT but in another order, with the condition type at (1, 0) and the
     * notification at (1, 1), so REPT and TCA constants cannot be swapped.
     */
    public static final FaultProperty TCA_CONDITION_TYPE = new FaultProperty(new TL1Position(1, 0), String.class);
    public static final FaultProperty TCA_NOTIFICATION = new FaultProperty(new TL1Position(1, 1), NotificationCode.class);
    public static final FaultProperty TCA_DATE = new FaultProperty(new TL1Position(1, 2), String.class);
    public static final FaultProperty TCA_TIME = new FaultProperty(new TL1Position(1, 3), String.class);
    public static final FaultProperty TCA_LOCATION = new FaultProperty(new TL1Position(1, 4), Location.class);
    public static final FaultProperty TCA_DIRECTION = new FaultProperty(new TL1Position(1, 5), Direction.class);
    /**
     * Monitored value and threshold level are read as Integer, unlike the String and enum fields
     * around them.
     */
    public static final FaultProperty TCA_MONITOR_VAL = new FaultProperty(new TL1Position(1, 6), Integer.class);
    public static final FaultProperty TCA_THRESHOLD_LEVEL = new FaultProperty(new TL1Position(1, 7), Integer.class);
    public static final FaultProperty TCA_TIME_PERIOD = new FaultProperty(new TL1Position(1, 8), TimePer.class);
    public static final FaultProperty TCA_DESCRIPTION = new FaultProperty(new TL1Position(2, 0), String.class);

    // CRTN/RPRT TCA types
    public static final FaultProperty TCA_HISTORY_AID = new FaultProperty(new TL1Position(0, 0), String.class);
    /**
     * TCA history constants fill group 1 indexes 0 to 4 with no notification field; only the time
     * period below has two positions.
     */
    public static final FaultProperty TCA_HISTORY_CONDITION_TYPE = new FaultProperty(new TL1Position(1, 0), String.class);
    public static final FaultProperty TCA_HISTORY_DATE = new FaultProperty(new TL1Position(1, 1), String.class);
    public static final FaultProperty TCA_HISTORY_TIME = new FaultProperty(new TL1Position(1, 2), String.class);
    public static final FaultProperty TCA_HISTORY_LOCATION = new FaultProperty(new TL1Position(1, 3), Location.class);
    public static final FaultProperty TCA_HISTORY_DIRECTION = new FaultProperty(new TL1Position(1, 4), Direction.class);
    /**
     * First position (5, 3) is the same one COND_TMPER uses; the second is (1, 5).
     */
    public static final FaultProperty TCA_HISTORY_TIME_PERIOD = new FaultProperty(new TL1Position(5, 3), new TL1Position(1, 5), TimePer.class);

    // CRTN/RPRT condition types
    public static final FaultProperty COND_AID = new FaultProperty(new TL1Position(0, 0), String.class);
    /**
     * Shares group 0 with COND_AID at index 1 and is read as AIDType.
     */
    public static final FaultProperty COND_AID_TYPE = new FaultProperty(new TL1Position(0, 1), AIDType.class);
    public static final FaultProperty COND_NOTIFICATION = new FaultProperty(new TL1Position(1, 0), NotificationCode.class);
    /**
     * Date and time start at index 3 because the two-position constants below put their second
     * positions at (1, 1) and (1, 2), so group 1 indexes 0 to 6 are all in use.
     */
    public static final FaultProperty COND_DATE = new FaultProperty(new TL1Position(1, 3), String.class);
    public static final FaultProperty COND_TIME = new FaultProperty(new TL1Position(1, 4), String.class);
    public static final FaultProperty COND_DESC_FIELD = new FaultProperty(new TL1Position(2, 0), String.class);
    /**
     * First positions run (5, 0) to (5, 4) in the order condition, location, direction, time
     * period, service effect, while their second positions land in group 1.
     */
    public static final FaultProperty COND_CONDITION = new FaultProperty(new TL1Position(5, 0), new TL1Position(1, 1), String.class);
    public static final FaultProperty COND_LOCATION = new FaultProperty(new TL1Position(5, 1), new TL1Position(1, 5), Location.class);
    public static final FaultProperty COND_DIRECTION = new FaultProperty(new TL1Position(5, 2), new TL1Position(1, 6), Direction.class);
    /**
     * This constant and COND_YEAR pass null as the second position.
     */
    public static final FaultProperty COND_TMPER = new FaultProperty(new TL1Position(5, 3), null, String.class);
    public static final FaultProperty COND_SERVICE_EFFECT = new FaultProperty(new TL1Position(5, 4), new TL1Position(1, 2), ServiceEffect.class);
    /**
     * Uses the named position "YEAR" instead of an index and is read as BoolYN.
     */
    public static final FaultProperty COND_YEAR = new FaultProperty(new TL1Position(5, "YEAR"), null, BoolYN.class);

     // CRTN/RPRT ATTR types
     public static final FaultProperty ATTR_NOTIFICATION = new FaultProperty(new TL1Position(5, 0), new TL1Position(1, 0), NotificationCode.class);
     /**
      * With ATTR_NOTIFICATION, these map first position (5, i) to second position (1, i) for i
      * from 0 to 5; for example ATTR_LOCATION goes from (5, 2) to (1, 2).
      */
     public static final FaultProperty ATTR_CONDITION = new FaultProperty(new TL1Position(5, 1), new TL1Position(1, 1), String.class);
     public static final FaultProperty ATTR_LOCATION = new FaultProperty(new TL1Position(5, 2), new TL1Position(1, 2), Location.class);
     public static final FaultProperty ATTR_DIRECTION = new FaultProperty(new TL1Position(5, 3), new TL1Position(1, 3), Direction.class);
     public static final FaultProperty ATTR_TMPER = new FaultProperty(new TL1Position(5, 4), new TL1Position(1, 4), String.class);
     public static final FaultProperty ATTR_SERVICE_EFFECT = new FaultProperty(new TL1Position(5, 5), new TL1Position(1, 5), ServiceEffect.class);

    // REPT_EVT types
    public static final FaultProperty EVT_AID = new FaultProperty(new TL1Position(0, 0), String.class);
    /**
     * EVT puts the condition at (1, 0) before the notification at (1, 1), the TCA order rather
     * than the REPT one.
     */
    public static final FaultProperty EVT_CONDITION = new FaultProperty(new TL1Position(1, 0), String.class);
    public static final FaultProperty EVT_NOTIFICATION = new FaultProperty(new TL1Position(1, 1), NotificationCode.class);
    public static final FaultProperty EVT_DATE = new FaultProperty(new TL1Position(1, 2), String.class);
    public static final FaultProperty EVT_TIME = new FaultProperty(new TL1Position(1, 3), String.class);
    public static final FaultProperty EVT_LOCATION = new FaultProperty(new TL1Position(1, 4), Location.class);
    public static final FaultProperty EVT_DIRECTION = new FaultProperty(new TL1Position(1, 5), Direction.class);
    public static final FaultProperty EVT_TMPER = new FaultProperty(new TL1Position(1, 6), String.class);
    public static final FaultProperty EVT_DESC_FIELD = new FaultProperty(new TL1Position(2, 0), String.class);
    /**
     * Service effect sits in group 2 at index 1, after the description at (2, 0), whereas REPT
     * keeps it in group 1.
     */
    public static final FaultProperty EVT_SERVICE_EFFECT = new FaultProperty(new TL1Position(2, 1), ServiceEffect.class);

    /**
     * Protected, so subclasses can declare further constants; the second position may be null, as
     * COND_TMPER and COND_YEAR pass.
     */
    protected FaultProperty(TL1Position src, TL1Position dest, Class<?> cl) {
      super(src, dest, cl);
    }

    /**
     * Single-position form used by constants such as REPT_AID.
     */
    protected FaultProperty(TL1Position dest, Class<?> cl) {
      super(dest, cl);
    }
}
