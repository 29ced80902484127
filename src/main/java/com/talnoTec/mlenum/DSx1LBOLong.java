/*
 * Defines DSx1LBOLong values as StringEnumeration constants that pair a wire value with a readable
 * description, such as "NEG225DB" with "-22.5dB". valueOf finds a constant by its value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1LBOLong extends StringEnumeration {
    
    public static final DSx1LBOLong LBO_NEG225DB = new DSx1LBOLong("NEG225DB", "-22.5dB");
    public static final DSx1LBOLong LBO_NEG15DB  = new DSx1LBOLong("NEG15DB",  "-15dB");
    public static final DSx1LBOLong LBO_NEG75DB  = new DSx1LBOLong("NEG75DB",  "-7.5dB");
    public static final DSx1LBOLong LBO_0DB      = new DSx1LBOLong("0DB",  "0dB");
    
    private DSx1LBOLong(String value, String desc){
	super(value, desc);
    }

    /**
     * Returns whatever getByValue yields for s, cast to this class.
     */
    public static DSx1LBOLong valueOf(String s){
	return (DSx1LBOLong)getByValue(s, DSx1LBOLong.class);
    }
    
}
