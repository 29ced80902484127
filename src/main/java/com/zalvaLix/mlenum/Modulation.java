/*
 * Defines a closed set of four modulation constants, PAM16 to PAM128, each built from its own name
 * string through the StringEnumeration base. valueOf maps a string back to a constant through the
 * base's getByValue lookup for this class.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Possible modulation values
 */
public class Modulation extends StringEnumeration
{

    /**
     * PAM16
     */
    public static final Modulation                              PAM16                                   = new Modulation("PAM16");
    /**
     * PAM32
     */
    public static final Modulation                              PAM32                                   = new Modulation("PAM32");
    /**
     * PAM64
     */
    public static final Modulation                              PAM64                                   = new Modulation("PAM64");
    /**
     * PAM128
     */
    public static final Modulation                              PAM128                                  = new Modulation("PAM128");

    private Modulation(String value)
    {
        super(value);
    }

    /**
     * The argument should be the name string given to the constructor, e.g. "PAM64" for PAM64.
     */
    public static Modulation valueOf(String value)
    {
        return (Modulation) getByValue(value, Modulation.class);
    }

}
