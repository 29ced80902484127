/*
 * Two sort-order constants that can be looked up by their string value, with ASCEND given as the
 * default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class LogOrder extends StringEnumeration{

	public static final LogOrder ASCEND      = new LogOrder("ASCEND");
	public static final LogOrder DESCEND   = new LogOrder("DESCEND");
	
	 private LogOrder(String value) {
	  super(value);
	 }

	public static LogOrder valueOf(String value) {
		return (LogOrder)getByValue(value, LogOrder.class);
	}
	
	/**
	 * The return type is the general enumeration type, so callers cast it to LogOrder.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return ASCEND;
	}
}
