/*
 * Defines IGMP properties as fixed constants. Six settings pair a command position with first
 * value 6 and a response position with first value 0, both keyed by the same name. IP and VID read
 * their response by offset, at (0,0) and (0,1). MAC and ETH_PORTS are response-only at index 1.
 * The two monitor constants reuse the IP and VID response positions, with command positions (5,0)
 * and (5,1).
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;

public final class IGMPProperty extends Property {
	
	public final static IGMPProperty ENABLE = new IGMPProperty(new TL1Position(6,"ENABLE"), new TL1Position(0,"ENABLE"), BoolYN.class);
	/**
	 * The key strings drop the underscores of the constant names and can shorten them, such as
	 * ALLOWQUERY here and OUTCOS below.
	 */
	public final static IGMPProperty ALLOW_QUERY = new IGMPProperty(new TL1Position(6,"ALLOWQUERY"), new TL1Position(0,"ALLOWQUERY"), BoolYN.class);
	public final static IGMPProperty OUTPUT_COS = new IGMPProperty(new TL1Position(6,"OUTCOS"), new TL1Position(0,"OUTCOS"), Integer.class); 
	public final static IGMPProperty QUERY_MAX_RESPONSE = new IGMPProperty(new TL1Position(6,"QUERYMAXRESPONSE"), new TL1Position(0,"QUERYMAXRESPONSE"), Integer.class); 
	public final static IGMPProperty QUERY_INTERVAL = new IGMPProperty(new TL1Position(6,"QUERYINTERVAL"), new TL1Position(0,"QUERYINTERVAL"), Integer.class);
	public final static IGMPProperty ROBUSTNESS = new IGMPProperty(new TL1Position(6,"ROBUSTNESS"), new TL1Position(0,"ROBUSTNESS"), Integer.class);
	
	public final static IGMPProperty IP = new IGMPProperty(new TL1Position(6,"IP"), new TL1Position(0,0), IPAddress.class);
	public final static IGMPProperty VID = new IGMPProperty(new TL1Position(6,"VID"), new TL1Position(0,1), Integer.class);
	
	public final static IGMPProperty MAC = new IGMPProperty(new TL1Position(1,0), MACAddress.class);
	public final static IGMPProperty ETH_PORTS = new IGMPProperty(new TL1Position(1,1), String.class);
	
	/**
	 * Same response positions as IP and VID, so both pairs read their response from the same slots
	 * and differ only in their command positions.
	 */
	public final static IGMPProperty IP_MONITOR = new IGMPProperty(new TL1Position(5,0), new TL1Position(0,0), IPAddress.class);
	public final static IGMPProperty VID_MONITOR = new IGMPProperty(new TL1Position(5,1), new TL1Position(0,1), Integer.class);
	
	private IGMPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn, boolean isSTR) {
		super(commandPos, responsePos, paramTypeIn, isSTR);
	}
	
	private IGMPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn) {
		super(commandPos, responsePos, paramTypeIn);
	}
	
	private IGMPProperty(TL1Position responsePos, Class<?> paramTypeIn) {
		super(responsePos, paramTypeIn);
	}
}
