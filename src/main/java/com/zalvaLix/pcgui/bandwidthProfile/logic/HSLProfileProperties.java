/*
 * Defines the smoothing, staggering and PBO parameters exchanged by the SF PARAMS commands in
 * HSLProfile. Each constant pairs a command position with a response position under the same
 * keyword. So one constant names a parameter both when a SET command is built and when refresh
 * maps a RTRV response line back onto a field. The BoolYN or Integer class gives the value type.
 */
package com.zalvaLix.pcgui.bandwidthProfile.logic;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;

public class HSLProfileProperties extends Property {

     public static final HSLProfileProperties SMOOTH=new HSLProfileProperties(new TL1Position(5,"SMOOTH"),new TL1Position(0,"SMOOTH"),BoolYN.class);
	
     public static final HSLProfileProperties INIT_SMOOTH=new HSLProfileProperties(new TL1Position(5,"INITSMOOTHPBO"),new TL1Position(0,"INITSMOOTHPBO"),Integer.class);

     public static final HSLProfileProperties SMOOTH_STEP=new HSLProfileProperties(new TL1Position(5,"SMOOTHPBOSTEP"),new TL1Position(0,"SMOOTHPBOSTEP"),Integer.class);

     public static final HSLProfileProperties SMOOTH_STEP_DELAY=new HSLProfileProperties(new TL1Position(5,"SMOOTHPBODELAY"),new TL1Position(0,"SMOOTHPBODELAY"),Integer.class);

     /**
      * The keyword here is STABILIZEDPERIOD, not one matching the constant name; HSLProfile stores
      * this value in its smoothTxOnly field.
      */
     public static final HSLProfileProperties SMOOTH_TX_ONLY=new HSLProfileProperties(new TL1Position(5,"STABILIZEDPERIOD"),new TL1Position(0,"STABILIZEDPERIOD"),Integer.class);

     public static final HSLProfileProperties STAGGERING=new HSLProfileProperties(new TL1Position(5,"STAGGER"),new TL1Position(0,"STAGGER"),BoolYN.class);

     public static final HSLProfileProperties STAGGERING_DELAY=new HSLProfileProperties(new TL1Position(5,"STAGGERDELAY"),new TL1Position(0,"STAGGERDELAY"),Integer.class);

     public static final HSLProfileProperties MAXPBO=new HSLProfileProperties(new TL1Position(5,"MAXPBO"),new TL1Position(0,"MAXPBO"),Integer.class);

     public static final HSLProfileProperties FIRSTSEGMAXPBO=new HSLProfileProperties(new TL1Position(5,"FIRSTSEGMAXPBO"),new TL1Position(0,"FIRSTSEGMAXPBO"),Integer.class);

     public static final HSLProfileProperties MAXITERPBO=new HSLProfileProperties(new TL1Position(5,"MAXITERPBO"),new TL1Position(0,"MAXITERPBO"),Integer.class);

     public static final HSLProfileProperties NUMPBOITERS=new HSLProfileProperties(new TL1Position(5,"NUMPBOITERS"),new TL1Position(0,"NUMPBOITERS"),Integer.class);

     
     /**
      * Private, so only the eleven constants above exist, and HSLProfile's static block associates
      * each of them with one of its fields.
      */
     private HSLProfileProperties(TL1Position commandPos, TL1Position respPos,Class type) {
			super(commandPos, respPos, type);
	}
	
}
