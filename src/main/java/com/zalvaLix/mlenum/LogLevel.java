/*
 * Defines three severity levels stored as the strings "1", "2" and "3".
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LogLevel extends StringEnumeration{

	public static final LogLevel LOW      = new LogLevel("1");
	public static final LogLevel MEDIUM   = new LogLevel("2");
	public static final LogLevel HIGH     = new LogLevel("3");
	
	 private LogLevel(String value) {
	  super(value);
	 }

	/**
	 * An instance method, so a lookup needs an existing constant, for example LOW.valueOf("3").
	 */
	public LogLevel valueOf(String value) {
		return (LogLevel)getByValue(value, LogLevel.class);
	}
}
