/*
 * Keeps two external clock AIDs, built once in a static block with the EXTCLKIN prefix, and hands
 * out the shared instance for a one-based index. toString writes the index as a letter, so index 1
 * ends in -A.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class ExtClkAid extends CAid {

    private static ExtClkAid clks[] = new ExtClkAid[2];

    public static final int NOF_EXTCLK_150 = 1;

    public static final int NOF_EXTCLK_1500 = 2;


    static {
        for (int i = 0; i < clks.length; ++i) {
            clks[i] = new ExtClkAid(AIDType.EXTCLK, i + 1);
            clks[i].setPrefix(AIDPrefix.EXTCLKIN);
        }
    }

    public static ExtClkAid EXTCLK(int n) {
        try {
            // n is one-based; 0 or 3 falls outside the two-slot array and is rethrown as
            // InternalSoftwareException naming the letter.
            return clks[n - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException(AIDPrefix.EXTCLKIN + "-" + indexToLetter(n) + " is not a valid AID");
        }
    }

    /**
     * EXTCLKIN-A etc
     *
     * @return the AID with its index written as a letter
     */
    @Override
    public String toString() {
        return getPrefix().toString() + '-' + indexToLetter(getIndexes()[0]);
    }

    private static char indexToLetter(int n) {
        // Maps 1 to 'A' and 2 to 'B'; an index of 0 gives '@'.
        return (char) ('A' + n - 1);
    }

    private ExtClkAid(AIDType type, int index) {
        super(type, index);
    }
}
