/*
 * Closed set of six performance data validity codes, ADJ, COMPL, LONG, NA, OFF and PRTL, each
 * stored as its own name; valueOf resolves a code string through the inherited getByValue lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PMValidity extends StringEnumeration {
    public static final PMValidity ADJ = new PMValidity("ADJ");

    public static final PMValidity COMPL = new PMValidity("COMPL");

    public static final PMValidity LONG = new PMValidity("LONG");

    public static final PMValidity NA = new PMValidity("NA");

    public static final PMValidity OFF = new PMValidity("OFF");

    public static final PMValidity PRTL = new PMValidity("PRTL");

    private PMValidity(String value) {
        super(value);
    }

    public static PMValidity valueOf(String value) {
        return (PMValidity) getByValue(value, PMValidity.class);
    }
}
