/*
 * Declares STP properties as constants, each tying a command position, a response position or both
 * to a value class. They go through a private constructor that forwards to Property. Response
 * positions are under either 0 or 1. The settable properties pair a command keyword under 6 with
 * the same response keyword. The A-prefixed properties, plus the REPT_INSTANCE key, are
 * response-only. STPENABLED is looked up under 0 by one constant and under 1 by another.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ProviderBridgeType;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.mlenum.StpLinkType;
import com.belreNex.mlenum.StpPortRole;
import com.belreNex.mlenum.StpPortState;

/**
 * 
 * STP properties<br>
 */

public class STPProperty extends Property {

	public static final STPProperty STPENABLED = new STPProperty(new TL1Position(6, "STPENABLED"),
			new TL1Position(0, "STPENABLED"), BoolYN.class);

	/**
	 * The constant is named STPTYPE, but both of its positions use the PROTVERSION keyword.
	 * APROTVERSION below looks up that keyword under 1 with the same STPTypes class.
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
	 * AHOLDCOUNT is response-only under 0, unlike the settable keywords around it.
	 */
	public static final STPProperty AHOLDCOUNT = new STPProperty(new TL1Position(0, "AHOLDCOUNT"), 
			Integer.class);
	public static final STPProperty BPDUADDR = new STPProperty(new TL1Position(6, "BPDUADDR"),
			new TL1Position(0, "BPDUADDR"), ProviderBridgeType.class);
	
	/**
	 * INSTANCE and INSTANCE_PORT share command position (5, 0) but use response indexes 0 and 1
	 * under 0.
	 */
	public static final STPProperty INSTANCE = new STPProperty(new TL1Position(5, 0), 
			new TL1Position(0, 0), Integer.class);

	/**
	 * From here on, the response keywords are under 1 instead of 0.
	 */
	public static final STPProperty BRIDGEPRIO = new STPProperty(new TL1Position(6, "BRIDGEPRIO"),
			new TL1Position(1, "BRIDGEPRIO"), Integer.class);
	

	public static final STPProperty AROOTID = new STPProperty(new TL1Position(1, "AROOTID"), 
			String.class);
	public static final STPProperty AROOTPORT = new STPProperty(new TL1Position(1, "AROOTPORT"), 
			String.class);
	
	public static final STPProperty AROOTPATHCOST = new STPProperty(new TL1Position(1, "AROOTPATHCOST"), 
			Integer.class);

	
	public static final STPProperty AMAXAGE = new STPProperty(new TL1Position(1, "AMAXAGE"), Integer.class);
	
	public static final STPProperty AHELLOTIME = new STPProperty(new TL1Position(1, "AHELLOTIME"), Integer.class);

	public static final STPProperty AFRWDDELAY = new STPProperty(new TL1Position(1, "AFRWDDELAY"), 
			Integer.class);
	

	public static final STPProperty INSTANCE_PORT = new STPProperty(new TL1Position(5, 0), 
			new TL1Position(0, 1), Integer.class);

	public static final STPProperty PORTPRIO = new STPProperty(new TL1Position(6, "PORTPRIO"),
			new TL1Position(1, "PORTPRIO"), Integer.class);
	
	public static final STPProperty PORTPATHCOST = new STPProperty(new TL1Position(6, "PORTPATHCOST"),
			new TL1Position(1, "PORTPATHCOST"), Integer.class);
	
	public static final STPProperty APORTID = new STPProperty(new TL1Position(1, "APORTID"), 
			String.class);
	
	public static final STPProperty ASTATE = new STPProperty(new TL1Position(1, "ASTATE"), 
			StpPortState.class);
	
	public static final STPProperty APORTROLE = new STPProperty(new TL1Position(1, "APORTROLE"), 
			StpPortRole.class);

	public static final STPProperty ADESIGNATEDROOTID = new STPProperty(new TL1Position(1, "ADESIGNATEDROOTID"), 
			String.class);

	public static final STPProperty APORTPATHCOST = new STPProperty(new TL1Position(1, "APORTPATHCOST"), 
			Integer.class);

	public static final STPProperty ADESIGNATEDBRIDGEID = new STPProperty(new TL1Position(1, "ADESIGNATEDBRIDGEID"), 
			String.class);

	public static final STPProperty ADESIGNATEDPORTID = new STPProperty(new TL1Position(1, "ADESIGNATEDPORTID"), 
			String.class);
	
	/**
	 * Uses the same command keyword as STPENABLED but a response position under 1, so the two
	 * constants look for that keyword in different places in the response.
	 */
	public static final STPProperty INSTANCE_PORT_ENABLED = new STPProperty(new TL1Position(6, "STPENABLED"),
			new TL1Position(1, "STPENABLED"), BoolYN.class);

	public static final STPProperty EDGEPORT = new STPProperty(new TL1Position(6, "EDGEPORT"),
			new TL1Position(1, "EDGEPORT"), BoolYN.class);

	public static final STPProperty LINKTYPE = new STPProperty(new TL1Position(6, "LINKTYPE"),
			new TL1Position(1, "LINKTYPE"), StpLinkType.class);
	
	public static final STPProperty AEDGEPORT = new STPProperty(new TL1Position(1, "AEDGEPORT"),
			BoolYN.class);
	
	public static final STPProperty ALINKTYPE = new STPProperty(new TL1Position(1, "ALINKTYPE"),
			StpLinkType.class);

	public static final STPProperty APROTVERSION = new STPProperty(new TL1Position(1, "APROTVERSION"),
			STPTypes.class);
	/**
	 * Response-only at (0, 1), the same response position as INSTANCE_PORT, but with no command
	 * position.
	 */
	public static final STPProperty REPT_INSTANCE = new STPProperty(new TL1Position(0, 1), 
			Integer.class);
	
	private STPProperty(TL1Position command_pos, TL1Position response_pos, Class<?> object_class) {
		super(command_pos, response_pos,object_class);
	}

	/**
	 * Response-only form, which passes no command position.
	 */
	private STPProperty(TL1Position response_pos, Class<?> object_class) {
		super(response_pos,object_class);
	}
}
