/*
 * Lays out the field constants for a line, each binding one or more TL1Position values to a value
 * type for the Property superclass. Three shapes are used. The identifier and termination point
 * get a command and response pair. A middle group gets a null command with a keyword response plus
 * an indexed responsePosMA slot. The rest get a single keyword response position. All constructors
 * are private, so the listed constants are the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.BootReason;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.TerminationPoint;

public class LineProperty extends Property {

    /**
     * MLP_AID and TER_POINT take indexed response slots 0 and 1 under response number 0; the
     * command position of TER_POINT is (5,0), while that of MLP_AID is (0,0).
     */
    public static final LineProperty MLP_AID = new LineProperty(new TL1Position( 0, 0), new TL1Position( 0, 0), CAid.class);
    public static final LineProperty TER_POINT = new LineProperty(new TL1Position( 5, 0), new TL1Position( 0, 1), TerminationPoint.class);
    /**
     * This group passes null for the command position and gives each field two response positions:
     * a keyword under number 1 and an indexed responsePosMA slot, for example keyword SNRM and
     * index (1,1) for SNRM.
     */
    public static final LineProperty PORTID = new LineProperty( null, new TL1Position(1, "PORTID"),  new TL1Position(1, 0),String.class);
    public static final LineProperty SNRM = new LineProperty( null,new TL1Position(1, "SNRM"),  new TL1Position(1, 1), Integer.class);
    public static final LineProperty ATTN = new LineProperty( null,new TL1Position(1, "ATTN"),  new TL1Position(1, 2), Integer.class);
    /**
     * CRC is the only Float field in the class.
     */
    public static final LineProperty CRC = new LineProperty( null,new TL1Position(1, "CRC"),  new TL1Position(1, 3), Float.class);
    public static final LineProperty EWL = new LineProperty(null, new TL1Position(1, "EWL"), new TL1Position(1, 4), Integer.class);
    /**
     * LBTIME takes slot 7 and LBDATE slot 6, so declaration order here does not follow slot order.
     */
    public static final LineProperty LBTIME = new LineProperty(null, new TL1Position(1, "LBTIME"), new TL1Position(1, 7), String.class);
    public static final LineProperty LBDATE = new LineProperty(null, new TL1Position(1, "LBDATE"), new TL1Position(1, 6), String.class);
    public static final LineProperty LBREASON = new LineProperty(null, new TL1Position(1, "LBREASON"), new TL1Position(1, 8), BootReason.class);
    /**
     * The keyword of PBO_REP is PBO rather than its constant name, and DRB is read with the
     * CPEDRBLevel type.
     */
    public static final LineProperty PBO_REP = new LineProperty(null, new TL1Position(1, "PBO"), new TL1Position(1, 5), Integer.class);
    public static final LineProperty DRB = new LineProperty(null, new TL1Position(1, "DRB"), new TL1Position(1, 5), CPEDRBLevel.class);
    /**
     * From SN onward every constant carries only a keyword response position under number 1, built
     * by the two-argument constructor. SN and CLEI use the keywords SERIALID and CLEICODE, which
     * differ from their constant names.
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
    /**
     * DSS and SELFTESTOK are the two BoolYN fields in this group.
     */
    public static final LineProperty DSS = new LineProperty(new TL1Position(1, "DSS"), BoolYN.class);
    public static final LineProperty APOWERACT = new LineProperty(new TL1Position(1, "APOWERACT"), String.class);
    public static final LineProperty ATWINPOWERACT = new LineProperty(new TL1Position(1, "ATWINPOWERACT"), String.class);
    public static final LineProperty SWSTATE = new LineProperty(new TL1Position(1, "SWSTATE"), SWStatus.class);
    public static final LineProperty MLPDUO = new LineProperty(new TL1Position(1, "MLPDUO"), String.class);
    public static final LineProperty PROGCOUNT = new LineProperty(new TL1Position(1, "PROGCOUNT"), Integer.class);
    public static final LineProperty NEWSWVER = new LineProperty(new TL1Position(1, "NEWSWVER"), String.class);
    public static final LineProperty LASTLOAD = new LineProperty(new TL1Position(1, "LASTLOAD"), String.class);
    public static final LineProperty ERATES = new LineProperty(new TL1Position(1, "ERATES"), Erates.class);
    public static final LineProperty PN = new LineProperty(new TL1Position(1, "PN"), String.class);
    public static final LineProperty XTUVENDORID = new LineProperty(new TL1Position(1, "XTUVENDORID"), String.class);
    public static final LineProperty SYSVENDORID = new LineProperty(new TL1Position(1, "SYSVENDORID"), String.class);
    public static final LineProperty SELFTESTOK = new LineProperty(new TL1Position(1, "SELFTESTOK"), BoolYN.class);
    public static final LineProperty XTSECAP = new LineProperty(new TL1Position(1, "XTSECAP"), String.class);

    private LineProperty(TL1Position responsePos, Class<?> type) {
        super(responsePos, type);
    }

    private LineProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        super(commandPos, responsePos, type);
    }

    /**
     * The four-position constructor forwards responsePosMA as a separate argument, so the
     * superclass receives both response positions for the fields that have them.
     */
    private LineProperty(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> type) {
        super(commandPos, responsePos, responsePosMA, type);
    }
}
