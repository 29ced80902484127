/*
 * Lists the type categories an access identifier can have, each a constant of a StringEnumeration
 * subclass that valueOf resolves from text.
 */
package com.dalmetro.mlenum;

public class AIDType extends StringEnumeration {
    public static final AIDType ALL = new AIDType("ALL");
    public static final AIDType NONE = new AIDType("NONE");

    public static final AIDType EQPT = new AIDType("EQPT");
    public static final AIDType HSL = new AIDType("HSL");
    public static final AIDType LOG = new AIDType("LOG");
    public static final AIDType MLP = new AIDType("MLP");
    public static final AIDType T1 = new AIDType("T1");
    public static final AIDType T3 = new AIDType("T3");
    public static final AIDType ENV = new AIDType("ENV");
    public static final AIDType COM = new AIDType("COM");
    public static final AIDType ETH = new AIDType("ETH");
    public static final AIDType CONT = new AIDType("CONT");
    public static final AIDType EXTCLK = new AIDType("EXTCLK");
    public static final AIDType E1 = new AIDType("E1");
    public static final AIDType CPE = new AIDType("CPE");
    public static final AIDType LAG = new AIDType("LAG");
    /**
     * The CFM types keep the same "CFM", "CFMMA" and "CFMMEP" strings as the matching AIDPrefix
     * constants, though the two classes are separate types.
     */
    public static final AIDType CFM_DOMAIN = new AIDType("CFM");
    public static final AIDType CFM_MA = new AIDType("CFMMA");
    public static final AIDType CFM_MEP = new AIDType("CFMMEP");
    public static final AIDType ALARMS = new AIDType("ALARMS");
    public static final AIDType DSX1 = new AIDType("DSX1");
    public static final AIDType RULE = new AIDType("RULE");
    /**
     * SERVICE is stored as the short text "SERV".
     */
    public static final AIDType SERVICE = new AIDType("SERV");
    public static final AIDType ERING = new AIDType("ERING");
    public static final AIDType ERPS = new AIDType("ERPS");
    public static final AIDType LVL1 = new AIDType("LVL1");
    public static final AIDType V35 = new AIDType("V35");

    /**
     * Protected, unlike the private constructors of the sibling enumerations, so a subclass can
     * add its own constants.
     */
    protected AIDType(String value) {
        super(value);
    }

    /**
     * Looks the text up through getByValue keyed by AIDType.class and casts the result to this
     * type.
     */
    public static AIDType valueOf(String x) {
        return (AIDType) getByValue(x, AIDType.class);
    }
}
