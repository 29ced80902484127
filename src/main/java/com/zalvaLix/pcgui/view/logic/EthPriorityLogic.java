/*
 * Builds the priority label shown for an Ethernet port, choosing between its priority and its QoS
 * value depending on L2/3 support.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.metalight.IEthernetPort;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.pcgui.GlobalResources;

public class EthPriorityLogic {
	
	/**
	 * Disabled ports and ports with no priority return an empty string before any lookup. With
	 * L2_3 support, a priority of OFF shows the QoS value instead.
	 */
	public static String getPriority(IEthernetPort ethPort,boolean isSupportL2_3 ){
		
		if(ethPort.isDisabled()) {
			return "";
		}
		if(ethPort.getPriority()==null) {
			return "";
		}
		if(!isSupportL2_3) {
			return GlobalResources.getLocalString(ethPort.getPriority());
		}
		else if (ethPort.getPriority().equals(EthPriority.OFF)   ) {
			return GlobalResources.getLocalString(ethPort.getQos()); 
		}else {
			return GlobalResources.getLocalString(ethPort.getPriority());
		}
	}
}
