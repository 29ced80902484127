/*
 * Builds the priority text shown for an Ethernet port, returning empty text for a disabled port or
 * an unset priority.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.metalight.IEthernetPort;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.pcgui.GlobalResources;

public class EthPriorityLogic {

	
	public static String getPriority(IEthernetPort ethPort, boolean isSupportL2_3){
		
		if(ethPort.isDisabled()) return "";
		
		if(ethPort.getPriority()==null) return "";
		
		// When isSupportL2_3 is false the priority is shown as it is; when it is true, an OFF
		// priority is replaced by the port's QoS value.
		if(!isSupportL2_3) return GlobalResources.getLocalString(ethPort.getPriority());
		
		if(ethPort.getPriority().equals(EthPriority.OFF))
			return GlobalResources.getLocalString(ethPort.getQos());
		
		return GlobalResources.getLocalString(ethPort.getPriority());
	}
}
