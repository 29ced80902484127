/*
 * Gauge constants, each pairing a number stored as text with a description. The description is
 * fetched from GlobalResources under the constant's own name, once, when the class is initialized.
 * AWG26 is the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.pcgui.GlobalResources;

public class Gauge extends StringEnumeration
{
	
	/**
	 * String.valueOf turns the double into the value, so 0.72 gives "0.72" and 0.60 gives "0.6".
	 * The same description is passed for both text arguments.
	 */
	private Gauge(double a_value, java.lang.String a_desc) { super(String.valueOf(a_value), a_desc, a_desc);}
    
    public final static Gauge AWG19 = new Gauge(0.72, GlobalResources.getLocalString("AWG19"));
    public final static Gauge AWG22 = new Gauge(0.67, GlobalResources.getLocalString("AWG22"));
    /**
     * AWG24, AWG26, the four PE entries and UNKNOWN all hold 0.66, so the value "0.66" alone does
     * not single out one constant.
     */
    public final static Gauge AWG24 = new Gauge(0.66, GlobalResources.getLocalString("AWG24"));
    public final static Gauge AWG26 = new Gauge(0.66, GlobalResources.getLocalString("AWG26"));
    public final static Gauge JELLYFIELD_19 = new Gauge(0.68, GlobalResources.getLocalString("JELLYFIELD_19"));
    public final static Gauge JELLYFIELD_22 = new Gauge(0.62, GlobalResources.getLocalString("JELLYFIELD_22"));
    public final static Gauge JELLYFIELD_24 = new Gauge(0.60, GlobalResources.getLocalString("JELLYFIELD_24"));
    public final static Gauge JELLYFIELD_26 = new Gauge(0.58, GlobalResources.getLocalString("JELLYFIELD_26"));
    public final static Gauge PE04 = new Gauge(0.66, GlobalResources.getLocalString("PE04"));
    public final static Gauge PE05 = new Gauge(0.66, GlobalResources.getLocalString("PE05"));
    public final static Gauge PE06 = new Gauge(0.66, GlobalResources.getLocalString("PE06"));
    public final static Gauge PE08 = new Gauge(0.66, GlobalResources.getLocalString("PE08"));
    public final static Gauge UNKNOWN = new Gauge(0.66, GlobalResources.getLocalString("UNKNOWN"));


	/**
	 * Forwards the text with this class to getByValue and casts the result. The value strings of
	 * these constants are number texts such as "0.6", not field names.
	 */
	public static Gauge valueOf(java.lang.String a_value)
	{
		return (Gauge)getByValue(a_value, Gauge.class);
	}

	public static Gauge getDefaultValue()
	{
		return AWG26;
	}
}
