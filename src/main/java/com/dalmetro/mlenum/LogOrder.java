/*
 * Two log sort orders, ASCEND and DESCEND, are found by value through valueOf; getDefaultValue
 * always returns ASCEND.
 */
package com.dalmetro.mlenum;

public class LogOrder  extends  StringEnumeration {
	public static final LogOrder ASCEND= new LogOrder("ASCEND");
	public static final LogOrder DESCEND= new LogOrder("DESCEND");
	
	private LogOrder(String value) {		super(value);	}

	public static LogOrder valueOf(String s) {
		return (LogOrder)getByValue(s,LogOrder.class);
	}
	
	public static ObjectEnumerationType  getDefaultValue() {
		return ASCEND;
	}
	

}
