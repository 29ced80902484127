package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Rate values; the three numeric entries are named after their DS0 multiples, for example 200 x 64
 * = 12800.
 */
public class Erates
    extends StringEnumeration
{
    public static final Erates NONE           = new Erates("NONE");
    public static final Erates E_200xDS0      = new Erates("12800");
    public static final Erates E_238xDS0      = new Erates("15232");
    public static final Erates E_11008xDS0    = new Erates("11008");
    public static final Erates UNKNOWN        = new Erates("UNKNOWN");

    private String rate;

    private Erates (String value)
    {
        // The value is stored in the base class as the lookup key and again in rate, which getRate
        // returns.
        super(String.valueOf(value));
        this.rate = value;
    }
    
    /**
     * 
     * @return the rate value
     *  
     */
    public String getRate()
    {
        return rate;
    }
    /**
     * Returns an Erates type from a given string
     * @param value The erates value
     * @return Erates type 
     */
    
    public static Erates valueOf (String value)
    {
        return (Erates)getByValue(value , Erates.class);
    }
} // end of StringEnum Erates
