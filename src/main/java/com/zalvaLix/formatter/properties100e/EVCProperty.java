/*
 * Holds the EVC properties: the plain EVC_NAME label and two Property constants, each with a
 * command and a response TL1 position and the type String.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class EVCProperty extends Property {

    public static final String EVC_NAME = "EVC";

    public static final EVCProperty EVC_AID = new EVCProperty(new TL1Position(2,0), new TL1Position(0,0), String.class);


    /**
     * EVCID is the only constant here that passes the quotes flag as true to Property; its key is
     * the same in the command position (6) and the response position (1).
     */
    public static final EVCProperty EVCID = new EVCProperty(new TL1Position(6,"EVCID"), new TL1Position(1,"EVCID"), String.class, true);

    private EVCProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quotes) {
        super(cmdPosition,responsePosition, type, quotes);
    }
    private EVCProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition,responsePosition, type);
    }
    private EVCProperty( TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }



}
