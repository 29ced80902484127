/*
 * Defines scheduler types as string enumeration instances, built only through the private
 * constructor.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SchedulerType extends StringEnumeration {

	public static final SchedulerType STRICT = new SchedulerType("STRICT");
	public static final SchedulerType WFQ = new SchedulerType("WFQ");
	/**
	 * Java identifiers cannot start with a digit, so these field names put the numbers after the
	 * letters; for example, SP0WFQ8 holds "0SP-8WFQ".
	 */
	public static final SchedulerType SP0WFQ8 = new SchedulerType("0SP-8WFQ");
	public static final SchedulerType SP2WFQ6 = new SchedulerType("2SP-6WFQ");
	public static final SchedulerType SP4WFQ4 = new SchedulerType("4SP-4WFQ");
	public static final SchedulerType SP6WFQ2 = new SchedulerType("6SP-2WFQ");
	public static final SchedulerType SP8WFQ0 = new SchedulerType("8SP-0WFQ");

	private SchedulerType(String schedulerType) {
		super(schedulerType);
	}

}
