/*
 * Maps a BoolYN to localized on or off text, either through a shared list cell renderer or as a
 * plain string; both use the same keys.
 */
package com.belreNex.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class OnOffRenderer {
	

	private static ListCellRenderer renderer= new BoolYesNoListCellRenderer("OnOffRenderer.On", "OnOffRenderer.Off");
	
	
	public static ListCellRenderer getRenderer() {	
			return renderer;}
	
	/**
	 * Null and NO both give the off text.
	 */
	public static String getRenderer(BoolYN component) {	
		if (component == BoolYN.YES)
			return GlobalResources.getLocalString("OnOffRenderer.On");
		else
			return GlobalResources.getLocalString("OnOffRenderer.Off");
	}


}
