/*
 * Turns an integer chassis type code into a localized display string. It switches over seven
 * private constants numbered 1 through 7, and each one selects its own ChassisTypeRenderer
 * resource key; any other value gets the UNKNOWN resource string.
 */
package com.zalvaLix.pcgui.detectedEths.logic;

import com.zalvaLix.pcgui.GlobalResources;

/** Convert the chassistype value to actual type String. */
public class ChassisTypeRenderer {

    /**
     * The case values have to stay distinct, since Java rejects duplicate case labels, and
     * together they cover the documented range of 1 to 7; a new code needs both a new case and a
     * new resource key.
     */
    private static final int CHSCLASS = 1;
    private static final int IFALIAS = 2;
    private static final int PORTCLASS = 3;
    private static final int MAC = 4;
    private static final int NETADDR = 5;
    private static final int IFNAME = 6;
    private static final int LOCAL = 7;

    /**
     * get the string value of CHSCLASS ... LOCAL
     * @param chassistype - 1 ... 7
     * @return the string description of chassistype value
     */
    public static String getRenderer(final int chassistype) {
        String out;

        // Example: getRenderer(4) matches MAC and returns the text for ChassisTypeRenderer.MAC,
        // while getRenderer(0) or getRenderer(8) falls through to the default.
        switch (chassistype) {
            case CHSCLASS:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.CHSCLASS");
                break;
            case IFALIAS:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.IFALIAS");
                break;
            case PORTCLASS:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.PORTCLASS");
                break;
            case MAC:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.MAC");
                break;
            case NETADDR:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.NETADDR");
                break;
            case IFNAME:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.IFNAME");
                break;
            case LOCAL:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.LOCAL");
                break;
            // The default is the last branch, so it needs no break, and it makes sure out is
            // assigned on every path before the return.
            default:
                out = GlobalResources.getLocalString("ChassisTypeRenderer.UNKNOWN");
        }
        return out;
    }
}
