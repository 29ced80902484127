/*
 * Lists interface status values as string enumeration constants, each holding its own name as its
 * value, and finds a status from its text with valueOf.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class IfInterfaceStatus extends StringEnumeration {

    private IfInterfaceStatus(String value) { super(value); }
    /**
     * Matches the text exactly against the strings below, through the parent's getByValue, and
     * casts the base type that it returns.
     */
    public static IfInterfaceStatus valueOf(String value) {return (IfInterfaceStatus)getByValue(value, IfInterfaceStatus.class);}

    public static final IfInterfaceStatus DORMANT = new IfInterfaceStatus("DORMANT");
    public static final IfInterfaceStatus DOWN = new IfInterfaceStatus("DOWN");
    public static final IfInterfaceStatus LLDOWN = new IfInterfaceStatus("LLDOWN");
    public static final IfInterfaceStatus NONE = new IfInterfaceStatus("NONE");
    /**
     * The value keeps its underscore, so the text to match is "NOT_PRESENT".
     */
    public static final IfInterfaceStatus NOT_PRESENT = new IfInterfaceStatus("NOT_PRESENT");
    public static final IfInterfaceStatus TESTING = new IfInterfaceStatus("TESTING");
    public static final IfInterfaceStatus UNKNOWN = new IfInterfaceStatus("UNKNOWN");
    public static final IfInterfaceStatus UP = new IfInterfaceStatus("UP");
}
