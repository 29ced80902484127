/*
 * Turns an Ethernet port's priority into a localized display string, or an empty string for a
 * disabled port or a port with no priority.
 */
package com.taldaTia.pcgui.view.logic;

import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.GlobalResources;

/**
 * The Class that decides which Priority to set
 * 
 */
public class EthPriorityLogic {
	public static String getPriority(EthernetPort ethPort, boolean isSupportL2_3){
		if (ethPort.isDisabled())
			return "";
		if (ethPort.getPriority()==null)
			return "";
		if (!isSupportL2_3)
			return GlobalResources
					.getLocalString(ethPort.getPriority());
		else {
			// With L2/L3 support, an OFF priority shows the port's QoS value instead.
			return ethPort.getPriority().equals(EthPriority.OFF) ? GlobalResources
					.getLocalString(ethPort.getQos())
					: GlobalResources
							.getLocalString(ethPort.getPriority());
		}
		
	}
}
