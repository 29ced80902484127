/*
 * Renders the RED flag as Random or Tail text, either through a shared list cell renderer or
 * through a string method that can mark Tail as recommended.
 */
package com.zalvaLix.pcgui.view.logic;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

public class RedRenderer {
	
	
	private static ListCellRenderer rendererRandomTail = new BoolYesNoListCellRenderer("RedRenderer.Random", "RedRenderer.Tail");
	
	
	public static ListCellRenderer getRedRenderer() {
		return rendererRandomTail;
	}
	
	/**
	 * YES always gives Random, whatever recomended is. Otherwise recomended picks between the
	 * plain Tail key and Tail_Recommended. The list renderer has no recommended variant.
	 */
	public static String getRedRenderer(BoolYN red,boolean recomended) {
		if (red == BoolYN.YES) {
			return GlobalResources.getLocalString("RedRenderer.Random");
		}
		else {
			if(!recomended)
				return GlobalResources.getLocalString("RedRenderer.Tail");
			else 
				return GlobalResources.getLocalString("RedRenderer.Tail_Recommended");
		}
	}

}
