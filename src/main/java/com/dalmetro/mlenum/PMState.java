package com.dalmetro.mlenum;

/**
 * This object is associated with performance monitoring, it describes values returned by PM variables. It may for example be used to describe whether a performance monitor variable is
 * relevant to this period.
 * 
 * 
 */
public class PMState extends StringEnumeration {

	/**
	 * see PMState class comment
	 */
	public static final PMState ON = new PMState("ON");

	/**
	 * see PMState class comment
	 */
	public static final PMState OFF = new PMState("OFF");

	/**
	 * The private constructor keeps the set fixed at ON and OFF, each registered with no
	 * description.
	 */
	private PMState(String value) {
		super(value);
	}

	public static PMState valueOf(String s) {
		// Case-insensitive lookup; an unknown string returns null, not an exception.
		return ((PMState) getByValue(s, PMState.class));
	}

}
