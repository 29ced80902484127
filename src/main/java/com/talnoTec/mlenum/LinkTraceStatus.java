/*
 * Defines five StringEnumeration values, each created from one status string, with valueOf
 * resolving a name through getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LinkTraceStatus extends StringEnumeration
{
    public static final LinkTraceStatus IDLE = new LinkTraceStatus("IDLE");
    public static final LinkTraceStatus TMO  = new LinkTraceStatus("TMO");
    public static final LinkTraceStatus OK =  new LinkTraceStatus("OK");
    /**
     * Here and on the next line the stored string differs from the field name: INPROGRESS carries
     * "PROGRESS" and INSUFFICIENT carries "INSUFF".
     */
    public static final LinkTraceStatus INPROGRESS = new LinkTraceStatus("PROGRESS");
    public static final LinkTraceStatus INSUFFICIENT = new LinkTraceStatus("INSUFF");

    private LinkTraceStatus(String name)
    {
        super(name);
    }
    
    public static LinkTraceStatus valueOf(String name)
    {
    	return (LinkTraceStatus)StringEnumeration.getByValue(name, LinkTraceStatus.class);
    }
}
