/*
 * Defines the keys for the bandwidth-profile command. Each constant pairs a command position and
 * keyword with the Java type its value takes. BwProfile passes these keys, with their values, to
 * MetaLightCommand.setProperty to build its ENT and DLT commands.
 */
package com.talnoTec.pcgui.bandwidthProfile.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.formatter.Property;

public class BwProfileProperties extends Property {
	
	public static final BwProfileProperties INPORT = new BwProfileProperties (new TL1Position (5, "INPORT"), CEthAid.class);
	public static final BwProfileProperties EVC = new BwProfileProperties (new TL1Position (5, "EVC"), Integer.class);
	public static final BwProfileProperties VID1 = new BwProfileProperties (new TL1Position (5, "VID1"), Integer.class);
	public static final BwProfileProperties VID2 = new BwProfileProperties (new TL1Position (5, "VID2"), Integer.class);
	public static final BwProfileProperties COS = new BwProfileProperties(new TL1Position(5, "COS"), Integer.class);
	public static final BwProfileProperties CIR = new BwProfileProperties (new TL1Position (5, "CIR"), Integer.class);
	public static final BwProfileProperties CBS = new BwProfileProperties(new TL1Position(5, "CBS"), Integer.class);
	public static final BwProfileProperties EIR = new BwProfileProperties(new TL1Position(5, "EIR"), Integer.class);
	public static final BwProfileProperties EBS = new BwProfileProperties(new TL1Position(5, "EBS"), Integer.class);
	
	
	/**
	 * Private, so the nine constants above are the only instances. The response position is passed
	 * as null, so these keys describe only fields of an outgoing command, not fields read back
	 * from a reply.
	 */
	private BwProfileProperties (TL1Position commandPos, Class<?> type) {
		super (commandPos, null, type);
	}
}
