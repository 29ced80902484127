/*
 * Lists three interleaver settings, MAX, MIN and OFF, each holding its own name as its value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class IntrlvrAct extends StringEnumeration  {

    private IntrlvrAct(String value){
        super(value);
    }

    /**
     * The cast is needed because getByValue returns the base enumeration type.
     */
    public static IntrlvrAct valueOf(String value) {return (IntrlvrAct)getByValue(value,IntrlvrAct.class);}

    public static final IntrlvrAct MAX = new IntrlvrAct("MAX");
    public static final IntrlvrAct MIN = new IntrlvrAct("MIN");
    public static final IntrlvrAct OFF = new IntrlvrAct("OFF");
}
