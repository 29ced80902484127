/*
 * Formats an L2CP MAC entry for display, usually as its address string, but replaces one fixed
 * address with a localized label in a narrow case.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.pcgui.GlobalResources;

public class L2CPMacRenderer {

	public static String getRenderer(L2CPMAC mac) {
		if(mac.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC))
			return mac.getMACAddressString();
		// This is reached only when the element lacks L2CP_TUNNEL_BY_MAC support, and the label
		// also requires a product that is not SDU4xx.
		if(mac.getMACAddressString().equals("01-00-0C-00-00-00") && !mac.getMetaLightNE().getProductSupport().isSDU4xx())
		   return GlobalResources.getLocalString("L2CPMacRenderer.MAC");
		else
		   return mac.getMACAddressString();
	}

}
