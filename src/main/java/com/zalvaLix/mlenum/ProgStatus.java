/*
 * Seven progress states held as string constants in two naming styles: COMPLETED, FAILED and
 * IN_PROGRESS, alongside FAIL, IPRG, PASS and IDLE. FAILED and FAIL are distinct values, so
 * valueOf returns whichever one the exact string names.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ProgStatus extends StringEnumeration {
    public static final ProgStatus COMPLETED = new ProgStatus("COMPLETED");

    public static final ProgStatus FAILED = new ProgStatus("FAILED");

    public static final ProgStatus IN_PROGRESS = new ProgStatus("IN_PROGRESS");

    public static final ProgStatus FAIL = new ProgStatus("FAIL");

    public static final ProgStatus IPRG = new ProgStatus("IPRG");

    public static final ProgStatus PASS = new ProgStatus("PASS");

    public static final ProgStatus IDLE = new ProgStatus("IDLE");

    private ProgStatus(String status) {
        super(status);
    }

    public static ProgStatus valueOf(String status) {
        return (ProgStatus) getByValue(status, ProgStatus.class);
    }
}
