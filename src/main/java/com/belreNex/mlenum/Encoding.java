/*
 * Lists line encodings as a TL1 enumeration. Each constant keeps its TL1 string and a localized
 * display name fetched when the constant is built, and both getters fall back to name() on null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum Encoding
    implements ITL1Enumeration
{
    UNKNOWN ("UNKNOWN"),
    /**
     * The leading underscore is there because a Java name cannot start with a digit, while the TL1
     * string keeps 8B10B.
     */
    _8b10b ("8B10B"),
    _4b5b ("4B5B"),
    NRZ ("NRZ"),
    MANCHESTER ("MANCHESTER");
    
    private final String tl1Value;
    private final String displayName;
    
    private Encoding (String tl1Value)
    {
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString (this);
    }
    
    public String toString()
    {
        if (displayName != null)
            return displayName;
        return name();
    }
    
    public String getTl1value()
    {
        if (tl1Value != null)
            return tl1Value;
        return name();
    }
    
} // end of Enum Encoding
