package com.belreNex.pcgui.detectedEths.logic;

import com.belreNex.pcgui.GlobalResources;

/**
 * This class give Port ID a name local to the operating system
 */
public class PortIdTypeRenderer {
    // Fields
    private static final int IFALIAS = 1; // In LLDP this correlates to "Interface alias"
    private static final int PORTENTITY = 2; // In LLDP this correlates to "Port entity type"
    private static final int MAC = 3; // In LLDP this correlates to "MAC address"
    private static final int NETADDR = 4; // In LLDP this correlates to "Network address"
    private static final int IFINDEX = 5; // In LLDP this correlates to "Interface index"
    private static final int CIRCUITID = 6; // In LLDP this correlates to "Agent circuit ID"
    private static final int LOCAL = 7; // In LLDP this correlates to "Locally assigned"

    /**
     * Get a name local to the operating system
     * @param chassistype the Port ID type in LLDP
     * @return a String representing Port ID name
     */
    public static final String getRenderer(final int chassistype) {
        // Values 1 to 7 follow the LLDP port ID subtype numbering, which differs from the chassis
        // subtype numbering (here 3 is MAC, not 4); other values render as unknown.
        switch (chassistype) {
            case IFALIAS:
                return GlobalResources.getLocalString("PortIdTypeRenderer.IFALIAS");
            case PORTENTITY:
                return GlobalResources.getLocalString("PortIdTypeRenderer.PORTENTITY");
            case MAC:
                return GlobalResources.getLocalString("PortIdTypeRenderer.MAC");
            case NETADDR:
                return GlobalResources.getLocalString("PortIdTypeRenderer.NETADDR");
            case IFINDEX:
                return GlobalResources.getLocalString("PortIdTypeRenderer.IFINDEX");
            case CIRCUITID:
                return GlobalResources.getLocalString("PortIdTypeRenderer.CIRCUITID");
            case LOCAL:
                return GlobalResources.getLocalString("PortIdTypeRenderer.LOCAL");
            default:
                return GlobalResources.getLocalString("PortIdTypeRenderer.UNKNOWN");
        }
    }
}
