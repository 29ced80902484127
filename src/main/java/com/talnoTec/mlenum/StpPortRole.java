/*
 * Five port-role constants, each wrapping its own name as the string value; the private
 * constructor keeps the set fixed, and valueOf resolves a received string to the shared instance.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StpPortRole extends StringEnumeration {
    public static final StpPortRole ALTERNATE = new StpPortRole("ALTERNATE");
    public static final StpPortRole BACKUP = new StpPortRole("BACKUP");
    public static final StpPortRole DESIGNATED = new StpPortRole("DESIGNATED");
	public static final StpPortRole DISABLED = new StpPortRole("DISABLED");
	public static final StpPortRole ROOT = new StpPortRole("ROOT");
    private StpPortRole(String val) {
        super(val);
    }
    public static StpPortRole valueOf(String s){
        return (StpPortRole)getByValue(s,StpPortRole.class);
    }
}
