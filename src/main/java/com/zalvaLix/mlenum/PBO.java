/*
 * Two constants, ITUT and ETSI, each built from one string passed to the inherited constructor;
 * valueOf resolves such a string back to its constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PBO extends StringEnumeration {
    public static final PBO ITUT = new PBO("ITUT");

    public static final PBO ETSI = new PBO("ETSI");

    private int rate;

    private PBO(String desc) {
        super(desc);
    }

    public static PBO valueOf(String value) {
        return (PBO) getByValue(value, PBO.class);
    }
}
