/*
 * Declares the fixed set of ACL properties used by the formatters. Each constant pairs a command
 * position with a response position and a value class, which the constructors hand unchanged to
 * Property. The constructors are private, so these constants are the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;

/**
 * 
 * Used for TL1Formatters dealing with ACL
 * 
 *
 */
public class ACLProperty extends Property {

	// ACL properties
	public static final ACLProperty HOST_IPADDR = new ACLProperty(new TL1Position(2, 0), new TL1Position(0, 0),
			String.class, true);
	/**
	 * HOST_SUBNETMUSK and HOST_PROTO share command first argument 6, and HOST_IPADDR is the only
	 * one passing quoted as true.
	 */
	public static final ACLProperty HOST_SUBNETMUSK = new ACLProperty(new TL1Position(6, "SUBNET"),
			new TL1Position(0, 1), String.class);
	public static final ACLProperty HOST_PROTO = new ACLProperty(new TL1Position(6, "PROTOCOLS"),
			new TL1Position(1, "PROTOCOLS"), String.class);
	public static final ACLProperty ENABLED = new ACLProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"),
			BoolYN.class);
	/**
	 * COUNT is built with the two-argument constructor, so it carries only a response position and
	 * no command position.
	 */
	public static final ACLProperty COUNT = new ACLProperty(new TL1Position(1, "COUNT"), Integer.class);

	// Constructors
	private ACLProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private ACLProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private ACLProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
