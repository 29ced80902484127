/*
 * String keys naming detected-CPE properties, grouped into a base set, third-party CPEs and ML40
 * CPEs. Every value differs from the others, so the keys can share one lookup without clashing.
 */
package com.belreNex.pcgui.detectedCpes.logic;

/**
 * This class contains keys strings to identify detected CPE properties.
 */
public class DetectedCPEsConstants {
    /**
     * HSL_AID and HSL_STATUS are the only values without the DetectedCpe prefix.
     */
    public static final String HSL_AID = "HslAid";
    public static final String CPE_TID = "DetectedCpeTid";
    public static final String CPE_IP = "DetectedCpeIp";
    public static final String CPE_MANAGEMENT_VLAN = "DetectedCpeManagementVlan";
    public static final String CPE_BRIDGE_MODE = "DetectedCpeBridgeMode";
    public static final String CPE_SOFTWARE_STATUS = "DetectedCpeSoftwareStatus";
    public static final String CPE_SOFTWARE_VER_STATUS = "DetectedCpeSwVerAndStatus";
    public static final String NE_TYPE = "DetectedCpeCardModel";
    /**
     * The value names ML40 DHCP, though the constant sits in the base group.
     */
    public static final String DHCP_ONEACCESS = "DetectedCpeML40DHCP";


    //third party CPE
    public static final String DHCP = "DetectedCpeDhcp";
    public static final String HSL_STATUS = "HslStatus";
    public static final String CPE_GATEWAY = "DetectedCpeGateway";
    public static final String CPE_SUBNET_MASK = "DetectedCpeSubnetMask";
    public static final String CPE_3RD_PARTY_URL = "DetectedCpe3RdPartyUrl";
    public static final String CPE_3RD_PARTY_DESCRIPTION = "DetectedCpe3RdPartyDescription";
    public static final String CPE_3RD_PARTY_PORT = "DetectedCpe3RdPartyPort";
    public static final String CPE_3RD_PARTY_IP = "DetectedCpe3RdPartyIP";
    public static final String CPE_3RD_PARTY_AID = "DetectedCpe3RdPartyAid";
    public static final String CPE_3RD_PARTY_VENDOR_ID = "DetectedCpe3RdPartyVendorId";

   //ML40
    public static final String CPE_ML42_AID = "DetectedCpeML40HslAid";
    /**
     * The CPE_ML42_ constants hold values spelled with ML40, so any code matching on the stored
     * strings sees ML40.
     */
    public static final String CPE_ML42_IP = "DetectedCpeML40IP";
    public static final String CPE_ML42_TID = "DetectedCpeML40Tid";
    public static final String CPE_ML42_DEFAULT_GW = "DetectedCpeML40DefaultGW";
    public static final String CPE_ML42_SUBNET_MASK = "DetectedCpeML40SubnetMask";
    public static final String CPE_ML42_MGMT_VLAN = "DetectedCpeML40MgmtVlan";
    public static final String CPE_ML42_HSL_MEMBER_TYPE = "DetectedCpeML40HslMemberType";
    public static final String CPE_ML42_CARD_TYPE = "DetectedCpeML40CardType";

}
