/*
 * Lists the SNR margin profile keywords as DMTProfileProperty subclass constants. Each constant
 * uses the same keyword string for the command side and the response side. Most values are
 * Integer. SNRMODEDS and SNRMODEUS are typed with DMTVirtualNoise, and RATEMODEDS and RATEMODEUS
 * with DMTRateMode. Keywords come in DS/US pairs, and PROFILE_AID and NAME are reachable through
 * this class by static inheritance.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.mlenum.DMTVirtualNoise;

public class DMTSNRMarginProfileProperty extends DMTProfileProperty {

    /**
     * Each DS constant has a US twin that is built the same way except for its keyword string.
     * When one of a pair changes, change the other to match.
     */
    public static final DMTSNRMarginProfileProperty TARGSNRMDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "TARGSNRMDS"),
            new TL1Position(1, "TARGSNRMDS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty TARGSNRMUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "TARGSNRMUS"),
            new TL1Position(1, "TARGSNRMUS"),
            Integer.class);

    /**
     * The value class is DMTVirtualNoise, not Integer, so this field's value is of that enum type.
     */
    public static final DMTSNRMarginProfileProperty SNRMODEDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "SNRMODEDS"),
            new TL1Position(1, "SNRMODEDS"),
            DMTVirtualNoise.class);

    public static final DMTSNRMarginProfileProperty SNRMODEUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "SNRMODEUS"),
            new TL1Position(1, "SNRMODEUS"),
            DMTVirtualNoise.class);

    /**
     * These two are the only constants in the class typed with DMTRateMode.
     */
    public static final DMTSNRMarginProfileProperty RATEMODEDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "RATEMODEDS"),
            new TL1Position(1, "RATEMODEDS"),
            DMTRateMode.class);

    public static final DMTSNRMarginProfileProperty RATEMODEUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "RATEMODEUS"),
            new TL1Position(1, "RATEMODEUS"),
            DMTRateMode.class);

    public static final DMTSNRMarginProfileProperty MINSNRMDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "MINSNRMDS"),
            new TL1Position(1, "MINSNRMDS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty MINSNRMUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "MINSNRMUS"),
            new TL1Position(1, "MINSNRMUS"),
            Integer.class);


    /**
     * From here through DSTUS, all eight constants are Integer and differ only in their keyword
     * string.
     */
    public static final DMTSNRMarginProfileProperty USNRMDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "USNRMDS"),
            new TL1Position(1, "USNRMDS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty USNRMUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "USNRMUS"),
            new TL1Position(1, "USNRMUS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty DSNRMDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "DSNRMDS"),
            new TL1Position(1, "DSNRMDS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty DSNRMUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "DSNRMUS"),
            new TL1Position(1, "DSNRMUS"),
            Integer.class);


    public static final DMTSNRMarginProfileProperty USTDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "USTDS"),
            new TL1Position(1, "USTDS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty USTUS= new DMTSNRMarginProfileProperty(
            new TL1Position(6, "USTUS"),
            new TL1Position(1, "USTUS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty DSTDS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "DSTDS"),
            new TL1Position(1, "DSTDS"),
            Integer.class);

    public static final DMTSNRMarginProfileProperty DSTUS = new DMTSNRMarginProfileProperty(
            new TL1Position(6, "DSTUS"),
            new TL1Position(1, "DSTUS"),
            Integer.class);

    /**
     * Every constructor is private, so instances are limited to the sixteen constants above.
     */
    private DMTSNRMarginProfileProperty(TL1Position commandPos, TL1Position responsePos,
                               Class<?> enumCls, boolean quoted){
        super(commandPos,responsePos,enumCls,quoted);
    }

    private DMTSNRMarginProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                  Class<?> enumCls){
        super(commandPos,responsePos,enumCls);
    }

    private DMTSNRMarginProfileProperty(TL1Position responsePos, Class<?> enumCls){
        super(responsePos,enumCls);
    }
}
