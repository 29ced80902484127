/*
 * Holds the two invocation modes, FRCD and NORM, each with its own name as its value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class InvkMode extends StringEnumeration {

    public static final InvkMode FRCD = new InvkMode("FRCD");
    public static final InvkMode NORM = new InvkMode("NORM");

    private InvkMode(String value){
        super(value);
    }
    /**
     * Finds a mode by matching its exact value string.
     */
    public static InvkMode valueOf(String value) {return (InvkMode)getByValue(value, InvkMode.class);}

}
