/*
 * Names the secondary states a DSX1 element can report and reduces an '&'-joined state string to a
 * summary. getDSX1SecondaryState splits the string into tokens and yields the DOWN or UP constant.
 * isCLKState tests its own token list for CLK. The two methods parse independently, so each call
 * tokenizes its input afresh.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.ParseUtil;

import java.util.StringTokenizer;

/**
 * All secondary states of DSX1 element
 * Includes secondary states which are relevant for a port
 * 
 *
 */
public class DSX1SecondaryState extends StringEnumeration {

	
	/**
	 * AINS carries the value "AINS", so it matches the AINS token.
	 */
	public final static DSX1SecondaryState AINS         = new DSX1SecondaryState("AINS");
	public final static DSX1SecondaryState INIT         = new DSX1SecondaryState("INIT");
	public final static DSX1SecondaryState FLT          = new DSX1SecondaryState("FLT");    
	public final static DSX1SecondaryState LPBK_INWARD  = new DSX1SecondaryState("LPBKINWARD");    
	public final static DSX1SecondaryState LPBK_LINE    = new DSX1SecondaryState("LPBKLINE");    
	public final static DSX1SecondaryState CLK          = new DSX1SecondaryState("CLK");       
	public final static DSX1SecondaryState USED         = new DSX1SecondaryState("USED");     
	public final static DSX1SecondaryState LOS          = new DSX1SecondaryState("LOS");    
	public final static DSX1SecondaryState CLKFLT       = new DSX1SecondaryState("CLKFLT");    
	public final static DSX1SecondaryState SWAPPED      = new DSX1SecondaryState("SWAPPED");    
	public final static DSX1SecondaryState LOF          = new DSX1SecondaryState("LOF");    
	public final static DSX1SecondaryState AIS          = new DSX1SecondaryState("AIS");    
	public final static DSX1SecondaryState RAI          = new DSX1SecondaryState("RAI");    
	/**
	 * UP and DOWN serve as the summary results returned by getDSX1SecondaryState.
	 */
	public final static DSX1SecondaryState UP           = new DSX1SecondaryState("UP");    
	public final static DSX1SecondaryState DOWN         = new DSX1SecondaryState("DOWN");    
	
	
	private DSX1SecondaryState(String value) { super(value); }
	
	public static DSX1SecondaryState getDSX1SecondaryState (String sst)
	{
		// Stays null for a null or empty input, so callers must handle a null result.
		DSX1SecondaryState opState = null;
		if(sst != null && sst.length() != 0){
			// With returnDelims false the '&' characters are dropped, and a run such as "&&"
			// yields no empty tokens.
			StringTokenizer t = new StringTokenizer(sst,"&",false) ;
			// countTokens is read before any nextToken call, so the array size matches the number
			// of tokens consumed.
			String[] tokens = new String[t.countTokens()];
			for (int i = 0; i < tokens.length; i++) tokens[i] = t.nextToken();
			// The result is DOWN if any token matches FLT, AINS or INIT, and
			// UP otherwise. For example "USED&CLK" gives UP and "LOS&FLT" gives DOWN.
			if ((ParseUtil.findString(DSX1SecondaryState.FLT.toString(),tokens,true) == -1) && (ParseUtil.findString(DSX1SecondaryState.AINS.toString(),tokens,true) == -1) && (ParseUtil.findString(DSX1SecondaryState.INIT.toString(),tokens,true) == -1)){
				opState = DSX1SecondaryState.UP;
			}
			else{
				opState = DSX1SecondaryState.DOWN;
			}
		}
		return opState;
	}
	
	
	public static boolean isCLKState (String sst){
		// A null or empty string counts as not being in the CLK state.
		if(sst != null && sst.length() != 0){
			StringTokenizer t = new StringTokenizer(sst,"&",false) ;
			String[] tokens = new String[t.countTokens()];
			for (int i = 0; i < tokens.length; i++) tokens[i] = t.nextToken();
			// True when findString locates the CLK token among the '&'-separated pieces, as in
			// "USED&CLK"; the code treats -1 as no match.
			return ParseUtil.findString(DSX1SecondaryState.CLK.toString(),tokens,true) != -1;
		}
		else {
			return false;
		}
		
	}

	
}
