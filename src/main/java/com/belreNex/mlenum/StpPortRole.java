/*
 * Port-role string constants, each registered with its value only and resolved from text by
 * valueOf through StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StpPortRole extends StringEnumeration{
	public static final StpPortRole ALTERNATE = new StpPortRole("ALTERNATE");
	public static final StpPortRole BACKUP = new StpPortRole("BACKUP");
	public static final StpPortRole DESIGNATED = new StpPortRole("DESIGNATED");
	public static final StpPortRole DISABLED = new StpPortRole("DISABLED");
	public static final StpPortRole ROOT = new StpPortRole("ROOT");
	
    private StpPortRole( String val){
        super( val);
    }

    public static StpPortRole valueOf( String s ){
        // The lookup is scoped to this class, so only the five role strings declared above can map
        // to a constant.
        return (StpPortRole)StringEnumeration.getByValue(s, StpPortRole.class);
    }

}
