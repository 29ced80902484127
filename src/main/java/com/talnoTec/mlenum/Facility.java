package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The class Facility is a list of all possible ports on the ML node on which an automatic
 * protection scheme can be initialized.
 * this string is part of the parameters.
 * for the TL1 command <code><a href="../../../com/talnoTec/commands/SET-EQPT.htm">SET-EQPT</a></code>, the option is given by
 * the facility that are set. 
 * For the TL1 command of retrieving equipment attributes, the first value received is the facility
 * that is set.
 * 
 * 
 */
public enum Facility implements ITL1Enumeration {
	
		COLAN ("COLAN"),
		ETH_1 ("ETH-1"),
		ETH_2 ("ETH-2"),
		HSL ("HSL"),
		/**
		 * ALL is listed with the single ports as a facility choice of its own.
		 */
		ALL ("ALL");	
	
		// value to be used as part of TL1
		private final String tl1Value;
		
		// value to be used when displaying in GUI
		private final String displayName;
			
		/**
		 * Display name comes from GlobalResources during enum initialisation; null leaves toString
		 * to fall back to name().
		 */
		Facility(String v){
				
				tl1Value=v;
				displayName=GlobalResources.getLocalString(this);
			}
			
			/**
			 * return the facility name to be used when displaying it on GUI
			 */
			public String toString(){
				if (displayName != null){
					return displayName;
				}
				return name();
			}
			
			@Override
			public String getTl1value() {
				
				if (tl1Value != null){
					return tl1Value;
				}
				return name();
			}

}
