/*
 * Lists the Upbo profile keywords as constants on DMTProfileProperty, each with block 6 for the
 * command position and block 1 for the response position, and the keyword repeated in both.
 * UPBOKLF is bound to DMTUpboModeEWL, and every other constant carries Integer.class. The private
 * constructors keep the set fixed at these eight instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.mlenum.DMTUpboModeEWL;

public class DMTUpboProfileProperty extends DMTProfileProperty{
	
    public static final DMTUpboProfileProperty        UPBOKL    = new DMTUpboProfileProperty(new TL1Position(6,"UPBOKL")      , new TL1Position(1, "UPBOKL")        , Integer.class); 
	public static final DMTUpboProfileProperty        UPBOKLF   = new DMTUpboProfileProperty(new TL1Position(6,"UPBOKLF")     , new TL1Position(1, "UPBOKLF")       , DMTUpboModeEWL.class); 
	/**
	 * The PSD keywords come in A/B pairs numbered 1 to 3. A fourth pair would need both an A and a
	 * B constant that follow the same block 6 / block 1 pattern.
	 */
	public static final DMTUpboProfileProperty        UPBOPSDAUS1  = new DMTUpboProfileProperty(new TL1Position(6,"UPBOPSDAUS1"), new TL1Position(1, "UPBOPSDAUS1") , Integer.class); 
	public static final DMTUpboProfileProperty        UPBOPSDBUS1  = new DMTUpboProfileProperty(new TL1Position(6,"UPBOPSDBUS1"), new TL1Position(1, "UPBOPSDBUS1") , Integer.class); 
	public static final DMTUpboProfileProperty        UPBOPSDAUS2  = new DMTUpboProfileProperty(new TL1Position(6,"UPBOPSDAUS2"), new TL1Position(1, "UPBOPSDAUS2") , Integer.class);
	public static final DMTUpboProfileProperty        UPBOPSDBUS2  = new DMTUpboProfileProperty(new TL1Position(6,"UPBOPSDBUS2"), new TL1Position(1, "UPBOPSDBUS2") , Integer.class);
	public static final DMTUpboProfileProperty        UPBOPSDAUS3  = new DMTUpboProfileProperty(new TL1Position(6,"UPBOPSDAUS3"), new TL1Position(1, "UPBOPSDAUS3") , Integer.class); 
	public static final DMTUpboProfileProperty        UPBOPSDBUS3  = new DMTUpboProfileProperty(new TL1Position(6,"UPBOPSDBUS3"), new TL1Position(1, "UPBOPSDBUS3") , Integer.class);
	
	
	/**
	 * Forwards hasQuotation to DMTProfileProperty together with both positions and the Class.
	 */
	private DMTUpboProfileProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass, boolean hasQuotation) {
	      super(cmdPos, respPos, theClass, hasQuotation);
	    }
	
	 private DMTUpboProfileProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
		    super(cmdPos, respPos, theClass);
		  }
	 private DMTUpboProfileProperty(TL1Position respPos, Class<?> theClass) {
		    super(respPos, theClass);
		  }
		
}
