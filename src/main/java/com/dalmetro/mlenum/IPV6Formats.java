/*
 * Names the IPv6 address formats a user can pick, each with its TL1 text, localized display name,
 * an array of forbidden positions and a min/max range of uneditable positions read through
 * getters. getIPv6FormatFreeText turns a MAC or IP string into free-text IPv6 for the local FC,
 * local FD and global formats through MACAddress, and returns an empty string for CUSTOM.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.MACAddress;

public enum IPV6Formats implements ITL1Enumeration {
    CUSTOM("CUSTOM", new int[]{}, 0, 0),
    /**
     * The two local formats mark positions 0 and 1 as forbidden and the range 0 to 2 as
     * uneditable; CUSTOM and V6GLOBAL have no forbidden positions and a 0 to 0 range.
     */
    V6LOCAL_FC("V6LOCAL_FC", new int[]{0, 1}, 0, 2),

    V6LOCAL_FD("V6LOCAL_FD", new int[]{0, 1}, 0, 2),
    V6GLOBAL("V6GLOBAL", new int[]{}, 0, 0);

    private final String tl1Value;

    private final String displayName;
    private boolean[] states;
    private int[] specifcForbiddenLocation;
    private int minRange;
    private int maxRang;

    public int[] getSpecifcForbiddenLocation() {
        return specifcForbiddenLocation;
    }

    public int getMinRangeUnEditable() {
        return minRange;
    }

    public int getMaxRangUnEditable() {
        return maxRang;
    }

    IPV6Formats(String strg, int[] specifcForbiddenLocation, int minRange, int maxRang) {
        tl1Value = strg;
        displayName = GlobalResources.getLocalString(this);
        this.specifcForbiddenLocation = specifcForbiddenLocation;
        this.minRange = minRange;
        this.maxRang = maxRang;
    }

    IPV6Formats(String strg, int[] specifcForbiddenLocation, int minRange, int maxRang, boolean... state) {
        tl1Value = strg;
        displayName = GlobalResources.getLocalString(this);
        this.states = state;
        this.specifcForbiddenLocation = specifcForbiddenLocation;
        this.minRange = minRange;
        this.maxRang = maxRang;
    }

    /**
     * Stays null unless a constant is built with the varargs constructor that takes states.
     */
    public boolean[] getStates() {
        return states;
    }

    public String toString() {
        return displayName != null ? displayName : name();
    }

    public String getTl1value() {
        return tl1Value != null ? tl1Value : name();
    }

    public static String getIPv6FormatFreeText(IPV6Formats format, String ipOrMacStr) {
        switch (format) {
            case V6LOCAL_FC: {
                // The prefix "FC" or "FD" selects the local address variant; the result is then
                // reformatted as free text.
                String macToIpv6 = MACAddress.getIpv6AccordingMACLocal("FC", ipOrMacStr);
                return MACAddress.formatToFreeText(macToIpv6);

            }
            case V6LOCAL_FD: {
                String macToIpv6FD = MACAddress.getIpv6AccordingMACLocal("FD", ipOrMacStr);
                return MACAddress.formatToFreeText(macToIpv6FD);


            }
            case V6GLOBAL: {
                String macToIpv6Global = MACAddress.getIpv6AccordingMACGlobal(ipOrMacStr);
                return MACAddress.formatToFreeText(macToIpv6Global);
            }
            // CUSTOM reaches this branch and yields an empty string.
            default:
                return "";
        }
    }


}
