/*
 * An enum of termination points on a span: NEND, sixteen LINE points and FEND. Each carries TL1
 * text, a localized display name and a numeric line point. The TL1 text is given explicitly, so
 * LINE_1 sends "LINE-1" rather than its constant name. Static helpers classify a point:
 * isLineRepeater picks out the LINE constants, and getHopName folds pairs of lines into hop
 * numbers.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * Used to specify a leg-less span of the converter.
 */
public enum TerminationPoint implements ITL1Enumeration {

    /**
     * Both legs specified by <display_name>-<span_name>.
     */
    NEND("NEND",0),
    /**
     * The first leg specified by <display_name><span_name>.
     */
    LINE_1("LINE-1",1), LINE_2("LINE-2",2), LINE_3("LINE-3",3), LINE_4("LINE-4",4), LINE_5("LINE-5",5), LINE_6("LINE-6",6), LINE_7("LINE-7",7), 
    LINE_8("LINE-8",8), LINE_9("LINE-9",9), LINE_10("LINE-10",10), LINE_11("LINE-11",11), LINE_12("LINE-12",12), LINE_13("LINE-13",13), LINE_14("LINE-14",14), 
    LINE_15("LINE-15",15), LINE_16("LINE-16",16),
    /**
     * The second leg specified by <display_name>-<span_name>.
     */
    FEND("FEND",100);
    
    private final String tl1Value;
    private final String displayName;
    /**
     * Holds 0 for NEND, n for LINE_n and 100 for FEND, so FEND stays above every line value.
     */
    private final int linePoint;
    
    private TerminationPoint(int pointName){
    	this.tl1Value = name();
    	this.displayName = GlobalResources.getLocalString(this);
    	this.linePoint = pointName;
    }
    
    /**
     * Every constant is built with this constructor. The hyphenated string becomes the TL1 text
     * and the integer becomes linePoint; passing this to getLocalString works because name() is
     * already set.
     */
    private TerminationPoint(String pointOut, int pointIn){
    	this.tl1Value = pointOut;
    	this.displayName = GlobalResources.getLocalString(this);
    	this.linePoint = pointIn;
    }
    
    public static boolean isOddNumber(TerminationPoint terPoint){
    	if((!terPoint.equals(TerminationPoint.NEND)) && (!terPoint.equals(TerminationPoint.LINE_1)) &&
    			(!terPoint.equals(TerminationPoint.LINE_3)) && (!terPoint.equals(TerminationPoint.LINE_5)) &&
    			(!terPoint.equals(TerminationPoint.LINE_7)) && (!terPoint.equals(TerminationPoint.LINE_9))&&
    			(!terPoint.equals(TerminationPoint.LINE_11)) && (!terPoint.equals(TerminationPoint.LINE_13)) &&
    			(!terPoint.equals(TerminationPoint.LINE_15)))
    		return true;
    	return false;
    }
    
    /**
     * Returns true only for LINE_1 through LINE_16. NEND and FEND give false, and a null argument
     * throws NullPointerException from the equals call.
     */
    public static boolean isLineRepeater(TerminationPoint terPoint){
    	if((terPoint.equals(TerminationPoint.LINE_1)) || (terPoint.equals(TerminationPoint.LINE_2))
    			|| (terPoint.equals(TerminationPoint.LINE_3)) || (terPoint.equals(TerminationPoint.LINE_4))
    			|| (terPoint.equals(TerminationPoint.LINE_5))|| (terPoint.equals(TerminationPoint.LINE_6))
    			|| (terPoint.equals(TerminationPoint.LINE_7)) || (terPoint.equals(TerminationPoint.LINE_8)) 
    			|| (terPoint.equals(TerminationPoint.LINE_9)) || (terPoint.equals(TerminationPoint.LINE_10))
    			|| (terPoint.equals(TerminationPoint.LINE_11)) || (terPoint.equals(TerminationPoint.LINE_12))
    			|| (terPoint.equals(TerminationPoint.LINE_13)) || (terPoint.equals(TerminationPoint.LINE_14))
    			|| (terPoint.equals(TerminationPoint.LINE_15)) || (terPoint.equals(TerminationPoint.LINE_16)))
    		return true;
    	return false;
    }
    
    @Override
    public String toString() {
    		if(displayName!=null) return displayName;
    		return name();
    }

	@Override
	public String getTl1value() {
		if(tl1Value!=null) return tl1Value;
		return name();
	}
	
	/**
	 * Maps each pair of consecutive lines to one hop: LINE_(2k-1) and LINE_2k both give k. For
	 * example, LINE_5 or LINE_6 gives 3, and LINE_16 gives 8.
	 */
	public static int getHopName(TerminationPoint terPoint){
		int $=1;
		// Compares the String references returned by getTl1value; a constant matches itself
		// because both calls return the same field.
		if(LINE_1.getTl1value()==terPoint.getTl1value() || LINE_2.getTl1value()==terPoint.getTl1value())	$=1;
		else if(LINE_3.getTl1value()==terPoint.getTl1value() || LINE_4.getTl1value()==terPoint.getTl1value())	$=2;
		else if(LINE_5.getTl1value()==terPoint.getTl1value() || LINE_6.getTl1value()==terPoint.getTl1value())	$=3;
		else if(LINE_7.getTl1value()==terPoint.getTl1value() || LINE_8.getTl1value()==terPoint.getTl1value())	$=4;
		else if(LINE_9.getTl1value()==terPoint.getTl1value() || LINE_10.getTl1value()==terPoint.getTl1value())	$=5;
		else if(LINE_11.getTl1value()==terPoint.getTl1value() || LINE_12.getTl1value()==terPoint.getTl1value())	$=6;
		else if(LINE_13.getTl1value()==terPoint.getTl1value() || LINE_14.getTl1value()==terPoint.getTl1value())	$=7;
		else if(LINE_15.getTl1value()==terPoint.getTl1value() || LINE_16.getTl1value()==terPoint.getTl1value())	$=8;
		// NEND and FEND match no branch and keep the starting value of 1.
		return $;
	}

	public int getLinePoint() {
		return linePoint;
	}
}
