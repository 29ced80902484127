/*
 * Fixed set of CFM direction values on the shared StringEnumeration base; valueOf resolves text by
 * passing it and this class to getByValue.
 */
package com.dalmetro.mlenum;

public class CCFMDirection extends StringEnumeration
{

    /**
     * The stored texts are TOWARD and INWARD, not the field names.
     */
    public static final CCFMDirection TOWARDS=new CCFMDirection("TOWARD");
    public static final CCFMDirection INWARDS=new CCFMDirection("INWARD");
    public static final CCFMDirection DROP=new CCFMDirection("DROP");
    public static final CCFMDirection UP=new CCFMDirection("UP");
    public static final CCFMDirection DOWN=new CCFMDirection("DOWN");

    private CCFMDirection(String value)
    {
	super(value);
    }
    
    public static CCFMDirection valueOf(String s)
    {
	return (CCFMDirection)getByValue(s,CCFMDirection.class);
    }
}
