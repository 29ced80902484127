/*
 * Lists the operating modes as string enumeration constants, each holding its own name as its
 * value, and finds a mode from its text with valueOf.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLMode extends StringEnumeration {

    private HSLMode(String value){
        super(value);
    }

    /**
     * The cast is needed because the parent's getByValue returns the base type.
     */
    public static HSLMode valueOf(String value) {return (HSLMode)getByValue(value,HSLMode.class);}

    /**
     * Three EU modes are followed by eight US modes; for each of them the string is the same as
     * the field name.
     */
    public static final HSLMode EU1 = new HSLMode("EU1");
    public static final HSLMode EU2 = new HSLMode("EU2");
    public static final HSLMode EU3 = new HSLMode("EU3");
    public static final HSLMode US1 = new HSLMode("US1");
    public static final HSLMode US2 = new HSLMode("US2");
    public static final HSLMode US3 = new HSLMode("US3");
    public static final HSLMode US4 = new HSLMode("US4");
    public static final HSLMode US5 = new HSLMode("US5");
    public static final HSLMode US6 = new HSLMode("US6");
    public static final HSLMode US7 = new HSLMode("US7");
    public static final HSLMode US8 = new HSLMode("US8");
}
