/*
 * Defines four fixed PAM modulation levels as StringEnumeration constants, and the private
 * constructor keeps these the only instances.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Modulation extends StringEnumeration {

    // Modulation levels
    public static final Modulation PAM16 = new Modulation("PAM16");
    public static final Modulation PAM32 = new Modulation("PAM32");
    public static final Modulation PAM64 = new Modulation("PAM64");
    public static final Modulation PAM128 = new Modulation("PAM128");

    private Modulation(String value) {
        super(value);
    }
}
