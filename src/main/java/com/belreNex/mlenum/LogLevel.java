package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LogLevel extends StringEnumeration {
	/*
	 * 1 - Low log level
	 * 2 - Medium log level
	 * 3 - High (verbose) log level
	 */
	
	public static final LogLevel LOW = new LogLevel("1");
	/**
	 * The values are the numeric levels as text, from "1" for low to "3" for verbose.
	 */
	public static final LogLevel MEDIUM = new LogLevel("2");
	public static final LogLevel HIGH = new LogLevel("3");

	private LogLevel(String value) {
		super(value);
	}

	/**
	 * This is an instance method, so a LogLevel object is needed to call it.
	 */
	public LogLevel valueOf(String s) {
		return (LogLevel) getByValue(s, LogLevel.class);
	}
}
