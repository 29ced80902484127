/*
 * Holds fixed string keys shared by the detected Ethernet classes. The first group names detected
 * CPE fields such as TID, IP, management VLAN, bridge mode, software status, gateway and subnet
 * mask. The second group names peer discovery properties such as port, chassis, system name,
 * enterprise and TLV list. Changing a value changes the key for every class that uses the
 * constant.
 */
package com.talnoTec.pcgui.detectedEths.logic;

public class DetectedEthsConstants 
{
	public final static String ETH_AID 				= "EthAid";
	public final static String CPE_TID				= "DetectedCpeTid";			
	public final static String CPE_IP				= "DetectedCpeIp";
	public final static String CPE_MANAGEMENT_VLAN  = "DetectedCpeManagementVlan";
	public final static String CPE_BRIDGE_MODE 		= "DetectedCpeBridgeMode";
	public final static String CPE_SOFTWARE_STATUS 	= "DetectedCpeSoftwareStatus";
	public final static String NE_TYPE 				= "DetectedCpeCardModel";
	public final static String HSL_STATUS 			= "HslStatus";

	public final static String CPE_GATEWAY 			= "DetectedCpeGateway";
	public final static String CPE_SUBNET_MASK 		= "DetectedCpeSubnetMask";
	

	public final static String PORTTYPE_PROPERTY = "Porttype";
	public final static String PORTID_PROPERTY = "Portid";
	public final static String CHASSISTYPE_PROPERTY = "Chassistype";
	public final static String CHASSISID_PROPERTY  = "Chassisid";
	public final static String SYSNAME_PROPERTY  = "Sysname";
	public final static String ENTERPRISE_PROPERTY  = "Enterprise";
	public final static String TLV_PROPERTY = "Tlvidlist";
	public final static String TLV_CONTENT_PROPERTY = "Contentoflist";
	

	/**
	 * All other members are static; this public constructor does nothing.
	 */
	public DetectedEthsConstants() 
	{		
	}

}
