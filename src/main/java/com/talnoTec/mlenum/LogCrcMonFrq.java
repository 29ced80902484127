/*
 * Enumerates TL1 interval choices, each carrying its TL1 text without the leading underscore that
 * Java needs before a digit, along with localized display text; _10MIN is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum LogCrcMonFrq implements ITL1Enumeration {
	
    _10SEC("10SEC"),
    _1MIN("1MIN"),
    _10MIN("10MIN"),
    _30MIN("30MIN"),
    _60MIN("60MIN"),	
    _10H("10H"),
    _24H("24H"),
	;

	private final String tl1Value ;
	private final String displayName;
    
	LogCrcMonFrq(String tl1Value)
	{
		this.tl1Value = tl1Value;
		// Runs in the constructor after tl1Value is set; if it yields null, toString shows the raw
		// name, e.g. "_1MIN".
		this.displayName = GlobalResources.getLocalString(this);
	}
	public String toString()
	{
		if(displayName != null) 
			return displayName;
		else
			return name();
	}
	
	public String getTl1value()
	{
		if(tl1Value != null) 
			return tl1Value;
		else
			return name();
	}
	
	public static LogCrcMonFrq getDefault()
	{
		return _10MIN;
	}

}
