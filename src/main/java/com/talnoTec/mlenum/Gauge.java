/*
 * Maps each cable gauge to a numeric value that is stored as text, with the localized description
 * used for both of the parent's text fields. Lookup from a string goes through getByValue, and
 * AWG26 is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.pcgui.GlobalResources;

public class Gauge extends StringEnumeration {

    /**
     * The double becomes the value string through String.valueOf, so 0.72 becomes "0.72" and 0.6
     * becomes "0.6", not "0.60".
     */
    private Gauge(double value, String description) {
        super(String.valueOf(value), description, description);
    }

    /**
     * Matches the given text against those value strings. Nine constants, from AWG24 through
     * UNKNOWN, all hold "0.66", so the text alone does not tell them apart.
     */
    public static Gauge valueOf(String value) {
        return (Gauge) getByValue(value, Gauge.class);
    }

    public static final Gauge AWG19 = new Gauge(0.72, GlobalResources.getLocalString("AWG19"));
    public static final Gauge AWG22 = new Gauge(0.67, GlobalResources.getLocalString("AWG22"));
    public static final Gauge AWG24 = new Gauge(0.66, GlobalResources.getLocalString("AWG24"));
    public static final Gauge AWG26 = new Gauge(0.66, GlobalResources.getLocalString("AWG26"));

    public static final Gauge JELLYFIELD_19= new Gauge(0.68, GlobalResources.getLocalString("JELLYFIELD_19"));

    public static final Gauge JELLYFIELD_22= new Gauge(0.62, GlobalResources.getLocalString("JELLYFIELD_22"));

    public static final Gauge JELLYFIELD_24= new Gauge(0.6, GlobalResources.getLocalString("JELLYFIELD_24"));

    public static final Gauge JELLYFIELD_26= new Gauge(0.58, GlobalResources.getLocalString("JELLYFIELD_26"));

    public static final Gauge PE04 = new Gauge(0.66, GlobalResources.getLocalString("PE04"));
    public static final Gauge PE05 = new Gauge(0.66, GlobalResources.getLocalString("PE05"));
    public static final Gauge PE06 = new Gauge(0.66, GlobalResources.getLocalString("PE06"));
    public static final Gauge PE08 = new Gauge(0.66, GlobalResources.getLocalString("PE08"));
    public static final Gauge UNKNOWN = new Gauge(0.66, GlobalResources.getLocalString("UNKNOWN"));

    /**
     * Picks AWG26, whose value string is "0.66", the same string held by several other gauges.
     */
    public static Gauge getDefaultValue() {
        return AWG26;
    }
}
