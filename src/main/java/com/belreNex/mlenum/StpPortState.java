/*
 * Port-state string constants, resolved from text by valueOf through StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StpPortState extends StringEnumeration{
	public static final StpPortState DISCARDING = new StpPortState("DISCARDING");
	public static final StpPortState FORWARDING = new StpPortState("FORWARDING");
	public static final StpPortState LEARNING = new StpPortState("LEARNING");
	/**
	 * This is a separate value from FORWARDING, so a check against FORWARDING alone does not match
	 * ALWAYSFORWARDING.
	 */
	public static final StpPortState ALWAYSFORWARDING = new StpPortState("ALWAYSFORWARDING");
	
    private StpPortState( String val){
        super( val);
    }

    public static StpPortState valueOf( String s ){
        return (StpPortState)StringEnumeration.getByValue(s, StpPortState.class);
    }

}
