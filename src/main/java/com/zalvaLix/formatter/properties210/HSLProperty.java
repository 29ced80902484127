/*
 * Describes the high speed line fields as a fixed set of constant descriptors. Some fields appear
 * only in responses, such as line counts, bandwidth figures and calibration details; they are
 * built with just a response position under 1. Other fields are both set by command under 6 and
 * reported under 1, using the same keyword. The INIT_ constants reuse those command keywords with
 * a null response position, so they can be placed in commands but have no response position. The
 * private constructors keep the set fixed.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.IntrlvrAct;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.SpectralMode;

/**
 * Positions of the HSL fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class HSLProperty extends Property {

    /**
     * Response-only status field at numeric position (2, 0), read as a String; every other field
     * here is located by keyword.
     */
    public static final HSLProperty REPT_SST = new HSLProperty(
            new TL1Position(2, 0),
            String.class);
    /**
     * The line and bandwidth counts that follow are response-only and read as Integer.
     */
    public static final HSLProperty LINESQUAL = new HSLProperty(
            new TL1Position(1, "LINESQUAL"),
            Integer.class);
    public static final HSLProperty LINESACT = new HSLProperty(
            new TL1Position(1, "LINESACT"),
            Integer.class);
    public static final HSLProperty LINESLOWRATE = new HSLProperty(
            new TL1Position(1, "LINESLOWRATE"),
            Integer.class);
    public static final HSLProperty LINESPROTAV = new HSLProperty(
            new TL1Position(1, "LINESPROTAV"),
            Integer.class);
    public static final HSLProperty BWAV = new HSLProperty(
            new TL1Position(1, "BWAV"),
            Integer.class);
    public static final HSLProperty BWCALIB = new HSLProperty(
            new TL1Position(1, "BWCALIB"),
            Integer.class);
    public static final HSLProperty BWCONNS = new HSLProperty(
            new TL1Position(1, "BWCONNS"),
            Integer.class);
    /**
     * Calibration progress, date, time and peer revision are response-only and kept as Strings, so
     * no date or number type is applied.
     */
    public static final HSLProperty CALIBPROG = new HSLProperty(
            new TL1Position(1, "CALIBPROG"),
            String.class);
    /**
     * Target bandwidth, requested lines, protected lines and SNR margin can be set by command and
     * read back under the same keyword.
     */
    public static final HSLProperty BWTARGET = new HSLProperty(
            new TL1Position(6, "BWTARGET"), new TL1Position(1, "BWTARGET"),
            Integer.class);
    public static final HSLProperty LINESREQ = new HSLProperty(
            new TL1Position(6, "LINESREQ"), new TL1Position(1, "LINESREQ"),
            Integer.class);
    public static final HSLProperty LINESPROTREQ = new HSLProperty(
            new TL1Position(6, "LINESPROTREQ"),
            new TL1Position(1, "LINESPROTREQ"),
            Integer.class);
    public static final HSLProperty SNRMREQ = new HSLProperty(
            new TL1Position(6, "SNRMREQ"), new TL1Position(1, "SNRMREQ"),
            Integer.class);
    public static final HSLProperty CALIBDATE = new HSLProperty(
            new TL1Position(1, "CALIBDATE"),
            String.class);
    public static final HSLProperty CALIBTIME = new HSLProperty(
            new TL1Position(1, "CALIBTIME"),
            String.class);
    public static final HSLProperty PEERREV = new HSLProperty(
            new TL1Position(1, "PEERREV"),
            String.class);
    /**
     * The constant is named INTERL, but the keyword on both sides is INTLVR.
     */
    public static final HSLProperty INTERL = new HSLProperty(new TL1Position(6, "INTLVR"), new TL1Position(1, "INTLVR"), com.zalvaLix.mlenum.IntrlvrAct.class);
    /**
     * FIXRATE and MLPRATE have only response positions here; to send them in a command, use
     * INIT_FIXRATE and INIT_MLPRATE.
     */
    public static final HSLProperty FIXRATE = new HSLProperty(new TL1Position(1, "FIXRATE"), com.dalmetro.mlenum.BoolYN.class);
    public static final HSLProperty MLPRATE = new HSLProperty(new TL1Position(1, "MLPRATE"), com.zalvaLix.mlenum.MaxRate.class);
    public static final HSLProperty SMODE = new HSLProperty(
            new TL1Position(6, "SMODE"), new TL1Position(1, "SMODE"),
            SpectralMode.class);
    public static final HSLProperty EWL = new HSLProperty(
            new TL1Position(6, "EWL"), new TL1Position(1, "EWL"),
            Integer.class);
    public static final HSLProperty EWLU = new HSLProperty(
            new TL1Position(6, "EWLU"), new TL1Position(1, "EWLU"),
            LengthUnit.class);
    public static final HSLProperty SEALCUR = new HSLProperty(new TL1Position(6, "SEALCUR"), new TL1Position(1, "SEALCUR"), com.dalmetro.mlenum.BoolYN.class);
    public static final HSLProperty FORCERATE = new HSLProperty(
            new TL1Position(6, "FORCERATE"), new TL1Position(1, "FORCERATE"),
            Integer.class);
    /**
     * The INIT_ group shares command keywords with the paired fields above but passes null for the
     * response position, so each one has only a command position.
     */
    public static final HSLProperty INIT_BWTARGET = new HSLProperty(new TL1Position(6, "BWTARGET"), null, Integer.class);
    public static final HSLProperty INIT_LINESREQ = new HSLProperty(new TL1Position(6, "LINESREQ"), null, Integer.class);
    public static final HSLProperty INIT_LINESPROTREQ = new HSLProperty(new TL1Position(6, "LINESPROTREQ"), null, Integer.class);
    /**
     * BWPROTREQ appears only in this INIT_ form; no other constant in this class has a response
     * position for it.
     */
    public static final HSLProperty INIT_BWPROTREQ = new HSLProperty(new TL1Position(6, "BWPROTREQ"), null, Integer.class);
    public static final HSLProperty INIT_FIXRATE = new HSLProperty(new TL1Position(6, "FIXRATE"), null, BoolYN.class);
    public static final HSLProperty INIT_MLPRATE = new HSLProperty(new TL1Position(6, "MLPRATE"), null, MaxRate.class);
    /**
     * Unlike SMODE, which is read as SpectralMode, INIT_SMODE carries its value as a String.
     */
    public static final HSLProperty INIT_SMODE = new HSLProperty(new TL1Position(6, "SMODE"), null, String.class);
    public static final HSLProperty INIT_EWL = new HSLProperty(new TL1Position(6, "EWL"),null, Integer.class);
    public static final HSLProperty INIT_EWLU = new HSLProperty(new TL1Position(6, "EWLU"), null, LengthUnit.class);
    public static final HSLProperty INIT_SNRMREQ = new HSLProperty(new TL1Position(6, "SNRMREQ"), null,  Integer.class);

    /**
     * Used by the paired fields and by the INIT_ group, where the response position is null.
     */
    private HSLProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Used by the response-only fields; no command position is given.
     */
    private HSLProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
