/*
 * Defines string enumeration values that pair each name with an index string, e.g. LACP carries
 * "1" and SSM "10", which getIndex returns.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class L2CPProtocol extends StringEnumeration
{

    public static final L2CPProtocol OAM  = new L2CPProtocol("OAM","3");
    public static final L2CPProtocol LACP = new L2CPProtocol("LACP","1");
    public static final L2CPProtocol SSM  = new L2CPProtocol("SSM","10");
    public static final L2CPProtocol UNKNOWN = new L2CPProtocol("UNKNOWN","0");
    
    String index;
    
    /**
     * Public, so code outside the class can create further values.
     */
    public L2CPProtocol(String name,String i)
	{
		super(name);
		index=i;
	}
    
    public String getIndex()
    {
    	return index;
    }
}
