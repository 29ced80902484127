/*
 * Enumerates TL1 duration values from 10MIN to INF, sending the string passed to each constructor,
 * which drops the underscore Java needs before a leading digit; getDefault gives INF.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum LogDuration implements ITL1Enumeration {
    _10MIN("10MIN"),
    _1H("1H"),
    _10H("10H"),	
    _24H("24H"),
    _1W("1W"),	
    _2W("2W"),
    _1M("1M"),		

    
    INF("INF") ;

	private final String tl1Value ;
	private final String displayName;
    
	LogDuration(String tl1Value)
	{
		this.tl1Value = tl1Value;
		// Looked up once as each constant is built; when it is null, toString shows the raw name,
		// such as "_1W".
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
	
	public static LogDuration getDefault()
	{
		return INF;
	}
}
