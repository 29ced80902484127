/*
 * Lists the fields of a DMT line's TL1 output, binding each one to a position and a value type.
 * Apart from MLPAid, every constant gets only a response position found by a keyword at block 1,
 * so these constants give no query position to the Property parent. Values are typed as String,
 * Integer, BoolYN, CAid, an enum, or DMTPSDMask for the spectrum fields. The constructors are
 * private, so these constants are the class's only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.XSDLInitResultStatus;
import com.belreNex.util.DMTPSDMask;

/**
 * Not deprecated, unlike the line-profile property class, and extends Property directly.
 */
public class DMTLineProperty extends Property {

    /**
     * The only constant with both a query and a response position. Both sit at numeric coordinates
     * (0,0), and the value is typed as CAid; every other constant here is response-only.
     */
    public static final DMTLineProperty MLPAid =
            new DMTLineProperty(new TL1Position(0,0), new TL1Position(0,0), CAid.class);
    /**
     * Found by a keyword that matches the field name, with the DMTXTSE enum as its value type
     * instead of String.
     */
    public static final DMTLineProperty AXTS =
            new DMTLineProperty(new TL1Position(1,"AXTS"), DMTXTSE.class);
    /**
     * Typed with the XSDLInitResultStatus enum, so the parent gets that class as the value type.
     */
    public static final DMTLineProperty INITRESULT =
            new DMTLineProperty(new TL1Position(1,"INITRESULT"), XSDLInitResultStatus.class);
    /**
     * Typed as String, not an enum, as is its upstream partner LASTXTSTATEUS.
     */
    public static final DMTLineProperty LASTXTSTATEDS =
            new DMTLineProperty(new TL1Position(1,"LASTXTSTATEDS"), String.class);
    public static final DMTLineProperty LASTXTSTATEUS =
            new DMTLineProperty(new TL1Position(1,"LASTXTSTATEUS"), String.class);
    /**
     * Integer typed, like the margin, power and PSD fields through AATPUS. Changing the class here
     * changes the type the parent gets for this field only.
     */
    public static final DMTLineProperty ATTAINRATEDS =
            new DMTLineProperty(new TL1Position(1,"ATTAINRATEDS"), Integer.class);
    public static final DMTLineProperty ATTAINRATEUS =
            new DMTLineProperty(new TL1Position(1,"ATTAINRATEUS"), Integer.class);
    public static final DMTLineProperty SNRMDS =
            new DMTLineProperty(new TL1Position(1,"SNRMDS"), Integer.class);
    public static final DMTLineProperty SNRMUS =
            new DMTLineProperty(new TL1Position(1,"SNRMUS"), Integer.class);
    public static final DMTLineProperty APSDDS =
            new DMTLineProperty(new TL1Position(1,"APSDDS"), Integer.class);
    public static final DMTLineProperty APSDUS =
            new DMTLineProperty(new TL1Position(1,"APSDUS"), Integer.class);
    public static final DMTLineProperty AATPDS =
            new DMTLineProperty(new TL1Position(1,"AATPDS"), Integer.class);
    public static final DMTLineProperty AATPUS =
            new DMTLineProperty(new TL1Position(1,"AATPUS"), Integer.class);
    /**
     * APROFILE, ALMTMASK and AUS0MASK stay String typed, unlike the enum-typed mask fields in the
     * line-profile property class.
     */
    public static final DMTLineProperty APROFILE =
            new DMTLineProperty(new TL1Position(1,"APROFILE"), String.class);
    public static final DMTLineProperty ALMTMASK =
            new DMTLineProperty(new TL1Position(1,"ALMTMASK"), String.class);
    public static final DMTLineProperty AUS0MASK =
            new DMTLineProperty(new TL1Position(1,"AUS0MASK"), String.class);
    /**
     * A BoolYN pair, one field per direction.
     */
    public static final DMTLineProperty ASNRVMODEDS =
            new DMTLineProperty(new TL1Position(1,"ASNRVMODEDS"), BoolYN.class);
    public static final DMTLineProperty ASNRVMODEUS =
            new DMTLineProperty(new TL1Position(1,"ASNRVMODEUS"), BoolYN.class);
    public static final DMTLineProperty UPBOKLE =
            new DMTLineProperty(new TL1Position(1,"UPBOKLE"), Integer.class);
    /**
     * DMTPSDMask is the value type for this field and the next four, including APSDSHAPE.
     */
    public static final DMTLineProperty ATSSIDS =
            new DMTLineProperty(new TL1Position(1,"ATSSIDS"), DMTPSDMask.class);
    public static final DMTLineProperty ATSSIUS =
            new DMTLineProperty(new TL1Position(1,"ATSSIUS"), DMTPSDMask.class);
    public static final DMTLineProperty AMREFPSDDS =
            new DMTLineProperty(new TL1Position(1,"AMREFPSDDS"), DMTPSDMask.class);
    public static final DMTLineProperty AMREFPSDUS =
            new DMTLineProperty(new TL1Position(1,"AMREFPSDUS"), DMTPSDMask.class);
    public static final DMTLineProperty APSDSHAPE =
            new DMTLineProperty(new TL1Position(1,"APSDSHAPE"), DMTPSDMask.class);

// todo table [Parameter | DS | US]
    public static final DMTLineProperty ATRELLISDS =
            new DMTLineProperty(new TL1Position(1,"ATRELLISDS"), BoolYN.class);
    /**
     * Paired with ATRELLISDS above, and both are BoolYN; ACTUALCE, which follows, is Integer.
     */
    public static final DMTLineProperty ATRELLISUS =
            new DMTLineProperty(new TL1Position(1,"ATRELLISUS"), BoolYN.class);
    public static final DMTLineProperty ACTUALCE =
            new DMTLineProperty(new TL1Position(1,"ACTUALCE"), Integer.class);
    /**
     * From here to DELTATTAINRATEDS every field is String typed. Apart from SCMAX and SCCURR, each
     * comes as an upstream and downstream pair.
     */
    public static final DMTLineProperty SCMAX =
            new DMTLineProperty(new TL1Position(1,"SCMAX"), String.class);
    public static final DMTLineProperty SCCURR =
            new DMTLineProperty(new TL1Position(1,"SCCURR"), String.class);
    public static final DMTLineProperty LINSCALEUS =
            new DMTLineProperty(new TL1Position(1,"LINSCALEUS"), String.class);
    public static final DMTLineProperty LINSCALEDS =
            new DMTLineProperty(new TL1Position(1,"LINSCALEDS"), String.class);
    public static final DMTLineProperty LINSCGRSIZEUS =
            new DMTLineProperty(new TL1Position(1,"LINSCGRSIZEUS"), String.class);
    public static final DMTLineProperty LINSCGRSIZEDS =
            new DMTLineProperty(new TL1Position(1,"LINSCGRSIZEDS"), String.class);
    public static final DMTLineProperty LOGMTUS =
            new DMTLineProperty(new TL1Position(1,"LOGMTUS"), String.class);
    public static final DMTLineProperty LOGMTDS =
            new DMTLineProperty(new TL1Position(1,"LOGMTDS"), String.class);
    public static final DMTLineProperty LOGSCGRSIZEUS =
            new DMTLineProperty(new TL1Position(1,"LOGSCGRSIZEUS"), String.class);
    public static final DMTLineProperty LOGSCGRSIZEDS =
            new DMTLineProperty(new TL1Position(1,"LOGSCGRSIZEDS"), String.class);
    public static final DMTLineProperty QLNMTUS =
            new DMTLineProperty(new TL1Position(1,"QLNMTUS"), String.class);
    public static final DMTLineProperty QLNMTDS =
            new DMTLineProperty(new TL1Position(1,"QLNMTDS"), String.class);
    public static final DMTLineProperty QLNSCGRSIZEUS =
            new DMTLineProperty(new TL1Position(1,"QLNSCGRSIZEUS"), String.class);
    public static final DMTLineProperty QLNSCGRSIZEDS =
            new DMTLineProperty(new TL1Position(1,"QLNSCGRSIZEDS"), String.class);
    public static final DMTLineProperty SNRMTIMEUS =
            new DMTLineProperty(new TL1Position(1,"SNRMTIMEUS"), String.class);
    public static final DMTLineProperty SNRMTIMEDS =
            new DMTLineProperty(new TL1Position(1,"SNRMTIMEDS"), String.class);
    public static final DMTLineProperty SNRSCGRSIZEUS =
            new DMTLineProperty(new TL1Position(1,"SNRSCGRSIZEUS"), String.class);
    public static final DMTLineProperty SNRSCGRSIZEDS =
            new DMTLineProperty(new TL1Position(1,"SNRSCGRSIZEDS"), String.class);
    public static final DMTLineProperty DELTATTAINRATEUS =
            new DMTLineProperty(new TL1Position(1,"DELTATTAINRATEUS"), String.class);
    public static final DMTLineProperty DELTATTAINRATEDS =
            new DMTLineProperty(new TL1Position(1,"DELTATTAINRATEDS"), String.class);
// end table [Parameter | DS | US]
    public static final DMTLineProperty EWL =
            new DMTLineProperty(new TL1Position(1,"EWL"), Integer.class);
    /**
     * Like EWL above, this field and the two after it are Integer typed.
     */
    public static final DMTLineProperty AMODESPEC =
            new DMTLineProperty(new TL1Position(1,"AMODESPEC"), Integer.class);
    public static final DMTLineProperty IL300KDS =
            new DMTLineProperty(new TL1Position(1,"IL300KDS"), Integer.class);
    public static final DMTLineProperty IL100KUS =
            new DMTLineProperty(new TL1Position(1,"IL100KUS"), Integer.class);

    /**
     * Forwards a notQuoted flag with both positions; no constant here uses it.
     */
    private DMTLineProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType, boolean notQuoted) {
        super(queryPos, responsePos, objType, notQuoted);
    }


    /**
     * Two-position form, used only by MLPAid.
     */
    private DMTLineProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType) {
        super(queryPos, responsePos, objType);
    }

    /**
     * Response-only form, used by every constant except MLPAid.
     */
    private DMTLineProperty(TL1Position responsePos, Class<?> objType) {
        super(responsePos, objType);
    }
}
