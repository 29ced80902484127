/*
 * Creates four external control AIDs, CC 1 to 4, once at class load and returns them by one-based
 * index, throwing an InternalSoftwareException for any index outside 1 to 4. getAIDList returns
 * the backing array itself.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.belreNex.util.InternalSoftwareException;

public class ExtContAid
    extends Aid
{
    public static final int NUM_OF_EXT_CONT = 4;
    public static final int NUM_OF_EXT_CONT_60 = 1;
    
    private static ExtContAid[] CCs = new ExtContAid[NUM_OF_EXT_CONT];
    
    static
    {
        // The loop counts from 1 so that the AID number matches the index callers pass, while the
        // array position is one less.
        for (int i = 1; i <= NUM_OF_EXT_CONT; i++)
        {
            CCs[i-1] = new ExtContAid (i);
            CCs[i-1].setPrefix (AIDPrefix.CC);
        }
    }
    
    public static ExtContAid CC (int idx)
    {
        try
        {
            return CCs[idx-1];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException ("CC-" + idx + " is not a valid Aid");
        }
    }
    
    public static CAid[] getAIDList ()
    {
        return CCs;
    }
    
    private ExtContAid (int n)
    {
        super (AIDType.CONT, n);
    }
    
    private int slot;
    
} // end of Class ExtContAid
