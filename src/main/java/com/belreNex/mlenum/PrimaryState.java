/*
 * Primary service states, each pairing its TL1 text with a human description. valueOf matches the
 * TL1 text, so "OOS-AU" with a hyphen finds OOS_AU, while the field name cannot be used.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PrimaryState extends StringEnumeration  {
	public final static PrimaryState IS = new PrimaryState("IS","In-service: the entity is operational and no failure conditions are detected");
	public final static PrimaryState OOS_AU=new PrimaryState("OOS-AU","Out-of-service-autonomous: a failure condition is detected");
	public final static PrimaryState OOS_MA=new PrimaryState("OOS-MA","Out-of-service-Memory-Administration: the entity is not provosioned (deleted)");
	public final static PrimaryState OOS_MT=new PrimaryState("OOS-MT","Out-of-service-Maintenance");
	
	/**
	 * The value is the key that valueOf matches, and desc is only explanatory text passed to the
	 * superclass.
	 */
	private PrimaryState(String value, String desc) {
		super(value, desc);
	}	
	
	public static PrimaryState valueOf(String s) {
		return (PrimaryState) getByValue(s,PrimaryState.class);
	}
}
