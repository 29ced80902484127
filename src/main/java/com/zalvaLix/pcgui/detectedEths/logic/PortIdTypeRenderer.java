/*
 * Turns an integer port ID type code into a localized display string. It switches over seven
 * private constants numbered 1 through 7, and each one selects a PortIdTypeRenderer resource key;
 * any other value returns the UNKNOWN string.
 */
package com.zalvaLix.pcgui.detectedEths.logic;

import com.zalvaLix.pcgui.GlobalResources;

/** Globaly: 
 *  return the value of a DetectedEth's portIdType as a string
 */
public class PortIdTypeRenderer {
    /**
     * The numbering differs from ChassisTypeRenderer: here MAC is 3 and NETADDR is 4, while there
     * MAC is 4 and NETADDR is 5. The same code therefore gives different text in the two
     * renderers.
     */
    private static final int IFALIAS = 1;
    private static final int PORTENTITY = 2;
    private static final int MAC = 3;
    private static final int NETADDR = 4;
    private static final int IFINDEX = 5;
    private static final int CIRCUITID = 6;
    private static final int LOCAL = 7;

    /**
     * Locally use:
     * get the string value of IFALIAS ... LOCAL
     * @param chassistype - 1 ... 7
     * @return new string describes the chassistype
     */
    public final static String getRenderer(final int chassistype) {
        String out;

        // Example: getRenderer(6) matches CIRCUITID and returns the text for
        // PortIdTypeRenderer.CIRCUITID, while getRenderer(-1) returns the UNKNOWN text.
        switch (chassistype) {
            case IFALIAS:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.IFALIAS");
                break;
            case PORTENTITY:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.PORTENTITY");
                break;
            case MAC:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.MAC");
                break;
            case NETADDR:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.NETADDR");
                break;
            case IFINDEX:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.IFINDEX");
                break;
            case CIRCUITID:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.CIRCUITID");
                break;
            case LOCAL:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.LOCAL");
                break;
            // The default catches every value outside 1 to 7, including 0 and negatives, so every
            // input reaches a resource lookup.
            default:
                out = GlobalResources.getLocalString("PortIdTypeRenderer.UNKNOWN");
        }
        return out;
    }
}
