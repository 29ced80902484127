/*
 * Link-type string constants for STP ports, resolved from text by valueOf.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StpLinkType extends StringEnumeration{
	public static final StpLinkType AUTO = new StpLinkType("AUTO");
	public static final StpLinkType P2P = new StpLinkType("P2P");
	public static final StpLinkType SHARED = new StpLinkType("SHARED");
	
    private StpLinkType( String val){
        super( val);
    }

    public static StpLinkType valueOf( String s ){
        // The class argument limits the lookup to AUTO, P2P and SHARED, so the cast to this type
        // holds.
        return (StpLinkType)StringEnumeration.getByValue(s, StpLinkType.class);
    }

}
