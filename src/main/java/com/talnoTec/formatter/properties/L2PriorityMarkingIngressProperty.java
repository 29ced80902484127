/*
 * Defines the constants for ingress priority marking: eight keyword-addressed integer entries IN0
 * to IN7, an instance identifier, a description and a second set with an HSL_ prefix, all passed
 * to the Property superclass. The plain and HSL_ sets differ only in where they sit in the
 * response. The plain priorities use response number 0 and the HSL_ ones use 1, while the command
 * keywords match. Private constructors keep these constants the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;

/**
 * This class extends the base Property from com.dalmetro.formatter, not the Ver5 one the sibling
 * property classes use.
 */
public class L2PriorityMarkingIngressProperty extends Property {
    /**
     * Each PRIOINn constant maps one keyword INn to an Integer on both sides; for example, PRIOIN3
     * uses keyword IN3 with command number 6 and response number 0.
     */
    public static final L2PriorityMarkingIngressProperty PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN0"), new TL1Position(0, "IN0"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN1"), new TL1Position(0, "IN1"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN2"), new TL1Position(0, "IN2"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN3"), new TL1Position(0, "IN3"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN4"), new TL1Position(0, "IN4"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN5"), new TL1Position(0, "IN5"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN6"), new TL1Position(0, "IN6"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN7"), new TL1Position(0, "IN7"), Integer.class);
    /**
     * INSTANCEAID and HSL_AID use identical positions, (2,0) for the command and (0,0) for the
     * response, and differ only in type, Integer against CAid.
     */
    public static final L2PriorityMarkingIngressProperty INSTANCEAID = new L2PriorityMarkingIngressProperty(new TL1Position(2, 0), new TL1Position(0, 0), Integer.class);
    /**
     * DESCR is the only constant here passed true for quoted. Its response keyword sits under
     * number 1, like the HSL_ priorities rather than the plain ones.
     */
    public static final L2PriorityMarkingIngressProperty DESCR = new L2PriorityMarkingIngressProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);;
    public static final L2PriorityMarkingIngressProperty HSL_AID = new L2PriorityMarkingIngressProperty(new TL1Position(2, 0), new TL1Position(0, 0), CAid.class);
    /**
     * HSL_PRIOIN0 to HSL_PRIOIN7 reuse the IN0 to IN7 command keywords, and only their response
     * number 1 distinguishes them from PRIOIN0 to PRIOIN7.
     */
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN0"), new TL1Position(1, "IN0"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN1"), new TL1Position(1, "IN1"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN2"), new TL1Position(1, "IN2"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN3"), new TL1Position(1, "IN3"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN4"), new TL1Position(1, "IN4"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN5"), new TL1Position(1, "IN5"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN6"), new TL1Position(1, "IN6"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN7"), new TL1Position(1, "IN7"), Integer.class);

    /**
     * The four-argument constructor, which forwards the quoted flag, is the one DESCR uses.
     */
    private L2PriorityMarkingIngressProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    private L2PriorityMarkingIngressProperty(TL1Position commandPos, TL1Position responsePos,  Class<?> type) {
        super(commandPos, responsePos, type);
    }

    private L2PriorityMarkingIngressProperty(TL1Position responsePos,  Class<?> type) {
        super(responsePos, type);
    }
}
