/*
 * Defines a closed set of connection properties, each tying either a command and a response TL1
 * position or only a response position to the Java type of the value; the private constructors
 * mean the constants below are the only instances.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class ConnectionProperty extends Property {

    public static final ConnectionProperty BWREQ = new ConnectionProperty(new TL1Position(6,"BWREQ"), new TL1Position(1,"BWREQ"), Integer.class);
    public static final ConnectionProperty BWAV = new ConnectionProperty(new TL1Position(1,"BWAV"), Integer.class);
    /**
     * STATUS and the REPT_ constants are located by numeric index rather than by key name, and
     * they pass only a response position.
     */
    public static final ConnectionProperty STATUS = new ConnectionProperty(new TL1Position(2,0), String.class);

    public static final ConnectionProperty REPT_BWAV = new ConnectionProperty(new TL1Position(1,1), Integer.class);
    public static final ConnectionProperty REPT_STATUS = new ConnectionProperty(new TL1Position(1,0), String.class);


    private ConnectionProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition,responsePosition, type);
    }
    private ConnectionProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
