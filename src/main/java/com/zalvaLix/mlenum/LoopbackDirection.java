/*
 * Two loopback direction constants whose stored values are TWD_STU_C and TWD_STU_R, not their
 * field names; valueOf matches on those stored strings.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LoopbackDirection extends StringEnumeration{

	public static final LoopbackDirection TOWARDS_NETWORK   = new LoopbackDirection("TWD_STU_C");
	public static final LoopbackDirection TOWARDS_CUSTOMER  = new LoopbackDirection("TWD_STU_R");
	
	 private LoopbackDirection(String value) {
	  super(value);
	 }

	public static LoopbackDirection valueOf(String value) {
		return (LoopbackDirection)getByValue(value, LoopbackDirection.class);
	}
}
