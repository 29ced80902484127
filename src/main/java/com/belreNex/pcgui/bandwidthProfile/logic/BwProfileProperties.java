/*
 * Defines the keywords used to build bandwidth profile commands, each paired with the Java type of
 * its value. The constructor is private, so the constants below are the only instances. BwProfile
 * uses them as keys when it fills an ENT or DLT command.
 */
package com.belreNex.pcgui.bandwidthProfile.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.formatter.Property;

public class BwProfileProperties extends Property {
	
	public static final BwProfileProperties INPORT = new BwProfileProperties(new TL1Position(5, "INPORT"), CEthAid.class);
	public static final BwProfileProperties EVC = new BwProfileProperties(new TL1Position(5, "EVC"), Integer.class);
	public static final BwProfileProperties VID1 = new BwProfileProperties(new TL1Position(5, "VID1"), Integer.class);
	public static final BwProfileProperties VID2 = new BwProfileProperties(new TL1Position(5, "VID2"), Integer.class);
	public static final BwProfileProperties COS = new BwProfileProperties(new TL1Position(5, "COS"), Integer.class);
	public static final BwProfileProperties CIR = new BwProfileProperties(new TL1Position(5, "CIR"), Integer.class);
	public static final BwProfileProperties CBS = new BwProfileProperties(new TL1Position(5, "CBS"), Integer.class);
	public static final BwProfileProperties EIR = new BwProfileProperties(new TL1Position(5, "EIR"), Integer.class);
	public static final BwProfileProperties EBS = new BwProfileProperties(new TL1Position(5, "EBS"), Integer.class);
	
	/**
	 * Every constant gets a command position only, and the response position passed to the
	 * superclass is null.
	 */
	private BwProfileProperties(TL1Position commandPos, Class<?> type) {
		super(commandPos, null, type);
	}

}
