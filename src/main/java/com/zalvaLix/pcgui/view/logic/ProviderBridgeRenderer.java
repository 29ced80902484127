/*
 * Turns a provider bridge type into its localized label.
 */
package com.zalvaLix.pcgui.view.logic;

import com.zalvaLix.mlenum.ProviderBridgeType;
import com.zalvaLix.pcgui.GlobalResources;

public class ProviderBridgeRenderer {
	
	public static String getRenderer(ProviderBridgeType type) {
		
		// Only BRIDGE gets the BRIDGE text; any other type, and null, gets the PBRIDGE text.
		if(type == ProviderBridgeType.BRIDGE) {
			return GlobalResources.getLocalString("ProviderBridgeRenderer.BRIDGE");
		}else {
			return GlobalResources.getLocalString("ProviderBridgeRenderer.PBRIDGE");
		}
	
	
	}

}
