package com.dalmetro.mlenum;

/**
 * Wraps the TL1 "Y"/"N" flag with descriptions and converts both ways: booleanValue and toBoolean
 * are true only for YES, and valueOf(boolean) picks YES or NO.
 */
public class BoolYN extends StringEnumeration {
    public static final BoolYN YES = new BoolYN("Y","Yes");
    public static final BoolYN NO = new BoolYN("N","No");

    private BoolYN(String value,String desc) {
        super(value,desc);
    }

    public static BoolYN valueOf(String x) {
        return (BoolYN) getByValue(x, BoolYN.class);
    }

    public boolean booleanValue() {
        return this==YES;
    }

    public Boolean toBoolean() {
        return this==YES ? Boolean.TRUE:Boolean.FALSE;
    }

    public static BoolYN valueOf(boolean v) {
        return v ? YES:NO;
    }
}
