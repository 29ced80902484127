/*
 * Thirteen string-valued priority levels in two families: five word levels from HIGHEST to OFF and
 * eight letter codes from HHH to LLL. Each is resolved from its own text via getByValue, and no
 * default is declared.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class EthPriority extends StringEnumeration{

	public static final EthPriority HIGHEST = new EthPriority("HIGHEST");
	public static final EthPriority HIGH = new EthPriority("HIGH");
	public static final EthPriority MEDIUM = new EthPriority("MEDIUM");
	public static final EthPriority LOW = new EthPriority("LOW");
	public static final EthPriority OFF = new EthPriority("OFF");
	/**
	 * The letter codes are separate constants from the word levels; HH and HIGH are distinct
	 * values, and no mapping between the families exists here.
	 */
	public static final EthPriority HHH = new EthPriority("HHH");
	public static final EthPriority HH = new EthPriority("HH");
	public static final EthPriority H = new EthPriority("H");
	public static final EthPriority MH = new EthPriority("MH");
	public static final EthPriority ML = new EthPriority("ML");
	public static final EthPriority L = new EthPriority("L");
	public static final EthPriority LL = new EthPriority("LL");
	public static final EthPriority LLL = new EthPriority("LLL");

	private EthPriority(String value) {
		super(value);
	}

	public static EthPriority valueOf( String s){
		return (EthPriority)getByValue(s, EthPriority.class);
	}
}
