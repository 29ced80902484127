/*
 * Fixed set of CFM lowest-alarm values as string-enumeration constants, resolved from text through
 * getByValue with this class.
 */
package com.dalmetro.mlenum;

public class CCFMLowestAlarm extends StringEnumeration
{

    public static final CCFMLowestAlarm ALLDEF=new CCFMLowestAlarm("ALLDEF");
    public static final CCFMLowestAlarm ERRXCON=new CCFMLowestAlarm("ERRXCON");
    public static final CCFMLowestAlarm MACREMERRXCON=new CCFMLowestAlarm("MACREMERRXCON");
    public static final CCFMLowestAlarm NOXCON=new CCFMLowestAlarm("NOXCON");
    public static final CCFMLowestAlarm REMERRXCON=new CCFMLowestAlarm("REMERRXCON");
    public static final CCFMLowestAlarm XCON=new CCFMLowestAlarm("XCON");

    private CCFMLowestAlarm(String value)
    {
	super(value);
    }
    
    public static CCFMLowestAlarm valueOf(String s)
    {
	return (CCFMLowestAlarm)getByValue(s,CCFMLowestAlarm.class);
    }

    /**
     * The default is NOXCON, not the first constant declared.
     */
    public static CCFMLowestAlarm getDefaultValue()
    {
    	return NOXCON;
    }
}
