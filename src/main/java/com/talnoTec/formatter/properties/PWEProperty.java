/*
 * Defines fixed properties for PWE settings. AID is placed by index, at (2, 0) in the command and
 * (0, 0) in the response, and is declared as CAid. Each other constant uses its own keyword at
 * both a command position in block 6 and a response position in block 1. The declared value
 * classes are String or Integer.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;

public class PWEProperty extends Property {

	/**
	 * Only positional entry in this class; the others locate their values by keyword instead.
	 */
	public static final PWEProperty AID = new PWEProperty(new TL1Position(2, 0), new TL1Position(0, 0), CAid.class);
	/**
	 * Uses the same keyword on both sides, so the CONTENT value written in block 6 of the command
	 * is read back from block 1 of the response.
	 */
	public static final PWEProperty CONTENT_PWE = new PWEProperty(new TL1Position(6,"CONTENT"),new TL1Position(1, "CONTENT"), String.class); 
	public static final PWEProperty ECID_PWE = new PWEProperty(new TL1Position(6,"ECID"),new TL1Position(1, "ECID"), Integer.class);
	public static final PWEProperty MACSA_PWE = new PWEProperty(new TL1Position(6,"MACSA"),new TL1Position(1, "MACSA"), String.class);
	public static final PWEProperty MACDA_PWE = new PWEProperty(new TL1Position(6,"MACDA"),new TL1Position(1, "MACDA"), String.class);
	public static final PWEProperty IPSA_PWE = new PWEProperty(new TL1Position(6,"IPSA"),new TL1Position(1, "IPSA"), String.class);
	public static final PWEProperty IPDA_PWE = new PWEProperty(new TL1Position(6,"IPDA"),new TL1Position(1, "IPDA"), String.class);
	public static final PWEProperty UDPSA_PWE = new PWEProperty(new TL1Position(6,"UDPSA"), new TL1Position(1, "UDPSA"), Integer.class);
	public static final PWEProperty UDPDA_PWE = new PWEProperty(new TL1Position(6,"UDPDA"), new TL1Position(1, "UDPDA"), Integer.class);
	public static final PWEProperty ECIDINUDP_PWE = new PWEProperty(new TL1Position(6,"ECIDINUDP"), new TL1Position(1, "ECIDINUDP"), String.class);
	
	/**
	 * Takes only a response position; every constant above passes two positions and so uses the
	 * other constructor.
	 */
	private PWEProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	private PWEProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

}
