package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.PortFacilityAid;

/**
 * Positions of the Connection fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class ConnectionProperty extends Property {

    /**
     * SOURCE and ETH_SOURCE share their positions and differ only in parse type. The constant
     * chosen decides whether the AID is read as PortFacilityAid or CEthAid.
     */
    public static final ConnectionProperty SOURCE = new ConnectionProperty(
			new TL1Position(2,0),new TL1Position(0,0),PortFacilityAid.class);
    public static final ConnectionProperty PRIORITY = new ConnectionProperty(
			new TL1Position(6,"PRIO"),new TL1Position(1,"PRIO"),ConnPriority.class);
    /**
     * Response-only: no command position, so STATUS can be read but never sent.
     */
    public static final ConnectionProperty STATUS = new ConnectionProperty(new TL1Position(2,0), String.class);
    public static final ConnectionProperty BWREQ = new ConnectionProperty(new TL1Position(6,"BWREQ"), new TL1Position(1,"BWREQ"), Integer.class);
    /**
     * Response-only, like STATUS: BWAV is reported but cannot be requested.
     */
    public static final ConnectionProperty BWAV = new ConnectionProperty(new TL1Position(1,"BWAV"), Integer.class);
    public static final ConnectionProperty ETH_SOURCE = new ConnectionProperty(
			new TL1Position(2,0),new TL1Position(0,0),CEthAid.class);

    private ConnectionProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private ConnectionProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
