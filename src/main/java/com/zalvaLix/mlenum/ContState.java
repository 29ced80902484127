/*
 * Contact state enumeration with OPER and RLS, retrieved from strings through valueOf.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ContState extends StringEnumeration
{
    private ContState (String state)
    {
        super (state);
    }

    public final  static ContState OPER = new ContState ("OPER");

    public final  static ContState RLS = new ContState ("RLS");
    
    public static ContState valueOf (String state)
    {
        return (ContState)  getByValue (state, ContState.class);
    }
}
