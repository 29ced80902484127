/*
 * Maps eight ingress priority fields, keyed "IN0" to "IN7", into TL1 commands and responses in two
 * variants. The plain PRIOIN constants and the HSL_ constants share each command position and
 * differ only in the response. The plain ones read their keyword with first argument 0. The HSL_
 * ones read it with first argument 1, because HSL_AID takes (0,0) for an Aid. Every value except
 * the Aid is parsed as an Integer.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;

/**
 * Positions of the L2PriorityMarkingIngress fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class L2PriorityMarkingIngressProperty extends Property {

    /**
     * Each PRIOINn uses the same keyword "INn" in both its command and its response position.
     */
    public static final L2PriorityMarkingIngressProperty PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN0"), new TL1Position(0,"IN0"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN1"), new TL1Position(0,"IN1"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN2"), new TL1Position(0,"IN2"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN3"), new TL1Position(0,"IN3"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN4"), new TL1Position(0,"IN4"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN5"), new TL1Position(0,"IN5"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN6"), new TL1Position(0,"IN6"), Integer.class);
    public static final L2PriorityMarkingIngressProperty PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN7"), new TL1Position(0,"IN7"), Integer.class);
    /**
     * This is the only constant positioned by index rather than keyword: (2,0) in the command and
     * (0,0) in the response, the slot where the plain PRIOIN constants read their keywords.
     */
    public static final L2PriorityMarkingIngressProperty HSL_AID = new L2PriorityMarkingIngressProperty(new TL1Position(2,0), new TL1Position(0,0), Aid.class);
    /**
     * These have the same command positions as PRIOIN0 to PRIOIN7; the response keyword moves to
     * first argument 1, behind the Aid.
     */
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN0"), new TL1Position(1,"IN0"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN1"), new TL1Position(1,"IN1"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN2"), new TL1Position(1,"IN2"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN3"), new TL1Position(1,"IN3"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN4"), new TL1Position(1,"IN4"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN5"), new TL1Position(1,"IN5"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN6"), new TL1Position(1,"IN6"), Integer.class);
    public static final L2PriorityMarkingIngressProperty HSL_PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6,"IN7"), new TL1Position(1,"IN7"), Integer.class);

    /**
     * This is the only constructor, so every constant here has both a command and a response
     * position.
     */
    private L2PriorityMarkingIngressProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

}
