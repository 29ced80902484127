/*
 * Spectral modes as string enumeration constants, plus further modes built on demand. valueOf
 * first tries the registered lookup; when that gives null or throws InternalSoftwareException, it
 * creates a new mode with the string as both value and local string, so every input yields a
 * non-null mode. Equality ignores case and also accepts a plain String, and toString appends the
 * local string when one is present. getDescriptionByValue reads a localized description from a
 * resource key chosen by a version flag.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * Class to handle the Spectral Modes being handled in the HSL.
 */
public class SpectralMode extends StringEnumeration {
    public static SpectralMode NA1 = new SpectralMode("NA1");
    public static SpectralMode NA2 = new SpectralMode("NA2");
    public static SpectralMode NA3 = new SpectralMode("NA3");
    public static SpectralMode EU1 = new SpectralMode("EU1");
    public static SpectralMode EU2 = new SpectralMode("EU2");
    public static SpectralMode EU3 = new SpectralMode("EU3");
    public static SpectralMode EU4 = new SpectralMode("EU4");
    /**
     * ANFP holds the value "EU5", so a lookup of "EU5" returns this field; no field named EU5
     * exists.
     */
    public static SpectralMode ANFP = new SpectralMode("EU5");
    public static SpectralMode EU5E = new SpectralMode("EU5E");
    public static SpectralMode EU6 = new SpectralMode("EU6");
    public static SpectralMode EU7 = new SpectralMode("EU7");
    public static SpectralMode EU8 = new SpectralMode("EU8");
    public static SpectralMode EU9 = new SpectralMode("EU9");
    public static SpectralMode EU10 = new SpectralMode("EU10");
    public static SpectralMode EU10E = new SpectralMode("EU10E");
    public static SpectralMode EU11 = new SpectralMode("EU11");
    public static SpectralMode EU11E = new SpectralMode("EU11E");
    public static SpectralMode EU12 = new SpectralMode("EU12");
    public static SpectralMode EU12E = new SpectralMode("EU12E");
    public static SpectralMode EU14 = new SpectralMode("EU14");
    public static SpectralMode EU15 = new SpectralMode("EU15");
    public static SpectralMode EU16 = new SpectralMode("EU16");
    public static SpectralMode EU17 = new SpectralMode("EU17");
    public static SpectralMode EU18 = new SpectralMode("EU18");
    public static SpectralMode EU19 = new SpectralMode("EU19");

    public static SpectralMode AP1 = new SpectralMode("AP1");
    public static SpectralMode AP2 = new SpectralMode("AP2");
    
    public static SpectralMode CUSTOM = new SpectralMode("CUSTOM");
    
    public static SpectralMode NOLMT = new SpectralMode("NOLMT");
    
    /**
     * Unlike the sibling classes, the constructors are public, so other code can create modes
     * directly; this form passes only the value.
     */
    public SpectralMode(String value) {
        super(value);
    }
    
    public SpectralMode(String value, String localString) {
        // Passes an empty description and the given local string to the three-argument base
        // constructor.
        super(value, "", localString);
    }
    
    public static SpectralMode valueOf(String s) {
        SpectralMode requestedMode = null;
        
        try {
            // For example, "EU3" returns the EU3 field, while an unmatched text such as "XYZ"
            // produces a new mode whose value and local string are both "XYZ".
            requestedMode = (SpectralMode) StringEnumeration.getByValue(s, SpectralMode.class);
            if (requestedMode == null)
                requestedMode = new SpectralMode(s, s);
        }
        catch (InternalSoftwareException e) {
            requestedMode = new SpectralMode(s, s);
        }
        
        return requestedMode;
    }
    
    public static SpectralMode valueOf(String strName, String description) {
        SpectralMode requestedMode = null;
        
        try {
            // Always builds a new mode and never consults the registered constants, so the result
            // is a separate object even when strName matches a field; equals still treats the two
            // as equal by value.
            requestedMode = new SpectralMode(strName, description);
        }
        catch (InternalSoftwareException e) {
            requestedMode = new SpectralMode(strName, description);
        }
        
        return requestedMode;
    }
    
    public static SpectralMode getDefaultValue() {
        // The lookup uses NA1's toString text, not its value; toString adds "- " and the local
        // string when one is set, so the result is NA1 only if the lookup matches that text, and
        // otherwise valueOf's fallback builds a new mode.
        return SpectralMode.valueOf(NA1.toString());
        }
    
    public static SpectralMode getDefaultValue(boolean isTl17_3AndUp) {
        return SpectralMode.valueOf(NA1.toString());
    }
    
    public static int getFutureSmodesCount(){
        // the number of place holders for "free" spectral modes
        return 30;
    } 
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if( obj == null )
            return false;
        // A String argument goes to the String overload, which compares it with this value
        // ignoring case, so NA1.equals("na1") is true.
        if( obj instanceof String )
            return( equals( (String)obj ) );
        if( !( obj instanceof SpectralMode ) )
            return false;
        
        SpectralMode casted = (SpectralMode)obj;
        
        if( this == casted )
            return true;
        
        // Two distinct SpectralMode objects are equal when their values match ignoring case, for
        // example a mode built with value "eu3" and the EU3 field.
        return ( ((String) this.getValue()).equalsIgnoreCase((String)casted.getValue()));
    }

    public boolean equals( String obj ) {
        return ( ((String) this.getValue()).equalsIgnoreCase(obj));
    }
    
    public String toString()
    {
        // With a local string, the value and the local string are joined by "- ": value "NA1" with
        // local string "X" gives "NA1- X".
        if ( getLocalString() != null )
            return (String) this.getValue() + "- " + getLocalString();
        else
            return (String) this.getValue();
    }
    
    public static SpectralMode getValue(SpectralMode sm) {
        // A null sm throws NullPointerException at sm.getValue(); unlike valueOf, this has no
        // fallback, so the caller receives whatever the lookup returns.
        return (SpectralMode) StringEnumeration.getByValue(sm.getValue(), SpectralMode.class);
    }

    public static String getDescriptionByValue(String value, boolean is6_20) {
        if (is6_20)
            try {
                // With is6_20 true and value "EU3", the key read is "SpectralModeFor6_2.EU3".
                return GlobalResources.getLocalString("SpectralModeFor6_2." + value);
            }
            catch (MissingResourceException ex) {
                ex.printStackTrace();
                // A missing key falls back to formatting the "HSLInit.SMode.Custom" template with
                // the value; this lookup runs inside the catch block, so a
                // MissingResourceException it throws reaches the caller.
                return MessageFormat.format(GlobalResources.getLocalString("HSLInit.SMode.Custom"), value);
            }
        else
            try {
                return GlobalResources.getLocalString("SpectralModeFor7_0." + value);
            }
            catch (MissingResourceException ex) {
                ex.printStackTrace();
                // Unlike the other branch, a missing key here returns the raw value unchanged, for
                // example "EU3".
                return value;
            }
    }
}
