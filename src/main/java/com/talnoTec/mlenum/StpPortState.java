/*
 * Four port-state constants whose string values match their field names; valueOf converts a string
 * into the matching constant through the inherited getByValue lookup by value and class.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StpPortState extends StringEnumeration {
    public static final StpPortState DISCARDING = new StpPortState("DISCARDING");
    public static final StpPortState FORWARDING = new StpPortState("FORWARDING");
    public static final StpPortState LEARNING = new StpPortState("LEARNING");
    public static final StpPortState ALWAYSFORWARDING = new StpPortState("ALWAYSFORWARDING");
	
    private StpPortState(String val) {
        super(val);
    }
    public static StpPortState valueOf(String s){
        return (StpPortState)getByValue(s,StpPortState.class);
    }
}
