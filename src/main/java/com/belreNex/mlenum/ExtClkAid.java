/*
 * Builds two external clock input AIDs at class load, numbered 1 and 2 and tagged with the
 * EXTCLKIN prefix. EXTCLK takes a one-based port and throws InternalSoftwareException for any port
 * outside 1 to 2.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.util.InternalSoftwareException;

public class ExtClkAid
    extends Aid
{
    public static final int NOF_EXTCLK_1500 = 2;
    public static final int NOF_EXTCLK_150 = 1;
    
    private static ExtClkAid[] clks = new ExtClkAid[NOF_EXTCLK_1500];
    
    static
    {
        for (int i = 0; i < NOF_EXTCLK_1500; i++)
        {
            clks[i] = new ExtClkAid (AIDType.EXTCLK, i+1);
            clks[i].setPrefix (AIDPrefix.EXTCLKIN);
        }
    }
    
    public static ExtClkAid EXTCLK (int port)
    {
        try
        {
            return clks[port-1];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // The message names the port as a letter through indexToLetter, so port 3 reads as C,
            // while toString prints the number.
            throw new InternalSoftwareException (AIDPrefix.EXTCLKIN + "-" + 
                                                 indexToLetter(port) + 
                                                 " is not a valid Aid");
        }
    }
    
    public String toString ()
    {
        return getAIDType().toString () + '-' + getIndexes()[0];
    }
    
    private static char indexToLetter (int index)
    {
        return (char)('A' + index - 1);
    } 
    
    private ExtClkAid (AIDType t, int n)
    {
        super (t, n);
    }
    
} // end of Class ExtClkAid
