/*
 * Defines three fixed OAM EFM modes as constants; this class declares no valueOf of its own.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class OamEfmMode extends StringEnumeration
{
    
    public static final OamEfmMode ACTIVE = new OamEfmMode("ACTIVE");
    public static final OamEfmMode PASSIVE = new OamEfmMode("PASSIVE");
    public static final OamEfmMode UNKNOWN = new OamEfmMode("UNKNOWN");

    private OamEfmMode(String value) {
        super(value);
    }
}
