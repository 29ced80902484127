/*
 * Declares the fixed set of LINE properties as constants. Each constant pairs one or more
 * TL1Position values with the class its value is typed as. Every constructor is private, so the
 * constants below are the only instances. Each constructor forwards its arguments to the Property
 * constructor with the same arity. The number of arguments a constant passes decides whether it
 * supplies a command position, a response position and a third position named responsePosMA.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.BootReason;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.TerminationPoint;

/**
 * This class has all the properties belong to LINE
 */
public class LineProperty extends Property {

    /**
     * The command and response positions are both (0, 0), and the value is typed as CAid.
     */
    public static final LineProperty MLP_AID = new LineProperty(new TL1Position(0, 0), new TL1Position(0, 0),
            CAid.class);
    /**
     * Command position (5, 0) and response position (0, 1) go through the three-argument
     * constructor, so no responsePosMA is given.
     */
    public static final LineProperty TER_POINT = new LineProperty(new TL1Position(5, 0), new TL1Position(0, 1),
            TerminationPoint.class);

    /**
     * The null first argument means PORTID through DRB pass no command position. Each gives a
     * keyword response position under 1 plus a numeric responsePosMA under 1. Across this group
     * the responsePosMA indexes span 0 to 8; for example, PORTID takes 0 and LBREASON takes 8.
     */
    public static final LineProperty PORTID = new LineProperty(null, new TL1Position(1, "PORTID"), new TL1Position(1, 0),
            String.class);
    public static final LineProperty SNRM = new LineProperty(null, new TL1Position(1, "SNRM"), new TL1Position(1, 1),
            Integer.class);
    public static final LineProperty ATTN = new LineProperty(null, new TL1Position(1, "ATTN"), new TL1Position(1, 2),
            Integer.class);
    public static final LineProperty CRC = new LineProperty(null, new TL1Position(1, "CRC"), new TL1Position(1, 3),
            Float.class);
    public static final LineProperty EWL = new LineProperty(null, new TL1Position(1, "EWL"), new TL1Position(1, 4),
            Integer.class);

     /**
      * LBTIME takes index 7 and LBDATE below takes index 6, so declaration order does not follow
      * index order. Reordering these fields does not change their positions.
      */
     public static final LineProperty LBTIME = new LineProperty(null, new TL1Position(1, "LBTIME"),
                new TL1Position(1, 7), String.class);
    public static final LineProperty LBDATE = new LineProperty(null, new TL1Position(1, "LBDATE"),
            new TL1Position(1, 6), String.class);
    public static final LineProperty LBREASON = new LineProperty(null, new TL1Position(1, "LBREASON"),
            new TL1Position(1, 8), BootReason.class);
    public static final LineProperty PBO_REP = new LineProperty(null, new TL1Position(1, "PBO"), new TL1Position(1, 5),
            Integer.class);
    public static final LineProperty DRB = new LineProperty(null, new TL1Position(1, "DRB"), new TL1Position(1, 5),
            CPEDRBLevel.class);
    /**
     * From here to the end of the constants, each property uses the two-argument constructor with
     * only a keyword response position under 1 and passes no command position.
     */
    public static final LineProperty SN = new LineProperty(new TL1Position(1, "SERIALID"), String.class);
    public static final LineProperty CLEI = new LineProperty(new TL1Position(1, "CLEICODE"), String.class);
    public static final LineProperty MODEL = new LineProperty(new TL1Position(1, "MODEL"), String.class);
    public static final LineProperty HWVER = new LineProperty(new TL1Position(1, "HWVER"), String.class);
    public static final LineProperty SWVER = new LineProperty(new TL1Position(1, "SWVER"), String.class);
    public static final LineProperty DATAVALIDITY = new LineProperty(new TL1Position(1, "DATAVALIDITY"), String.class);
    public static final LineProperty DS1 = new LineProperty(new TL1Position(1, "DS1"), String.class);
    public static final LineProperty DS2 = new LineProperty(new TL1Position(1, "DS2"), String.class);
    public static final LineProperty DS3 = new LineProperty(new TL1Position(1, "DS3"), String.class);
    public static final LineProperty DS4 = new LineProperty(new TL1Position(1, "DS4"), String.class);
    public static final LineProperty DSS = new LineProperty(new TL1Position(1, "DSS"), BoolYN.class);
    public static final LineProperty APOWERACT = new LineProperty(new TL1Position(1, "APOWERACT"), String.class);
    public static final LineProperty ATWINPOWERACT = new LineProperty(new TL1Position(1, "ATWINPOWERACT"), String.class);

    public static final LineProperty SWSTATE = new LineProperty(new TL1Position(1, "SWSTATE"), SWStatus.class);
    public static final LineProperty MLPDUO = new LineProperty(new TL1Position(1, "MLPDUO"), String.class);
    /**
     * PROGCOUNT is the only constant in this response-only group typed as Integer. The rest are
     * String, BoolYN, Erates or SWStatus.
     */
    public static final LineProperty PROGCOUNT = new LineProperty(new TL1Position(1, "PROGCOUNT"), Integer.class);
    public static final LineProperty NEWSWVER = new LineProperty(new TL1Position(1, "NEWSWVER"), String.class);
    public static final LineProperty LASTLOAD = new LineProperty(new TL1Position(1, "LASTLOAD"), String.class);
    public static final LineProperty ERATES = new LineProperty(new TL1Position(1, "ERATES"), Erates.class);
    public static final LineProperty PN = new LineProperty(new TL1Position(1, "PN"), String.class);
    public static final LineProperty XTUVENDORID = new LineProperty(new TL1Position(1, "XTUVENDORID"), String.class);
    public static final LineProperty SYSVENDORID = new LineProperty(new TL1Position(1, "SYSVENDORID"), String.class);
    public static final LineProperty SELFTESTOK = new LineProperty(new TL1Position(1, "SELFTESTOK"), BoolYN.class);
    public static final LineProperty XTSECAP = new LineProperty(new TL1Position(1, "XTSECAP"), String.class);

    /**
     * Response-only form, used by the keyword-only constants above.
     */
    private LineProperty(TL1Position responsePos, Class<?> value) {
        super(responsePos, value);
    }

    /**
     * Used by MLP_AID and TER_POINT, which give both a command and a response position.
     */
    private LineProperty(TL1Position commandPos, TL1Position responsePos, Class<?> value) {
        super(commandPos, responsePos, value);
    }

    /**
     * Adds responsePosMA as a third position passed to Property. Every caller in this class passes
     * null as commandPos.
     */
    private LineProperty(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA,
            Class<?> value) {
        super(commandPos, responsePos, responsePosMA, value);
    }

}
