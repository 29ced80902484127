package com.dalmetro.mlenum;

/**
 * describes the Primary service state of a class or the different components in the product. It may be used to describe hardware components in the system.
 * 
 * 
 */
public class PrimaryState extends StringEnumeration {

	/**
	 * The lookup value contains a hyphen, for example "OOS-AU", while the Java field names use
	 * underscores.
	 */
	public static final PrimaryState IS = new PrimaryState("IS", "In-service: the entity is operational and no failure conditions are detected");

	public static final PrimaryState OOS_AU = new PrimaryState("OOS-AU", "Out-of-service-autonomous: a failure condition is detected");

	public static final PrimaryState OOS_MA = new PrimaryState("OOS-MA", "Out-of-service-Memory-Administration: the entity is not provosioned (deleted)");

	public static final PrimaryState OOS_MT = new PrimaryState("OOS-MT", "Out-of-service-Maintenance");

	/**
	 * Unlike the single-argument form, this passes a real description that getDesc returns.
	 */
	private PrimaryState(String value, String desc) {
		super(value, desc);

	}

	public static PrimaryState valueOf(String s) {
		return ((PrimaryState) getByValue(s, PrimaryState.class));
	}

}
