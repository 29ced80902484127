/*
 * Three constants, MAX, MIN and OFF, each storing its field name as text. The private constructor
 * fixes the set, and valueOf maps text back to a constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class IntrlvrAct extends StringEnumeration
{
	
	private IntrlvrAct(java.lang.String a_value) { super(a_value);}
    
    public final static IntrlvrAct MAX = new IntrlvrAct("MAX");
    public final static IntrlvrAct MIN = new IntrlvrAct("MIN");
    public final static IntrlvrAct OFF = new IntrlvrAct("OFF");

	public static IntrlvrAct valueOf(java.lang.String a_value)
	{
		return (IntrlvrAct)getByValue(a_value, IntrlvrAct.class);
	}

	
}
