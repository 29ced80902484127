package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class DSx11LBO extends StringEnumeration {
	
	/** T1 Line build Out value between 0 and 133 */
	public final static DSx11LBO DSX1_LBO_133             =   	new DSx11LBO ("MAX133" , "T1 Line build Out value 0 - 133");
	/** T1 Line build Out value between 134 and 266 */
	public final static DSx11LBO DSX1_LBO_266           	=	new DSx11LBO ("MAX266" , "T1 Line build Out value 134 - 266");
	/** T1 Line build Out value between 267 and 399 */
	public final static DSx11LBO DSX1_LBO_399			 =	new DSx11LBO ("MAX399" , "T1 Line build Out value 267 - 399");
	/** T1 Line build Out value between 400 and 533 */
	public final static DSx11LBO DSX1_LBO_533				=	new DSx11LBO ("MAX533" , "T1 Line build Out value 400 - 533");
	/** T1 Line build Out value between 534 and 655 */
	public final static DSx11LBO DSX1_LBO_655				=	new DSx11LBO ("MAX655" , "T1 Line build Out value 534 - 655");

	private DSx11LBO(String value, String desc)
	{
		super(value,desc);
	}
	
	/**
	 * Returns the DSx11LBO whose value string, such as "MAX266", matches s.
	 */
	public static DSx11LBO valueOf (String s)
	{
		return (DSx11LBO) getByValue(s,DSx11LBO.class);
	}
	
	/**
	 * The default is the lowest range, 0 to 133.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return DSX1_LBO_133;
	}

}
