/*
 * Closed set of three mode constants, ACTIVE, PASSIVE and UNKNOWN, whose string values equal their
 * field names.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class OamEfmMode extends StringEnumeration {
    public static final OamEfmMode ACTIVE = new OamEfmMode("ACTIVE");

    public static final OamEfmMode PASSIVE = new OamEfmMode("PASSIVE");

    public static final OamEfmMode UNKNOWN = new OamEfmMode("UNKNOWN");

    private OamEfmMode(String mode) {
        super(mode);
    }
}
