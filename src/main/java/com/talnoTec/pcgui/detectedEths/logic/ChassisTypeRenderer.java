/*
 * Turns a numeric chassis type code into a localized label. Codes 1 to 7 look up the resource key
 * ChassisTypeRenderer.<NAME>, and any other value, including 0 or a negative, gets the UNKNOWN
 * key.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.talnoTec.pcgui.GlobalResources;

public class ChassisTypeRenderer {
	
	private final static int CHSCLASS = 1;
	private final static int IFALIAS= 2;
	private final static int PORTCLASS= 3;
	private final static int MAC= 4;
	private final static int NETADDR= 5;
	private final static int IFNAME= 6;
	private final static int LOCAL= 7;
	
	/**
	 * For example, getRenderer(4) returns the string for ChassisTypeRenderer.MAC and
	 * getRenderer(9) returns the UNKNOWN string.
	 */
	public static String getRenderer(int chassistype){
		switch(chassistype){
			case CHSCLASS:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.CHSCLASS");
			case IFALIAS:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.IFALIAS");
			case PORTCLASS:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.PORTCLASS");
			case MAC:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.MAC");
			case NETADDR:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.NETADDR");
			case IFNAME:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.IFNAME");
			case LOCAL:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.LOCAL");
			default:
				return GlobalResources.getLocalString
				("ChassisTypeRenderer.UNKNOWN");
		}
	}

}
