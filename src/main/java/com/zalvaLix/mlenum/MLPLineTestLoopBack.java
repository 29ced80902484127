/*
 * Three result constants, FACFLT, EQPTFLT and OK, each stored under its field name and resolvable
 * from that string through valueOf.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MLPLineTestLoopBack extends StringEnumeration {
	
	public static final MLPLineTestLoopBack FACFLT        = new MLPLineTestLoopBack("FACFLT");
	public static final MLPLineTestLoopBack EQPTFLT        = new MLPLineTestLoopBack("EQPTFLT");
	public static final MLPLineTestLoopBack OK        = new MLPLineTestLoopBack("OK");


	private MLPLineTestLoopBack(String value) {
		super(value);
	}

	public static MLPLineTestLoopBack valueOf(String value){
 		return (MLPLineTestLoopBack)getByValue(value, MLPLineTestLoopBack.class);
	}
}
