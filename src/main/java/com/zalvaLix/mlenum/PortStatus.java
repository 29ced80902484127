package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Three port states, BLOCKED, NOSTATE and UP, held as constants whose values equal their names;
 * valueOf maps a status string back through the inherited getByValue lookup.
 */
public class PortStatus extends StringEnumeration {
    public static final PortStatus BLOCKED = new PortStatus("BLOCKED");

    public static final PortStatus NOSTATE = new PortStatus("NOSTATE");

    public static final PortStatus UP = new PortStatus("UP");

    private PortStatus(String name) {
        super(name);
    }

    public static PortStatus valueOf(String status) {
        return (PortStatus) getByValue(status, PortStatus.class);
    }
}
