/*
 * Points along a route, from the near end NEND through LINE-1 to LINE-16 to the far end FEND, each
 * with a TL1 string and a line point of 0, 1 to 16, or 100. Static helpers classify a point:
 * whether it is one of the sixteen lines, whether it is NEND or an odd line, and which pair of
 * lines it belongs to.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * termination point of the route
 *
 */
public enum TerminationPoint implements ITL1Enumeration{

	NEND("NEND",0), 
	LINE_1("LINE-1",1), 
	LINE_2("LINE-2",2),
	LINE_3("LINE-3",3),
	LINE_4("LINE-4",4),
	LINE_5("LINE-5",5),
	LINE_6("LINE-6",6),
	LINE_7("LINE-7",7),
	LINE_8("LINE-8",8),
	LINE_9("LINE-9",9),
	LINE_10("LINE-10",10),
	LINE_11("LINE-11",11),
	LINE_12("LINE-12",12),
	LINE_13("LINE-13",13),
	LINE_14("LINE-14",14),
	LINE_15("LINE-15",15),
	LINE_16("LINE-16",16),
	FEND("FEND",100);
	
	private final String tl1Value;
	
	private final String displayName;
	private final int linePoint;
	
	TerminationPoint(int point) {
		tl1Value = name();
		displayName = GlobalResources.getLocalString(this);
		this.linePoint=point;
	}
	
	TerminationPoint(String name,int point) {
		tl1Value = name;
		displayName = GlobalResources.getLocalString(this);
		this.linePoint=point;
	}
	
	/**
	 * Returns false for NEND and the odd lines LINE_1 to LINE_15 and true for every other point,
	 * so LINE_2 and FEND both give true; a null argument throws NullPointerException.
	 */
	public static boolean isOddNumber(TerminationPoint terPoint){
		
		
		if(terPoint.equals(NEND) || 
		   terPoint.equals(LINE_1) || 
		   terPoint.equals(LINE_3) || 
		   terPoint.equals(LINE_5) || 
		   terPoint.equals(LINE_7) || 
		   terPoint.equals(LINE_9) || 
		   terPoint.equals(LINE_11) || 
		   terPoint.equals(LINE_13) ||
		   terPoint.equals(LINE_15) ) 
		   {
			return false;
		}
		else{
		   return true;	
		}
		
	}
	
	/**
	 * True only for LINE_1 through LINE_16; NEND and FEND give false, and null throws
	 * NullPointerException.
	 */
	public static  boolean isLineRepeater(TerminationPoint terPoint){
		if(terPoint.equals(LINE_1) || 
		   terPoint.equals(LINE_2) ||
		   terPoint.equals(LINE_3) || 
		   terPoint.equals(LINE_4) || 
		   terPoint.equals(LINE_5) || 
		   terPoint.equals(LINE_6) || 
		   terPoint.equals(LINE_7) || 
		   terPoint.equals(LINE_8) ||
		   terPoint.equals(LINE_9) || 
		   terPoint.equals(LINE_10) || 
		   terPoint.equals(LINE_11) || 
		   terPoint.equals(LINE_12) ||
		   terPoint.equals(LINE_13) || 
		   terPoint.equals(LINE_14) || 
		   terPoint.equals(LINE_15) || 
		   terPoint.equals(LINE_16))
		   {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the display name of the emum
	 */
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return name();
	}
	
	/**
	 * Returns the value to describe the enum as for tl1
	 */
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
    
    /**
     * Groups lines in pairs: LINE_1 and LINE_2 give 1, LINE_3 and LINE_4 give 2, up to LINE_15 and
     * LINE_16 giving 8, so LINE_7 gives 4, while NEND and FEND fall through to 1. The == tests
     * compare string references, which match here because getTl1value returns the same stored
     * string for a given constant.
     */
    public static int getHopName(TerminationPoint terPoint){
    	
    	if(LINE_1.getTl1value() == terPoint.getTl1value() || LINE_2.getTl1value() == terPoint.getTl1value()){
    		return 1;
    	}
    	else if(LINE_3.getTl1value() == terPoint.getTl1value() || LINE_4.getTl1value() == terPoint.getTl1value()){
    		return 2;
    	}
    	else if(LINE_5.getTl1value() == terPoint.getTl1value() || LINE_6.getTl1value() == terPoint.getTl1value()){
    		return 3;
    	}
    	else if(LINE_7.getTl1value() == terPoint.getTl1value() || LINE_8.getTl1value() == terPoint.getTl1value()){
    		return 4;
    	}
    	else if(LINE_9.getTl1value() == terPoint.getTl1value() || LINE_10.getTl1value() == terPoint.getTl1value()){
    		return 5;
    	}
    	else if(LINE_11.getTl1value() == terPoint.getTl1value() || LINE_12.getTl1value() == terPoint.getTl1value()){
    		return 6;
    	}
    	else if(LINE_13.getTl1value() == terPoint.getTl1value() || LINE_14.getTl1value() == terPoint.getTl1value()){
    		return 7;
    	}
    	else if(LINE_15.getTl1value() == terPoint.getTl1value() || LINE_16.getTl1value() == terPoint.getTl1value()){
    		return 8;
    	}
    	
    	return 1;
    }
    
    /**
     * 
     * @return the line point that is represented by the enum
     */
    public int getLinePoint(){
    	// For example LINE_5 gives 5, NEND gives 0 and FEND gives 100.
    	return linePoint;
    }
    
}
