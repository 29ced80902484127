/*
 * Defines LOW, MEDIUM and HIGH as StringEnumeration values whose stored names are "1", "2" and
 * "3".
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LogLevel extends StringEnumeration
{
    public static final LogLevel LOW = new LogLevel("1");
    public static final LogLevel MEDIUM = new LogLevel("2");
    public static final LogLevel HIGH  = new LogLevel("3");

    
    private LogLevel(String name)
    {
        super(name);
    }
    
    /**
     * Not static, so it can only be called on an existing level, e.g. LOW.valueOf("3").
     */
    public LogLevel valueOf(String name)
    {
    	return (LogLevel)getByValue(name, LogLevel.class);
    }
}
