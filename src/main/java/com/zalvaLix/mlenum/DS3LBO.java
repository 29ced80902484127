/*
 * T3 line build-out settings with two ranges, keyed by their upper bounds "100" and "450". LBO_100
 * is the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class DS3LBO extends StringEnumeration
{
    private DS3LBO (String type, String descr)
    {
        super (type, descr);
    }

    public final  static DS3LBO LBO_100 = 
        new DS3LBO ("100", "T3 Line build Out value 0 - 100");

    public final  static DS3LBO LBO_450 = 
        new DS3LBO ("450", "T3 Line build Out value 101 - 450");
    
      
    public static DS3LBO valueOf (String type)
    {
        return (DS3LBO) getByValue (type, DS3LBO.class);
    }
    
    public static ObjectEnumerationType getDefaultValue ()
    {
        return LBO_100;
    }   
}
