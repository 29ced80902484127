/*
 * DS1 framing formats ESF, SF and UNFR, each with a description. UNFR is the default, and valueOf
 * resolves the short code string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class DS1FormatSignal extends StringEnumeration
{
    private DS1FormatSignal (String type, String descr)
    {
        super (type, descr);
    }

    public final  static DS1FormatSignal ESF = 
        new DS1FormatSignal ("ESF", "Extended superframe format (applicable for T1)");

    public final  static DS1FormatSignal SF = 
        new DS1FormatSignal ("SF", "Superframe format - D4 (applicable for T1)");
    
    /**
     * UNFR is a separate instance from DS3FormatSignal.UNFR even though the strings match, so the
     * two cannot be compared with ==.
     */
    public final  static DS1FormatSignal UNFR = 
        new DS1FormatSignal("UNFR",
                "Unframed - Transparent signal format (applicable for T1 and T3)");

    
    
    public static DS1FormatSignal valueOf (String type)
    {
        return (DS1FormatSignal) getByValue (type, DS1FormatSignal.class);
    }
    
    /**
     * Typed as ObjectEnumerationType, so callers cast the result to DS1FormatSignal.
     */
    public static ObjectEnumerationType getDefaultValue ()
    {
        return UNFR;
    }   
}
