/*
 * Class-of-service mask values: NONE plus the eight three-character binary strings from "000" to
 * "111". Each is a singleton keyed by that string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class CosMask extends StringEnumeration
{
    private CosMask (String mask)
    {
        super (mask);
    }

    public final  static CosMask NONE = new CosMask ("NONE");

    /**
     * The field names prefix the digits because identifiers cannot start with one; lookups use the
     * bare strings such as "101".
     */
    public final  static CosMask CosMask_000 = new CosMask ("000");

    public final  static CosMask CosMask_001 = new CosMask ("001");
    
    public final  static CosMask CosMask_010 = new CosMask ("010");
    
    public final  static CosMask CosMask_011 = new CosMask ("011");
    
    public final  static CosMask CosMask_100 = new CosMask ("100");
    
    public final  static CosMask CosMask_101 = new CosMask ("101");
    
    public final  static CosMask CosMask_110 = new CosMask ("110");
    
    public final  static CosMask CosMask_111 = new CosMask ("111");

    
    /**
     * Pass "NONE" or a three-character string of 0 and 1; anything else has no matching constant.
     */
    public static CosMask valueOf (String mask)
    {
        return (CosMask)  getByValue (mask, CosMask.class);
    }
}
