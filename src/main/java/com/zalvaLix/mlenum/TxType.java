package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Transmission type codes; each two-letter string is the key valueOf matches.
 */
public class TxType extends StringEnumeration{

	
	private TxType(String value) {
		
		super(value);
	}

	/*************************** Constant values for this enumerator class ***************************/
	/**
	 * Long Range.
	 */
	public static final TxType LC = new TxType("LC");
	
	/**
	 * Short Range.
	 */
	public static final TxType EL = new TxType("EL");
	
	/**
	 * Standard.
	 */
	public static final TxType SN = new TxType("SN");
	
	/**
	 * SLIC.
	 */
	public static final TxType SL = new TxType("SL");
	
	/**
	 * Long-Long reach.
	 */
	public static final TxType LL = new TxType("LL");
	
	/*
	 * Unknown Transport Type.
	 */
	public static final TxType UNKNOWN = new TxType("UNKNOWN");
	/*************************** End of Constant values for this enumerator class ***************************/

	
	/*************************** valueOf static method ***************************/
	/**
	 * Converts a String value to enum type element.
	 * 
	 * @param s value represented as a String.
	 * @return enum element correspondent to the String value.
	 */
	public static TxType valueOf (String s)
	{
		// Matches the code string exactly, e.g. "LL" gives LL; "UNKNOWN" gives UNKNOWN.
		return (TxType) StringEnumeration.getByValue(s, TxType.class);
	}
	/*************************** End of valueOf static method ***************************/
}
