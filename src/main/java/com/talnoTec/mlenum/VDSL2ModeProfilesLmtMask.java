/*
 * Defines 64 fixed instances in four blocks of 16. Each instance pairs a bit position from 0 to 63
 * with a name, and the private constructor hands the position as a decimal string, plus the name,
 * to the superclass. Callers reach instances through the public constants, through valueOf (which
 * delegates the lookup to the inherited getByValue) or through getDefaultValue. The position is
 * kept in a field and returned by getTransportPort, and the name by getName. The static array LIST
 * backs both getAllAsList and getCountOfProtocols, independently of the constants.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumerationHandleException;

import java.io.Serializable;

@Deprecated
public class VDSL2ModeProfilesLmtMask extends StringEnumerationHandleException implements Serializable {

    /**
     * Positions follow block * 16 + (limit - 1), with the profile8, profile12, profile17 and
     * profile30 blocks numbered 0 to 3. For example, profile17Limit3 is 2 * 16 + 2 = 34 and
     * profile30Limit16 is 3 * 16 + 15 = 63, so each position from 0 to 63 is used exactly once.
     */
    public static final VDSL2ModeProfilesLmtMask profile8Limit1 = new VDSL2ModeProfilesLmtMask(0, "profile8Limit1");
    public static final VDSL2ModeProfilesLmtMask profile8Limit2 = new VDSL2ModeProfilesLmtMask(1, "profile8Limit2");
    public static final VDSL2ModeProfilesLmtMask profile8Limit3 = new VDSL2ModeProfilesLmtMask(2, "profile8Limit3");
    public static final VDSL2ModeProfilesLmtMask profile8Limit4 = new VDSL2ModeProfilesLmtMask(3, "profile8Limit4");
    public static final VDSL2ModeProfilesLmtMask profile8Limit5 = new VDSL2ModeProfilesLmtMask(4, "profile8Limit5");
    public static final VDSL2ModeProfilesLmtMask profile8Limit6 = new VDSL2ModeProfilesLmtMask(5, "profile8Limit6");
    public static final VDSL2ModeProfilesLmtMask profile8Limit7 = new VDSL2ModeProfilesLmtMask(6, "profile8Limit7");
    public static final VDSL2ModeProfilesLmtMask profile8Limit8 = new VDSL2ModeProfilesLmtMask(7, "profile8Limit8");
    public static final VDSL2ModeProfilesLmtMask profile8Limit9 = new VDSL2ModeProfilesLmtMask(8, "profile8Limit9");
    public static final VDSL2ModeProfilesLmtMask profile8Limit10 = new VDSL2ModeProfilesLmtMask(9, "profile8Limit10");
    public static final VDSL2ModeProfilesLmtMask profile8Limit11 = new VDSL2ModeProfilesLmtMask(10, "profile8Limit11");
    public static final VDSL2ModeProfilesLmtMask profile8Limit12 = new VDSL2ModeProfilesLmtMask(11, "profile8Limit12");
    public static final VDSL2ModeProfilesLmtMask profile8Limit13 = new VDSL2ModeProfilesLmtMask(12, "profile8Limit13");
    public static final VDSL2ModeProfilesLmtMask profile8Limit14 = new VDSL2ModeProfilesLmtMask(13, "profile8Limit14");
    public static final VDSL2ModeProfilesLmtMask profile8Limit15 = new VDSL2ModeProfilesLmtMask(14, "profile8Limit15");
    public static final VDSL2ModeProfilesLmtMask profile8Limit16 = new VDSL2ModeProfilesLmtMask(15, "profile8Limit16");
    public static final VDSL2ModeProfilesLmtMask profile12Limit1 = new VDSL2ModeProfilesLmtMask(16, "profile12Limit1");
    public static final VDSL2ModeProfilesLmtMask profile12Limit2 = new VDSL2ModeProfilesLmtMask(17, "profile12Limit2");
    public static final VDSL2ModeProfilesLmtMask profile12Limit3 = new VDSL2ModeProfilesLmtMask(18, "profile12Limit3");
    public static final VDSL2ModeProfilesLmtMask profile12Limit4 = new VDSL2ModeProfilesLmtMask(19, "profile12Limit4");
    public static final VDSL2ModeProfilesLmtMask profile12Limit5 = new VDSL2ModeProfilesLmtMask(20, "profile12Limit5");
    public static final VDSL2ModeProfilesLmtMask profile12Limit6 = new VDSL2ModeProfilesLmtMask(21, "profile12Limit6");
    public static final VDSL2ModeProfilesLmtMask profile12Limit7 = new VDSL2ModeProfilesLmtMask(22, "profile12Limit7");
    public static final VDSL2ModeProfilesLmtMask profile12Limit8 = new VDSL2ModeProfilesLmtMask(23, "profile12Limit8");
    public static final VDSL2ModeProfilesLmtMask profile12Limit9 = new VDSL2ModeProfilesLmtMask(24, "profile12Limit9");
    public static final VDSL2ModeProfilesLmtMask profile12Limit10 = new VDSL2ModeProfilesLmtMask(25, "profile12Limit10");
    public static final VDSL2ModeProfilesLmtMask profile12Limit11 = new VDSL2ModeProfilesLmtMask(26, "profile12Limit11");
    public static final VDSL2ModeProfilesLmtMask profile12Limit12 = new VDSL2ModeProfilesLmtMask(27, "profile12Limit12");
    public static final VDSL2ModeProfilesLmtMask profile12Limit13 = new VDSL2ModeProfilesLmtMask(28, "profile12Limit13");
    public static final VDSL2ModeProfilesLmtMask profile12Limit14 = new VDSL2ModeProfilesLmtMask(29, "profile12Limit14");
    public static final VDSL2ModeProfilesLmtMask profile12Limit15 = new VDSL2ModeProfilesLmtMask(30, "profile12Limit15");
    public static final VDSL2ModeProfilesLmtMask profile12Limit16 = new VDSL2ModeProfilesLmtMask(31, "profile12Limit16");
    public static final VDSL2ModeProfilesLmtMask profile17Limit1 = new VDSL2ModeProfilesLmtMask(32, "profile17Limit1");
    public static final VDSL2ModeProfilesLmtMask profile17Limit2 = new VDSL2ModeProfilesLmtMask(33, "profile17Limit2");
    public static final VDSL2ModeProfilesLmtMask profile17Limit3 = new VDSL2ModeProfilesLmtMask(34, "profile17Limit3");
    public static final VDSL2ModeProfilesLmtMask profile17Limit4 = new VDSL2ModeProfilesLmtMask(35, "profile17Limit4");
    public static final VDSL2ModeProfilesLmtMask profile17Limit5 = new VDSL2ModeProfilesLmtMask(36, "profile17Limit5");
    public static final VDSL2ModeProfilesLmtMask profile17Limit6 = new VDSL2ModeProfilesLmtMask(37, "profile17Limit6");
    public static final VDSL2ModeProfilesLmtMask profile17Limit7 = new VDSL2ModeProfilesLmtMask(38, "profile17Limit7");
    public static final VDSL2ModeProfilesLmtMask profile17Limit8 = new VDSL2ModeProfilesLmtMask(39, "profile17Limit8");
    public static final VDSL2ModeProfilesLmtMask profile17Limit9 = new VDSL2ModeProfilesLmtMask(40, "profile17Limit9");
    public static final VDSL2ModeProfilesLmtMask profile17Limit10 = new VDSL2ModeProfilesLmtMask(41, "profile17Limit10");
    public static final VDSL2ModeProfilesLmtMask profile17Limit11 = new VDSL2ModeProfilesLmtMask(42, "profile17Limit11");
    public static final VDSL2ModeProfilesLmtMask profile17Limit12 = new VDSL2ModeProfilesLmtMask(43, "profile17Limit12");
    public static final VDSL2ModeProfilesLmtMask profile17Limit13 = new VDSL2ModeProfilesLmtMask(44, "profile17Limit13");
    public static final VDSL2ModeProfilesLmtMask profile17Limit14 = new VDSL2ModeProfilesLmtMask(45, "profile17Limit14");
    public static final VDSL2ModeProfilesLmtMask profile17Limit15 = new VDSL2ModeProfilesLmtMask(46, "profile17Limit15");
    public static final VDSL2ModeProfilesLmtMask profile17Limit16 = new VDSL2ModeProfilesLmtMask(47, "profile17Limit16");
    public static final VDSL2ModeProfilesLmtMask profile30Limit1 = new VDSL2ModeProfilesLmtMask(48, "profile30Limit1");
    public static final VDSL2ModeProfilesLmtMask profile30Limit2 = new VDSL2ModeProfilesLmtMask(49, "profile30Limit2");
    public static final VDSL2ModeProfilesLmtMask profile30Limit3 = new VDSL2ModeProfilesLmtMask(50, "profile30Limit3");
    public static final VDSL2ModeProfilesLmtMask profile30Limit4 = new VDSL2ModeProfilesLmtMask(51, "profile30Limit4");
    public static final VDSL2ModeProfilesLmtMask profile30Limit5 = new VDSL2ModeProfilesLmtMask(52, "profile30Limit5");
    public static final VDSL2ModeProfilesLmtMask profile30Limit6 = new VDSL2ModeProfilesLmtMask(53, "profile30Limit6");
    public static final VDSL2ModeProfilesLmtMask profile30Limit7 = new VDSL2ModeProfilesLmtMask(54, "profile30Limit7");
    public static final VDSL2ModeProfilesLmtMask profile30Limit8 = new VDSL2ModeProfilesLmtMask(55, "profile30Limit8");
    public static final VDSL2ModeProfilesLmtMask profile30Limit9 = new VDSL2ModeProfilesLmtMask(56, "profile30Limit9");
    public static final VDSL2ModeProfilesLmtMask profile30Limit10 = new VDSL2ModeProfilesLmtMask(57, "profile30Limit10");
    public static final VDSL2ModeProfilesLmtMask profile30Limit11 = new VDSL2ModeProfilesLmtMask(58, "profile30Limit11");
    public static final VDSL2ModeProfilesLmtMask profile30Limit12 = new VDSL2ModeProfilesLmtMask(59, "profile30Limit12");
    public static final VDSL2ModeProfilesLmtMask profile30Limit13 = new VDSL2ModeProfilesLmtMask(60, "profile30Limit13");
    public static final VDSL2ModeProfilesLmtMask profile30Limit14 = new VDSL2ModeProfilesLmtMask(61, "profile30Limit14");
    public static final VDSL2ModeProfilesLmtMask profile30Limit15 = new VDSL2ModeProfilesLmtMask(62, "profile30Limit15");
    public static final VDSL2ModeProfilesLmtMask profile30Limit16 = new VDSL2ModeProfilesLmtMask(63, "profile30Limit16");

    /**
     * LIST is declared with no elements, and a zero-length array cannot hold any of the 64
     * constants above. As a result, getAllAsList returns an empty array and getCountOfProtocols
     * returns 0.
     */
    public static final VDSL2ModeProfilesLmtMask[] LIST = {};

    /**
     * Bit position given at construction, 0 to 63 for the constants shown, and returned by
     * getTransportPort.
     */
    private final int value;
    /**
     * The name is kept here as well as passed to the superclass, so getName reads it from this
     * field rather than from inherited state.
     */
    private final String name;

    /**
     * Private, so instances come from the constants in this class. The superclass receives the
     * position as text followed by the name; for example, 34 becomes "34" with "profile17Limit3".
     */
    private VDSL2ModeProfilesLmtMask(int bitMapPos, String name) {
        super(String.valueOf(bitMapPos), name);
        this.value = bitMapPos;
        this.name = name;
    }

    public int getTransportPort() {
        return value;
    }

    /**
     * Passes the string and this class to the inherited getByValue and casts the result. A null
     * result passes through the cast as null, while an object of another class would raise
     * ClassCastException.
     */
    public static VDSL2ModeProfilesLmtMask valueOf(String string) {
        return (VDSL2ModeProfilesLmtMask) getByValue(string, VDSL2ModeProfilesLmtMask.class);
    }

    /**
     * Declared to return ObjectEnumerationType, so callers must cast before reaching
     * getTransportPort or getName. The instance returned is profile8Limit1, at position 0.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return profile8Limit1;
    }

    /**
     * Writes one line of declaration text to standard output for each i from 0 through 16
     * inclusive, 17 lines in all. Names are numbered i + 1 and i is the first argument. It reads
     * none of the constants or fields of this class.
     */
    public static void main(String[] args) {
        for (int i = 0; i <= 16; i++) {
            System.out.println("public static final VDSL2Mode profile12Limit" + (i + 1) + " = new VDSL2Mode(" + i + ", " + "profile8Limit" + (i + 1) + ");");
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the shared LIST array itself rather than a copy, so every caller receives the same
     * array instance.
     */
    public static VDSL2ModeProfilesLmtMask[] getAllAsList() {
        return LIST;
    }

    /**
     * Counts the entries of LIST, not the declared constants, so the result is 0.
     */
    public static int getCountOfProtocols() {
        return LIST.length;
    }

}
