/*
 * A fixed set of shared unit instances, each holding the text label it passes to its
 * StringEnumeration superclass, plus two float frequency constants that are not units themselves.
 */
package com.dalmetro.util;

import com.dalmetro.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class MeasurementUnit extends StringEnumeration {

	public static final float FREQUENCY_TONE_MHZ = 43.125f;
	public static final float FREQUENCY_TONE_KHZ = 4.3125f;

	public static final MeasurementUnit SYMBOLS = new MeasurementUnit("SYMBOLS");
	public static final MeasurementUnit DBM = new MeasurementUnit("DBM");
	public static final MeasurementUnit DBM_HZ = new MeasurementUnit("DBM_HZ");
	public static final MeasurementUnit DB = new MeasurementUnit("DB");
	public static final MeasurementUnit MHZ = new MeasurementUnit("MHZ");
	public static final MeasurementUnit KHZ = new MeasurementUnit("KHZ");
	public static final MeasurementUnit KBPS = new MeasurementUnit("KBPS");
	public static final MeasurementUnit MBPS = new MeasurementUnit("MBPS");
	public static final MeasurementUnit MSEC = new MeasurementUnit("MSEC");
	public static final MeasurementUnit FEET = new MeasurementUnit("FEET");
	public static final MeasurementUnit METERS = new MeasurementUnit("METERS");
	public static final MeasurementUnit SEC = new MeasurementUnit("SEC");
	/**
	 * This unit's label is the symbol "%", not its constant name, so code that compares or prints
	 * the string value sees "%".
	 */
	public static final MeasurementUnit PERCENTAGE = new MeasurementUnit("%");
	public static final MeasurementUnit MIN = new MeasurementUnit("MIN");
	public static final MeasurementUnit BYTES = new MeasurementUnit("BYTES");
	
	/**
	 * Public, so callers can create more units; each one only forwards its label to the
	 * superclass.
	 */
	public MeasurementUnit(String value) {
		super(value);
	}
}
