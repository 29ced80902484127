/*
 * Defines the primary service states, each with a TL1 value and an explanatory description. Values
 * use hyphens, for example "OOS-AU", while the fields use underscores.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class PrimaryState extends StringEnumeration {
	public static final PrimaryState IS = new PrimaryState("IS",
			"In-service: the entity is operational and no failure conditions are detected");
	public static final PrimaryState OOS_AU = new PrimaryState("OOS-AU",
			"Out-of-service-autonomous: a failure condition is detected");
	public static final PrimaryState OOS_MA = new PrimaryState("OOS-MA",
			"Out-of-service-Memory-Administration: the entity is not provosioned (deleted)");
	public static final PrimaryState OOS_MT = new PrimaryState("OOS-MT",
			"Out-of-service-Maintenance");

	private PrimaryState(String value, String desc) {
		super(value, desc);
	}

	/**
	 * Pass the hyphenated value such as "OOS-MT"; the field-name form "OOS_MT" does not match the
	 * stored value.
	 */
	public static PrimaryState valueOf(String value) {
		return (PrimaryState) getByValue(value, PrimaryState.class);
	}
}
