/*
 * Two constants, each pairing a short code with a readable description, built on
 * ObjectEnumerationType.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;

public class TXSecondaryState extends ObjectEnumerationType
{
	public static final TXSecondaryState ACTIVE = new TXSecondaryState("ACTIVE", "Active. Carrying traffic");
	public static final TXSecondaryState FLT = new TXSecondaryState("FLT", "Fault condition detected");
	
	/**
	 * Public, unlike its neighbours, so callers may create further instances beyond ACTIVE and
	 * FLT.
	 */
	public TXSecondaryState(String value, String desc)
	{
		super(value, desc);
	}
}
