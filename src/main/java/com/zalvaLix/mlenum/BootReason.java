package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Boot reason: HARD or SOFT.
 */
public class  BootReason extends StringEnumeration {
	
	public static final BootReason HARD = new BootReason("HARD");
	public static final BootReason SOFT = new BootReason("SOFT");

	private BootReason(String val){
		super(val);	
	}

	/** @return the enumeration object corresponding to the specified string s */
	public static BootReason valueOf(String s) {
		return (BootReason)getByValue(s, BootReason.class);
	}

}
