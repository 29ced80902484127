/*
 * Holds the four clock source quality values, ST3, SMC, T1 and E1, as string-keyed singletons with
 * a lookup by string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ClkSourceQuality extends StringEnumeration
{
    private ClkSourceQuality (String quality)
    {
        super (quality);
    }

    public final static ClkSourceQuality ST3 = new ClkSourceQuality ("ST3");

    public final static ClkSourceQuality SMC = new ClkSourceQuality ("SMC");

    public final static ClkSourceQuality T1 = new ClkSourceQuality ("T1");
    
    public final static ClkSourceQuality E1 = new ClkSourceQuality ("E1");


    /**
     * Casts the base getByValue result; the string must match one of the four values exactly.
     */
    public static ClkSourceQuality valueOf (String quality)
    {
        return (ClkSourceQuality) getByValue (quality, ClkSourceQuality.class);
    }
}
