/*
 * Defines STPProperty constants that bind TL1Position values to value types for the Property
 * superclass. Settings use a keyword command position under 6 and the same keyword for the
 * response. Constants whose names start with A give only a response keyword. Two private
 * constructors separate response-only constants from those with both a command and a response
 * position.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.mlenum.StpLinkType;
import com.zalvaLix.mlenum.StpPortRole;
import com.zalvaLix.mlenum.StpPortState;

public class STPProperty extends Property {

    public static final STPProperty STPENABLED = new STPProperty(new TL1Position(6, "STPENABLED"),
	    new TL1Position(0, "STPENABLED"), BoolYN.class);
    /**
     * The constant name and keyword differ: STPTYPE uses "PROTVERSION" on both sides. APROTVERSION
     * below reads the same STPTypes enum.
     */
    public static final STPProperty STPTYPE = new STPProperty(new TL1Position(6, "PROTVERSION"),
	    new TL1Position(0, "PROTVERSION"), STPTypes.class);

    public static final STPProperty MAXAGE = new STPProperty(new TL1Position(6, "MAXAGE"),
	    new TL1Position(0, "MAXAGE"), Integer.class);
    public static final STPProperty HELLOTIME = new STPProperty(new TL1Position(6, "HELLOTIME"),
	    new TL1Position(0, "HELLOTIME"), Integer.class);
    public static final STPProperty FRWDDELAY = new STPProperty(new TL1Position(6, "FRWDDELAY"),
	    new TL1Position(0, "FRWDDELAY"), Integer.class);
    /**
     * Unlike its neighbours, AHOLDCOUNT is response-only and has no command position.
     */
    public static final STPProperty AHOLDCOUNT = new STPProperty(new TL1Position(0, "AHOLDCOUNT"), Integer.class);
    public static final STPProperty BPDUADDR = new STPProperty(new TL1Position(6, "BPDUADDR"),
	    new TL1Position(0, "BPDUADDR"), ProviderBridgeType.class);

    /**
     * INSTANCE and INSTANCE_PORT share the command position (5, 0) but read responses at (0, 0)
     * and (0, 1). The same command field therefore maps to different response indexes.
     */
    public static final STPProperty INSTANCE = new STPProperty(new TL1Position(5, 0), new TL1Position(0, 0),
	    Integer.class);

    /**
     * From BRIDGEPRIO on, keyword responses use first argument 1 instead of the 0 used above.
     */
    public static final STPProperty BRIDGEPRIO = new STPProperty(new TL1Position(6, "BRIDGEPRIO"),
	    new TL1Position(1, "BRIDGEPRIO"), Integer.class);

    public static final STPProperty AROOTID = new STPProperty(new TL1Position(1, "AROOTID"), String.class);
    public static final STPProperty AROOTPORT = new STPProperty(new TL1Position(1, "AROOTPORT"), String.class);
    public static final STPProperty AROOTPATHCOST = new STPProperty(new TL1Position(1, "AROOTPATHCOST"),
	    Integer.class);
    public static final STPProperty AMAXAGE = new STPProperty(new TL1Position(1, "AMAXAGE"), Integer.class);
    public static final STPProperty AHELLOTIME = new STPProperty(new TL1Position(1, "AHELLOTIME"), Integer.class);
    public static final STPProperty AFRWDDELAY = new STPProperty(new TL1Position(1, "AFRWDDELAY"), Integer.class);

    public static final STPProperty INSTANCE_PORT = new STPProperty(new TL1Position(5, 0), new TL1Position(0, 1),
	    Integer.class);

    public static final STPProperty PORTPRIO = new STPProperty(new TL1Position(6, "PORTPRIO"),
	    new TL1Position(1, "PORTPRIO"), Integer.class);
    public static final STPProperty PORTPATHCOST = new STPProperty(new TL1Position(6, "PORTPATHCOST"),
	    new TL1Position(1, "PORTPATHCOST"), Integer.class);

    public static final STPProperty APORTID = new STPProperty(new TL1Position(1, "APORTID"), String.class);
    public static final STPProperty ASTATE = new STPProperty(new TL1Position(1, "ASTATE"), StpPortState.class);
    public static final STPProperty APORTROLE = new STPProperty(new TL1Position(1, "APORTROLE"), StpPortRole.class);
    public static final STPProperty ADESIGNATEDROOTID = new STPProperty(new TL1Position(1, "ADESIGNATEDROOTID"),
	    String.class);

    public static final STPProperty APORTPATHCOST = new STPProperty(new TL1Position(1, "APORTPATHCOST"),
	    Integer.class);
    public static final STPProperty ADESIGNATEDBRIDGEID = new STPProperty(new TL1Position(1, "ADESIGNATEDBRIDGEID"),
	    String.class);
    public static final STPProperty ADESIGNATEDPORTID = new STPProperty(new TL1Position(1, "ADESIGNATEDPORTID"),
	    String.class);

    /**
     * This uses the same command keyword "STPENABLED" as STPENABLED above, but its response is
     * read under 1 rather than 0, so the two constants are not interchangeable.
     */
    public static final STPProperty INSTANCE_PORT_ENABLED = new STPProperty(new TL1Position(6, "STPENABLED"),
	    new TL1Position(1, "STPENABLED"), BoolYN.class);
    public static final STPProperty EDGEPORT = new STPProperty(new TL1Position(6, "EDGEPORT"),
	    new TL1Position(1, "EDGEPORT"), BoolYN.class);

    public static final STPProperty LINKTYPE = new STPProperty(new TL1Position(6, "LINKTYPE"),
	    new TL1Position(1, "LINKTYPE"), StpLinkType.class);
    /**
     * These A-prefixed counterparts of EDGEPORT and LINKTYPE reuse the same value types, BoolYN
     * and StpLinkType.
     */
    public static final STPProperty AEDGEPORT = new STPProperty(new TL1Position(1, "AEDGEPORT"), BoolYN.class);
    public static final STPProperty ALINKTYPE = new STPProperty(new TL1Position(1, "ALINKTYPE"), StpLinkType.class);
    public static final STPProperty APROTVERSION = new STPProperty(new TL1Position(1, "APROTVERSION"),
	    STPTypes.class);

    /**
     * This is response-only at (0, 1), the same response position as INSTANCE_PORT, but with no
     * command position.
     */
    public static final STPProperty REPT_INSTANCE = new STPProperty(new TL1Position(0, 1), Integer.class);

    private STPProperty(TL1Position responsePos, Class type) {
	super(responsePos, type);
    }

    private STPProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
	super(commandPos, responsePos, type);
    }
}
