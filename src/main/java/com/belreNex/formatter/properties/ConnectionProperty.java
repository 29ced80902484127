/*
 * Closed set of connection property constants. Each one hands the Property base class a command
 * position, a response position and a value type, or only the response one. Positions are given
 * either as an index pair or as a keyword. The class is final and its constructors are private, so
 * no other instances can exist.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ConnPriority;
import com.belreNex.mlenum.PortFacilityAid;

public final class ConnectionProperty extends Property {
	// Property of CRS
	public static final ConnectionProperty SOURCE = new ConnectionProperty(
			new TL1Position(2,0),new TL1Position(0,0),PortFacilityAid.class);

	public static final ConnectionProperty DESTINATION = new ConnectionProperty(
			new TL1Position(2,1),new TL1Position(0,1),PortFacilityAid.class);

	public static final ConnectionProperty PRIORITY = new ConnectionProperty(
			new TL1Position(6,"PRIO"),new TL1Position(1,"PRIO"),ConnPriority.class);

	public static final ConnectionProperty BWREQ = new ConnectionProperty(
			new TL1Position(6,"BWREQ"),new TL1Position(1,"BWREQ"),Integer.class);

	/**
	 * BWAV and STATUS have no command position and go through the single-position constructor.
	 */
	public static final ConnectionProperty BWAV = new ConnectionProperty(
			new TL1Position(1,"BWAV"),Integer.class);

	public static final ConnectionProperty STATUS =  new ConnectionProperty(
			new TL1Position(2,"STATUS"),String.class);

	/**
	 * Same positions as SOURCE and DESTINATION, but typed as CEthAid instead of PortFacilityAid.
	 */
	public static final ConnectionProperty ETH_SOURCE = new ConnectionProperty(
			new TL1Position(2,0),new TL1Position(0,0),CEthAid.class);

		public static final ConnectionProperty ETH_DESTINATION = new ConnectionProperty(
				new TL1Position(2,1),new TL1Position(0,1),CEthAid.class);

	private ConnectionProperty(TL1Position cmd,TL1Position resp, Class<?> clz) {
        super(cmd,resp,clz);
	}

	private ConnectionProperty(TL1Position resp, Class<?> clz) {
        super(resp,clz);
	}

}
