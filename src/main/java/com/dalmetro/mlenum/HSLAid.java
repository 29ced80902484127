/*
 * Pre-builds 128 HSL AIDs with the HSL prefix in a static block and returns the shared instance
 * for a one-based index.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class HSLAid extends CAid {

    private static HSLAid[] HSLs = new HSLAid[128];

    public static final int NOF_HSL = HSLs.length;


    static {
        for (int i = 0; i < HSLs.length; ++i) {
            HSLs[i] = new HSLAid(AIDType.HSL, i + 1);
            HSLs[i].setPrefix(AIDPrefix.HSL);
        }
    }

    public static HSLAid HSL(int n) {
        try {
            // Valid n runs from 1 to NOF_HSL (128); 0 or 129 leaves the array and is rethrown as
            // InternalSoftwareException.
            return HSLs[n - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException("HSL-" + n + " is not a valid AID");
        }
    }

    private HSLAid(AIDType type, int index) {
        super(type, index);
    }
}
