/*
 * Maps a BoolYN to On/Off text, either through one shared list cell renderer or as a string from
 * the same resource keys.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class OnOffRenderer {
	
	private static ListCellRenderer renderer = new BoolYesNoListCellRenderer("OnOffRenderer.On", "OnOffRenderer.Off");
	
	public static ListCellRenderer getRenderer() {
		return renderer;
	}
	
	/**
	 * YES gives On; NO, null and any other value give Off.
	 */
	public static String getRenderer(BoolYN value) {
		if( value == BoolYN.YES) {
			
			return GlobalResources.getLocalString("OnOffRenderer.On");
		}else if( value == BoolYN.NO){
			
			return GlobalResources.getLocalString("OnOffRenderer.Off");
		}else {
			return GlobalResources.getLocalString("OnOffRenderer.Off");
		} 	
	}
	 
}
