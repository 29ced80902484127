/*
 * Holds the two LLDP setting constants, ENABLE as a BoolYN and TXPERIOD as an Integer. Both are
 * keyword-addressed with command number 6 and response number 0, and both are forwarded to the
 * Property superclass.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;

public class LLDPProperty extends Property {

    public static final LLDPProperty ENABLE = new LLDPProperty(new TL1Position ( 6,"ENABLE" ) , new TL1Position ( 0,"ENABLE" ) , BoolYN.class ) ;
    /**
     * TXPERIOD alone is passed true for quoted.
     */
    public static final LLDPProperty TXPERIOD = new LLDPProperty(new TL1Position( 6,"TXPERIOD"), new TL1Position( 0,"TXPERIOD"), Integer.class, true);

    private LLDPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    private LLDPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        super(commandPos, responsePos, type);
    }


}
