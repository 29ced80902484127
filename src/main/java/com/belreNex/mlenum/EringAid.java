/*
 * Builds a single ERING AID at class load, marked with the ERING prefix and set to use ERPS as its
 * second AID type. ERING takes a one-based index and throws InternalSoftwareException when that
 * index is out of range.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.util.InternalSoftwareException;

public class EringAid
    extends Aid
{
    public static final int NOF_ERING = 1;
    
    private static EringAid[] erings = new EringAid[NOF_ERING];
    
    static
    {
        for (int i = 0; i < NOF_ERING; i++)
        {
            erings[i] = new EringAid (AIDType.ERING, i+1);
            erings[i].setPrefix (AIDPrefix.ERING);
            erings[i].setSecondAidType (AIDType.ERPS);
            erings[i].setUseSecondAid (true);
        }
    }
    
    public static EringAid ERING (int index)
    {
        try
        {
            return erings[index-1];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException(AIDPrefix.ERING + "-" + indexToLetter(index) + 
                                                " is not a valid Aid");
        }
    }
    
    public String toString ()
    {
        // Renders as the AID type text, a dash and the first index, so the one AID built here ends
        // in -1.
        return getAIDType().toString () + '-' + getIndexes()[0];
    }
    
    private static char indexToLetter (int index)
    {
        // Maps 1 to 'A', 2 to 'B' and so on. It is used only to build the error text.
        return (char)('A' + index - 1);
    }
    
    private EringAid (AIDType t, int n)
    {
        super (t, n);
    }
    
} // end of Class EringAid
