/*
 * Defines two Property constants for external clock data, each giving positions and the type the
 * value maps to. The constructors are private, so no other instances exist.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.SSMQLevel;

public class EXTClockProperty extends Property
{

    /**
     * Built with a response position only; no command position is supplied.
     */
    public static final EXTClockProperty REPT_SST = new EXTClockProperty(new TL1Position(2,0),String.class);
    public static final EXTClockProperty SSMQL = new EXTClockProperty(new TL1Position(6,"SSMQL"),new TL1Position(1,"SSMQL"),SSMQLevel.class);
    
    private EXTClockProperty(TL1Position responsePos, Class<?> type)
    {
        super(responsePos, type);
    }
    
    private EXTClockProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
    {
        super(commandPos, responsePos, type);
    }

}
