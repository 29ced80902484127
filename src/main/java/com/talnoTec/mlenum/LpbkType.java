/*
 * Defines TERMINAL and FACILITY, each built with a name and a readable description passed to
 * StringEnumeration, and resolved from a name through getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LpbkType extends StringEnumeration
{
    public static final LpbkType TERMINAL  = new LpbkType("TERMINAL","Terminal equipment loopback");
    public static final LpbkType FACILITY  = new LpbkType("FACILITY","Facility loopback");

    private LpbkType(String name, String desc)
    {
        super(name,desc);
    }
    
    public static LpbkType valueOf(String name)
    {
    	return (LpbkType)StringEnumeration.getByValue(name, LpbkType.class);
    }
}
