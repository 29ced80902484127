/*
 * DS3 framing formats CBIT, M13 and UNFR, each described as channelized or transparent. M13 is the
 * default, and valueOf resolves the code string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class DS3FormatSignal extends StringEnumeration
{
    private DS3FormatSignal (String type, String descr)
    {
        super (type, descr);
    }

    public final  static DS3FormatSignal CBIT = 
        new DS3FormatSignal("CBIT",
                "T3 framed channelized (28 T1 channels) format with C-bit parity check support");

    public final  static DS3FormatSignal M13 = 
        new DS3FormatSignal ("M13", "T3 framed channelized (28 T1 channels) format");

    public final  static DS3FormatSignal UNFR = 
        new DS3FormatSignal("UNFR",
                "Unframed - Transparent signal format (applicable for T1 and T3)");

    public static DS3FormatSignal valueOf (String type)
    {
        return (DS3FormatSignal) getByValue (type, DS3FormatSignal.class);
    }
    
    /**
     * The default is M13, not UNFR as in DS1FormatSignal, even though both classes define an UNFR
     * constant.
     */
    public static ObjectEnumerationType getDefaultValue ()
    {
        return M13;
    }   
}
