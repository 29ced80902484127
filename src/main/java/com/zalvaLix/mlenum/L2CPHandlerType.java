/*
 * Six handler constants, each storing its field name as text. The constructor is public, so other
 * code can make further instances with any text. No valueOf is declared here to map text back.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class L2CPHandlerType extends StringEnumeration
{
	public L2CPHandlerType(java.lang.String a_value) { super(a_value);}
    
    public final static L2CPHandlerType DISCARD = new L2CPHandlerType("DISCARD");
    public final static L2CPHandlerType PEER = new L2CPHandlerType("PEER");
    public final static L2CPHandlerType TRANSP = new L2CPHandlerType("TRANSP");
    public final static L2CPHandlerType TUNNELBYMAC = new L2CPHandlerType("TUNNELBYMAC");
    public final static L2CPHandlerType TUNNELBYTAG = new L2CPHandlerType("TUNNELBYTAG");
    public final static L2CPHandlerType TUNNELBYMACANDVID = new L2CPHandlerType("TUNNELBYMACANDVID");

    
}
