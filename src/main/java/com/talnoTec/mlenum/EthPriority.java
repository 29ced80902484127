package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * The class EthPriority is.........
 * two lists of priorities the long and short:
 * the difference is how to address them in commands with SET/ENT/RTRV-ETHPRTY
 * in the tl1 command:
 * use approcriate letter from enum EthPriority 
 * 
 */
public class EthPriority  extends StringEnumeration {
	
	/**
	 * These long names use the one-argument constructor; the short set below adds a numeric
	 * display name.
	 */
	public static final EthPriority HIGHEST = new EthPriority("HIGHEST");
	public static final EthPriority HIGH = new EthPriority("HIGH");
	public static final EthPriority MEDIUM = new EthPriority("MEDIUM");
	public static final EthPriority LOW = new EthPriority("LOW");
	public static final EthPriority OFF = new EthPriority("OFF");
	
	/**
	 * Short priorities run HHH to LLL with display names "1" to "8", highest first.
	 */
	public static final EthPriority HHH = new EthPriority("HHH", "1");
	public static final EthPriority HH = new EthPriority("HH", "2");
	public static final EthPriority H = new EthPriority("H", "3");
	public static final EthPriority MH = new EthPriority("MH", "4");
	public static final EthPriority ML = new EthPriority("ML", "5");
	public static final EthPriority L = new EthPriority("L", "6");
	public static final EthPriority LL = new EthPriority("LL", "7");
	public static final EthPriority LLL = new EthPriority("LLL", "8");

	

	
	private EthPriority(String tl1String) {
		super(tl1String);
		
	}
	private EthPriority(String tl1String, String displayName) {
		super(tl1String, displayName);
		
	}
	
/**
 * Lookup uses the TL1 string, so "H" finds H and "1" does not.
 */
public static EthPriority valueOf(String value) {
		
		return (EthPriority) getByValue(value, EthPriority.class);
	}

}
