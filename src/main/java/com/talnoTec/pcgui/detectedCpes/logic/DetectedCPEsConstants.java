/*
 * Collects fixed string keys for detected-CPE attributes as public static final constants. The
 * class has no state and no methods, so its only role is to give each key a single shared
 * definition.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

/**
  The Class DetectedCPEsConstants.

 */
public class DetectedCPEsConstants {
	
	/**
	 * HSL_AID and HSL_STATUS hold values without the DetectedCpe prefix that every other key here
	 * carries.
	 */
	public static final String HSL_AID = "HslAid"; 
	public static final String CPE_TID = "DetectedCpeTid";  
	public static final String CPE_IP = "DetectedCpeIp"; 
	public static final String CPE_MANAGEMENT_VLAN = "DetectedCpeManagementVlan";
	public static final String CPE_BRIDGE_MODE = "DetectedCpeBridgeMode"; 
	/**
	 * Software status and the combined version-and-status key are distinct values, so they do not
	 * stand in for each other.
	 */
	public static final String CPE_SOFTWARE_STATUS = "DetectedCpeSoftwareStatus"; 
	public static final String CPE_SOFTWARE_VER_STATUS = "DetectedCpeSwVerAndStatus"; 
	public static final String NE_TYPE = "DetectedCpeCardModel";
	/**
	 * This value carries the ML40 prefix, like the CPE_ML42_ group below.
	 */
	public static final String DHCP_ONEACCESS = "DetectedCpeML40DHCP";
	public static final String DHCP = "DetectedCpeDhcp";
	public static final String HSL_STATUS = "HslStatus";
	public static final String CPE_GATEWAY = "DetectedCpeGateway";
	public static final String CPE_SUBNET_MASK = "DetectedCpeSubnetMask";
	public static final String CPE_MAC_ADDRESS = "DetectedCpeMAC"; 
	/**
	 * SWPROGRESS and SWSTATE_PROGRESS map to two different keys.
	 */
	public static final String SWPROGRESS = "DetectedCpeUpgState";
	public static final String SWSTATE_PROGRESS  = "DetectedCPESWStateProg";
	public static final String CPE_3RD_PARTY_URL = "DetectedCpe3RdPartyUrl"; 
	public static final String CPE_3RD_PARTY_DESCRIPTION = "DetectedCpe3RdPartyDescription"; 
	public static final String CPE_3RD_PARTY_PORT = "DetectedCpe3RdPartyPort";
	public static final String CPE_3RD_PARTY_IP = "DetectedCpe3RdPartyIP";
	public static final String CPE_3RD_PARTY_AID = "DetectedCpe3RdPartyAid";
	public static final String CPE_3RD_PARTY_VENDOR_ID = "DetectedCpe3RdPartyVendorId";
	
	/**
	 * Each CPE_ML42_ constant maps to a value with the DetectedCpeML40 prefix, so trace these keys
	 * by value, not by constant name.
	 */
	public static final String CPE_ML42_AID = "DetectedCpeML40HslAid";
	public static final String CPE_ML42_IP = "DetectedCpeML40IP"; 
	public static final String CPE_ML42_TID = "DetectedCpeML40Tid"; 
	public static final String CPE_ML42_DEFAULT_GW = "DetectedCpeML40DefaultGW";
	public static final String CPE_ML42_SUBNET_MASK = "DetectedCpeML40SubnetMask";
	public static final String CPE_ML42_MGMT_VLAN = "DetectedCpeML40MgmtVlan";
	public static final String CPE_ML42_HSL_MEMBER_TYPE = "DetectedCpeML40HslMemberType";
	public static final String CPE_ML42_CARD_TYPE = "DetectedCpeML40CardType";
		
}
