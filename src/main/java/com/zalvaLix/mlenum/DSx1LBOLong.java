/*
 * Enumerates four line build-out attenuation settings for DSx1 lines, each pairing a value string
 * such as NEG225DB with a dB label from -22.5dB to 0dB; valueOf maps strings back to constants.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LBOLong extends StringEnumeration{

	public final static DSx1LBOLong LBO_NEG225DB	=	new DSx1LBOLong ("NEG225DB" ,"-22.5dB");
	public final static DSx1LBOLong LBO_NEG15DB		=	new DSx1LBOLong ("NEG15DB" ,"-15dB");
	public final static DSx1LBOLong LBO_NEG75DB		=	new DSx1LBOLong ("NEG75DB" ,"-7.5dB");
	public final static DSx1LBOLong LBO_0DB 		=	new DSx1LBOLong ("0DB" ,"0dB");



	private DSx1LBOLong(String value, String desc)
	{
		super(value,desc);
	}


	public static DSx1LBOLong valueOf (String s)
	{
		return (DSx1LBOLong) getByValue(s,DSx1LBOLong.class);
	}


}
