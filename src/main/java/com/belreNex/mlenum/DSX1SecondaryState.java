/*
 * Defines the fixed set of DSX1 secondary state constants and three static helpers that interpret
 * state from outside input. Two helpers split an "&"-separated state string into tokens with
 * StringTokenizer and search the tokens with ParseUtil.findString: one folds the list into UP or
 * DOWN, the other tests for CLK. The third picks PRI or SEC by comparing a port's aid with a
 * CESClock's primary and secondary sources.
 */
package com.belreNex.mlenum;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.CESClock;
import com.belreNex.util.ParseUtil;

import java.util.StringTokenizer;

public class DSX1SecondaryState extends StringEnumeration
{
	public static final DSX1SecondaryState AINS 			= new DSX1SecondaryState("AINS");
	public static final DSX1SecondaryState INIT 			= new DSX1SecondaryState("INIT");
	public static final DSX1SecondaryState FLT 			= new DSX1SecondaryState("FLT");
	/**
	 * The string values drop the underscore of the field names: "LPBKINWARD" here and "LPBKLINE"
	 * on the next line.
	 */
	public static final DSX1SecondaryState LPBK_INWARD 		= new DSX1SecondaryState("LPBKINWARD");
	public static final DSX1SecondaryState LPBK_LINE 		= new DSX1SecondaryState("LPBKLINE");

	public static final DSX1SecondaryState CLK 			= new DSX1SecondaryState("CLK");		
	public static final DSX1SecondaryState USED 			= new DSX1SecondaryState("USED");
	public static final DSX1SecondaryState LOS 			= new DSX1SecondaryState("LOS");
	public static final DSX1SecondaryState CLKFLT 			= new DSX1SecondaryState("CLKFLT");
	public static final DSX1SecondaryState SWAPPED 			= new DSX1SecondaryState("SWAPPED");
	public static final DSX1SecondaryState LOF 			= new DSX1SecondaryState("LOF");
 
	public static final DSX1SecondaryState AIS 			= new DSX1SecondaryState("AIS");
	public static final DSX1SecondaryState RAI 			= new DSX1SecondaryState("RAI");
 
	public static final DSX1SecondaryState UP 			= new DSX1SecondaryState("UP");
	public static final DSX1SecondaryState DOWN 			= new DSX1SecondaryState("DOWN");
	
	public static final DSX1SecondaryState SEC			= new DSX1SecondaryState("SEC");
	public static final DSX1SecondaryState PRI			= new DSX1SecondaryState("PRI");
 
	/**
	 * Private, so the constants declared above are the only instances.
	 */
	private DSX1SecondaryState(String value) 
	{
		super(value);
	}

	/**
	 * Maps an "&"-separated secondary state list to UP or DOWN. Null or empty input yields null;
	 * otherwise DOWN when any token matches FLT, AINS or INIT, else UP. Example: "CLK&USED" gives UP,
	 * "LOS&FLT" gives DOWN.
	 */
	public static DSX1SecondaryState getDSX1SecondaryState(String sst)
	{
		if ((sst == null) || (sst.length()==0))
			return null;
		
		// With returnDelims false, the "&" separators never become tokens and empty pieces are
		// skipped, so "LOS&&FLT" yields two tokens.
		StringTokenizer t = new StringTokenizer(sst,"&",false);
		// countTokens is read before any nextToken call, so the array has exactly one slot per
		// token.
		String [] tokens = new String [t.countTokens()];
		for (int i=0; i < tokens.length; i++)
			tokens[i] = t.nextToken();
		if ((ParseUtil.findString(FLT.toString(),tokens,true) == -1) &&
				(ParseUtil.findString(AINS.toString(),tokens,true) == -1) &&
				(ParseUtil.findString(INIT.toString(),tokens,true) == -1))   
           return UP;
		else
			return DOWN;		
	}
	
	/**
	 * True only when some "&"-separated token matches CLK. Null or empty input gives false; for
	 * example "CLK&USED" gives true and "LOS" gives false.
	 */
	public static boolean isCLKState(String sst)
	{
		if ((sst == null) || (sst.length()==0))
			return false;
		
		StringTokenizer t = new StringTokenizer(sst,"&",false);
		String [] tokens = new String [t.countTokens()];
		for (int i=0; i < tokens.length; i++)
			tokens[i] = t.nextToken();
		if (ParseUtil.findString(CLK.toString(),tokens,true) != -1)   
			return true;
		else
			return false;		
	}
	
	public static DSX1SecondaryState getDSX1SecondaryState(CESClock clock, IAgentEntity port)
	{
		// A null clock yields null without touching port; otherwise port must be non-null, since
		// getAid is called on it.
		if (clock != null)
		{
			// Primary is checked first, so a port that is both sources gets PRI.
			if (clock.getPrimarySource() == port.getAid())
				return PRI;
			else if (clock.getSecondarySource() == port.getAid())
				return SEC;
		}
		// Reached when the clock is null or the port is neither of its sources.
		return null;
	}

}
