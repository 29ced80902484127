/*
 * Three constants, OAM, LACP and UNKNOWN. The public constructor lets other code create more, and
 * no valueOf is declared here.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class L2CPProtocol extends StringEnumeration
{
	public L2CPProtocol(java.lang.String a_value) { super(a_value);}
    
    public final static L2CPProtocol OAM = new L2CPProtocol("OAM");
    public final static L2CPProtocol LACP = new L2CPProtocol("LACP");
    public final static L2CPProtocol UNKNOWN = new L2CPProtocol("UNKNOWN");

    
}
