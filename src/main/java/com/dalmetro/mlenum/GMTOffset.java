/*
 * Lists whole-hour and half-hour UTC offsets from -12 to +12 as enum constants, each carrying the
 * TL1 text and a localized display name resolved once when the constant is built. toString shows
 * the display name and getTl1value the TL1 text, each falling back to the constant name.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum GMTOffset implements ITL1Enumeration {

    /**
     * TL1 text is sign, hours without zero padding, a dash and minutes; for example GMT_MIN_9_30
     * is "-9-30" and GMT_POS_0_30 is "0-30".
     */
    GMT_MIN_12("-12-00"),

    GMT_MIN_11_30("-11-30"),

    GMT_MIN_11("-11-00"),

    GMT_MIN_10_30("-10-30"),

    GMT_MIN_10("-10-00"),

    GMT_MIN_9_30("-9-30"),

    GMT_MIN_9("-9-00"),

    GMT_MIN_8_30("-8-30"),

    GMT_MIN_8("-8-00"),

    GMT_MIN_7_30("-7-30"),

    GMT_MIN_7("-7-00"),

    GMT_MIN_6_30("-6-30"),

    GMT_MIN_6("-6-00"),

    GMT_MIN_5_30("-5-30"),

    GMT_MIN_5("-5-00"),

    GMT_MIN_4_30("-4-30"),

    GMT_MIN_4("-4-00"),

    GMT_MIN_3_30("-3-30"),

    GMT_MIN_3("-3-00"),

    GMT_MIN_2_30("-2-30"),

    GMT_MIN_2("-2-00"),

    GMT_MIN_1_30("-1-30"),

    GMT_MIN_1("-1-00"),

    GMT_POS_0("0-00"),

    GMT_POS_0_30("0-30"),

    GMT_POS_1("1-00"),

    GMT_POS_1_30("1-30"),

    GMT_POS_2("2-00"),

    GMT_POS_2_30("2-30"),

    GMT_POS_3("3-00"),

    GMT_POS_3_30("3-30"),

    GMT_POS_4("4-00"),

    GMT_POS_4_30("4-30"),

    GMT_POS_5("5-00"),

    GMT_POS_5_30("5-30"),

    GMT_POS_6("6-00"),

    GMT_POS_6_30("6-30"),

    GMT_POS_7("7-00"),

    GMT_POS_7_30("7-30"),

    GMT_POS_8("8-00"),

    GMT_POS_8_30("8-30"),

    GMT_POS_9("9-00"),

    GMT_POS_9_30("9-30"),

    GMT_POS_10("10-00"),

    GMT_POS_10_30("10-30"),

    GMT_POS_11("11-00"),

    GMT_POS_11_30("11-30"),

    GMT_POS_12("12-00");

    private final String tl1Value;

    private final String displayName;

    GMTOffset(String strg) {
        tl1Value = strg;
        // The lookup runs in the constructor during enum initialization; a null result makes
        // toString fall back to name().
        displayName = GlobalResources.getLocalString(this);
    }

    public String toString() {
        return displayName != null ? displayName : name();
    }

    public String getTl1value() {
        return tl1Value != null ? tl1Value : name();
    }
}
