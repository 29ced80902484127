/*
 * Collects string keys for detected Eth and CPE fields as public static final constants in three
 * grouped declarations. They cover the Eth AID, CPE TID, IP, VLAN, bridge mode, software status,
 * gateway and subnet mask, plus the port, chassis, system name, enterprise and TLV properties.
 */
package com.zalvaLix.pcgui.detectedEths.logic;

public class DetectedEthsConstants {
    
    /**
     * These are compile-time constants, so classes that use them copy the values in when they are
     * compiled; changing a value means recompiling every class that uses it.
     */
    public static final String
        ETH_AID = "EthAid",
        CPE_TID = "DetectedCpeTid",
        CPE_IP = "DetectedCpeIp",
        CPE_MANAGEMENT_VLAN = "DetectedCpeManagementVlan",
        CPE_BRIDGE_MODE = "DetectedCpeBridgeMode",
        CPE_SOFTWARE_STATUS = "DetectedCpeSoftwareStatus",
        NE_TYPE = "DetectedCpeCardModel",
        HSL_STATUS = "HslStatus";        
//ETH PROPERTIES
      
        public static final String 
        CPE_GATEWAY = "DetectedCpeGateway",
        CPE_SUBNET_MASK = "DetectedCpeSubnetMask";
        
//ETH PROPERTIES
        public static final String 
                
        PORTTYPE_PROPERTY = "Porttype",
        PORTID_PROPERTY = "Portid",
        CHASSISTYPE_PROPERTY = "Chassistype",
        CHASSISID_PROPERTY = "Chassisid",
        SYSNAME_PROPERTY = "Sysname",
        ENTERPRISE_PROPERTY = "Enterprise",
        TLV_PROPERTY = "Tlvidlist",
        TLV_CONTENT_PROPERTY = "Contentoflist";
}
