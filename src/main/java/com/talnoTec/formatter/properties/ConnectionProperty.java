/*
 * Defines a fixed set of connection properties, each pairing TL1 command and response positions
 * with a value class. The class is final and its constructors are private, so these constants are
 * the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ConnPriority;
import com.talnoTec.mlenum.PortFacilityAid;

public final class ConnectionProperty extends Property {	
	/**
	 * Source is index 0 and destination index 1 of the same position numbers. ETH_SOURCE and
	 * ETH_DESTINATION reuse exactly these positions with CEthAid instead of PortFacilityAid, so
	 * only the type tells them apart.
	 */
	public static final ConnectionProperty SOURCE = new ConnectionProperty(new TL1Position(2, 0), new TL1Position(0, 0), PortFacilityAid.class);
	public static final ConnectionProperty DESTINATION = new ConnectionProperty(new TL1Position(2, 1), new TL1Position(0, 1), PortFacilityAid.class);
	public static final ConnectionProperty PRIORITY = new ConnectionProperty(new TL1Position(6, "PRIO"), new TL1Position(1, "PRIO"), ConnPriority.class);
	public static final ConnectionProperty BWREQ = new ConnectionProperty(new TL1Position(6, "BWREQ"), new TL1Position(1, "BWREQ"), Integer.class);
	public static final ConnectionProperty BWAV = new ConnectionProperty(new TL1Position(1, "BWAV"), Integer.class);
	/**
	 * STATUS is response-only and read by keyword at position number 2, unlike BWAV at number 1.
	 */
	public static final ConnectionProperty STATUS = new ConnectionProperty(new TL1Position(2, "STATUS"), String.class);
	public static final ConnectionProperty ETH_SOURCE = new ConnectionProperty(new TL1Position(2, 0), new TL1Position(0, 0), CEthAid.class);
	public static final ConnectionProperty ETH_DESTINATION = new ConnectionProperty(new TL1Position(2, 1), new TL1Position(0, 1), CEthAid.class);
	
	/**
	 * The report variants are read by index rather than keyword: status at index 0 and available
	 * bandwidth at index 1 of response position 1.
	 */
	public static final ConnectionProperty REPT_BWAV = new ConnectionProperty(new TL1Position(1, 1), Integer.class);
	public static final ConnectionProperty REPT_STATUS = new ConnectionProperty(new TL1Position(1, 0), String.class);
	
	
	private ConnectionProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}

	private ConnectionProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}
}
