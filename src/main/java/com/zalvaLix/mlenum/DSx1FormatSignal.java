/*
 * Enumerates the signal formats a T1 or E1 facility can be set to, each pairing a value string
 * with descriptive text; valueOf returns the constant whose value matches the given string,
 * through the inherited lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Signal format for T1 and E1 facilities
 * 
 */
public class DSx1FormatSignal extends StringEnumeration {
	
	
	/**
	 * NONE is a selectable value in its own right, distinct from the unframed constants further
	 * down.
	 */
	public final static DSx1FormatSignal NONE	= new DSx1FormatSignal ("NONE", "AT&T D4 format DS1");      
	public final static DSx1FormatSignal SF		= new DSx1FormatSignal ("SF", "Extended Super Frame DS1"); 
	public final static DSx1FormatSignal ESF	= new DSx1FormatSignal ("ESF", "AT&T D4 format DS1");
	public final static DSx1FormatSignal E1		= new DSx1FormatSignal ("E1", "ITU-T Recommendation G.704 ");
	public final static DSx1FormatSignal E1CRC         	= new DSx1FormatSignal ("E1CRC", "E1 CRC ");
	public final static DSx1FormatSignal MF		= new DSx1FormatSignal ("MF", "TS16 multi-framing enabled");
	public final static DSx1FormatSignal MFCRC		= new DSx1FormatSignal ("MFCRC", "S16 multi-framing enabled with CRC");
	/**
	 * T1UNF and E1UNF cover unframed operation, alongside the framed SF, ESF, E1, E1CRC, MF and
	 * MFCRC values.
	 */
	public final static DSx1FormatSignal T1UNF		= new DSx1FormatSignal ("T1UNF", "Unframed T1");
	
	/** Unframed E1 format */
	public final static DSx1FormatSignal E1UNF	        = new DSx1FormatSignal ("E1UNF", "Unframed E1");
	
	
	private DSx1FormatSignal(String value,String desc)
	{
		super(value,desc);
	}

	
	public static DSx1FormatSignal valueOf(String s)
	{
		return (DSx1FormatSignal)getByValue(s,DSx1FormatSignal.class);
	}
	
	
	

}
