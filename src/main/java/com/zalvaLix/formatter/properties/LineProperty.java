/*
 * Defines a fixed set of named LineProperty constants, each pairing a TL1Position with a Java
 * value type and passing both to the Property superclass. Most constants are built with one
 * position, which the two-argument constructor passes on as the response position. TER_POINT alone
 * also supplies a command position. The private constructors keep other classes from creating more
 * instances, so callers choose from these constants.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.BootReason;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.TerminationPoint;

public class LineProperty extends Property {

    /**
     * This is the only constant here with two positions. The first goes to the superclass as the
     * command position and the second as the response position. Its type is the TerminationPoint
     * enum rather than a plain string.
     */
    public static final LineProperty TER_POINT = new LineProperty(new TL1Position(5, 0),
	    new TL1Position(0, 1), TerminationPoint.class);
    /**
     * Every constant from here on uses the response-only constructor, with a first argument of 1
     * and a keyword string, so none of them supplies a command position.
     */
    public static final LineProperty PORTID = new LineProperty(new TL1Position(1, "PORTID"),
	    String.class);
    public static final LineProperty SNRM = new LineProperty(new TL1Position(1, "SNRM"),
	    Integer.class);
    public static final LineProperty ATTN = new LineProperty(new TL1Position(1, "ATTN"),
	    Integer.class);
    /**
     * CRC is typed Float, while the other numeric readings such as SNRM, ATTN and EWL are Integer.
     */
    public static final LineProperty CRC = new LineProperty(new TL1Position(1, "CRC"), Float.class);
    public static final LineProperty EWL = new LineProperty(new TL1Position(1, "EWL"),
	    Integer.class);
    public static final LineProperty LBTIME = new LineProperty(new TL1Position(1, "LBTIME"),
	    String.class);
    public static final LineProperty LBDATE = new LineProperty(new TL1Position(1, "LBDATE"),
	    String.class);
    public static final LineProperty LBREASON = new LineProperty(new TL1Position(1, "LBREASON"),
	    BootReason.class);
    /**
     * The keyword passed to TL1Position is "PBO", not the constant name. SN below likewise uses
     * "SERIALID", and CLEI uses "CLEICODE".
     */
    public static final LineProperty PBO_REP = new LineProperty(new TL1Position(1, "PBO"),
	    Integer.class);
    public static final LineProperty SN = new LineProperty(new TL1Position(1, "SERIALID"),
	    String.class);
    public static final LineProperty CLEI = new LineProperty(new TL1Position(1, "CLEICODE"),
	    String.class);
    public static final LineProperty MODEL = new LineProperty(new TL1Position(1, "MODEL"),
	    String.class);
    public static final LineProperty HWVER = new LineProperty(new TL1Position(1, "HWVER"),
	    String.class);
    public static final LineProperty SWVER = new LineProperty(new TL1Position(1, "SWVER"),
	    String.class);
    public static final LineProperty DATAVALIDITY = new LineProperty(new TL1Position(1, "DATAVALIDITY"),
	    String.class);
    public static final LineProperty DS1 = new LineProperty(new TL1Position(1, "DS1"), String.class);
    public static final LineProperty DS2 = new LineProperty(new TL1Position(1, "DS2"), String.class);
    public static final LineProperty DS3 = new LineProperty(new TL1Position(1, "DS3"), String.class);
    public static final LineProperty DS4 = new LineProperty(new TL1Position(1, "DS4"), String.class);
    public static final LineProperty APOWERACT = new LineProperty(new TL1Position(1, "APOWERACT"),
	    String.class);
    public static final LineProperty ATWINPOWERACT = new LineProperty(new TL1Position(1, "ATWINPOWERACT"),
	    String.class);
    public static final LineProperty SWSTATE = new LineProperty(new TL1Position(1, "SWSTATE"),
	    SWStatus.class);
    public static final LineProperty MLPDUO = new LineProperty(new TL1Position(1, "MLPDUO"), String.class);
    public static final LineProperty PROGCOUNT = new LineProperty(new TL1Position(1, "PROGCOUNT"),
	    Integer.class);
    public static final LineProperty NEWSWVER = new LineProperty(new TL1Position(1, "NEWSWVER"),
	    String.class);
    public static final LineProperty LASTLOAD = new LineProperty(new TL1Position(1, "LASTLOAD"),
	    String.class);

    public static final LineProperty ERATES = new LineProperty(new TL1Position(1, "ERATES"),
	    Erates.class);

    /**
     * In this response-only form, the superclass constructor receives no command position.
     */
    private LineProperty(TL1Position responsePos, Class type) {
	super(responsePos, type);
    }

    /**
     * This two-position form is used in this class only by TER_POINT.
     */
    private LineProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
	super(commandPos, responsePos, type);
    }
}
