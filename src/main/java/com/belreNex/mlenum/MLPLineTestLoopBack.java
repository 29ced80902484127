/*
 * Closed set of three line-test loopback outcomes whose stored strings match their names; valueOf
 * turns such a string into its constant.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MLPLineTestLoopBack extends StringEnumeration{

	public static final MLPLineTestLoopBack FACFLT=new MLPLineTestLoopBack("FACFLT");
	public static final MLPLineTestLoopBack EQPTFLT=new MLPLineTestLoopBack("EQPTFLT");
	public static final MLPLineTestLoopBack OK=new MLPLineTestLoopBack("OK");


	private MLPLineTestLoopBack(String s){
		super(s);
	}

	public static MLPLineTestLoopBack valueOf(String s) { return (MLPLineTestLoopBack) getByValue(s, MLPLineTestLoopBack.class); }

}
