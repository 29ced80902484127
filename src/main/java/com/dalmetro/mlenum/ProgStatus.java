package com.dalmetro.mlenum;

/**
 * This is the status of the progress of loading a file.
 * 
 * 
 */
public class ProgStatus extends StringEnumeration {

	/**
	 * the object's value is COMPLETED, which constitutes a positive termination
	 */
	public static final ProgStatus COMPLETED = new ProgStatus("COMPLETED");

	/**
	 * the object's value is FAILED, which constitutes a negative termination
	 */
	public static final ProgStatus FAILED = new ProgStatus("FAILED");

	/**
	 * the object's value is IN_PROGRESS, constitutes a non-terminating state
	 */
	public static final ProgStatus IN_PROGRESS = new ProgStatus("IN_PROGRESS");
	
	/**
	 * Both word sets are registered together, so getValues returns all six and valueOf accepts
	 * either form.
	 */
	public static final ProgStatus FAIL = new ProgStatus("FAIL");
	
	public static final ProgStatus  IPRG= new ProgStatus("IPRG");
	
	public static final ProgStatus PASS = new ProgStatus("PASS");

	/**
	 * Values built here get a null description.
	 */
	private ProgStatus(String value) {
		super(value);
	}

	public static ProgStatus valueOf(String s) {
		return ((ProgStatus) getByValue(s, ProgStatus.class));
	}

}
