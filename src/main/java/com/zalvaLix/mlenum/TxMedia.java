package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Transmission media codes; each constant's string is its lookup key for valueOf.
 */
public class TxMedia extends StringEnumeration{

	
	/*************************** Private Constructor ***************************/
	
	/**
	 * Private constructor.
	 * 
	 * @param value
	 *            The enumerated value
	 */
	private TxMedia(String value) {
		
		// The two-letter code, e.g. "TW", is both the stored value and the key matched by valueOf.
		super(value);
	}
	/*************************** End of Private Constructor ***************************/

	
	/*************************** Constant values for this enumerator class ***************************/
	/**
	 * Twisted Pair.
	 */
	public static final TxMedia TW = new TxMedia("TW");
	
	/**
	 * Twisted Pair Balanced.
	 */
	public static final TxMedia TP = new TxMedia("TP");
	
	/**
	 * Multimode.
	 */
	public static final TxMedia MI = new TxMedia("MI");
	
	/**
	 * Thick Coaxial.
	 */
	public static final TxMedia TC = new TxMedia("TC");
	
	/**
	 * MicroWave 6 GHz.
	 */
	public static final TxMedia M6 = new TxMedia("M6");
	
	/**
	 * MicroWave 5 GHz.
	 */
	public static final TxMedia M5 = new TxMedia("M5");
	
	/**
	 * Single Mode.
	 */
	public static final TxMedia SM = new TxMedia("SM");
	
	/**
	 * Unknown Transport Media.
	 */
	public static final TxMedia UNKNOWN = new TxMedia("UNKNOWN");
	/*************************** End of Constant values for this enumerator class ***************************/
	
	
	/*************************** valueOf static method ***************************/
	/**
	 * Converts a String value to enum type element.
	 * 
	 * @param s value represented as a String.
	 * @return enum element correspondent to the String value.
	 */
	public static TxMedia valueOf (String s)
	{
		// Matches the code string exactly, e.g. "SM" gives SM; UNKNOWN has its own key, "UNKNOWN".
		return (TxMedia) StringEnumeration.getByValue(s, TxMedia.class);
	}
	/*************************** End of valueOf static method ***************************/
}
