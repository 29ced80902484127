/*
 * Defines the bandwidth-profile properties used to build TL1 commands. Each constant pairs a
 * command keyword at position 5 with the Java class of its value. The response position is left
 * null.
 */
package com.zalvaLix.pcgui.bandwidthProfile.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.formatter.Property;

public class BwProfileProperties extends Property {

	 /**
	  * INPORT is the only property typed as a CEthAid port identifier; all the others carry
	  * Integer values.
	  */
	 public static final BwProfileProperties INPORT=new BwProfileProperties(new TL1Position(5,"INPORT"),CEthAid.class);
	
	 public static final BwProfileProperties EVC=new BwProfileProperties(new TL1Position(5,"EVC"),Integer.class);

	 public static final BwProfileProperties VID1=new BwProfileProperties(new TL1Position(5,"VID1"),Integer.class);
	
	 public static final BwProfileProperties VID2=new BwProfileProperties(new TL1Position(5,"VID2"),Integer.class);
	
	 public static final BwProfileProperties COS=new BwProfileProperties(new TL1Position(5,"COS"),Integer.class);
	
	 public static final BwProfileProperties CIR=new BwProfileProperties(new TL1Position(5,"CIR"),Integer.class);

	 public static final BwProfileProperties CBS=new BwProfileProperties(new TL1Position(5,"CBS"),Integer.class);

	 public static final BwProfileProperties EIR=new BwProfileProperties(new TL1Position(5,"EIR"),Integer.class);

	 public static final BwProfileProperties EBS=new BwProfileProperties(new TL1Position(5,"EBS"),Integer.class);

	 /**
	  * Private, so the constants above are the only instances; the null passed for the response
	  * position means none of these properties has a response mapping.
	  */
	 private BwProfileProperties(TL1Position commandPos, Class type) {
			super(commandPos, null, type);
		}
	
}
