package com.dalmetro.util;

/**
 * A default Exception Handler for thread Exceptions
 * 
 */

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler{

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Logs at the default CONSOLE level (2) through DebugUtil, then prints the full trace to
		// standard error.
		DebugUtil.println("uncaughtException: " + e);
		e.printStackTrace();
	}
}
