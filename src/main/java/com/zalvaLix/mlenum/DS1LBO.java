/*
 * T1 line build-out settings. Each is keyed by the upper bound of its range ("133" for 0 - 133,
 * "266" for 134 - 266, up to "655"), with the full range in the description. LBO_133, the lowest
 * range, is the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class DS1LBO extends StringEnumeration
{
    private DS1LBO (String type, String descr)
    {
        super (type, descr);
    }

    public final  static DS1LBO LBO_133 = 
        new DS1LBO ("133", "T1 Line build Out value 0 - 133");

    public final  static DS1LBO LBO_266 = 
        new DS1LBO ("266", "T1 Line build Out value 134 - 266");
    
    public final  static DS1LBO LBO_399 = 
        new DS1LBO("399",
                "T1 Line build Out value 267 - 399");

    public final  static DS1LBO LBO_533 = 
        new DS1LBO("533",
                "T1 Line build Out value 400 - 533");

    public final  static DS1LBO LBO_655 = 
        new DS1LBO("655",
                "T1 Line build Out value 534 - 655");

    
    
    /**
     * The key is the range's upper bound, so a value of 300 must be given as "399", the range it
     * falls in, rather than as "300".
     */
    public static DS1LBO valueOf (String type)
    {
        return (DS1LBO) getByValue (type, DS1LBO.class);
    }
    
    public static ObjectEnumerationType getDefaultValue ()
    {
        return LBO_133;
    }   
}
