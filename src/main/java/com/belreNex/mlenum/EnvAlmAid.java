/*
 * Builds a fixed table of environmental alarm AIDs once, at class load: four EC points numbered 1
 * to 4, and 128 ECCPE points numbered 1 to 128 under slot 1, each given its prefix. The lookups
 * take one-based indexes and turn an out-of-range index into an InternalSoftwareException.
 * getAIDList hands out the combined table with the EC entries first.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.belreNex.util.InternalSoftwareException;

public class EnvAlmAid extends Aid
{
    public static final int NUM_OF_EXT_ALM_CO  = 4;
    public static final int NUM_OF_EXT_ALM_60  = 2;
    public static final int NUM_OF_EXT_ALM_50  = 1;
    public static final int NUM_OF_EXT_ALM_CPE = 128;
    /**
     * Equals the CO count plus the CPE count, 4 + 128, so the two loops in the static block fill
     * the combined table exactly.
     */
    public static final int NUM_OF_EXT_ALM     = 132;
    
    private static EnvAlmAid[] ECs = new EnvAlmAid[NUM_OF_EXT_ALM_CO];
    private static EnvAlmAid[] ECCPEs = new EnvAlmAid[NUM_OF_EXT_ALM_CPE];
    private static EnvAlmAid[] AllECs = new EnvAlmAid[NUM_OF_EXT_ALM];
    
    static
    {
        int index = 0;
        for (int i = 0; i < NUM_OF_EXT_ALM_CO; i++)
        {
            ECs[i] = new EnvAlmAid (i+1);
            ECs[i].setPrefix (AIDPrefix.EC);
            AllECs[index++] = ECs[i];
        }
        
        for (int i = 0; i < NUM_OF_EXT_ALM_CPE; i++)
        {
            ECCPEs[i] = new EnvAlmAid (i+1, 1);
            ECCPEs[i].setPrefix (AIDPrefix.ECCPE);
            AllECs[index++] = ECCPEs[i];
        }
    }
    
    public static EnvAlmAid EC (int idx)
    {
        try
        {
            // Index 1 maps to array position 0, so an index of 0 or above 4 falls into the catch
            // below.
            return ECs[idx-1];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException ("EC-" + idx + " is not a valid Aid");
        }
    }
    
    public static EnvAlmAid ECCPE (int idx)
    {
        try
        {
            return ECCPEs[idx-1];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException ("ECCPE-" + idx + " is not a valid Aid");
        }
    }
    
    public static CAid[] getAIDList ()
    {
        return AllECs;
    }
    
    private EnvAlmAid (int n)
    {
        super (AIDType.ENV, n);
    }
    
    private EnvAlmAid (int slot, int n)
    {
        super (AIDType.ENV, slot, n);
    }
    
    private int slot;
    
} // end of Class EnvAlmAid
