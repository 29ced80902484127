/*
 * Adds the RFIBANDS profile keyword, typed as String, to the PROFILE_AID and NAME constants
 * inherited from DMTProfileProperty. The keyword string is the same for the command side and the
 * response side.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;

public class DMTRFIProfileProperty extends DMTProfileProperty {


    public static final DMTRFIProfileProperty RFIBANDS =  new DMTRFIProfileProperty(
            new TL1Position(6, "RFIBANDS"),
            new TL1Position(1, "RFIBANDS"),
            String.class);

    /**
     * Every constructor is private, so RFIBANDS is the only instance this class creates.
     */
    private DMTRFIProfileProperty(TL1Position commandPos, TL1Position responsePos,
                               Class<?> enumCls, boolean quoted){
        super(commandPos,responsePos,enumCls,quoted);
    }

    private DMTRFIProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                  Class<?> enumCls){
        super(commandPos,responsePos,enumCls);
    }

    private DMTRFIProfileProperty(TL1Position responsePos, Class<?> enumCls){
        super(responsePos,enumCls);
    }
}
