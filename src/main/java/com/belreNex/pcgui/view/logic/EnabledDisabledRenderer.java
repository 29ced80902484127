/*
 * Maps a BoolYN to localized enabled or disabled text, either through one shared list cell
 * renderer or as a plain string; both use the same resource keys.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class EnabledDisabledRenderer {
	

	private static ListCellRenderer renderer= new BoolYesNoListCellRenderer("YesNoRenderer.Enabled", "YesNoRenderer.Disabled");
		
	
	
	public static ListCellRenderer getRenderer() {	
			return renderer;}
	
	/**
	 * NO and null both yield the disabled text.
	 */
	public static String getRenderer(BoolYN red) {	
		if (red == BoolYN.YES)
			return GlobalResources.getLocalString("YesNoRenderer.Enabled");
		else
			return GlobalResources.getLocalString("YesNoRenderer.Disabled");
	}


}
