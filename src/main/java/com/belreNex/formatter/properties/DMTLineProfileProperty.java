/*
 * Defines a fixed set of named TL1 line-profile fields. Each field pairs a position used for the
 * query, a position used for the response, and the Java type its value is held as. Most fields are
 * found by a keyword string, at block 6 on the query side and block 1 on the response side. A few
 * use two numeric coordinates instead. All constructors are private, so the static constants are
 * the only instances, and each one just forwards its arguments to the Property parent.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ADSL2ModeProfPsdMask;
import com.belreNex.mlenum.VDSL2ModeProfClassMask;
import com.belreNex.mlenum.VDSL2ModeProfilesLmtMask;
import com.belreNex.mlenum.VDSL2ModeProfilesUs0Disable;

/**
 * Marked deprecated, so compiling code that refers to these constants gives deprecation warnings;
 * the constants still load and act the same.
 */
@Deprecated
public class DMTLineProfileProperty extends Property {

    /**
     * Uses numeric coordinates on both sides instead of a keyword. Its query position (2,0) is the
     * same as MODE's below, so the two differ only in their response position.
     */
    public static final DMTLineProfileProperty LINE_PROFILE_PROPERTY =
            new DMTLineProfileProperty(new TL1Position(2,0), new TL1Position(2,0), String.class);

    /**
     * Sets the pattern for the keyed constants: the keyword string repeats the field name exactly,
     * and only the leading number changes between query (6) and response (1). Keep both strings in
     * step when renaming.
     */
    public static final DMTLineProfileProperty NAME =
            new DMTLineProfileProperty(new TL1Position(6,"NAME"), new TL1Position(1,"NAME"), String.class);
    public static final DMTLineProfileProperty SCDS =
            new DMTLineProfileProperty(new TL1Position(6,"SCDS"), new TL1Position(1,"SCDS"), String.class);  //todo enum
    public static final DMTLineProfileProperty SCUS =
            new DMTLineProfileProperty(new TL1Position(6,"SCUS"), new TL1Position(1,"SCUS"), String.class);
    public static final DMTLineProfileProperty BANDS =
            new DMTLineProfileProperty(new TL1Position(6,"BANDS"), new TL1Position(1,"BANDS"), String.class);  //todo enum
    public static final DMTLineProfileProperty RFINBANDS =
            new DMTLineProfileProperty(new TL1Position(6,"RFINBANDS"), new TL1Position(1,"RFINBANDS"), String.class);
    public static final DMTLineProfileProperty RATEMODEDS =
            new DMTLineProfileProperty(new TL1Position(6,"RATEMODEDS"), new TL1Position(1,"RATEMODEDS"), String.class);  //todo enum
    public static final DMTLineProfileProperty RATEMODEUS =
            new DMTLineProfileProperty(new TL1Position(6,"RATEMODEUS"), new TL1Position(1,"RATEMODEUS"), String.class);  //todo enum
    /**
     * Declared as Integer, unlike the String fields above, so the parent gets Integer.class as the
     * value type for both SNR margin targets.
     */
    public static final DMTLineProfileProperty TARGSNRMDS =
            new DMTLineProfileProperty(new TL1Position(6,"TARGSNRMDS"), new TL1Position(1,"TARGSNRMDS"), Integer.class);
    public static final DMTLineProfileProperty TARGSNRMUS =
            new DMTLineProfileProperty(new TL1Position(6,"TARGSNRMUS"), new TL1Position(1,"TARGSNRMUS"), Integer.class);
    /**
     * BoolYN is the value type for this field and the next two, so they are not held as plain
     * strings.
     */
    public static final DMTLineProfileProperty CEFLAG =
            new DMTLineProfileProperty(new TL1Position(6,"CEFLAG"), new TL1Position(1,"CEFLAG"), BoolYN.class);
    public static final DMTLineProfileProperty VNDS =
            new DMTLineProfileProperty(new TL1Position(6,"VNDS"), new TL1Position(1,"VNDS"), BoolYN.class);
    public static final DMTLineProfileProperty VNUS =
            new DMTLineProfileProperty(new TL1Position(6,"VNUS"), new TL1Position(1,"VNUS"), BoolYN.class);
    public static final DMTLineProfileProperty VNMASKDS =
            new DMTLineProfileProperty(new TL1Position(6,"VNMASKDS"), new TL1Position(1,"VNMASKDS"), String.class);  //todo class
    public static final DMTLineProfileProperty VNMASKUS =
            new DMTLineProfileProperty(new TL1Position(6,"VNMASKUS"), new TL1Position(1,"VNMASKUS"), String.class);
    public static final DMTLineProfileProperty XTSE =
            new DMTLineProfileProperty(new TL1Position(6,"XTSE"), new TL1Position(1,"XTSE"), String.class);   //todo enum

//need confirm

    public static final DMTLineProfileProperty VDSLPROFILE =
            new DMTLineProfileProperty(new TL1Position(6,"VDSLPROFILE"), new TL1Position(1,"VDSLPROFILE"), String.class);
    /**
     * Stays String typed, like VDSLPROFILE above and US0MASK below, so the parent gets no enum
     * class for any of the three.
     */
    public static final DMTLineProfileProperty EPSDMASK =
            new DMTLineProfileProperty(new TL1Position(6,"EPSDMASK"), new TL1Position(1,"EPSDMASK"), String.class);
    public static final DMTLineProfileProperty US0MASK =
            new DMTLineProfileProperty(new TL1Position(6,"US0MASK"), new TL1Position(1,"US0MASK"), String.class);

    public static final DMTLineProfileProperty FORCEINP =
            new DMTLineProfileProperty(new TL1Position(6,"FORCEINP"), new TL1Position(1,"FORCEINP"), BoolYN.class);

    /**
     * Like LINE_PROFILE_PROPERTY, this uses the same numeric position for query and response, but
     * at (5,0) instead of (2,0).
     */
    public static final DMTLineProfileProperty LINE_PROFILE_MODE =
            new DMTLineProfileProperty(new TL1Position(5,0), new TL1Position(5,0), String.class);

    /**
     * Query position (2,0) but response position (1,0), so the value is written and read at
     * different places. Changing one coordinate affects only that direction.
     */
    public static final DMTLineProfileProperty MODE =
            new DMTLineProfileProperty(new TL1Position(2,0), new TL1Position(1,0), String.class);  //todo class

    public static final DMTLineProfileProperty MAXNOMPSDDS =
            new DMTLineProfileProperty(new TL1Position(6,"MAXNOMPSDDS"), new TL1Position(1,"MAXNOMPSDDS"), Integer.class);
    public static final DMTLineProfileProperty MAXNOMPSDUS =
            new DMTLineProfileProperty(new TL1Position(6,"MAXNOMPSDUS"), new TL1Position(1,"MAXNOMPSDUS"), Integer.class);
    public static final DMTLineProfileProperty MAXNOMATPDS =
            new DMTLineProfileProperty(new TL1Position(6,"MAXNOMATPDS"), new TL1Position(1,"MAXNOMATPDS"), Integer.class);
    public static final DMTLineProfileProperty MAXNOMATPUS =
            new DMTLineProfileProperty(new TL1Position(6,"MAXNOMATPUS"), new TL1Position(1,"MAXNOMATPUS"), Integer.class);
    public static final DMTLineProfileProperty MAXAGGRXPUS =
            new DMTLineProfileProperty(new TL1Position(6,"MAXAGGRXPUS"), new TL1Position(1,"MAXAGGRXPUS"), Integer.class);
    public static final DMTLineProfileProperty PSDMASKDS =
            new DMTLineProfileProperty(new TL1Position(6,"PSDMASKDS"), new TL1Position(1,"PSDMASKDS"), Integer.class);
    public static final DMTLineProfileProperty PSDMASKUS =
            new DMTLineProfileProperty(new TL1Position(6,"PSDMASKUS"), new TL1Position(1,"PSDMASKUS"), Integer.class);
    /**
     * Typed by an enum from the com.belreNex.mlenum package instead of String. The same holds for
     * CLASSMASK, LIMITMASK and US0DISABLE below.
     */
    public static final DMTLineProfileProperty PSDMASKSELUS =
            new DMTLineProfileProperty(new TL1Position(6,"PSDMASKSELUS"), new TL1Position(1,"PSDMASKSELUS"), ADSL2ModeProfPsdMask.class);

    public static final DMTLineProfileProperty CLASSMASK =
            new DMTLineProfileProperty(new TL1Position(6,"CLASSMASK"), new TL1Position(1,"CLASSMASK"), VDSL2ModeProfClassMask.class);
    public static final DMTLineProfileProperty LIMITMASK =
            new DMTLineProfileProperty(new TL1Position(6,"LIMITMASK"), new TL1Position(1,"LIMITMASK"), VDSL2ModeProfilesLmtMask.class);
    public static final DMTLineProfileProperty US0DISABLE =
            new DMTLineProfileProperty(new TL1Position(6,"US0DISABLE"), new TL1Position(1,"US0DISABLE"), VDSL2ModeProfilesUs0Disable.class);


    /**
     * Forwards an extra notQuoted flag to the parent along with both positions; none of the
     * constants above pass it.
     */
    private DMTLineProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType, boolean notQuoted) {
        super(queryPos, responsePos, objType, notQuoted);
    }

    /**
     * The constructor that every constant in this class uses: both positions plus the value type,
     * with no quoting flag.
     */
    private DMTLineProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType) {
        super(queryPos, responsePos, objType);
    }

    /**
     * Response-only form: the parent is given no query position.
     */
    private DMTLineProfileProperty(TL1Position responsePos, Class<?> objType) {
        super(responsePos, objType);
    }

}
