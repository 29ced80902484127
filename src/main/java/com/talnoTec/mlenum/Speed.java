/*
 * Fixed set of speed constants, each holding its value as a string; valueOf turns a string back
 * into the matching shared constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Speed extends StringEnumeration {
    public static final Speed SPEED_100 = new Speed("100");   /* Speed 100 */
    public static final Speed SPEED_200 = new Speed("200");   /* Speed 200 */
    public static final Speed SPEED_300 = new Speed("300");   /* Speed 300 */
    public static final Speed SPEED_400 = new Speed("400");   /* Speed 400 */
    /**
     * Catch-all constant whose value is the text UNKNOWN rather than a number.
     */
    public static final Speed UNKNOWN = new Speed("UNKNOWN"); 
    private Speed(String value) {
        super(value);
    }
    public static Speed valueOf(String s){
        return (Speed)getByValue(s,Speed.class);
    }
}
