/*
 * Holds the EVC fields: a plain EVC_NAME string and two String-typed position constants, one for
 * the AID and one for EVCID.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class EVCProperty extends Property {

	/**
	 * This is a String constant, not an EVCProperty, so it carries no positions.
	 */
	public static final String EVC_NAME                   = "EVC";

	public static final EVCProperty EVC_AID                = new EVCProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	
	/**
	 * EVCID passes true for hasQuotation, unlike EVC_AID, which uses the three-argument form.
	 */
	public static final  EVCProperty EVCID                  = new EVCProperty(new TL1Position(6,"EVCID"), new TL1Position(1,"EVCID") , String.class, true);
	
	private EVCProperty(TL1Position respPos, Class<?> theClass) {
        super(respPos, theClass);
    }

    private EVCProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
        super(cmdPos, respPos, theClass);
    }
    
    private EVCProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass, boolean hasQuotation) {
        super(cmdPos, respPos, theClass, hasQuotation);
    }

}
