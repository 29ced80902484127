package com.belreNex.pcgui.detectedEths.logic;

import com.belreNex.pcgui.GlobalResources;

/**
 * This class give Chassis Id a name local to the operating system
 */
public class ChassisTypeRenderer {
    // Fields
    private static final int CHSCLASS = 1; // In LLDP this correlates to "Chassis component type"
    private static final int IFALIAS = 2; // In LLDP this correlates to "Interface alias"
    private static final int PORTCLASS = 3; // In LLDP this correlates to "Port component type"
    private static final int MAC = 4; // In LLDP this correlates to "MAC address"
    private static final int NETADDR = 5; // In LLDP this correlates to "Network address"
    private static final int IFNAME = 6; // In LLDP this correlates to "Interface name"
    private static final int LOCAL = 7; // In LLDP this correlates to "Locally assigned"

    /**
     * Get a name local to the operating system
     * @param chassistype the Chassis  type in LLDP
     * @return a String representing the Chassis Id name
     */
    public static String getRenderer(final int chassistype) {
        // Values 1 to 7 follow the LLDP chassis ID subtype numbering; anything else, including 0
        // or negatives, renders as the unknown string.
        switch (chassistype) {
            case CHSCLASS:
                return GlobalResources.getLocalString("ChassisTypeRenderer.CHSCLASS");
            case IFALIAS:
                return GlobalResources.getLocalString("ChassisTypeRenderer.IFALIAS");
            case PORTCLASS:
                return GlobalResources.getLocalString("ChassisTypeRenderer.PORTCLASS");
            case MAC:
                return GlobalResources.getLocalString("ChassisTypeRenderer.MAC");
            case NETADDR:
                return GlobalResources.getLocalString("ChassisTypeRenderer.NETADDR");
            case IFNAME:
                return GlobalResources.getLocalString("ChassisTypeRenderer.IFNAME");
            case LOCAL:
                return GlobalResources.getLocalString("ChassisTypeRenderer.LOCAL");
            default:
                return GlobalResources.getLocalString("ChassisTypeRenderer.UNKNOWN");
        }
    }
}
