package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Signal format for E1 facility 
 * 
 */
public class E1FormatSignal extends StringEnumeration {

	/** Unframed format applicable for both T3 and E1 */
	public final static E1FormatSignal UNFR	= new E1FormatSignal ("UNFR", "Unframed - Transparent signal format (applicable for T3 and E1)");
	
	private E1FormatSignal(String value, String desc) {super(value,desc); }
		

	/**
	 * Returns the E1FormatSignal whose value string matches s, such as "UNFR".
	 */
	public static E1FormatSignal valueOf (String s)
	{
		return (E1FormatSignal) getByValue(s,E1FormatSignal.class); 
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return UNFR;
	}
	

}
