/*
 * Holds four LBO constants, each pairing a TL1-style value such as "NEG225DB" with a readable dB
 * description such as "-22.5dB". Lookup by string goes through the inherited getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LBOLong extends StringEnumeration
{
	public static final DSx1LBOLong LBO_NEG225DB 		= new DSx1LBOLong("NEG225DB","-22.5dB");
	public static final DSx1LBOLong LBO_NEG15DB			= new DSx1LBOLong("NEG15DB","-15dB");
	public static final DSx1LBOLong LBO_NEG75DB			= new DSx1LBOLong("NEG75DB","-7.5dB");
	public static final DSx1LBOLong LBO_0DB 			= new DSx1LBOLong("0DB","0dB");


	private DSx1LBOLong(String value,String desc) 
	{
		super(value,desc);
	}

	public static DSx1LBOLong valueOf(String s) 
	{
        return (DSx1LBOLong)getByValue(s, DSx1LBOLong.class);		
	}
}
