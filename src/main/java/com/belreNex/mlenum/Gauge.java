/*
 * Defines a fixed set of cable gauge constants, each pairing a number with a description that
 * GlobalResources looks up when the class is initialised. The number becomes the lookup value that
 * valueOf resolves back to a constant through the StringEnumeration base, and AWG26 is the
 * default.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.pcgui.GlobalResources;

public class Gauge extends StringEnumeration {

	public static final Gauge AWG19 = new Gauge(0.72, GlobalResources.getLocalString("AWG19"));
	public static final Gauge AWG22 = new Gauge(0.67, GlobalResources.getLocalString("AWG22"));
	public static final Gauge AWG24 = new Gauge(0.66, GlobalResources.getLocalString("AWG24"));
	public static final Gauge AWG26 = new Gauge(0.66, GlobalResources.getLocalString("AWG26"));
	
	public static final Gauge JELLYFIELD_19 = new Gauge(0.68, GlobalResources.getLocalString("JELLYFIELD_19"));
	public static final Gauge JELLYFIELD_22 = new Gauge(0.62, GlobalResources.getLocalString("JELLYFIELD_22"));
	public static final Gauge JELLYFIELD_24 = new Gauge(0.60, GlobalResources.getLocalString("JELLYFIELD_24"));
	public static final Gauge JELLYFIELD_26 = new Gauge(0.58, GlobalResources.getLocalString("JELLYFIELD_26"));
	
	public static final Gauge PE04 = new Gauge(0.66, GlobalResources.getLocalString("PE04"));
	public static final Gauge PE05 = new Gauge(0.66, GlobalResources.getLocalString("PE05"));
	public static final Gauge PE06 = new Gauge(0.66, GlobalResources.getLocalString("PE06"));
	public static final Gauge PE08 = new Gauge(0.66, GlobalResources.getLocalString("PE08"));
	
	public static final Gauge UNKNOWN = new Gauge(0.66, GlobalResources.getLocalString("UNKNOWN"));

	/**
	 * String.valueOf turns the double into the value string, so 0.72 becomes "0.72"; the localized
	 * description fills both remaining arguments.
	 */
	private Gauge(double value, String desc) {
		super(String.valueOf(value), desc, desc);
	}

	/**
	 * Looks up a constant by its value string, such as "0.67" for AWG22, and casts the result to
	 * Gauge.
	 */
	public static Gauge valueOf(String s) {
		return (Gauge) getByValue(s, Gauge.class);
	}

	public static Gauge getDefaultValue() {
		return AWG26;
	}

}
