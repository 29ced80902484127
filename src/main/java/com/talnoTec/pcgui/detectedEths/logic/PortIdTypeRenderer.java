/*
 * Turns a numeric port ID type code into a localized label. Codes 1 to 7 look up the resource key
 * PortIdTypeRenderer.<NAME>, and any other value gets UNKNOWN. The numbering differs from
 * ChassisTypeRenderer: MAC is 3 here but 4 there.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.talnoTec.pcgui.GlobalResources;

public class PortIdTypeRenderer {
	
	private final static int IFALIAS= 1;
	private final static int PORTENTITY= 2;
	private final static int MAC= 3;
	private final static int NETADDR= 4;
	private final static int IFINDEX= 5;
	private final static int CIRCUITID= 6;
	private final static int LOCAL= 7;
	
	/**
	 * The argument is matched against the port ID codes above: getRenderer(3) returns the string
	 * for PortIdTypeRenderer.MAC and getRenderer(8) returns the UNKNOWN string.
	 */
	public static final String getRenderer(int chassistype){
		switch(chassistype){
			case IFALIAS:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.IFALIAS");
			case PORTENTITY:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.PORTENTITY");
			case MAC:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.MAC");
			case NETADDR:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.NETADDR");
			case IFINDEX:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.IFINDEX");
			case CIRCUITID:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.CIRCUITID");
			case LOCAL:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.LOCAL");
			default:
				return GlobalResources.getLocalString
				("PortIdTypeRenderer.UNKNOWN");
		}
	}	
}
