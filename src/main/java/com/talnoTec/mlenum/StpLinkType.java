/*
 * Three link-type constants held as strings; the constructor is private, so callers get them only
 * through the fields or through valueOf, which looks up the string value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StpLinkType extends StringEnumeration {
    public static final StpLinkType AUTO = new StpLinkType("AUTO");
    public static final StpLinkType P2P = new StpLinkType("P2P");
    public static final StpLinkType SHARED = new StpLinkType("SHARED");
    private StpLinkType(String val) {
        super(val);
    }
    public static StpLinkType valueOf(String s){
        return (StpLinkType)getByValue(s,StpLinkType.class);
    }
}
