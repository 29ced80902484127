package com.zalvaLix.pcgui.detectedCpes.logic;

/**<p>
 * This class is a static class, holding all the constants KEYS used in this package.<br>
 * The constants contain properties names used in displaying a table.<br>
 * Each property is associated with a unique string, that has to be declared in this class. <br>
 * This constraint guaranty against using of non existing property. 
 * </p>
 *
 */
public class DetectedCPEsConstants{
	
    /**
     * These keys must stay unique; a table column is looked up by its string, so two equal values
     * would show the same property.
     */
    public static final String HSL_AID = "HslAid";
    public static final String CPE_TID = "DetectedCpeTid";
    public static final String CPE_IP = "DetectedCpeIp";
    public static final String CPE_MANAGEMENT_VLAN = "DetectedCpeManagementVlan";
    public static final String CPE_BRIDGE_MODE = "DetectedCpeBridgeMode";
    public static final String CPE_SOFTWARE_STATUS = "DetectedCpeSoftwareStatus";
    public static final String NE_TYPE = "DetectedCpeCardModel";
    public static final String HSL_STATUS = "HslStatus";
    public static final String CPE_GATEWAY = "DetectedCpeGateway";
    public static final String CPE_SUBNET_MASK = "DetectedCpeSubnetMask";
    public static final String CPE_3RD_PARTY_URL = "DetectedCpe3RdPartyUrl";
    public static final String CPE_3RD_PARTY_DESCRIPTION = "DetectedCpe3RdPartyDescription";
    public static final String CPE_3RD_PARTY_PORT = "DetectedCpe3RdPartyPort";
    public static final String CPE_3RD_PARTY_IP = "DetectedCpe3RdPartyIP";
    public static final String  CPE_3RD_PARTY_AID = "DetectedCpe3RdPartyAid";
    public static final String  CPE_3RD_PARTY_VENDOR_ID = "DetectedCpe3RdPartyVendorId";
    /**
     * The ML42 names map to keys that say ML40; the string values, not the constant names, are
     * what lookups match.
     */
    public static final String CPE_ML42_AID = "DetectedCpeML40HslAid";
    public static final String CPE_ML42_IP = "DetectedCpeML40IP";
    public static final String CPE_ML42_TID = "DetectedCpeML40Tid";
    public static final String CPE_ML42_DEFAULT_GW = "DetectedCpeML40DefaultGW";
    public static final String CPE_ML42_SUBNET_MASK = "DetectedCpeML40SubnetMask";
    public static final String CPE_ML42_MGMT_VLAN ="DetectedCpeML40MgmtVlan";
    public static final String CPE_ML42_HSL_MEMBER_TYPE ="DetectedCpeML40HslMemberType";
    public static final String CPE_ML42_CARD_TYPE ="DetectedCpeML40CardType";
            
}
