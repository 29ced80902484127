/*
 * Scheduler types as string enumeration constants: STRICT, WFQ, and five mixed modes. valueOf
 * resolves a string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SchedulerType extends StringEnumeration {

	public static final SchedulerType     STRICT  		= new SchedulerType("STRICT");
	public static final SchedulerType     WFQ  		    = new SchedulerType("WFQ");
	/**
	 * The names put the digits after the letters, but the strings put them first. SP0WFQ8 is
	 * stored as "0SP-8WFQ", and in each mixed mode the two counts sum to eight, as in 2+6 or 6+2.
	 */
	public static final SchedulerType     SP0WFQ8 		= new SchedulerType("0SP-8WFQ");
	public static final SchedulerType     SP2WFQ6 		= new SchedulerType("2SP-6WFQ");
	public static final SchedulerType     SP4WFQ4 		= new SchedulerType("4SP-4WFQ");
	public static final SchedulerType     SP6WFQ2 		= new SchedulerType("6SP-2WFQ");
	public static final SchedulerType     SP8WFQ0 		= new SchedulerType("8SP-0WFQ");

	private SchedulerType(String value){
		super(value);
	}
	
	public static SchedulerType valueOf(String s) {
		return (SchedulerType)getByValue(s, SchedulerType.class);
	}
}
