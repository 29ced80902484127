package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.ProtSwitchMode;

/**
 * Positions of the EQPT fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class EQPTProperty extends Property {

    public static final EQPTProperty PROT_SW_MODE = new EQPTProperty(new TL1Position(5 , 0), null, com.zalvaLix.mlenum.ProtSwitchMode.class);

    private EQPTProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

}
