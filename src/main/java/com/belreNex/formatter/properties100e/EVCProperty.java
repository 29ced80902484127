/*
 * Declares the fixed Property constants for EVC data, each pairing its positions with the Java
 * type of the value. The constructors are private, so these two constants are the only instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class EVCProperty extends Property
{
    public static final String EVC_NAME = "EVC";
    
    public static final EVCProperty EVC_AID  =   new EVCProperty (new TL1Position(2,0),new TL1Position(0,0),String.class);
    /**
     * Unlike EVC_AID, which uses numeric pairs, EVCID is located by the keyword EVCID in both
     * command and response, and passes true for the quoted flag.
     */
    public static final EVCProperty EVCID    =   new EVCProperty (new TL1Position(6,"EVCID"),new TL1Position(1,"EVCID"),String.class,true);
    
    private EVCProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted)
    {
        super(commandPos, responsePos, type, quoted);
    }
    private EVCProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
    {
        super(commandPos, responsePos, type);
    }
    private EVCProperty(TL1Position responsePos, Class<?> type)
    {
        super(responsePos, type);
    }


}
