/*
 * Five facility constants, each wrapping fixed text. The private constructor means no other
 * instances exist, and valueOf maps text back to a constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Facility extends StringEnumeration
{
	
	private Facility(java.lang.String a_value) { super(a_value);}
    
    public final static Facility COLAN = new Facility("COLAN");
    /**
     * The stored text uses a hyphen, "ETH-1", where the field name has an underscore. ETH_2
     * follows the same pattern.
     */
    public final static Facility ETH_1 = new Facility("ETH-1");
    public final static Facility ETH_2 = new Facility("ETH-2");
    public final static Facility HSL = new Facility("HSL");
    public final static Facility ALL = new Facility("ALL");

	public static Facility valueOf(java.lang.String a_value)
	{
		return (Facility)getByValue(a_value, Facility.class);
	}

	
}
