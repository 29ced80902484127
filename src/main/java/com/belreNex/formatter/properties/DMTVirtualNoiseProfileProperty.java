/*
 * Adds the DS and US virtual-noise mask keywords to the profile properties. Both are typed as
 * String and use the same keyword for command and response.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;

public class DMTVirtualNoiseProfileProperty extends DMTProfileProperty {

    /**
     * Typed as String rather than a parsed type, so the mask text is held as is.
     */
    public static final DMTVirtualNoiseProfileProperty VNMASKDS = new DMTVirtualNoiseProfileProperty(
            new TL1Position(6, "VNMASKDS"),
            new TL1Position(1, "VNMASKDS"),
            String.class);

    public static final DMTVirtualNoiseProfileProperty VNMASKUS = new DMTVirtualNoiseProfileProperty(
            new TL1Position(6, "VNMASKUS"),
            new TL1Position(1, "VNMASKUS"),
            String.class);

    /**
     * Every constructor is private, so VNMASKDS and VNMASKUS are the only instances.
     */
    private DMTVirtualNoiseProfileProperty(TL1Position commandPos, TL1Position responsePos,
                               Class<?> enumCls, boolean quoted){
        super(commandPos,responsePos,enumCls,quoted);
    }

    private DMTVirtualNoiseProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                  Class<?> enumCls){
        super(commandPos,responsePos,enumCls);
    }

    private DMTVirtualNoiseProfileProperty(TL1Position responsePos, Class<?> enumCls){
        super(responsePos,enumCls);
    }

}
