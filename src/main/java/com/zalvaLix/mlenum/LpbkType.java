/*
 * Two loopback type constants, each carrying a readable description next to the value that valueOf
 * matches on.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LpbkType extends StringEnumeration {

	
	public static final LpbkType TERMINAL     = new LpbkType("TERMINAL", "Terminal equipment loopback");
	public static final LpbkType FACILITY     = new LpbkType("FACILITY", "Facility loopback");
	
	
 
	private LpbkType(String value, String desc) {
		super(value, desc);
	}

	public static LpbkType valueOf(String name){
 		return (LpbkType)getByValue(name, LpbkType.class);
	}
}
