/*
 * Offers two bridge encapsulation modes, NONE and PPP, as string enumeration constants, with
 * valueOf turning a string back into the matching constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class BridgeEncapsulationMode extends StringEnumeration {

	public static final BridgeEncapsulationMode NONE=new BridgeEncapsulationMode("NONE");
	public static final BridgeEncapsulationMode PPP=new BridgeEncapsulationMode("PPP");

	/**
	 * Private, so only NONE and PPP exist.
	 */
	private BridgeEncapsulationMode(String value){
		super(value);	
	}
	
	/** @return the enumeration object corresponding to the specified string s */
	public static BridgeEncapsulationMode valueOf(String s) {
		return (BridgeEncapsulationMode)getByValue(s, BridgeEncapsulationMode.class);
	}

}
