/*
 * Two deprecated secondary-state constants, each pairing a short value such as "FLT" with a
 * readable description given to ObjectEnumerationType.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;

@Deprecated
public class TXSecondaryState extends ObjectEnumerationType {

	
	public static final TXSecondaryState ACTIVE = new TXSecondaryState("ACTIVE","Active. Carrying traffic");
	public static final TXSecondaryState FLT  = new TXSecondaryState("FLT" ,"Fault condition detected");
	
	public TXSecondaryState(String value, String desc) {
		super(value, desc);
		
	}

	
	
}
