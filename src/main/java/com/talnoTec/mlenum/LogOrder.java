/*
 * Provides ASCEND and DESCEND as StringEnumeration values, with lookup by name through getByValue
 * and ASCEND as the default, returned typed as ObjectEnumerationType.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class LogOrder extends StringEnumeration {
	public static final LogOrder ASCEND = new LogOrder("ASCEND");
	public static final LogOrder DESCEND = new LogOrder("DESCEND");
	
	private LogOrder(String name) {
		super(name);
	}

	public static LogOrder valueOf(String name) {
		return (LogOrder) StringEnumeration.getByValue(name, LogOrder.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return ASCEND;
	}
}
