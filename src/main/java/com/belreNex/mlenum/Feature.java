/*
 * Declares the optional features as string-enumeration constants and maps a feature string back to
 * its constant through the base-class lookup keyed by this class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Feature
    extends StringEnumeration
{
    public static final Feature SSH = new Feature ("SSH");
    public static final Feature DRB = new Feature ("DRB");
    public static final Feature MAVSWABLE = new Feature ("MAVSWABLE");
    public static final Feature AUTOSFP = new Feature ("AUTOSFP");
    public static final Feature PPPOE = new Feature("PPPOE");
    public static final Feature DSS = new Feature("DSS");
    public static final Feature M97 = new Feature("M97");
    /**
     * A name with a dash such as DRB-SW cannot be a Java identifier, so the constant uses an
     * underscore while its string keeps the dash.
     */
    public static final Feature DRB_SW = new Feature("DRB-SW");
    public static final Feature DRB_HW = new Feature("DRB-HW");

    private Feature (String value)
    {
        super (value);
    }
    
    public static Feature valueOf (String value)
    {
        return (Feature) getByValue (value, Feature.class);
    }
    
} // end of StringEnum Feature
