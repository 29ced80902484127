/*
 * Two sort orders, ASCEND and DESCEND, stored under their own names; valueOf resolves a string to
 * one of them and getDefaultValue returns ASCEND, typed as ObjectEnumerationType.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class LogOrder extends StringEnumeration {
	public static final LogOrder ASCEND = new LogOrder("ASCEND");
	public static final LogOrder DESCEND = new LogOrder("DESCEND");
	private LogOrder(String value) {
		super(value);
	}

	public static LogOrder valueOf(String s) {
		return (LogOrder) getByValue(s, LogOrder.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return LogOrder.ASCEND;
	}

}
