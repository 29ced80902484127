/*
 * Maps a ProviderBridgeType to its localized label.
 */
package com.talnoTec.pcgui.view.logic;

import com.talnoTec.mlenum.ProviderBridgeType;

public class ProviderBridgeRenderer{

    public static String getRenderer(ProviderBridgeType bpduaddr){
        
        // Only BRIDGE gets the BRIDGE label; every other value, including null, gets the PBRIDGE
        // label.
        if(bpduaddr == ProviderBridgeType.BRIDGE)
            return com.talnoTec.pcgui.GlobalResources.getLocalString("ProviderBridgeRenderer.BRIDGE");
        else
            return com.talnoTec.pcgui.GlobalResources.getLocalString("ProviderBridgeRenderer.PBRIDGE");
    }

}
