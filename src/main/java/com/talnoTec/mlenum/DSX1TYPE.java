/*
 * Defines DSX1 types T1UNF, T1F, E1UNF and E1F as value-based StringEnumeration constants. valueOf
 * looks a constant up by its string, and isT1 groups the two T1 variants.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSX1TYPE extends StringEnumeration {
    
    public static final DSX1TYPE T1UNF = new DSX1TYPE("T1UNF");
    public static final DSX1TYPE T1F   = new DSX1TYPE("T1F");
    public static final DSX1TYPE E1UNF = new DSX1TYPE("E1UNF");
    public static final DSX1TYPE E1F   = new DSX1TYPE("E1F");
    
    private DSX1TYPE(String value){
	super(value);
    }
    
    public static DSX1TYPE valueOf(String s){
	return (DSX1TYPE)getByValue(s, DSX1TYPE.class);
    }
    
    /**
     * True for T1UNF and T1F only. type must not be null, because equals is called on it.
     */
    public static boolean isT1(DSX1TYPE type){
	return type.equals(DSX1TYPE.T1UNF)
	|| type.equals(DSX1TYPE.T1F);
    }
}
