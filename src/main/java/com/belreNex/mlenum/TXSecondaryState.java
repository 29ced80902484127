/*
 * Defines two fixed port secondary states, ACTIVE and FLT, each passing a short code and a
 * readable description to the base enumeration type.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;

/**
 * Actual secondary status of the port 
 * 
 *
 */
@Deprecated
public class TXSecondaryState extends ObjectEnumerationType{

	public final static TXSecondaryState ACTIVE = new TXSecondaryState("ACTIVE", "Active. Carrying traffic");
	public final static TXSecondaryState FLT = new TXSecondaryState("FLT", "Fault condition detected");
	
	public TXSecondaryState(String value, String desc) {
		super(value, desc);
	}
}
