/*
 * Produces the display text for an L2CP MAC entry, showing either its address string or, in one
 * case, a localized label.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.pcgui.GlobalResources;

public class L2CPMacRenderer {
	
	public static String getRenderer(L2CPMAC mac) {
		// With L2CP_TUNNEL_BY_MAC support the raw address is always shown. Otherwise only the one
		// fixed address below is replaced by the MAC label.
		if(mac.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) ) {
			return mac.getMACAddressString();
		}else {
			if(mac.getMACAddressString().equals("01-00-0C-00-00-00") ) {
				return GlobalResources.getLocalString("L2CPMacRenderer.MAC");
			}else { return mac.getMACAddressString(); }
		 			
		}
	}

}
