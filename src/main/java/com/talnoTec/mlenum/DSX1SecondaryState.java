/*
 * Defines DSX1 secondary states as value-based StringEnumeration constants, plus helpers that read
 * a TL1 secondary-state list. A list arrives as '&'-separated tokens.
 * getDSX1SecondaryState(String) collapses it to SGEO, DOWN or UP, and isCLKState checks it for
 * CLK. The clock overload picks PRI or SEC from whichever clock source matches the port's aid.
 */
package com.talnoTec.mlenum;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.util.ParseUtil;

import java.util.StringTokenizer;

public class DSX1SecondaryState extends StringEnumeration {
    
    /**
     * AINS carries the value "AINS", so it matches the AINS token.
     */
    public static final DSX1SecondaryState  AINS = new DSX1SecondaryState("AINS");
    public static final DSX1SecondaryState  INIT = new DSX1SecondaryState("INIT");
    public static final DSX1SecondaryState  FLT =  new DSX1SecondaryState("FLT");
    public static final DSX1SecondaryState  LPBK_INWARD = new DSX1SecondaryState("LPBKINWARD");
    public static final DSX1SecondaryState  LPBK_LINE = new DSX1SecondaryState("LPBKLINE");
    public static final DSX1SecondaryState  CLK = new DSX1SecondaryState("CLK");
    public static final DSX1SecondaryState  USED = new DSX1SecondaryState("USED");
    public static final DSX1SecondaryState  LOS =  new DSX1SecondaryState("LOS");
    public static final DSX1SecondaryState  CLKFLT = new DSX1SecondaryState("CLKFLT");
    public static final DSX1SecondaryState  SWAPPED = new DSX1SecondaryState("SWAPPED");
    public static final DSX1SecondaryState  LOF = new DSX1SecondaryState("LOF");
    public static final DSX1SecondaryState  AIS = new DSX1SecondaryState("AIS");
    public static final DSX1SecondaryState  RAI = new DSX1SecondaryState("RAI");
    public static final DSX1SecondaryState  UP = new DSX1SecondaryState("UP");
    public static final DSX1SecondaryState  DOWN = new DSX1SecondaryState("DOWN");
    public static final DSX1SecondaryState  SEC = new DSX1SecondaryState("SEC");
    public static final DSX1SecondaryState  PRI = new DSX1SecondaryState("PRI");
    

    public static final DSX1SecondaryState  SGEO = new DSX1SecondaryState("SGEO");
    
    private DSX1SecondaryState(String value){
    	super(value);
    }
    
    /**
     * SGEO takes precedence, then any of FLT, AINS or INIT gives DOWN. So "FLT&SGEO" yields SGEO
     * and "LOS&INIT" yields DOWN. Null or empty input returns null rather than a state.
     */
    public static DSX1SecondaryState getDSX1SecondaryState(String sst) {
    	if (sst == null || sst.length() == 0)
    		return null;

    	// StringTokenizer skips empty pieces, so "&&CLK&" gives the single token CLK. A string
    	// made only of '&' gives no tokens and ends as UP.
    	StringTokenizer t = new StringTokenizer(sst, "&", false);
    	String[] tokens = new String[t.countTokens()];
    	for (int ii = 0; ii < tokens.length; ++ii)
    		tokens[ii] = t.nextToken();
    	// Searches the tokens for each constant's toString(); a result other than -1 counts as
    	// found.
    	if (ParseUtil.findString(DSX1SecondaryState.SGEO.toString(), tokens, true) != -1)
    		return SGEO;

    	else if (ParseUtil.findString(DSX1SecondaryState.FLT.toString(), tokens, true) != -1
		|| ParseUtil.findString(DSX1SecondaryState.AINS.toString(), tokens, true) != -1
		|| ParseUtil.findString(DSX1SecondaryState.INIT.toString(), tokens, true) != -1)
    		return DOWN;
    	// Any list without SGEO, FLT, AINS or INIT counts as UP, including unknown tokens.
    	return DSX1SecondaryState.UP;
    }

    /**
     * Tokenizes the same way as getDSX1SecondaryState and is true when CLK is one of the tokens.
     * So "LOS&CLK" is true, while null or empty input is false.
     */
    public static boolean isCLKState(String sst) {
        	if (sst == null || sst.length() == 0)
    		return false;
    	StringTokenizer t = new StringTokenizer(sst, "&", false);
    	String[] tokens = new String[t.countTokens()];
    	for (int ii = 0; ii < tokens.length; ++ii)
    		tokens[ii] = t.nextToken();
    	return ParseUtil.findString(DSX1SecondaryState.CLK.toString(), tokens, true) != -1;
    }
    
    /**
     * Checks the primary source first, so a port that is both sources reports PRI. A null clock or
     * no match gives null. With a non-null clock, port is dereferenced, so it must not be null.
     */
    public static DSX1SecondaryState getDSX1SecondaryState(CESClock clock, IAgentEntity port){
    	if (clock != null){
    		if (clock.getPrimarySource() == port.getAid())
    			return PRI;
    		else if (clock.getSecondarySource() == port.getAid())
    			return SEC;
    	}
    	return null;
    }
}
