/*
 * Craft port baud rates. Each constant stores its rate both as an int and as the decimal string
 * key, plus a readable description, so callers can use getRate numerically while valueOf resolves
 * strings such as "9600".
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class CraftRate extends StringEnumeration
{
    private CraftRate (int rate, String desc)
    {
        // The key is the decimal form of the rate, so 115200 becomes "115200"; valueOf must be
        // given that form, not the "Bit/Sec" description.
        super (String.valueOf(rate), desc);
        this.rate = rate;
    }

    public int getRate()
    {  return(rate); }
    
    public final static CraftRate BitPS_115200 = 
	new CraftRate (115200, "115200 Bit/Sec");
    
    public final static CraftRate BitPS_57600 = 
	new CraftRate (57600, "57600 Bit/Sec");
    
    public final static CraftRate BitPS_38400 = 
	new CraftRate (38400, "38400 Bit/Sec");
    
    public final static CraftRate BitPS_19200 = 
	new CraftRate (19200, "19200 Bit/Sec");

    public final static CraftRate BitPS_9600 = 
	new CraftRate (9600, "9600 Bit/Sec");
    
    public final static CraftRate BitPS_4800 = 
	new CraftRate (4800, "4800 Bit/Sec");

    public static CraftRate valueOf (String rate)
    {
        return (CraftRate)  getByValue (rate, CraftRate.class);
    }
    
    /**
     * Holds the same number as the string key, so getRate gives it without parsing.
     */
    private int rate;
}
