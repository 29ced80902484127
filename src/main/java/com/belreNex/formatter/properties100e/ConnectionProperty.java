/*
 * Typed descriptors for connection bandwidth and status fields, each giving a response position,
 * an optional command position and a value class.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

/**
 * Represents all the properties related to a connection
 */

public class ConnectionProperty extends Property {
	/**
	 * The only descriptor here with a command position: BWREQ at (6, ...) for the command and (1,
	 * ...) for the response.
	 */
	public static final ConnectionProperty BWREQ = new ConnectionProperty(new TL1Position(6, "BWREQ"),new TL1Position(1, "BWREQ"),  Integer.class);

	public static final ConnectionProperty BWAV = new ConnectionProperty(new TL1Position(1, "BWAV"),  Integer.class);
	public static final ConnectionProperty STATUS = new ConnectionProperty(new TL1Position(2, 0),  String.class);
	/**
	 * These use numeric positions rather than keywords: REPT_BWAV at (1, 1) and REPT_STATUS at (1,
	 * 0), compared with STATUS at (2, 0).
	 */
	public static final ConnectionProperty REPT_BWAV = new ConnectionProperty(new TL1Position(1, 1),  Integer.class);
	public static final ConnectionProperty REPT_STATUS = new ConnectionProperty(new TL1Position(1, 0),  String.class);

	private ConnectionProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	
	private ConnectionProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
