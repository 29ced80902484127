/*
 * Lists the rate profile keywords: four minimum and maximum rates typed as Integer, and USDSRATIO
 * typed as String. Each constant uses its keyword for both the command-side position and the
 * response-side position, with the same leading numbers (6 and 1) as the other profile subclasses.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;

public class DMTRateProfileProperty extends DMTProfileProperty {

    /**
     * Integer.class is passed through the parameter named enumCls, so that slot holds the value
     * type for non-enum values as well.
     */
    public static final DMTRateProfileProperty DSMINRATE = new DMTRateProfileProperty(
            new TL1Position(6, "DSMINRATE"),
            new TL1Position(1, "DSMINRATE"),
            Integer.class);

    public static final DMTRateProfileProperty USMINRATE = new DMTRateProfileProperty(
            new TL1Position(6, "USMINRATE"),
            new TL1Position(1, "USMINRATE"),
            Integer.class);

    public static final DMTRateProfileProperty DSMAXRATE = new DMTRateProfileProperty(
            new TL1Position(6, "DSMAXRATE"),
            new TL1Position(1, "DSMAXRATE"),
            Integer.class);

    public static final DMTRateProfileProperty USMAXRATE = new DMTRateProfileProperty(
            new TL1Position(6, "USMAXRATE"),
            new TL1Position(1, "USMAXRATE"),
            Integer.class);

    /**
     * Unlike the four rate values, the ratio is kept as a String.
     */
    public static final DMTRateProfileProperty USDSRATIO = new DMTRateProfileProperty(
            new TL1Position(6, "USDSRATIO"),
            new TL1Position(1, "USDSRATIO"),
            String.class);

    /**
     * The private constructors fix the set of rate constants at the five declared above.
     */
    private DMTRateProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                  Class<?> enumCls, boolean quoted){
        super(commandPos,responsePos,enumCls,quoted);
    }

    private DMTRateProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                   Class<?> enumCls){
        super(commandPos,responsePos,enumCls);
    }

    private DMTRateProfileProperty(TL1Position responsePos, Class<?> enumCls){
        super(responsePos,enumCls);
    }
}
