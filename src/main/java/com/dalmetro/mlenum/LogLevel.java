/*
 * Three fixed log levels, LOW, MEDIUM and HIGH, hold the values "1", "2" and "3"; valueOf finds
 * one by value.
 */
package com.dalmetro.mlenum;

public class LogLevel  extends  StringEnumeration  {

	public static final LogLevel LOW=  new LogLevel("1");
	public static final LogLevel MEDIUM= new LogLevel("2");
	public static final LogLevel HIGH=  new LogLevel("3");
		
	private LogLevel(String value) {		super(value);	}

	
	public LogLevel valueOf(String s) {
		return (LogLevel)getByValue(s,LogLevel.class);
	}
}
