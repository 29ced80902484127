/*
 * Declares the line spectrum profile fields. Each has a keyed query position at block 6, a keyed
 * response position at block 1, and a String value type. Most also carry a CSVProperty, built with
 * a one-element integer list (sometimes with a parser class) or with no arguments. US0MASK carries
 * none. Instances come only from the private constructors, which forward to DMTProfileProperty.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.belreNex.util.csvParser.ParseVDSLProfile;

import java.util.ArrayList;
import java.util.Arrays;

public class DMTLineSpectrumProfileProperty extends DMTProfileProperty {

    /**
     * The integer list is copied into a new ArrayList because Arrays.asList returns a fixed-size
     * list; the copy can grow or shrink.
     */
    public static final DMTLineSpectrumProfileProperty XTSE =
            new DMTLineSpectrumProfileProperty(
                    new TL1Position(6,"XTSE"),
                    new TL1Position(1,"XTSE"),
                    String.class,
                    new CSVProperty(new ArrayList<>(Arrays.asList(4))));

    /**
     * Adds ParseVDSLProfile as the parser class along with the number 9.
     */
    public static final DMTLineSpectrumProfileProperty VDSL2PROFILES =
            new DMTLineSpectrumProfileProperty(
            new TL1Position(6,"VDSL2PROFILES"),
            new TL1Position(1,"VDSL2PROFILES"),
            String.class,
            new CSVProperty(new ArrayList<>(Arrays.asList(9)), ParseVDSLProfile.class));

    /**
     * Gets a CSVProperty built with no list or parser. The keyword is ADSL2INDEX, not the field
     * name.
     */
    public static final DMTLineSpectrumProfileProperty ADSL2_MODEPROFILE_INDEX =
            new DMTLineSpectrumProfileProperty(
                    new TL1Position(6,"ADSL2INDEX"),
                    new TL1Position(1,"ADSL2INDEX"),
                    String.class,
                    new CSVProperty());

    /**
     * Keyed by the string ADSL2PLUSINDEX on both sides, with an argument-free CSVProperty like the
     * other index fields.
     */
    public static final DMTLineSpectrumProfileProperty VDSL2_PLUS_MODEPROFILE_INDEX =
            new DMTLineSpectrumProfileProperty(
                    new TL1Position(6,"ADSL2PLUSINDEX"),
                    new TL1Position(1,"ADSL2PLUSINDEX"),
                    String.class,
                    new CSVProperty());

    public static final DMTLineSpectrumProfileProperty VDSL2_MODEPROFILE_INDEX =
            new DMTLineSpectrumProfileProperty(
                    new TL1Position(6,"VDSL2INDEX"),
                    new TL1Position(1,"VDSL2INDEX"),
                    String.class,
                    new CSVProperty());

    /**
     * Built without a CSVProperty, so it uses the three-argument constructor.
     */
    public static final DMTLineSpectrumProfileProperty US0MASK =
            new DMTLineSpectrumProfileProperty(
                    new TL1Position(6,"US0MASK"),
                    new TL1Position(1,"US0MASK"),
                    String.class);

    private DMTLineSpectrumProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType, boolean notQuoted) {
        super(queryPos, responsePos, objType, notQuoted);
    }

    /**
     * Passes the CSVProperty to the parent along with both positions and the value type.
     */
    private DMTLineSpectrumProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType, CSVProperty profCSVProperty) {
        super(queryPos, responsePos, objType,profCSVProperty);
    }

    private DMTLineSpectrumProfileProperty(TL1Position queryPos, TL1Position responsePos, Class<?> objType) {
        super(queryPos, responsePos, objType);
    }

    private DMTLineSpectrumProfileProperty(TL1Position responsePos, Class<?> objType) {
        super(responsePos, objType);
    }
}
