/*
 * Gives the localized priority text shown for an Ethernet port, using either its priority or its
 * QoS value.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.metalight.IEthernetPort;
import com.talnoTec.mlenum.EthPriority;

public class EthPriorityLogic{


    
    public static String getPriority( IEthernetPort ethPort, boolean isSupportL2_3) {

    	// Disabled ports and ports without a priority show empty text instead of a label.
    	if(ethPort.isDisabled()) {
    		return "";
    	}
    	if(ethPort.getPriority()==null ) {
    		return "";
    	}
        if(!isSupportL2_3)
            return com.talnoTec.pcgui.GlobalResources.getLocalString(ethPort.getPriority());
        else{
            // With L2_3 support, an OFF priority is replaced by the port's QoS value.
            if(ethPort.getPriority().equals(EthPriority.OFF))
                return com.talnoTec.pcgui.GlobalResources.getLocalString(ethPort.getQos());
            else
                return com.talnoTec.pcgui.GlobalResources.getLocalString(ethPort.getPriority());

        }
        
        
    }
}
