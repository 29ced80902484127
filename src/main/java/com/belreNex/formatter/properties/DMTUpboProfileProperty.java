/*
 * Lists the UPBO profile keywords as DMTProfileProperty subclass constants, each using the same
 * keyword for the command side and the response side. UPBOKLF is typed with DMTUpboModeEWL and the
 * other seven are Integer. The PSD keywords form A/B pairs numbered 1 to 3, built the same way
 * apart from their strings.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.mlenum.DMTUpboModeEWL;

public class DMTUpboProfileProperty extends DMTProfileProperty {
    
    /**
     * Both positions carry the same keyword string. If the keyword changes, change both.
     */
    public static final DMTUpboProfileProperty UPBOKL =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOKL"),
            new TL1Position(1, "UPBOKL"),
            Integer.class);
    
    /**
     * This is the only enum-typed constant here; the other seven are Integer.
     */
    public static final DMTUpboProfileProperty UPBOKLF =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOKLF"),
            new TL1Position(1, "UPBOKLF"),
            DMTUpboModeEWL.class);
    
    /**
     * UPBOPSDAUS1 through UPBOPSDBUS3 form three A/B pairs. A new pair would follow the same
     * pattern, with both strings set to its keyword.
     */
    public static final DMTUpboProfileProperty UPBOPSDAUS1 =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOPSDAUS1"),
            new TL1Position(1, "UPBOPSDAUS1"),
            Integer.class);
    
    public static final DMTUpboProfileProperty UPBOPSDBUS1 =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOPSDBUS1"),
            new TL1Position(1, "UPBOPSDBUS1"),
            Integer.class);
    
    public static final DMTUpboProfileProperty UPBOPSDAUS2 =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOPSDAUS2"),
            new TL1Position(1, "UPBOPSDAUS2"),
            Integer.class);
    
    public static final DMTUpboProfileProperty UPBOPSDBUS2 =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOPSDBUS2"),
            new TL1Position(1, "UPBOPSDBUS2"),
            Integer.class);
    
    public static final DMTUpboProfileProperty UPBOPSDAUS3 =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOPSDAUS3"),
            new TL1Position(1, "UPBOPSDAUS3"),
            Integer.class);
    
    public static final DMTUpboProfileProperty UPBOPSDBUS3 =
            new DMTUpboProfileProperty(
            new TL1Position(6, "UPBOPSDBUS3"),
            new TL1Position(1, "UPBOPSDBUS3"),
            Integer.class);
    
    /**
     * Every constructor is private, so the set is fixed at these eight constants.
     */
    private DMTUpboProfileProperty(TL1Position commandPos, TL1Position responsePos,
                         Class<?> enumCls, boolean quoted) {
        super(commandPos, responsePos, enumCls, quoted);
    }

    private DMTUpboProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                Class<?> enumCls) {
        super(commandPos, responsePos, enumCls);
    }

    private DMTUpboProfileProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }
}
