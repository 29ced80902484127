/*
 * Lists repeater counts as TL1 values from "1" to "4", plus ANY and NO, and converts a TL1 string
 * to a count; NO is the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * NUMBER1("1")
 * 
 * NUMBER2("2")
 *  
 *  NUMBER3("3")
 *  
 *  NUMBER4("4")
 * 
 * 
 */
public enum COfedRepeatersType implements ITL1Enumeration {

    ANY,
    NUMBER1("1"),
    NUMBER2("2"),
    NUMBER3("3"),
    NUMBER4("4"),
    NO("NO");

    private String tl1Value,
                displayName;
    
    COfedRepeatersType(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    COfedRepeatersType(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

    /**
     * A one-character digit string gives its value, so "3" gives 3, and any other single character
     * gives 0. A longer string gives 4 for "ANY" and 0 for "NO". Any other longer name, or an
     * empty string, makes valueOf throw IllegalArgumentException.
     */
    public static int valueToInt(String s){
        int ret = 0;
        if(s.length() == 1){
            if(Character.isDigit(s.charAt(0))){
                ret = Character.getNumericValue(s.charAt(0));
            }
        }else if(valueOf(s).equals(ANY)){
            ret = 4;
        }
        return ret;
    }
    
    public static COfedRepeatersType getDefaultValue() {
        return NO;
    }

}
