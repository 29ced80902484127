/*
 * T1 line codes AMI and B8ZS, each with a description; B8ZS is the default, and valueOf resolves
 * the code string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class DS1LineCode extends StringEnumeration
{
    private DS1LineCode (String type, String descr)
    {
        super (type, descr);
    }

    public final  static DS1LineCode AMI = 
        new DS1LineCode ("AMI", "Alternate mark inversionn (bipolar). Applicable for T1");

    public final  static DS1LineCode B8ZS = 
        new DS1LineCode ("B8ZS", "Bipolar with 8 zero substitution. Applicable for T1");
    
    public static DS1LineCode valueOf (String type)
    {
        return (DS1LineCode) getByValue (type, DS1LineCode.class);
    }
    
    /**
     * Returns B8ZS typed as ObjectEnumerationType; a cast is needed to use it as DS1LineCode.
     */
    public static ObjectEnumerationType getDefaultValue ()
    {
        return B8ZS;
    }   
}
