/*
 * Holds the two mask keywords, VNMASKDS and VNMASKUS, as String-typed constants on
 * DMTProfileProperty, each at block 6 for commands and block 1 for responses under the same
 * keyword. The private constructors make these two the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;

public class DMTVirtualNoiseProfileProperty extends DMTProfileProperty{
	
	public static final DMTVirtualNoiseProfileProperty VNMASKDS   = new DMTVirtualNoiseProfileProperty(new TL1Position(6,"VNMASKDS")   , new TL1Position(1, "VNMASKDS")   , String.class); 
	public static final DMTVirtualNoiseProfileProperty VNMASKUS   = new DMTVirtualNoiseProfileProperty(new TL1Position(6,"VNMASKUS")   , new TL1Position(1, "VNMASKUS")   , String.class);	
	
	
	private DMTVirtualNoiseProfileProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass, boolean hasQuotation) {
	      super(cmdPos, respPos, theClass, hasQuotation);
	    }
	
	 private DMTVirtualNoiseProfileProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
		    super(cmdPos, respPos, theClass);
		  }
	 private DMTVirtualNoiseProfileProperty(TL1Position respPos, Class<?> theClass) {
		    super(respPos, theClass);
		  }
		
}
