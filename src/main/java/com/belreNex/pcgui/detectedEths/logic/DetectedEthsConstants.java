/*
 * Holds string keys for the Ethernet AID, the detected CPE settings, the HSL status and the LLDP
 * peer fields; the class has only public constants and no methods.
 */
package com.belreNex.pcgui.detectedEths.logic;

/**
 * This class gives access to Detected Eth constants
 */
public class DetectedEthsConstants {
    // Fields
    public static final String ETH_AID = "EthAid";
    public static final String CPE_TID = "DetectedCpeTid";
    public static final String CPE_IP = "DetectedCpeIp";
    public static final String CPE_MANAGEMENT_VLAN = "DetectedCpeManagementVlan";
    public static final String CPE_BRIDGE_MODE = "DetectedCpeBridgeMode";
    public static final String CPE_SOFTWARE_STATUS = "DetectedCpeSoftwareStatus";
    /**
     * NE_TYPE's value is "DetectedCpeCardModel", which does not follow the constant's name, so a
     * search for this key must use the value.
     */
    public static final String NE_TYPE = "DetectedCpeCardModel";
    public static final String HSL_STATUS = "HslStatus";
    public static final String CPE_GATEWAY = "DetectedCpeGateway";
    public static final String CPE_SUBNET_MASK = "DetectedCpeSubnetMask";
    /**
     * From PORTTYPE_PROPERTY down, the constant names carry a _PROPERTY suffix that their values
     * do not.
     */
    public static final String PORTTYPE_PROPERTY = "Porttype";
    public static final String PORTID_PROPERTY = "Portid";
    public static final String CHASSISTYPE_PROPERTY = "Chassistype";
    public static final String CHASSISID_PROPERTY = "Chassisid";
    public static final String SYSNAME_PROPERTY = "Sysname";
    public static final String ENTERPRISE_PROPERTY = "Enterprise";
    public static final String TLV_PROPERTY = "Tlvidlist";
    public static final String TLV_CONTENT_PROPERTY = "Contentoflist";
}
