/*
 * Maps a BoolYN flag to the localized texts under the L2CPCiscoMacRenderer.Y and .N keys, either
 * through a shared list cell renderer or as a string.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class L2CPCiscoMacRenderer {
	

	private static ListCellRenderer rendererCisco= new BoolYesNoListCellRenderer("L2CPCiscoMacRenderer.Y", "L2CPCiscoMacRenderer.N");
	
	
	public static ListCellRenderer getL2CPCiscoMacRenderer() {	
			return rendererCisco;}
	
	
	
	/**
	 * Any value other than YES, null included, gives the N text.
	 */
	public static String getL2CPCiscoMacRenderer(BoolYN flag) {	
		if (flag == BoolYN.YES)
			return GlobalResources.getLocalString("L2CPCiscoMacRenderer.Y");
		else
			return GlobalResources.getLocalString("L2CPCiscoMacRenderer.N");
	}


}
