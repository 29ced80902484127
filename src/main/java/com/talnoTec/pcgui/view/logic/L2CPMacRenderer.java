/*
 * Turns an L2CPMAC into display text, which is usually its MAC address string and a localized name
 * for one fixed address.
 */
package com.talnoTec.pcgui.view.logic;

import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2CPMAC;

public class L2CPMacRenderer{


    public static String getRenderer(final  L2CPMAC mac) { 

            
        // When the network element supports SupportItem.L2CP_TUNNEL_BY_MAC, the raw address is
        // shown even for 01-00-0C-00-00-00.
        if( mac.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)){

            return mac.getMACAddressString();
        }
        else if( mac.getMACAddressString().equals("01-00-0C-00-00-00") && 
        		!mac.getMetaLightNE().getProductSupport().isSDU4xx()) {
        	
        	// show the localized name instead of the raw Cisco MAC address
        	return com.talnoTec.pcgui.GlobalResources.getLocalString("L2CPMacRenderer.MAC");
        }
        else {
        	return mac.getMACAddressString();
        }

    }

}
