/*
 * Holds properties for CFM MA settings, remote endpoint map entries and an MA statistic under one
 * type. The MA constants pair a command position with a response position; the RMEP and statistic
 * constants use the two-argument constructor and so carry only a response position. Private
 * constructors mean these constants are the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.FlCount;

/*************************************
 * 
 * CFM MA <br>
 * CFM Remote Endpoint Map: <br>
 * CFM RMEPDB
 * 
 ************************************/
public class CFMMAProperty extends Property {
	/**
	 * A plain String constant, not a property instance.
	 */
	public static final String CFMMA_NAME = "CFMMA";

	public static final CFMMAProperty CFMMA_ID = new CFMMAProperty(new TL1Position(2, 0), new TL1Position(0, 0),
			String.class); // CFM MA properties
	/**
	 * NAME is the only constant in this class passing quoted as true.
	 */
	public static final CFMMAProperty NAME = new CFMMAProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"),
			String.class, true);
	public static final CFMMAProperty CCINTERVAL = new CFMMAProperty(new TL1Position(6, "CCINTERVAL"),
			new TL1Position(1, "CCINTERVAL"), Integer.class);
	public static final CFMMAProperty VLANS = new CFMMAProperty(new TL1Position(6, "VLANS"),
			new TL1Position(1, "VLANS"), String.class);
	public static final CFMMAProperty NAMETYPE = new CFMMAProperty(new TL1Position(6, "NAMETYPE"),
			new TL1Position(1, "NAMETYPE"), String.class);
	/**
	 * CCMSEQNUM takes its value class from BoolYN and FLCOUNT from FlCount, rather than from
	 * String or Integer.
	 */
	public static final CFMMAProperty CCMSEQNUM = new CFMMAProperty(new TL1Position(6, "CCMSEQNUM"),
			new TL1Position(1, "CCMSEQNUM"), BoolYN.class);
	public static final CFMMAProperty FLCOUNT = new CFMMAProperty(new TL1Position(6, "FLCOUNT"),
			new TL1Position(1, "FLCOUNT"), FlCount.class);

	// CFM Remote Endpoint Map properties (RMEP)
	public static final CFMMAProperty RMEP_ID = new CFMMAProperty(new TL1Position(0, 0), Integer.class);
	/**
	 * RMEP_MAC_ADDRESS, RMEP_CHS_ID_TYPE and RMEP_CHS_ID each use a response position keyed by a
	 * String, with String values.
	 */
	public static final CFMMAProperty RMEP_MAC_ADDRESS = new CFMMAProperty(new TL1Position(1, "MACADDR"), String.class);
	public static final CFMMAProperty RMEP_CHS_ID_TYPE = new CFMMAProperty(new TL1Position(1, "CHSIDTYPE"),
			String.class);
	public static final CFMMAProperty RMEP_CHS_ID = new CFMMAProperty(new TL1Position(1, "CHSID"), String.class);

	// CFM MA Statistic Keys
	public static final CFMMAProperty STATS_RX_COND = new CFMMAProperty(new TL1Position(1, "RXCOND"), Long.class);

	// Constructors
	private CFMMAProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private CFMMAProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private CFMMAProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
