/*
 * Five status constants behind a private constructor, with valueOf mapping text back to them
 * through the inherited lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LinkTraceStatus extends StringEnumeration
{
	private LinkTraceStatus(java.lang.String a_value) { super(a_value);}
    
    public final static LinkTraceStatus IDLE = new LinkTraceStatus("IDLE");
    public final static LinkTraceStatus TMO = new LinkTraceStatus("TMO");
    public final static LinkTraceStatus OK = new LinkTraceStatus("OK");
    /**
     * Two field names differ from their text: INPROGRESS stores "PROGRESS" and INSUFFICIENT stores
     * "INSUFF".
     */
    public final static LinkTraceStatus INPROGRESS = new LinkTraceStatus("PROGRESS");
    public final static LinkTraceStatus INSUFFICIENT = new LinkTraceStatus("INSUFF");

	public static LinkTraceStatus valueOf(java.lang.String a_value)
	{
		return (LinkTraceStatus)getByValue(a_value, LinkTraceStatus.class);
	}

	
}
