/*
 * Defines named measurement units as string-backed enumeration constants, with two float frequency
 * constants alongside them.
 */
package com.belreNex.util;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Each unit is identified by the string label passed to the StringEnumeration superclass. The
 * constructor is public, so code outside this class can create units beyond the constants listed
 * here.
 */
public class MeasurementUnit extends StringEnumeration {
	public final static float FREQUENCY_TONE_MHZ = 43.125f;

	public final static float FREQUENCY_TONE_KHZ = 4.3125f;

	public static final MeasurementUnit SYMBOLS = new MeasurementUnit("SYMBOLS");

	public static final MeasurementUnit DBM = new MeasurementUnit("DBM");

	public static final MeasurementUnit DBM_HZ = new MeasurementUnit("DBM_HZ");

	public static final MeasurementUnit DB = new MeasurementUnit("DB");

	public static final MeasurementUnit MHZ = new MeasurementUnit("MHZ");

	public static final MeasurementUnit KHZ = new MeasurementUnit("KHZ");

	public static final MeasurementUnit KBPS = new MeasurementUnit("KBPS");

	public static final MeasurementUnit MSEC = new MeasurementUnit("MSEC");

	public static final MeasurementUnit FEET = new MeasurementUnit("FEET");

	public static final MeasurementUnit METERS = new MeasurementUnit("METERS");

	public static final MeasurementUnit SEC = new MeasurementUnit("SEC");

	public MeasurementUnit(String _val) {
		super(_val);
	}
}
