package com.dalmetro.mlenum;

/**
 * This object is associated with performance monitoring, it describes values returned by PM variables. For example, it may describe invalid values in PM due to environmental constraints.
 * 
 * 
 */
public class PMValidity extends StringEnumeration {
	/**
	 * Every constant is registered in declaration order, and getValues returns them in that order.
	 */
	public static final PMValidity ADJ = new PMValidity("ADJ");
	public static final PMValidity COMPL = new PMValidity("COMPL");
	public static final PMValidity LONG = new PMValidity("LONG");
	public static final PMValidity NA = new PMValidity("NA");
	public static final PMValidity OFF = new PMValidity("OFF");
	public static final PMValidity PRTL = new PMValidity("PRTL");

	/**
	 * Private, so no values can be added beyond the six declared.
	 */
	private PMValidity(String value) {
		super(value);
	}

	public static PMValidity valueOf(String s) {
		return ((PMValidity) getByValue(s, PMValidity.class));
	}

}
