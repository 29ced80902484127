/*
 * Turns a provider bridge type into its localized label.
 */
package com.belreNex.pcgui.view.logic;

import com.belreNex.mlenum.ProviderBridgeType;
import com.belreNex.pcgui.GlobalResources;

public class ProviderBridgeRenderer {

	
	public static String getRenderer(ProviderBridgeType bpduaddr) {
		
		// Only BRIDGE gets its own label; every other value, null included, shows the PBRIDGE
		// label.
		if (bpduaddr == ProviderBridgeType.BRIDGE)
			return GlobalResources.getLocalString("ProviderBridgeRenderer.BRIDGE");
		else
			return GlobalResources.getLocalString("ProviderBridgeRenderer.PBRIDGE");
	}

}
