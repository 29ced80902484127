/*
 * Maps a string of HSL secondary states joined by '&' to one of a few operation-status constants.
 * getOperationalStatus splits the string into tokens and searches them for UPMGMT first, then UP,
 * and otherwise answers DOWN, so it never returns PCALIB or RCALIB. valueOf looks up any constant
 * by its text through the StringEnumeration base.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLOperationStatus extends StringEnumeration
{
	
	public static final HSLOperationStatus UP		= new HSLOperationStatus("UP");
	public static final HSLOperationStatus UPMGMT   = new HSLOperationStatus("UPMGMT");
	public static final HSLOperationStatus DOWN		= new HSLOperationStatus("DOWN");
	public static final HSLOperationStatus PCALIB		= new HSLOperationStatus("PCALIB");
	public static final HSLOperationStatus RCALIB		= new HSLOperationStatus("RCALIB");
	
	private HSLOperationStatus( String value )
	{
		super( value );
	}
	
	public static HSLOperationStatus valueOf( String value )
	{
		return(HSLOperationStatus)getByValue( value, HSLOperationStatus.class );
	}
	
	public static HSLOperationStatus getOperationalStatus(final String hslSst)
	{
		// A null or empty input gives null, not DOWN, so callers can tell "no state reported" from
		// "down".
		if(hslSst == null || hslSst.length() == 0)
		{
			return null;
		}
		StringTokenizer t = new StringTokenizer(hslSst,"&", false);
		String[] tokens = new String[t.countTokens()];
		for(int i=0; i < tokens.length; ++i)
		{
			tokens[i] = t.nextToken();
		}
		
		// UPMGMT is tested before UP, so a string holding both, such as "UP&UPMGMT", yields
		// UPMGMT.
		if(ParseUtil.findString(HSLSecondaryState.UPMGMT.toString(), tokens, true) != -1)
		{
			return UPMGMT;
		}
		else if(ParseUtil.findString(HSLSecondaryState.UP.toString(), tokens, true) != -1)
		{
			return UP;
		}
		else return DOWN;
	}
}
