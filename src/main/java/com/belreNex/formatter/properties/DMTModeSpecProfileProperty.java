/*
 * Declares mode-specific profile fields. Each is keyed by a keyword at block 6 for queries and
 * block 1 for responses, with a value type such as an enum, Integer, BoolYN, String, DMTPSDMask or
 * DMTPSDShape. Most constants attach a CSVProperty holding a single integer, and three of them
 * also name a parser class from the csvParser package. PSD_MASK_US, LIMIT_MASK and CLASS_MASK
 * carry no CSVProperty. Every instance comes from the private constructors, which forward to
 * DMTProfileProperty.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.ADSL2ModeProfPsdMask;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.DMTPSDShape;
import com.belreNex.util.csvParser.ParseDMTMode;
import com.belreNex.util.csvParser.ParsePsdShape;
import com.belreNex.util.csvParser.ParseUsoMask;

import java.util.ArrayList;
import java.util.Arrays;

public class DMTModeSpecProfileProperty extends DMTProfileProperty {

    /**
     * Keyword strings drop the underscores in the field names, so XTS_MODE is keyed as XTSMODE.
     * The DMTXTSMode value is paired with the ParseDMTMode parser and the number 1.
     */
    public static final DMTModeSpecProfileProperty XTS_MODE =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"XTSMODE"),
                    new TL1Position(1,"XTSMODE"),
                    DMTXTSMode.class,
                    new CSVProperty(new ArrayList<>(Arrays.asList(1)), ParseDMTMode.class));

    /**
     * Integer typed with the number 7. Its downstream partner MAX_NOMATP_DS uses 6, and no two
     * constants here share a number.
     */
    public static final DMTModeSpecProfileProperty MAX_NOMATP_US =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"MAXNOMATPUS"),
                    new TL1Position(1,"MAXNOMATPUS"),
                    Integer.class,
                    new CSVProperty(new ArrayList<>(Arrays.asList(7))));

    public static final DMTModeSpecProfileProperty MAX_NOMATP_DS =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"MAXNOMATPDS"),
                    new TL1Position(1,"MAXNOMATPDS"),
                    Integer.class,
                    new CSVProperty(new ArrayList<>(Arrays.asList(6))));

    /**
     * Integer typed with the number 8 and no parser class.
     */
    public static final DMTModeSpecProfileProperty MAX_AGGRXP_US =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"MAXAGGRXPUS"),
                    new TL1Position(1,"MAXAGGRXPUS"),
                    Integer.class,
                    new CSVProperty(new ArrayList<>(Arrays.asList(8))));


    /**
     * Gets no CSVProperty, so this DMTPSDMask field uses the three-argument constructor.
     */
    public static final DMTModeSpecProfileProperty PSD_MASK_US =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"PSDMASKUS"),
                    new TL1Position(1,"PSDMASKUS"),
                    DMTPSDMask.class);

    /**
     * Uses the ADSL2ModeProfPsdMask enum with the number 5 but no parser class.
     */
    public static final DMTModeSpecProfileProperty PSD_MASK_SEL_US =
            new DMTModeSpecProfileProperty(
                        new TL1Position(6,"PSDMASKSELUS"),
                        new TL1Position(1,"PSDMASKSELUS"),
                        ADSL2ModeProfPsdMask.class,
                        new CSVProperty(new ArrayList<>(Arrays.asList(5))));

    /**
     * String typed and, like CLASS_MASK, given no CSVProperty.
     */
    public static final DMTModeSpecProfileProperty LIMIT_MASK =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"LIMITMASK"),
                    new TL1Position(1,"LIMITMASK"),
                    String.class);

    public static final DMTModeSpecProfileProperty CLASS_MASK =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"CLASSMASK"),
                    new TL1Position(1,"CLASSMASK"),
                    String.class);

    /**
     * BoolYN field paired with the number 11.
     */
    public static final DMTModeSpecProfileProperty US0_DISABLE =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"US0DISABLE"),
                    new TL1Position(1,"US0DISABLE"),
                    BoolYN.class,
                    new CSVProperty(new ArrayList<>(Arrays.asList(11))));

    /**
     * String typed, yet given the ParseUsoMask parser and the number 12.
     */
    public static final DMTModeSpecProfileProperty US0_MASK =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"US0MASK"),
                    new TL1Position(1,"US0MASK"),
                    String.class,
                        new CSVProperty(new ArrayList<>(Arrays.asList(12)), ParseUsoMask.class));

    /**
     * DMTPSDShape value paired with ParsePsdShape and the number 10.
     */
    public static final DMTModeSpecProfileProperty PSD_SHAPE =
            new DMTModeSpecProfileProperty(
                    new TL1Position(6,"PSDSHAPE"),
                    new TL1Position(1,"PSDSHAPE"),
                    DMTPSDShape.class,
                        new CSVProperty(new ArrayList<>(Arrays.asList(10)), ParsePsdShape.class));

    /**
     * Forwards a notQuoted flag; none of the constants above pass one.
     */
    private DMTModeSpecProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType, boolean notQuoted) {
        super(queryPos, responsePos, objType, notQuoted);
    }

    /**
     * The form used by every constant that has a CSVProperty; it hands that CSVProperty to the
     * parent with both positions.
     */
    private DMTModeSpecProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType, CSVProperty modeSpecCSVProperty) {
        super(queryPos, responsePos, objType, modeSpecCSVProperty);
    }

    private DMTModeSpecProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType) {
        super(queryPos, responsePos, objType);
    }

    /**
     * Response-only form, with no query position.
     */
    private DMTModeSpecProfileProperty(TL1Position responsePos, Class<?> objType) {
        super(responsePos, objType);
    }
}
