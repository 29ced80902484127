package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Two protection switch modes, FRCD and NORM, as string constants; valueOf resolves either string
 * back to its shared constant.
 */
public class ProtSwitchMode extends StringEnumeration {
    public static final ProtSwitchMode FRCD = new ProtSwitchMode("FRCD");

    public static final ProtSwitchMode NORM = new ProtSwitchMode("NORM");

    private ProtSwitchMode(String value) {
        super(value);
    }

    public static ProtSwitchMode valueOf(String value) {
        return (ProtSwitchMode) getByValue(value, ProtSwitchMode.class);
    }
}
