/*
 * Defines the PWEProperty constants, each giving Property a command position, a response position
 * and a value class. AID is addressed by two int pairs and typed as CAid. The remaining constants
 * use their own name, without the _PWE suffix, as the label in both positions, with 6 in the
 * command position and 1 in the response position. The private constructors keep this list the
 * only set of instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;

public class PWEProperty extends Property {
	public static final PWEProperty AID = new PWEProperty(new TL1Position(2,0),new TL1Position(0,0),CAid.class);
	public static final PWEProperty CONTENT_PWE = new PWEProperty(new TL1Position(6,"CONTENT"), new TL1Position(1, "CONTENT"), String.class);
	/**
	 * ECID_PWE, UDPSA_PWE and UDPDA_PWE are the only Integer-typed entries; the rest, apart from
	 * AID, are String.
	 */
	public static final PWEProperty ECID_PWE = new PWEProperty(new TL1Position(6,"ECID"), new TL1Position(1, "ECID"), Integer.class);
	public static final PWEProperty MACSA_PWE = new PWEProperty(new TL1Position(6,"MACSA"), new TL1Position(1, "MACSA"), String.class);
	public static final PWEProperty MACDA_PWE = new PWEProperty(new TL1Position(6,"MACDA"), new TL1Position(1, "MACDA"), String.class);
	public static final PWEProperty IPSA_PWE = new PWEProperty(new TL1Position(6,"IPSA"), new TL1Position(1, "IPSA"), String.class);
	public static final PWEProperty IPDA_PWE = new PWEProperty(new TL1Position(6,"IPDA"), new TL1Position(1, "IPDA"), String.class);
	public static final PWEProperty UDPSA_PWE = new PWEProperty(new TL1Position(6,"UDPSA"), new TL1Position(1, "UDPSA"), Integer.class);
	public static final PWEProperty UDPDA_PWE = new PWEProperty(new TL1Position(6,"UDPDA"), new TL1Position(1, "UDPDA"), Integer.class);
	public static final PWEProperty ECIDINUDP_PWE = new PWEProperty(new TL1Position(6,"ECIDINUDP"), new TL1Position(1, "ECIDINUDP"), String.class);

	private PWEProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}

	private PWEProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}
}
