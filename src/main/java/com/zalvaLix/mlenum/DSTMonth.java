/*
 * Enumerates the twelve months, JAN to DEC, as three-letter string constants with no description
 * text; valueOf maps an incoming string back to the shared constant through the inherited
 * getByValue lookup keyed on this class.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * month of year
 * 
 */
public class DSTMonth extends StringEnumeration {
		
	public final static DSTMonth JAN = new DSTMonth ("JAN");
	public final static DSTMonth FEB = new DSTMonth ("FEB");
	public final static DSTMonth MAR = new DSTMonth ("MAR");
	public final static DSTMonth APR = new DSTMonth ("APR");
	public final static DSTMonth MAY = new DSTMonth ("MAY");
	public final static DSTMonth JUN = new DSTMonth ("JUN");
	public final static DSTMonth JUL = new DSTMonth ("JUL");
	public final static DSTMonth AUG = new DSTMonth ("AUG");
	public final static DSTMonth SEP = new DSTMonth ("SEP");
	public final static DSTMonth OCT = new DSTMonth ("OCT");
	public final static DSTMonth NOV = new DSTMonth ("NOV");
	public final static DSTMonth DEC = new DSTMonth ("DEC");
	
	/**
	 * The literal passed in becomes the enumeration value unchanged, since String.valueOf returns
	 * a non-null String argument as is.
	 */
	private DSTMonth(String desc) { super(String.valueOf(desc)); }
	
	public static DSTMonth valueOf (String s)
	{
		return (DSTMonth) getByValue(s,DSTMonth.class); 
	}

}
