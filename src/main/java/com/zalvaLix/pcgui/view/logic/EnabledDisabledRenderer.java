/*
 * Maps a BoolYN to Enabled/Disabled text, either through one shared list cell renderer or as a
 * localized string built from the same two resource keys.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class EnabledDisabledRenderer {
	
	private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("YesNoRenderer.Enabled", "YesNoRenderer.Disabled");
	
	public static ListCellRenderer getRenderer() {
		return renderer;
	}
	
	/**
	 * Only YES reads as Enabled; NO, null and any other value all give the Disabled text.
	 */
	public static String getRenderer(BoolYN value) {
		if( value == BoolYN.YES) {
			return GlobalResources.getLocalString("YesNoRenderer.Enabled");
		}else if( value == BoolYN.NO){
			return GlobalResources.getLocalString("YesNoRenderer.Disabled");
		}else {
			return GlobalResources.getLocalString("YesNoRenderer.Disabled");
		} 	
	}
	 
}
