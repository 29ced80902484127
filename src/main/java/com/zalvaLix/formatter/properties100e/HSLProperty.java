/*
 * Defines the fixed set of HSL fields as typed constants, each giving Property a field's position
 * in TL1 command and response text and its value class. Most constants with both positions pair a
 * keyword at command index 6 with the same keyword at response index 1. Constants with a response
 * position only sit at index 1 under a keyword, except MODES, CUSTOM_SMODE_NAME and REPT_SST,
 * which use index 0 or 2. RESTOREBWTH, RESTOREBWTIME and RESTOREBWDAY use command index 5 instead
 * of 6. Every constructor is private, so these constants are the only instances.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.HSLCalibFlt;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.SpectralMode;

/**
 * Callers pick an HSL field by referring to one of these constants; each passes its positions and
 * value class straight to Property.
 */
public class HSLProperty extends Property {
    /**
     * BWTARGET shows the common shape: keyword "BWTARGET" at command index 6 and at response index
     * 1, with an Integer value.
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
    public static final HSLProperty EWL = new HSLProperty(
            new TL1Position(6, "EWL"), new TL1Position(1, "EWL"),
            Integer.class);
    public static final HSLProperty EWLU = new HSLProperty(
            new TL1Position(6, "EWLU"), new TL1Position(1, "EWLU"),
            LengthUnit.class);
    public static final HSLProperty SMODE = new HSLProperty(
            new TL1Position(6, "SMODE"), new TL1Position(1, "SMODE"),
            SpectralMode.class);
    public static final HSLProperty FORCERATE = new HSLProperty(
            new TL1Position(6, "FORCERATE"), new TL1Position(1, "FORCERATE"),
            Integer.class);
    public static final HSLProperty CPECTC = new HSLProperty(
            new TL1Position(6, "CPECTC"), new TL1Position(1, "CPECTC"),
            BoolYN.class);
    /**
     * LNKID passes commandQuoted true, as do LONGDESCR, CKTTYPE, COFEDREPN and CPEVENDOR; the
     * other constants here do not pass the flag.
     */
    public static final HSLProperty LNKID = new HSLProperty(
            new TL1Position(6, "LNKID"), new TL1Position(1, "LNKID"),
            String.class, true);
    public static final HSLProperty LASTCALIBFLT = new HSLProperty(
            new TL1Position(1, "LASTCALIBFLT"),
            HSLCalibFlt.class);
    public static final HSLProperty CALIBCOUNT = new HSLProperty(
            new TL1Position(1, "CALIBCOUNT"), Integer.class);
    public static final HSLProperty AUTOCALIB = new HSLProperty(
            new TL1Position(6, "AUTOCALIB"), new TL1Position(1, "AUTOCALIB"),
            BoolYN.class);
    public static final HSLProperty SITE = new HSLProperty(
            new TL1Position(6, "MODE"), new TL1Position(1, "MODE"),
            Site.class);
    public static final HSLProperty LOWBWTH = new HSLProperty(
            new TL1Position(6, "LOWBWTH"), new TL1Position(1, "LOWBWTH"),
            Integer.class);
    public static final HSLProperty SF = new HSLProperty(
            new TL1Position(6, "SF"), new TL1Position(1, "SF"),
            BoolYN.class);
    public static final HSLProperty ADAPTIVETB = new HSLProperty(
            new TL1Position(6, "ADAPTIVETB"), new TL1Position(1, "ADAPTIVETB"),
            BoolYN.class);
    public static final HSLProperty MINPBO = new HSLProperty(
            new TL1Position(6, "MINPBO"), new TL1Position(1, "MINPBO"),
            Integer.class);
    public static final HSLProperty LONGDESCR = new HSLProperty(
            new TL1Position(6, "LONGDESCR"), new TL1Position(1, "LONGDESCR"),
            String.class, true);
    public static final HSLProperty RATEADJUST = new HSLProperty(
            new TL1Position(6, "RATEADJUST"), new TL1Position(1, "RATEADJUST"),
            BoolYN.class);
    /**
     * CKTTYPE is the only constant with the quoted flag whose value class is an enum, CKTType,
     * rather than String.
     */
    public static final HSLProperty CKTTYPE = new HSLProperty(
            new TL1Position(6, "CKTTYPE"), new TL1Position(1, "CKTTYPE"),
            CKTType.class, true);
    public static final HSLProperty COFEDREPN = new HSLProperty(
            new TL1Position(6, "COFEDREPN"), new TL1Position(1, "COFEDREPN"),
            String.class, true);
    public static final HSLProperty ALLOWERATES = new HSLProperty(
            new TL1Position(6, "ALLOWERATES"), new TL1Position(1, "ALLOWERATES"),
            BoolYN.class);
    /**
     * CPEVENDOR goes through the four-argument constructor with a null command position, so only
     * its response keyword at index 1 is given, along with the quoted flag.
     */
    public static final HSLProperty CPEVENDOR = new HSLProperty(
            null, new TL1Position(1, "CPEVENDOR"),
            String.class, true);
    public static final HSLProperty LLCFTRGTH = new HSLProperty(
            new TL1Position(6, "LLCFTRGTH"),
            new TL1Position(1, "LLCFTRGTH"),
            Integer.class);
    /**
     * LINESQUAL, LINESLOWRATE, LINESPROTAV and LINESACT have a response position only and are
     * typed Integer.
     */
    public static final HSLProperty LINESQUAL = new HSLProperty(
            new TL1Position(1, "LINESQUAL"),
            Integer.class);
    public static final HSLProperty LINESLOWRATE = new HSLProperty(
            new TL1Position(1, "LINESLOWRATE"),
            Integer.class);
    public static final HSLProperty LINESPROTAV = new HSLProperty(
            new TL1Position(1, "LINESPROTAV"),
            Integer.class);
    public static final HSLProperty LINESACT = new HSLProperty(
            new TL1Position(1, "LINESACT"),
            Integer.class);
    /**
     * CALIBPROG, CALIBDATE and CALIBTIME are kept as Strings and are not turned into date or time
     * types.
     */
    public static final HSLProperty CALIBPROG = new HSLProperty(
            new TL1Position(1, "CALIBPROG"),
            String.class);
    public static final HSLProperty CALIBDATE = new HSLProperty(
            new TL1Position(1, "CALIBDATE"),
            String.class);
    public static final HSLProperty CALIBTIME = new HSLProperty(
            new TL1Position(1, "CALIBTIME"),
            String.class);
    public static final HSLProperty BWAV = new HSLProperty(
            new TL1Position(1, "BWAV"),
            Integer.class);
    public static final HSLProperty BWCONNS = new HSLProperty(
            new TL1Position(1, "BWCONNS"),
            Integer.class);
    public static final HSLProperty BWCALIB = new HSLProperty(
            new TL1Position(1, "BWCALIB"),
            Integer.class);
    public static final HSLProperty PEERREV = new HSLProperty(
            new TL1Position(1, "PEERREV"),
            String.class);
    public static final HSLProperty LINES = new HSLProperty(
            new TL1Position(1, "LINES"),
            Integer.class);
    public static final HSLProperty PEERSW = new HSLProperty(
            new TL1Position(1, "PEERSW"),
            String.class);
    /**
     * LNKERATECAP uses the Erates enum as its value class.
     */
    public static final HSLProperty LNKERATECAP = new HSLProperty(
            new TL1Position(1, "LNKERATECAP"),
            Erates.class);
    /**
     * ES, SES and UAS are typed Long, unlike the Integer line counts above.
     */
    public static final HSLProperty ES = new HSLProperty(
            new TL1Position(1, "ES"),
            Long.class);
    public static final HSLProperty SES = new HSLProperty(
            new TL1Position(1, "SES"),
            Long.class);
    public static final HSLProperty UAS = new HSLProperty(
            new TL1Position(1, "UAS"),
            Long.class);

    /**
     * MODES reads response position (0, 0), using a numeric second argument instead of a keyword.
     */
    public static final HSLProperty MODES = new HSLProperty(
            new TL1Position(0, 0),
            String.class);
    /**
     * CUSTOM_SMODE_NAME reads keyword "NAME" at response index 0 rather than 1.
     */
    public static final HSLProperty CUSTOM_SMODE_NAME = new HSLProperty(
            new TL1Position(0, "NAME"),
            String.class);
       /**
        * REPT_SST reads response position (2, 0) as a String.
        */
       public static final HSLProperty REPT_SST = new HSLProperty(
            new TL1Position(2, 0),
            String.class);
       /**
        * The RESTOREBW constants use command index 5, not 6 as most settable fields here do, and
        * response index 1.
        */
       public static final HSLProperty RESTOREBWTH = new HSLProperty(
               new TL1Position(5, "RESTOREBWTH"),
               new TL1Position(1, "RESTOREBWTH"), Integer.class);
       public static final HSLProperty RESTOREBWTIME = new HSLProperty(
               new TL1Position(5, "RESTOREBWTIME"),
               new TL1Position(1, "RESTOREBWTIME"), String.class);
       public static final HSLProperty RESTOREBWDAY = new HSLProperty(
               new TL1Position(5, "RESTOREBWDAY"),
               new TL1Position(1, "RESTOREBWDAY"), String.class);
     
    /**
     * Used by constants with both positions and no quoted flag; it passes its arguments to
     * Property unchanged.
     */
    private HSLProperty(TL1Position commandPos, TL1Position responsePos,
            Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Used by constants with no command position; it calls the two-argument Property constructor.
     */
    private HSLProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }

    /**
     * Also passes commandQuoted, for LNKID, LONGDESCR, CKTTYPE, COFEDREPN and CPEVENDOR.
     */
    private HSLProperty(TL1Position commandPos, TL1Position responsePos,
    		Class type, boolean commandQuoted) {
    	super(commandPos, responsePos, type, commandQuoted);
    }
}
