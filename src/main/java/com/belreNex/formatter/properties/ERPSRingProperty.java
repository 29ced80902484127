/*
 * Maps ERPS ring fields. ERPSRING_ID is addressed by numeric position, and nine keyword fields use
 * command prefix 6 and response prefix 1. PROTECTEDVLANS and ERPSSTATUS are response-only, and
 * DIRECTION uses command prefix 5. Values are typed as Integer, String, CAid or one of three ERPS
 * enums. The class is final with private constructors, so these thirteen constants are the full
 * set.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ERPSPortDirection;
import com.belreNex.mlenum.ERPSRole;
import com.belreNex.mlenum.ERPSStatus;

public final class ERPSRingProperty extends Property {
    /**
     * Uses the same numeric position pair as the profile ID and template ID constants.
     */
    public static final ERPSRingProperty ERPSRING_ID =
            new ERPSRingProperty(
                    new TL1Position(2, 0),
                    new TL1Position(0, 0),
                    String.class);

    public static final ERPSRingProperty VID =
            new ERPSRingProperty(
                    new TL1Position(6, "VID"),
                    new TL1Position(1, "VID"),
                    Integer.class);
    public static final ERPSRingProperty MEL =
            new ERPSRingProperty(
                    new TL1Position(6, "MEL"),
                    new TL1Position(1, "MEL"),
                    Integer.class);
    /**
     * EASTLINK, WESTLINK and RPLPORT are typed CAid, so their values go through that type rather
     * than staying String.
     */
    public static final ERPSRingProperty EASTLINK =
            new ERPSRingProperty(
                    new TL1Position(6, "EASTLINK"),
                    new TL1Position(1, "EASTLINK"),
                    CAid.class);
    public static final ERPSRingProperty WESTLINK =
            new ERPSRingProperty(
                    new TL1Position(6, "WESTLINK"),
                    new TL1Position(1, "WESTLINK"),
                    CAid.class);
    public static final ERPSRingProperty HOLDOFF =
            new ERPSRingProperty(
                    new TL1Position(6, "HOLDOFF"),
                    new TL1Position(1, "HOLDOFF"),
                    Integer.class);
    public static final ERPSRingProperty GUARD =
            new ERPSRingProperty(
                    new TL1Position(6, "GUARD"),
                    new TL1Position(1, "GUARD"),
                    Integer.class);
    public static final ERPSRingProperty WTR =
            new ERPSRingProperty(
                    new TL1Position(6, "WTR"),
                    new TL1Position(1, "WTR"),
                    Integer.class);
    public static final ERPSRingProperty RPLROLE =
            new ERPSRingProperty(
                    new TL1Position(6, "RPLROLE"),
                    new TL1Position(1, "RPLROLE"),
                    ERPSRole.class);
    public static final ERPSRingProperty RPLPORT =
            new ERPSRingProperty(
                    new TL1Position(6, "RPLPORT"),
                    new TL1Position(1, "RPLPORT"),
                    CAid.class);
    /**
     * Built without a command position, like ERPSSTATUS below.
     */
    public static final ERPSRingProperty PROTECTEDVLANS =
            new ERPSRingProperty(
                    new TL1Position(1, "PROTECTEDVLANS"),
                    String.class);
    public static final ERPSRingProperty ERPSSTATUS =
            new ERPSRingProperty(
                    new TL1Position(1, "ERPSSTATUS"),
                    ERPSStatus.class);
    /**
     * This is the only keyword-based ERPS constant whose command position starts with 5 rather
     * than 6.
     */
    public static final ERPSRingProperty DIRECTION =
            new ERPSRingProperty(
                    new TL1Position(5, "DIRECTION"),
                    new TL1Position(1, "DIRECTION"),
                    ERPSPortDirection.class);

    /**
     * Only these two constructor forms exist here, so no ERPS field can be quoted or carry a
     * CSVProperty.
     */
    private ERPSRingProperty(TL1Position commandPos, TL1Position responsePos, Class<?> enumCls) {
        super(commandPos, responsePos, enumCls);
    }

    private ERPSRingProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }
}
