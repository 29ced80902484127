/*
 * String enumeration of four timing-reference values; valueOf returns the constant whose string
 * matches, through the inherited getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1TimingReference extends StringEnumeration {

	/**
	 * The identifier and the string differ here: FRRE_RUN carries "INT-FREERUN", so valueOf must
	 * be given the string, not the field name.
	 */
	public static final DSx1TimingReference FRRE_RUN = new DSx1TimingReference("INT-FREERUN");
	public static final DSx1TimingReference PRI = new DSx1TimingReference("PRI");
	public static final DSx1TimingReference SEC = new DSx1TimingReference("SEC");
	public static final DSx1TimingReference HOLD_OVER = new DSx1TimingReference("INT-HOLDOVER");

	private DSx1TimingReference(String value) {
		super(value);
	}

	public static DSx1TimingReference valueOf(String s) {
		return (DSx1TimingReference) getByValue(s, DSx1TimingReference.class);
	}

}
