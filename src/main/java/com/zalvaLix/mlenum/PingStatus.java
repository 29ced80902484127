package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Two ping outcomes, OK and TIMEOUT, kept as string constants named after their values and
 * resolved from a string through valueOf.
 */
public class PingStatus extends StringEnumeration {
    public static final PingStatus OK = new PingStatus("OK");

    public static final PingStatus TIMEOUT = new PingStatus("TIMEOUT");

    private PingStatus(String status) {
        super(status);
    }

    public static PingStatus valueOf(String status) {
        return (PingStatus) getByValue(status, PingStatus.class);
    }
}
