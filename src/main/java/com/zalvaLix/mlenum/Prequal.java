/*
 * Prequalification results, each a short code plus a readable description. NOPREQ and PREQEXEC
 * cover the not-run and running cases, PREQOK covers success, and the four PREQFLT codes each name
 * a failure cause. valueOf is passed the short code, such as "PREQFLTSNRLOW", not the description
 * text.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Prequal extends StringEnumeration {
    public static final Prequal NOPREQ = new Prequal("NOPREQ", "No prequalification done");

    public static final Prequal PREQEXEC = new Prequal("PREQEXEC", "Executing Prequalification");

    public static final Prequal PREQFLTATTHIGH = new Prequal("PREQFLTATTHIGH", "Prequalification failed - high attenuation");

    public static final Prequal PREQFLTSNRDIF = new Prequal("PREQFLTSNRDIF", "Prequalification failed - SNR differences");

    public static final Prequal PREQFLTSNRLOW = new Prequal("PREQFLTSNRLOW", "Prequalification failed - low SNR");

    public static final Prequal PREQFLTSYNC = new Prequal("PREQFLTSYNC", "Prequalification failed - no synchronization");

    public static final Prequal PREQOK = new Prequal("PREQOK", "Prequalification succeded");

    private Prequal(String value, String desc) {
        super(value, desc);
    }

    public static Prequal valueOf(String value) {
        return (Prequal) getByValue(value, Prequal.class);
    }
}
