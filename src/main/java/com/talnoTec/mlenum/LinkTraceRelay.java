/*
 * Defines three StringEnumeration values, each stored under a number with its label kept as the
 * description, and looked up through getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LinkTraceRelay extends StringEnumeration
{
    public static final LinkTraceRelay HIT = new LinkTraceRelay(1, "HIT");
    public static final LinkTraceRelay FRWDB  = new LinkTraceRelay(2,"FRWDB ");
    public static final LinkTraceRelay MIPFRWDB  = new LinkTraceRelay(3,"MIPFRWDB");

    /**
     * The int becomes the stored name through String.valueOf, so HIT is stored as "1", FRWDB as
     * "2" and MIPFRWDB as "3", while the text goes in as the second argument.
     */
    private LinkTraceRelay(int name,String desc)
    {
        super(String.valueOf(name),desc);
    }
    
    public static LinkTraceRelay valueOf(String name)
    {
    	return (LinkTraceRelay)StringEnumeration.getByValue(name, LinkTraceRelay.class);
    }
}
